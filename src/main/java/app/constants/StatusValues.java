/*
 * Text values for success flags; DeviceApi stores falseValue on failure.
 */
package app.constants;

public class StatusValues {
	public static String trueValue = "true";
	public static String falseValue = "false";
}
