package cn.tormerio.shell.base.share;

import android.content.Context;
import android.os.Handler;
import android.widget.Toast;

import cn.tormerio.shell.shanxidianli.R;

import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXTextObject;

public final class WeChatEngine extends BaseShareEngine implements ShareEngine
{
	private static WeChatEngine instance;
	
	private static Context context;
	
	private com.tencent.mm.sdk.openapi.f api;
	
	static ShareListener listener;
	
	final Handler handler = new WeChatHandler(this);

	private WeChatEngine(){
		super();
		setShareType(1);
		api = com.tencent.mm.sdk.openapi.p.b(context, "");
		api.a("");
	}
	
	public static WeChatEngine getInstance(Context context){
		WeChatEngine.context = context;
		synchronized ("AppsWeChatEngine") {
			if(instance == null){
				instance = new WeChatEngine();
			}
		}
		listener = null;
		return instance;
	}
	
	/**
	 * 文字分享
	 * @param content
	 */
	public final void shareText(String content) {
		if(!api.b()) {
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

			com.tencent.mm.sdk.openapi.l req = new com.tencent.mm.sdk.openapi.l();
			req.a = String.valueOf("text") + System.currentTimeMillis();
			req.b = msg;
			req.c = 1;
			api.a(req);
		}
	}

	@Override
	public final void logout() {
		api.a();
	}
}
