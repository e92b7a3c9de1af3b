/*
 * Asks the account host to start a password reset for an email address and maps the JSON reply
 * onto an ApiResult. requestPasswordReset builds a one-field form and hands it to
 * postAndParseReset. That method posts the form as a UTF-8 body, reads the reply with
 * ResponseReader, and fills either result or error and errorCode.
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
import app.model.ApiResult;
import cloud.ellazo.ResponseReader;

public class PasswordResetApi {
	
public static ApiResult requestPasswordReset(String email){
    	new ApiResult();
    	
    	String url = ServerAddress.accountHost + "/v1.0/user/" + "forgotpwd";
    	
    	List<NameValuePair> params = new ArrayList<NameValuePair>();
    	params.add(new BasicNameValuePair(RequestParams.emailParam, email));

    	  	
    	return postAndParseReset(params, url);
    }
    
	private static ApiResult postAndParseReset(List<NameValuePair> params, String url){
    	HttpClient client = new DefaultHttpClient();
    	HttpPost httpPost = new HttpPost(url);
    	List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
    	
		
    	StringBuffer urlBuff = new StringBuffer(url);
    	urlBuff.append("?");
    	
    	for(NameValuePair param : params){
    		paramsList.add(param);
    		urlBuff.append(param.getName()).append("=").append(param.getValue());
    		urlBuff.append("&");
    	}
    	
    	try{
    		httpPost.setEntity(new UrlEncodedFormEntity(paramsList, HTTP.UTF_8));
    		
    		HttpResponse response = client.execute(httpPost);
    		
    		JSONObject object = ResponseReader.readJsonObject(response.getEntity());
    		

    		
    		ApiResult ret = new ApiResult();

	    		// A reply without "result" makes getString throw, which routes control to the
	    		// error handling in the catch.
	    		try{
	    			ret.result = object.getString(ResponseKeys.resultKey);
	    		}catch(Exception e){
					if(object != null){
						// para es resultado nok
						if(object.toString().indexOf(ResponseKeys.errorKey) != -1){
							ret.error = object.getString(ResponseKeys.errorKey);
							ret.errorCode = object.getString(ResponseKeys.errorCodeAltKey);
						}
					}
				}
			
    		return ret;
    		
    	}
    	catch(Exception e){
			throw sneakyThrow(e);
		}
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
