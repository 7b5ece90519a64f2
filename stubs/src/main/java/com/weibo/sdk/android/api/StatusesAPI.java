/*
 * Plain stand-in for the Sina Weibo SDK (statuses service): it reaches no network. The service's
 * side is kept here: a post is taken when the token is one that Weibo issued and has not expired,
 * the text is not empty, not over 140 characters (two half-width count as one) and not the same
 * as the user's last post, and, for a picture, the file can be read; it answers on the request's
 * own thread, as the SDK does, with the new status or the service's error. Taken posts are kept
 * so that they can be read back.
 */
package com.weibo.sdk.android.api;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;

public class StatusesAPI {

	/** A post the service took. */
	public static final class Post {
		public final String uid;
		public final String text;
		/** The picture's file, or null for a text post. */
		public final String picPath;

		Post(String uid, String text, String picPath) {
			this.uid = uid;
			this.text = text;
			this.picPath = picPath;
		}
	}

	private static final List<Post> posts = new ArrayList<Post>();

	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	/** Posts a text. lat and lon: the place, or empty. */
	public void update(String content, String lat, String lon, RequestListener listener) {
		// In this stub lat and lon are ignored, so no place goes with the post; the SDK sends them
		// to the service with the text.
		request(content, null, listener);
	}

	/** Posts a text with the picture of a file. */
	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		// Here too lat and lon are ignored; the SDK sends them with the picture post.
		request(content, file, listener);
	}

	/** The posts taken so far, oldest first. */
	public static synchronized List<Post> posts() {
		return new ArrayList<Post>(posts);
	}

	private void request(final String content, final String file, final RequestListener listener) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					listener.onComplete(take(content, file));
				} catch (WeiboException e) {
					listener.onError(e);
				} catch (FileNotFoundException e) {
					listener.onIOException(e);
				}
			}
		}).start();
	}

	private String take(String content, String file) throws WeiboException, FileNotFoundException {
		if (token == null || !Weibo.accepts(token.getToken())) {
			throw new WeiboException("expired_token", 21327);
		}
		if (content == null || content.trim().equals("")) {
			throw new WeiboException("miss required parameter (status)", 10016);
		}
		if (length(content) > 140) {
			throw new WeiboException("Text too long, please input text less than 140 characters!", 20012);
		}
		if (file != null && !new File(file).canRead()) {
			throw new FileNotFoundException(file);
		}
		synchronized (StatusesAPI.class) {
			for (int i = posts.size() - 1; i >= 0; i--) {
				if (posts.get(i).uid.equals(token.getUid())) {
					if (posts.get(i).text.equals(content)) {
						throw new WeiboException("repeat content!", 20019);
					}
					break;
				}
			}
			posts.add(new Post(token.getUid(), content, file));
			try {
				JSONObject status = new JSONObject();
				status.put("id", posts.size());
				status.put("text", content);
				if (file != null) {
					status.put("original_pic", new File(file).getName());
				}
				status.put("user", new JSONObject().put("id", token.getUid()));
				return status.toString();
			} catch (JSONException e) {
				throw new WeiboException(e.getMessage(), 10001);
			}
		}
	}

	/** Length as the service counts it: two half-width characters count as one. */
	private static int length(String content) {
		try {
			return (content.getBytes("GBK").length + 1) / 2;
		} catch (UnsupportedEncodingException e) {
			return content.length();
		}
	}
}
