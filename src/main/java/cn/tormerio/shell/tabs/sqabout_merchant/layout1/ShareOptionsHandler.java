package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.content.Intent;
import android.net.Uri;

import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.base.views.ShareItemListener;

/**
 * Share choices of the merchant detail page: the first sends the merchant's share text by SMS,
 * the second by mail; the other choices (the social services) only close the dialog here.
 */
final class ShareOptionsHandler implements ShareItemListener {

	final SQAbout_MerchantLayout1DetailFragment fragment;
	private final ShareDialog dialog;

	ShareOptionsHandler(SQAbout_MerchantLayout1DetailFragment fragment, ShareDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	public void onItem1Click() {
		// Each choice closes the dialog before starting its activity.
		dialog.dismiss();
		// smsto: without a number leaves the recipient to the user; the text goes in sms_body.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", fragment.getShareDesContent());
		fragment.startActivity(intent);
	}

	public void onItem2Click() {
		dialog.dismiss();
		// mailto: without an address leaves the recipient to the user; only the body text is set.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		intent.putExtra(Intent.EXTRA_TEXT, fragment.getShareDesContent());
		fragment.startActivity(intent);
	}

	public void onItem3Click() {
		dialog.dismiss();
	}

	public void onItem4Click() {
		dialog.dismiss();
	}

	public void onItem5Click() {
		dialog.dismiss();
	}

	public void onItem6Click() {
		dialog.dismiss();
	}

	public void onItem7Click() {
		dialog.dismiss();
	}

	public void onBackKeyPressed() {
		dialog.dismiss();
	}
}
