/*
 * Singleton that logs in to and posts through the Tencent Weibo SDK, keeping its sign-in state in
 * the SDK's shared-persistent store. login starts SSO through AuthHelper with a
 * TencentAuthListener only when no ACCESS_TOKEN is stored; otherwise it reports onAuthorized
 * directly. publish reads the same token and calls addPic with a bitmap or addWeibo without one.
 * Each call uses a callback that posts 1 or -1 to handler, which TencentWeiboHandler turns into
 * listener calls. context and listener are static and are replaced by getInstance and setListener.
 */
package cn.tormerio.shell.base.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.tencent.weibo.sdk.android.api.WeiboAPI;
import com.tencent.weibo.sdk.android.api.util.Util;
import com.tencent.weibo.sdk.android.component.sso.AuthHelper;
import com.tencent.weibo.sdk.android.model.AccountModel;

public final class TencentWeiboEngine extends BaseShareEngine implements ShareEngine
{
	private static TencentWeiboEngine instance;

	/**
	 * Package-visible because TencentAuthListener reads and writes the store and starts activities
	 * through it.
	 */
	static Context context;

	static ShareListener listener;
	
	/**
	 * Bound to the looper of the thread that first creates the engine.
	 */
	final Handler handler = new TencentWeiboHandler(this);
	
	private TencentWeiboEngine(){
		super();
		setShareType(2);
	}
	
	/**
	 * 获取单例
	 * @param context
	 * @return
	 */
	public static TencentWeiboEngine getInstance(Context context){
		synchronized ("AppsTencentWeiboEngine") {
			if(instance == null){
				instance = new TencentWeiboEngine();
			}
		}
		// Each call replaces the shared context, even when the instance already exists.
		TencentWeiboEngine.context = context;
		return instance;
	}
	
	
	public static TencentWeiboEngine getInstance(Context context, ShareListener listener) {
		synchronized ("AppsTencentWeiboEngine") {
			if (instance == null) {
				instance = new TencentWeiboEngine();
			}
		}
		TencentWeiboEngine.context = context;
		TencentWeiboEngine.listener = listener;
		return instance;
	}
	
	/**
	 * 设置listener, 需要每次调用腾讯有逻辑的方法前都调用一下setListener方法，不然listener很容易混乱
	 * @param listener
	 */
	public static void setListener(ShareListener listener) {
		TencentWeiboEngine.listener = listener;
	}
	
	/**
	 * 登出
	 */
	@Override
	public final void logout() {
		try {
			// Clears the whole shared-persistent store, including ACCESS_TOKEN, so the next login
			// runs SSO again.
			Util.clearSharePersistent(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 发布
	 * @param content
	 * @param bitmap
	 */
	public final void publish(String content, Bitmap bitmap) {
		String accessToken = Util.getSharePersistent(context, "ACCESS_TOKEN");
		// A missing or empty token reports failure at once, without a network call.
		if (accessToken == null || "".equals(accessToken)) {
			if (TencentWeiboEngine.listener != null) {
				TencentWeiboEngine.listener.onShareFailure();
			}
			return;
		}
		if (bitmap != null) {
			// A picture post goes through addPic with the bitmap, and its result goes to
			// TencentAddPicCallback.
			AccountModel account = new AccountModel(accessToken);
			WeiboAPI weiboAPI = new WeiboAPI(account);
			/**
			 * content 微博内容
			 * format 转为json格式返回
			 * 0.0 无地理地址
			 * 0.0 无地理地址
			 * bitmap 图片
			 */
			weiboAPI.addPic(context, content, "json", 0.0, 0.0, bitmap, 0, 0,
					new TencentAddPicCallback(this), null, 4);
		} else {
			// The text-only path reads the token again and returns without posting if it is empty.
			String accessToken2 = Util.getSharePersistent(context, "ACCESS_TOKEN");
			if (accessToken2 == null || "".equals(accessToken2)) {
				if (TencentWeiboEngine.listener != null) {
					ShareListener current = TencentWeiboEngine.listener;
				}
				return;
			}
			AccountModel account = new AccountModel(accessToken2);
			WeiboAPI weiboAPI = new WeiboAPI(account);
			weiboAPI.addWeibo(context, content, "json", 0.0, 0.0, 0, 0,
					new TencentAddWeiboCallback(this), null, 4);
		}
	}
	
	/**
	 * 腾讯微博登录
	 */
	public final void login(String appId, String appKey) {
		// appId must be a decimal number; Long.valueOf throws NumberFormatException for input such
		// as "abc".
		long myAppid = Long.valueOf(appId);
		String accessToken = Util.getSharePersistent(context, "ACCESS_TOKEN");
		if (accessToken == null || "".equals(accessToken)) {
			AuthHelper.register(context, myAppid, appKey,
					new TencentAuthListener(this));
			AuthHelper.auth(context, "");
		}else{
			if(listener != null) {
				listener.onAuthorized();
			}
		}
	}
}
