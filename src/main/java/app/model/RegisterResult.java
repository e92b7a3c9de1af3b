/*
 * Outcome of a registration as filled by RegisterApi. userDigit is set on success, while error,
 * errorCode and errorDescription are set together on a failure reply. Whichever set was not filled
 * stays null.
 */
package app.model;

public class RegisterResult {
private String userDigit;
private String error;
private String errorCode;
private String errorDescription;

public String getUserDigit() {
	return userDigit;
}
public void setUserDigit(String userDigit){
	this.userDigit = userDigit;
}
public String getError() {
	return error;
}

public void setError(String error) {
	this.error = error;
}
public String getErrorCode() {
	return errorCode;
}
public void setErrorCode(String errorCode) {
	this.errorCode = errorCode;
}
public String getErrorDescription() {
	return errorDescription;
}
public void setErrorDescription(String errorDescription) {
	this.errorDescription = errorDescription;
}

}
