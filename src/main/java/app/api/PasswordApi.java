/*
 * Forwards a forgotten-password request to PasswordResetApi and returns its result unchanged.
 */
package app.api;

import app.model.ApiResult;

public class PasswordApi {
public static ApiResult forgotPassword(String email){
		
		return PasswordResetApi.requestPasswordReset(email);
	}

}
