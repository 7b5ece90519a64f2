package cn.tormerio.base.utilities;

/**
 * 
 * @ClassName: HttpRequestListener
 * @Description: the interface of HTTP request listener
 * 
 */
public interface HttpRequestListener {

	/**
	 * @Title: httpRequestDidFinish
	 * @Description: fire when the request is ended
	 * @param sender
	 * @param requestUrl
	 * @param responseData
	 *            response string or null if the response timed out
	 * @return void
	 */
	public abstract void httpRequestDidFinish(HttpRequest sender,
			String requestUrl, String responseData);

	/**
	 * @Title: httpRequestDidFail
	 * @Description: fire when connection error
	 * @return void
	 */
	public abstract void httpRequestDidFail(HttpRequest sender,
			String requestUrl);

}
