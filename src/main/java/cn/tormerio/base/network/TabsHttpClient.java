package cn.tormerio.base.network;

import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

public final class TabsHttpClient {
	
	private static String devBaseUrl = "http://192.168.1.108/";
	private static String cdnBaseUrl = "http://t2.static.example/";
	
	/**
	 * Builds the URL from cdnBaseUrl, the public server; devBaseUrl is a LAN address. Each
	 * parameter is appended followed by "&", so the URL always ends in "&", even with no
	 * parameters.
	 */
	protected static String fetchTab(String tab, String... parameters) throws IOException {
		String url = cdnBaseUrl + "Apps123/tabs_"+tab + "?jsoncallback=apps123callback&";
		for(String paramter: parameters) {
			url += paramter + "&";
		}
		DefaultHttpClient httpClient = new DefaultHttpClient();
		Log.i("gg", "url" +url);
		HttpGet getMethod = new HttpGet(url);
		HttpResponse response = httpClient.execute(getMethod);
		HttpEntity entity = response.getEntity();
		// The body is expected to be JSONP. Dropping the first 16 characters removes
		// "apps123callback(" and dropping the last one removes ")". A shorter body makes substring
		// throw.
		String returnString = EntityUtils.toString(entity);
		// strip the JSONP wrapper "apps123callback(" ... ")"
		return returnString.substring(16, returnString.length() - 1);
	}
	
	/**
	 * Returns the raw response body with no status check, so an error page comes back as bytes
	 * too.
	 */
	public static byte[] fetchBytes(String url) throws IOException {
		DefaultHttpClient httpClient = new DefaultHttpClient();
		HttpGet getMethod = new HttpGet(url);
		HttpResponse response = httpClient.execute(getMethod);
		HttpEntity entity = response.getEntity();
		return EntityUtils.toByteArray(entity);
	}
}
