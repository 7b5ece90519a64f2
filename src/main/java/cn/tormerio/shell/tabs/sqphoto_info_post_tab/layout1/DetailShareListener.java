/*
 * Handles the choices of a detail page's share dialog, and every handler dismisses the dialog
 * first. The Sina and Tencent choices pass a follow-up action built around this listener to the
 * engine's login. The WeChat, SMS and mail choices all take their text from the detail fragment's
 * getShareDesContent.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.Intent;
import android.net.Uri;

import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.base.views.ShareItemListener;
import cn.tormerio.shell.base.share.SinaWeiboEngine;
import cn.tormerio.shell.base.share.TencentWeiboEngine;
import cn.tormerio.shell.base.share.WeChatEngine;

/**
 * Choices of the share dialog of a detail: Sina and Tencent Weibo sign in and then open the share
 * page, WeChat (friends and moments) and SMS and e-mail send the share text.
 */
final class DetailShareListener implements ShareItemListener {
	private static final String SINA_APP_KEY = "2012345678";
	private static final String SINA_REDIRECT_URL = "http://127.0.0.1/callback";
	private static final String TENCENT_APP_KEY = "801234567";
	private static final String TENCENT_APP_SECRET = "tencent-secret";

	/**
	 * Supplies the activity, the share text and, for the mail subject, mInfors.
	 */
	final SQPhoto_Info_Post_TabLayout1DetailFragment detailFragment;
	private final ShareDialog dialog;

	DetailShareListener(SQPhoto_Info_Post_TabLayout1DetailFragment fragment, ShareDialog shareDialog) {
		detailFragment = fragment;
		dialog = shareDialog;
	}

	@Override
	public final void onItem1Click() {
		dialog.dismiss();
		// After the Sina sign-in, the engine goes on with ShareWeiboAction, which holds this
		// listener.
		SinaWeiboEngine.getInstance(detailFragment.getActivity(), new ShareWeiboAction(this)).login(SINA_APP_KEY, SINA_REDIRECT_URL);
	}

	@Override
	public final void onItem2Click() {
		dialog.dismiss();
		// The Tencent engine gets key and secret, and ShareWeiboAltAction as its follow-up.
		TencentWeiboEngine.getInstance(detailFragment.getActivity(), new ShareWeiboAltAction(this)).login(TENCENT_APP_KEY, TENCENT_APP_SECRET);
	}

	@Override
	public final void onItem3Click() {
		dialog.dismiss();
		// Items 3 and 4 do the same thing: they share getShareDesContent through WeChatEngine.
		WeChatEngine.getInstance(detailFragment.getActivity()).shareText(detailFragment.getShareDesContent());
	}

	@Override
	public final void onItem4Click() {
		dialog.dismiss();
		WeChatEngine.getInstance(detailFragment.getActivity()).shareText(detailFragment.getShareDesContent());
	}

	/** SMS with the share text. */
	@Override
	public final void onItem5Click() {
		dialog.dismiss();
		// An empty "smsto:" recipient leaves the number to the user.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", detailFragment.getShareDesContent());
		detailFragment.getActivity().startActivity(intent);
	}

	/** E-mail with the title as subject and the share text. */
	@Override
	public final void onItem6Click() {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		// Reads mInfors.getTitle(), so the detail's data must already be loaded when this item is
		// clicked.
		intent.putExtra(Intent.EXTRA_SUBJECT, detailFragment.mInfors.getTitle());
		intent.putExtra(Intent.EXTRA_TEXT, detailFragment.getShareDesContent());
		detailFragment.getActivity().startActivity(intent);
	}

	/** Cancel. */
	@Override
	public final void onItem7Click() {
		dialog.dismiss();
	}

	@Override
	public final void onBackKeyPressed() {
		// The back key closes the dialog the same way Cancel does.
		dialog.dismiss();
	}
}
