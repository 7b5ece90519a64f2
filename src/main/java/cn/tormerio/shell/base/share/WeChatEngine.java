/*
 * Singleton that sends text to the WeChat timeline through the WeChat SDK's IWXAPI. getInstance
 * sets the static context before creating the instance, because the constructor builds and
 * registers the API object with that context. Each getInstance call also clears the static
 * listener. shareText shows a toast when the WeChat app is not installed; otherwise it sends a
 * text message request to the timeline scene. logout unregisters the app from the API object.
 */
package cn.tormerio.shell.base.share;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.tormerio.shell.shanxidianli.R;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

public final class WeChatEngine extends BaseShareEngine implements ShareEngine
{
	private static WeChatEngine instance;
	
	private static Context context;
	
	private IWXAPI api;
	
	static ShareListener listener;
	
	final Handler handler = new WeChatHandler(this);

	private WeChatEngine(){
		super();
		setShareType(1);
		api = WXAPIFactory.createWXAPI(context, "");
		api.registerApp("");
	}
	
	public static WeChatEngine getInstance(Context context){
		WeChatEngine.context = context;
		synchronized ("AppsWeChatEngine") {
			if(instance == null){
				instance = new WeChatEngine();
			}
		}
		// Resetting the listener means WeChatHandler makes no callbacks until one is assigned
		// again.
		listener = null;
		return instance;
	}
	
	/**
	 * 文字分享
	 * @param content
	 */
	public final void shareText(String content) {
		if(!api.isWXAppInstalled()) {
			if (listener != null) {
				ShareListener current = listener;
			}
			Toast.makeText(context, context.getResources().getString(R.string.share_not_install_weixin), Toast.LENGTH_SHORT).show();
		}else{
			WXTextObject textObj = new WXTextObject();
			textObj.text = content;

			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = textObj;
			msg.description = content;

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction id is "text" followed by the current milliseconds; for example,
			// 12345 ms gives "text12345".
			req.transaction = String.valueOf("text") + System.currentTimeMillis();
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
		}
	}

	@Override
	public final void logout() {
		api.unregisterApp();
	}
}
