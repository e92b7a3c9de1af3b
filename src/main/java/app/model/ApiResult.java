package app.model;

/**
 * Plain holder filled by PasswordResetApi. Fields stay null when the reply carries no matching
 * key.
 */
public class ApiResult {
public String result;
public String error;
public String errorCode;
}
