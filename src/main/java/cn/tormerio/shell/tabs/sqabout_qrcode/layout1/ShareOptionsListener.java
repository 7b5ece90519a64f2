/*
 * Handles the choices of the QR page's share dialog and the back key, and every handler closes the
 * dialog before doing anything else. The two Weibo choices start a sign-in on their engine and
 * pass it a follow-up action that is built around this listener. The WeChat, SMS and mail choices
 * take their text from getShareContent and send it at once. That text is the fragment's company
 * description when there is one, and otherwise a resource text that names the app.
 */
package cn.tormerio.shell.tabs.sqabout_qrcode.layout1;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.base.views.ShareItemListener;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.base.share.SinaWeiboEngine;
import cn.tormerio.shell.base.share.TencentWeiboEngine;
import cn.tormerio.shell.base.share.WeChatEngine;
import cn.tormerio.shell.shanxidianli.R;

/**
 * The QR page's share dialog items: Sina Weibo (signs in, then ShareQrcodeAppAction opens the
 * share page), Tencent Weibo (ShareQrcodeCompanyAction), WeChat, a text message and a mail.
 */
final class ShareOptionsListener implements ShareItemListener {
	/** The app's keys as registered with the Weibo services. */
	private static final String SINA_APP_KEY = "2012345678";
	/**
	 * Passed together with SINA_APP_KEY to SinaWeiboEngine.login. The Tencent key and secret below
	 * go to TencentWeiboEngine.login in the same way.
	 */
	private static final String SINA_REDIRECT_URL = "http://127.0.0.1/callback";
	private static final String TENCENT_APP_KEY = "801234567";
	private static final String TENCENT_APP_SECRET = "tencent-secret";

	/**
	 * Package-private, unlike the dialog field. It supplies companyInfors, mContext and
	 * getActivity to the handlers below.
	 */
	final SQAbout_QRCodeLayout1Fragment fragment;
	private final ShareDialog dialog;

	ShareOptionsListener(SQAbout_QRCodeLayout1Fragment fragment, ShareDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	/** The text the Weibo actions share: the company description, or share_content_qrcode. */
	private String getShareContent() {
		// A null companyInfors and an empty description both fall through to the resource text.
		// delHTMLTag strips markup from the description before it is shared.
		if (fragment.companyInfors != null && !TextUtils.isEmpty(fragment.companyInfors.getDetailDescription())) {
			return MainTools.delHTMLTag(fragment.companyInfors.getDetailDescription());
		}
		// replaceAll treats "(XXX)" as a regex whose group matches the literal XXX, so each XXX is
		// replaced by the app name in double quotes. For example, "Scan XXX" with app name Foo
		// becomes: Scan "Foo".
		return fragment.mContext.getResources().getString(R.string.share_content_qrcode).replaceAll("(XXX)", "\"" + AppsProjectInfo.getInstance(fragment.getActivity()).getAppName() + "\"");
	}

	@Override
	public void onItem1Click() {
		dialog.dismiss();
		// ShareQrcodeAppAction, built with this listener, is what the engine receives to run once
		// the Sina sign-in is done.
		SinaWeiboEngine.getInstance(fragment.getActivity(), new ShareQrcodeAppAction(this)).login(SINA_APP_KEY, SINA_REDIRECT_URL);
	}

	@Override
	public void onItem2Click() {
		dialog.dismiss();
		// The Tencent sign-in uses key and secret instead of key and redirect URL, and gets
		// ShareQrcodeCompanyAction as its follow-up.
		TencentWeiboEngine.getInstance(fragment.getActivity(), new ShareQrcodeCompanyAction(this)).login(TENCENT_APP_KEY, TENCENT_APP_SECRET);
	}

	@Override
	public void onItem3Click() {
		dialog.dismiss();
		// Items 3 and 4 both send the same text through WeChatEngine.shareText.
		WeChatEngine.getInstance(fragment.getActivity()).shareText(getShareContent());
	}

	@Override
	public void onItem4Click() {
		dialog.dismiss();
		WeChatEngine.getInstance(fragment.getActivity()).shareText(getShareContent());
	}

	@Override
	public void onItem5Click() {
		dialog.dismiss();
		// With a "smsto:" address that holds no number, the SMS composer opens with only the body
		// filled in, taken from the sms_body extra.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", getShareContent());
		fragment.getActivity().startActivity(intent);
	}

	@Override
	public void onItem6Click() {
		dialog.dismiss();
		// A "mailto:" with no address leaves the recipient to the user. The subject is the app
		// name and the body is the share text.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_SUBJECT, AppsProjectInfo.getInstance(fragment.getActivity()).getAppName());
		intent.putExtra(Intent.EXTRA_TEXT, getShareContent());
		fragment.getActivity().startActivity(intent);
	}

	@Override
	public void onItem7Click() {
		// Item 7 only closes the dialog.
		dialog.dismiss();
	}

	@Override
	public void onBackKeyPressed() {
		dialog.dismiss();
	}
}
