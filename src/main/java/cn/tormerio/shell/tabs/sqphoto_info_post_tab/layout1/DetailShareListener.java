package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.Intent;
import android.net.Uri;

import cn.tormerio.base.views.ShareDialog;
import cn.tormerio.base.views.ShareItemListener;

/**
 * Choices of the share dialog of a detail: SMS and e-mail send the share text; the Weibo and
 * WeChat choices (items 1 to 4) hand the text to the share engines of cn.tormerio.shell.base.share,
 * which are not part of this build yet, so for now they only close the dialog.
 */
final class DetailShareListener implements ShareItemListener {
	final SQPhoto_Info_Post_TabLayout1DetailFragment detailFragment;
	private final ShareDialog dialog;

	DetailShareListener(SQPhoto_Info_Post_TabLayout1DetailFragment fragment, ShareDialog shareDialog) {
		detailFragment = fragment;
		dialog = shareDialog;
	}

	@Override
	public final void onItem1Click() {
		dialog.dismiss();
	}

	@Override
	public final void onItem2Click() {
		dialog.dismiss();
	}

	@Override
	public final void onItem3Click() {
		dialog.dismiss();
	}

	@Override
	public final void onItem4Click() {
		dialog.dismiss();
	}

	/** SMS with the share text. */
	@Override
	public final void onItem5Click() {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
		intent.putExtra("sms_body", detailFragment.getShareDesContent());
		detailFragment.getActivity().startActivity(intent);
	}

	/** E-mail with the title as subject and the share text. */
	@Override
	public final void onItem6Click() {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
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
		dialog.dismiss();
	}
}
