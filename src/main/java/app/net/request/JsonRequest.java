/*
 * Base for requests whose body is a JSON string sent as utf-8 under a JSON content type.
 * Subclasses supply parseNetworkResponse, and this class hands the parsed result to the success
 * listener. The body is fixed at construction and encoded on each getBody call. The deprecated
 * POST accessors forward to the current ones.
 */
package app.net.request;

import app.net.Request;
import app.net.Response;
import app.net.VolleyLog;

import java.io.UnsupportedEncodingException;

public abstract class JsonRequest<T> extends Request<T> {

	/**
	 * Guards reads of listener in deliverResponse.
	 */
	private final Object lock = new Object();

	private Response.Listener<T> listener;

	/** 基础内容类型 */
    private static final String PROTOCOL_CONTENT_TYPE = String
			.format("application/json; charset=%s", "utf-8");

	/** 请求内容主体 */
	private final String requestBody;

	/**
	 * 构造函数
	 * 
	 * @param method
	 *            Http方式
	 * @param url
	 *            请求地址
	 * @param requestBody
	 *            请求内容
	 * @param listener
	 *            完成监听
	 * @param errorListener
	 *            请求失败监听
	 */
	public JsonRequest(int method, String url, String requestBody,
			Response.Listener<T> listener, Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = listener;
		this.requestBody = requestBody;
	}

	@Override
	protected void deliverResponse(T response) {
		Response.Listener<T> temp;
		// The listener is copied under the lock and called outside it, so the callback never runs
		// while the lock is held.
		synchronized (lock) {
			temp = listener;
		}
		if (temp != null) {
			temp.onResponse(response);
		}
	}

	@Override
	public byte[] getBody() {
		try {
			// A null body yields null, meaning the request carries no content.
			return requestBody == null ? null : requestBody.getBytes("utf-8");
		} catch (UnsupportedEncodingException uee) {
			VolleyLog.d(
					"Unsupported Encoding while trying to get the bytes of %s using %s",
					requestBody, "utf-8");
			// After logging the encoding failure, null is returned, the same result as having no
			// body.
			return null;
		}
	}

	@Override
	public String getBodyContentType() {
		return PROTOCOL_CONTENT_TYPE;
	}

	/** @deprecated */
	@Deprecated
	@Override
	public byte[] getPostBody() {
		return getBody();
	}

	/** @deprecated */
	@Deprecated
	@Override
	public String getPostBodyContentType() {
		return getBodyContentType();
	}
}
