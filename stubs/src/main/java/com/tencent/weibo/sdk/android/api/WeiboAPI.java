/*
 * Plain stand-in for the Tencent Weibo SDK (posting service): it reaches no network. The
 * service's side is kept here: a post is taken when the account's token is one that AuthHelper
 * issued and has not expired (else the answer says the token expired), the text is not empty, not
 * over 140 characters (two half-width count as one) and not the same as the account's last post,
 * and the picture, where there is one, can be read. It answers on the main thread, as the SDK
 * does, with a ModelResult. Taken posts are kept so that they can be read back.
 */
package com.tencent.weibo.sdk.android.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.AccountModel;
import com.tencent.weibo.sdk.android.model.ModelResult;
import com.tencent.weibo.sdk.android.network.HttpCallback;

public class WeiboAPI {

	/** A post the service took. */
	public static final class Post {
		public final String accessToken;
		public final String text;
		/** The picture, or null for a text post. */
		public final Bitmap picture;

		Post(String accessToken, String text, Bitmap picture) {
			this.accessToken = accessToken;
			this.text = text;
			this.picture = picture;
		}
	}

	private static final List<Post> posts = new ArrayList<Post>();

	private final AccountModel account;

	public WeiboAPI(AccountModel account) {
		this.account = account;
	}

	/** Posts a text; format: of the answer ("json"); lon, lat: the place, 0 for none. */
	public void addWeibo(Context context, String content, String format, double lon, double lat, int syncflag,
			int compatibleflag, HttpCallback callback, Class<?> targetType, int resultType) {
		// The format, the place and the two flags are ignored here; the SDK sends them with the
		// request.
		request(content, null, false, callback);
	}

	/** Posts a text with a picture. */
	public void addPic(Context context, String content, String format, double lon, double lat, Bitmap pic,
			int syncflag, int compatibleflag, HttpCallback callback, Class<?> targetType, int resultType) {
		request(content, pic, true, callback);
	}

	/** The posts taken so far, oldest first. */
	public static synchronized List<Post> posts() {
		return new ArrayList<Post>(posts);
	}

	private void request(final String content, final Bitmap pic, final boolean withPic, final HttpCallback callback) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final ModelResult result = take(content, pic, withPic);
				main.post(new Runnable() {
					@Override
					public void run() {
						callback.onResult(result);
					}
				});
			}
		}).start();
	}

	private ModelResult take(String content, Bitmap pic, boolean withPic) {
		String token = account == null ? null : account.getAccessToken();
		if (!AuthHelper.accepts(token)) {
			return new ModelResult(false, true, "access token expired");
		}
		if (content == null || content.trim().equals("")) {
			return new ModelResult(false, false, "content is empty");
		}
		if (length(content) > 140) {
			return new ModelResult(false, false, "content is too long");
		}
		if (withPic && (pic == null || pic.isRecycled())) {
			return new ModelResult(false, false, "picture can't be read");
		}
		synchronized (WeiboAPI.class) {
			for (int i = posts.size() - 1; i >= 0; i--) {
				if (posts.get(i).accessToken.equals(token)) {
					if (posts.get(i).text.equals(content)) {
						return new ModelResult(false, false, "repeated content");
					}
					break;
				}
			}
			posts.add(new Post(token, content, pic));
		}
		return new ModelResult(true, false, null);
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
