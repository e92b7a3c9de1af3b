/*
 * Registers a new account by email and password and reads the outcome into a RegisterResult.
 * register builds the form with buildRegisterParams, and postAndParseRegister posts it as a UTF-8
 * form body and reads the JSON reply. A "user_digit" value marks success; otherwise the error,
 * error code and description are copied when the text contains "error".
 */
package app.api;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.json.JSONObject;

import app.constants.RequestParams;
import app.constants.ResponseKeys;
import app.constants.ServerAddress;
import app.model.RegisterResult;
import app.util.ParamEncoder;
import cloud.ellazo.ResponseReader;

public class RegisterApi {
	public static RegisterResult register(String email, String password) {
		String url = ServerAddress.accountHost + "/v1.0/user/" + "register";
		List<NameValuePair> params = buildRegisterParams(email, password);

		return postAndParseRegister(params, url);
	}

	private static RegisterResult postAndParseRegister(
			List<NameValuePair> params, String url) {
		HttpClient client = new DefaultHttpClient();
		HttpPost httpPost = new HttpPost(url);
		List<NameValuePair> paramsList = new ArrayList<NameValuePair>();

		StringBuffer urlBuff = new StringBuffer(url);
		urlBuff.append("?");

		for (NameValuePair param : params) {
			paramsList.add(param);
			urlBuff.append(param.getName()).append("=")
					.append(param.getValue());
			urlBuff.append("&");
		}

		try {
			httpPost.setEntity(new UrlEncodedFormEntity(paramsList, HTTP.UTF_8));

			HttpResponse response = client.execute(httpPost);

			JSONObject object = ResponseReader.readJsonObject(response.getEntity());

			RegisterResult ret = new RegisterResult();

			// Success is detected only by the presence of "user_digit"; its absence throws and
			// moves control to the catch.
			try {
				ret.setUserDigit(object.getString(ResponseKeys.userDigitKey));
			} catch (Exception e) {
				if (object != null) {
					// para es resultado nok
					if (object.toString().indexOf(ResponseKeys.errorKey) != -1) {
						String error = object
								.getString(ResponseKeys.errorKey);
						String errorCode = object
								.getString(ResponseKeys.errorCodeAltKey);
						String errorDescription = object
								.getString(ResponseKeys.errorDescriptionAltKey);

						ret.setError(error);
						ret.setErrorCode(errorCode);
						ret.setErrorDescription(errorDescription);
					}
				}
			}

			// With neither user_digit nor "error" in the reply, every field of the returned result
			// stays null.
			return ret;

		} catch (Exception e) {
			throw sneakyThrow(e);
		}
	}

	/**
	 * A null email is left out of the form. The password is always sent, passing through
	 * ParamEncoder.encode before the form body encodes it for transport.
	 */
	private static List<NameValuePair> buildRegisterParams(String email,
			String password) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();

		if (email != null)
			params.add(new BasicNameValuePair(RequestParams.emailParam, email));

		String passwd = ParamEncoder.encode(password);

		params.add(new BasicNameValuePair(RequestParams.passwordParam, passwd));
		return params;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
