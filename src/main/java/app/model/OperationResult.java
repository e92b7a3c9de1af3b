/*
 * Result of a device edit. DeviceApi fills success with the server's "result" string or "false",
 * and sets message and errorCode on failure.
 */
package app.model;

public class OperationResult {
	private String success;
	private String errorCode;
	private String message;
	/**
	 * No setter exists, so data stays null.
	 */
	private String data;
	public String getSuccess() {
		return this.success;
	}
	public void setSuccess(String success) {
		this.success = success;
	}
	public String getErrorCode() {
		return this.errorCode;
	}
	public void setErrorCode(String code) {
		this.errorCode = code;
	}
	public String getMessage() {
		return this.message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getData() {
		return this.data;
	}
}
