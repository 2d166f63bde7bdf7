/*
 * Decodes the response body into a String using the charset named in the response headers, then
 * hands that String to the success listener.
 */
package app.net.request;

import app.net.NetworkResponse;
import app.net.Request;
import app.net.Response;

import java.io.UnsupportedEncodingException;

/**
 * 返回字符串请求
 * 
 */
public class StringRequest extends Request<String> {

	/**
	 * Guards reads of listener in deliverResponse.
	 */
	private final Object lock = new Object();

	private Response.Listener<String> listener;

	/**
	 * 构造函数
	 * 
	 * @param method
	 *            请求方式
	 * @param url
	 *            请求连接
	 * @param listener
	 *            监听
	 * @param errorListener
	 *            错误监听
	 */
	public StringRequest(int method, String url,
			Response.Listener<String> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
	}

	@Override
	protected void deliverResponse(String response) {
		Response.Listener<String> temp;
		// Copying the listener under the lock lets the callback run without holding it.
		synchronized (lock) {
			temp = listener;
		}
		if (temp != null) {
			temp.onResponse(response);
		}
	}

	@Override
	protected Response<String> parseNetworkResponse(
			NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(
					response.headers));
		} catch (UnsupportedEncodingException e) {
			// When the charset is unsupported, the bytes are decoded with the platform default
			// charset, so the request still succeeds.
			parsed = new String(response.data);
		}
		// The cache entry is built from the response headers alongside the parsed string.
		return Response.success(parsed,
				HttpHeaderParser.parseCacheHeaders(response));
	}
}
