package app.model;

/**
 * Plain holder filled by PasswordResetApi and EditDeviceApi. Fields stay null when the reply
 * carries no matching key.
 */
public class ApiResult {
public String result;
public String error;
public String errorCode;
public String errorDescription;

public String getResult() {
	return result;
}
public void setResult(String result) {
	this.result = result;
}
public String getError() {
	return error;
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
