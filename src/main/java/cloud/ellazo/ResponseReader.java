/*
 * Turns an HTTP response body into text and parses that text as a JSON object or array. Every API
 * class here reads its replies through these methods. readEntityText reads the stream with the
 * platform default charset, because InputStreamReader is built without one. Parse errors surface
 * as JSONException, and I/O errors leave unwrapped through sneakyThrow.
 */
package cloud.ellazo;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ResponseReader {
	public static String readEntityText(HttpEntity entity) {
		try {
			InputStream is = entity.getContent();
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			String line = "";
			String text = "";
			// Lines are joined with no separator, so a body "[1,\n2]" becomes "[1,2]".
			while ((line = br.readLine()) != null) {
				text += line;
			}
			return text;
		} catch (IOException e) {
			throw ResponseReader.<RuntimeException>sneakyThrow(e);
		}
	}

	/**
	 * Throws JSONException when the text is not an object, e.g. "[]".
	 */
	public static JSONObject readJsonObject(HttpEntity entity) throws JSONException {
		String objStr = ResponseReader.readEntityText(entity);
		JSONObject obj = new JSONObject(objStr);
		return obj;
	}

	/**
	 * Throws JSONException when the text is not an array, e.g. "{}".
	 */
	public static JSONArray readJsonArray(HttpEntity entity) throws JSONException {
		String arrStr = ResponseReader.readEntityText(entity);
		JSONArray arr = new JSONArray(arrStr);
		return arr;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}

}
