/*
 * Holds one reading, with its timestamp and its value both kept as strings.
 */
package model;

public class DataPoint {
	private String timestamp;
	private String value;

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
