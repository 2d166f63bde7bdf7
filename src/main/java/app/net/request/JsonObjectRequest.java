/*
 * Sends an optional JSONObject as the request body and parses the response bytes into a JSONObject
 * for the success listener.
 */
package app.net.request;

import app.net.NetworkResponse;
import app.net.ParseError;
import app.net.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回为JSONObject的请求
 * 
 */
public class JsonObjectRequest extends JsonRequest<JSONObject> {

	/**
	 * 构造函数
	 * 
	 * @param method
	 *            方法
	 * @param url
	 *            URL
	 * @param jsonRequest
	 *            请求数据
	 * @param listener
	 *            成功监听
	 * @param errorListener
	 *            异常监听
	 */
	public JsonObjectRequest(int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener,
			Response.ErrorListener errorListener) {
		// A null JSONObject becomes a null body string, which JsonRequest.getBody returns as no
		// body.
		super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
				errorListener);
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset is read from the response headers, with utf-8 passed as the fallback.
			final String jsonString = new String(response.data, HttpHeaderParser.parseCharset(response.headers,
					"utf-8"));
			return Response.success(new JSONObject(jsonString),
                    HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			// Decoding failures and JSON syntax failures are both returned as an error Response
			// wrapping the cause, never thrown.
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}
}
