/*
 * Shares company info through AppsWeiboActivity once sharing is authorized, reading the
 * description, context and picture path from the fragment reached through the wrapped
 * ShareOptionsListener. Share type 2 marks it as the company share.
 */
package cn.tormerio.shell.tabs.sqabout_qrcode.layout1;

import android.content.Intent;
import android.text.TextUtils;

import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.base.share.AppsWeiboActivity;
import cn.tormerio.shell.base.share.ShareListenerAdapter;
import cn.tormerio.shell.shanxidianli.R;

final class ShareQrcodeCompanyAction extends ShareListenerAdapter {
	final ShareOptionsListener fragment;

	ShareQrcodeCompanyAction(final ShareOptionsListener sharePayDialogListenerAdapter) {
		fragment = sharePayDialogListenerAdapter;
	}

	@Override
	public final void onAuthorized() {
		// Without loaded company info nothing happens: no activity starts and no fallback text is
		// sent.
		if (fragment.fragment.companyInfors != null) {
			Intent intent = new Intent(fragment.fragment.getActivity(), AppsWeiboActivity.class);
			if (!TextUtils.isEmpty(fragment.fragment.companyInfors.getDetailDescription())) {
				intent.putExtra("shareContent", MainTools.delHTMLTag(fragment.fragment.companyInfors.getDetailDescription()));
			} else {
				intent.putExtra("shareContent", fragment.fragment.mContext.getResources().getString(R.string.share_content_qrcode).replaceAll("(XXX)", "\"" + AppsProjectInfo.getInstance(fragment.fragment.getActivity()).getAppName() + "\""));
			}
			// The picture path is passed as it is, even when empty, unlike the app share, which
			// puts in another value.
			intent.putExtra("shareImage", fragment.fragment.getSharePicLocalPath());
			intent.putExtra("shareType", 2);
			fragment.fragment.getActivity().startActivity(intent);
		}
	}
}
