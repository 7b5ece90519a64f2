/*
 * Singleton over the Weibo SDK that logs in and posts statuses. login reuses the token stored by
 * AccessTokenKeeper and starts SDK authorization only when no valid one exists. onComplete then
 * builds the token, stores it and reports onAuthorized. publish needs a valid token: with a bitmap
 * it saves temp.png through BitmapStore and uploads it, otherwise it posts text, each with a
 * SinaUpdateListener. The handler field, a SinaWeiboHandler, turns result messages into calls on
 * the static listener.
 */
package cn.tormerio.shell.base.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;

import cn.tormerio.base.utilities.BitmapStore;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;
import com.weibo.sdk.android.WeiboDialogError;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.api.StatusesAPI;
import com.weibo.sdk.android.keep.AccessTokenKeeper;

/**
 * 新浪微博引擎
 */
public final class SinaWeiboEngine extends BaseShareEngine implements ShareEngine, WeiboAuthListener {

	/**
	 * Created lazily by either getInstance overload and shared from then on.
	 */
	private static SinaWeiboEngine instance;
	
	private Oauth2AccessToken accessToken;
	
	/**
	 * Static and replaced on every getInstance call, so logout, publish and login use the context
	 * from the most recent call.
	 */
	private static Context context;

	/**
	 * Package-visible so SinaWeiboHandler can read it; callers set it right before each call.
	 */
	static ShareListener listener;
	
	/**
	 * A Handler built with the default constructor is bound to the constructing thread's looper,
	 * so its messages are handled there.
	 */
	final Handler handler = new SinaWeiboHandler(this);

	/**
	 * private as singleton class
	 */
	private SinaWeiboEngine() {
		super();
		setShareType(3);
	}

	/**
	 * get the instance of AppsSinaWeiboEngine
	 * 
	 * @param context
	 * @return
	 */
	public static SinaWeiboEngine getInstance(Context context) {
		// The lock covers only the lazy creation; the context is assigned after the block.
		synchronized ("AppsSinaWeiboEngine") {
			if (instance == null) {
				instance = new SinaWeiboEngine();
			}
		}
		SinaWeiboEngine.context = context;
		return instance;
	}

	/**
	 * Same as the other overload, but it also replaces the static listener.
	 */
	public static SinaWeiboEngine getInstance(Context context,
			ShareListener listener) {
		synchronized ("AppsSinaWeiboEngine") {
			if (instance == null) {
				instance = new SinaWeiboEngine();
			}
		}
		SinaWeiboEngine.context = context;
		SinaWeiboEngine.listener = listener;
		return instance;
	}

	/**
	 * 设置listener, 需要每次调用新浪有逻辑的方法前都调用一下setListener方法，不然listener很容易混乱
	 * 
	 * @param listener
	 */
	public static void setListener(ShareListener listener) {
		SinaWeiboEngine.listener = listener;
	}

	/**
	 * 登出
	 */
	@Override
	public final void logout() {
		try {
			// Clearing the in-memory token makes publish report failure until the next successful
			// login.
			accessToken = null;
			AccessTokenKeeper.clear(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 发布
	 * 
	 * @param content
	 * @param bitmap
	 */
	public final void publish(String content, Bitmap bitmap) {
		// Without a valid session, publish reports onShareFailure immediately and makes no network
		// call.
		if (accessToken == null || !accessToken.isSessionValid()) {
			if (listener != null) {
				listener.onShareFailure();
			}
			return;
		}
		// picPath stays empty when there is no bitmap; an empty or blank path returned by
		// saveCachedImage also leads to a text-only post.
		String picPath = "";
		if (bitmap != null) {
			picPath = BitmapStore.getInstance().saveCachedImage(context,
					bitmap, "temp.png");
		}
		// This branch chooses a text-only update or a picture upload.
		if (picPath == null || picPath.equals("")
				|| (picPath != null && picPath.trim().equals(""))) {
			if (accessToken == null || !accessToken.isSessionValid()) {
				if (listener != null) {
					ShareListener current = listener;
				}
			} else {
				StatusesAPI statusesApi = new StatusesAPI(accessToken);
				statusesApi.update(content, "", "", new SinaUpdateListener(this));
			}
		} else {
			StatusesAPI statusesApi = new StatusesAPI(accessToken);
			statusesApi.upload(content, picPath, "", "", new SinaUpdateListener(this));
		}

	}

	/**
	 * 新浪微博登录
	 */
	public final void login(String appId, String appKey) {
		Weibo weibo = Weibo.getInstance(appId, appKey);
		// A stored token with a valid session skips authorization and goes straight to
		// onAuthorized; otherwise authorize calls back into onComplete, onCancel, onError or
		// onWeiboException.
		accessToken = AccessTokenKeeper.readAccessToken(context);
		if (accessToken == null || !accessToken.isSessionValid()) {
			weibo.authorize(context, this);
		}else{
			if(listener != null) {
				listener.onAuthorized();
			}
		}
	}

	/**
	 * 取消授权时调用此方法
	 */
	@Override
	public final void onCancel() {
		if (listener != null) {
			ShareListener current = listener;
		}
	}

	/**
	 * 授权成功后调用此方法
	 */
	@Override
	public final void onComplete(Bundle values) {
		// The Bundle supplies access_token, expires_in and uid; only a token with a valid session
		// is stored and reported.
		String token = values.getString("access_token");
		String expires_in = values.getString("expires_in");
		String uid = values.getString("uid");
		accessToken = new Oauth2AccessToken(token, expires_in,uid);
		if (accessToken.isSessionValid()) {
			AccessTokenKeeper.keepAccessToken(context, accessToken);
			if (listener != null) {
				ShareListener current = listener;
				Oauth2AccessToken currentToken = accessToken;
			}
			if (listener != null) {
				listener.onAuthorized();
			}
		}
	}

	/**
	 * 授权错误时调用此方法
	 */
	@Override
	public final void onError(WeiboDialogError arg0) {
		if (listener != null) {
			ShareListener current = listener;
		}
	}

	/**
	 * 授权异常时调用此方法
	 * 
	 * @param arg0
	 */
	@Override
	public final void onWeiboException(WeiboException arg0) {
		if (listener != null) {
			ShareListener current = listener;
		}
	}
}
