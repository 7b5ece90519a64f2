/*
 * When sharing is authorized, opens AppsWeiboActivity with share text, a shareImage extra and
 * share type 3. It reads the company info, context and picture path from the fragment reached
 * through the wrapped ShareOptionsListener. Unlike the company action, it always starts the
 * activity, using a resource text when no description exists.
 */
package cn.tormerio.shell.tabs.sqabout_qrcode.layout1;

import android.content.Intent;
import android.text.TextUtils;

import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.base.share.AppsWeiboActivity;
import cn.tormerio.shell.base.share.ShareListenerAdapter;
import cn.tormerio.shell.shanxidianli.R;

final class ShareQrcodeAppAction extends ShareListenerAdapter {
	final ShareOptionsListener fragment;

	ShareQrcodeAppAction(final ShareOptionsListener sharePayDialogListenerAdapter) {
		fragment = sharePayDialogListenerAdapter;
	}

	@Override
	public final void onAuthorized() {
		Intent intent = new Intent(fragment.fragment.getActivity(), AppsWeiboActivity.class);
		// companyInfors may still be null here, in which case the fallback content is used.
		if (fragment.fragment.companyInfors != null && !TextUtils.isEmpty(fragment.fragment.companyInfors.getDetailDescription())) {
			intent.putExtra("shareContent", MainTools.delHTMLTag(fragment.fragment.companyInfors.getDetailDescription()));
		} else if (fragment.fragment.companyInfors == null || TextUtils.isEmpty(fragment.fragment.companyInfors.getDetailDescription())) {
			// replaceAll takes a regex, and the parentheses only form a group, so each literal XXX
			// in the resource text becomes the app name in double quotes, e.g. "Scan XXX" gives
			// Scan "MyApp".
			intent.putExtra("shareContent", fragment.fragment.mContext.getResources().getString(R.string.share_content_qrcode).replaceAll("(XXX)", "\"" + AppsProjectInfo.getInstance(fragment.fragment.getActivity()).getAppName() + "\""));
		}
		if (!TextUtils.isEmpty(fragment.fragment.getSharePicLocalPath())) {
			intent.putExtra("shareImage", fragment.fragment.getSharePicLocalPath());
		} else if (TextUtils.isEmpty(fragment.fragment.getSharePicLocalPath())) {
			intent.putExtra("shareImage", fragment.fragment.mContext.getResources().getString(R.string.share_content_qrcode).replaceAll("(XXX)", "\"" + AppsProjectInfo.getInstance(fragment.fragment.getActivity()).getAppName() + "\""));
		}
		// Type 3 marks this as the app share; the company action sends 2.
		intent.putExtra("shareType", 3);
		fragment.fragment.getActivity().startActivity(intent);
	}
}
