/*
 * Runs after Weibo authorization succeeds and opens the share activity with share type 3. The
 * extras are built exactly as for type 2: the share text, plus either the local picture path or a
 * title-based fallback text.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.content.Intent;
import android.text.TextUtils;

import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.base.share.AppsWeiboActivity;
import cn.tormerio.shell.base.share.ShareListenerAdapter;
import cn.tormerio.shell.shanxidianli.R;

/**
 * SQPhotoInfo微博分享监听
 * */
final class WeiboShareType3Action extends ShareListenerAdapter {
	final DetailShareListener fragment;
	WeiboShareType3Action(DetailShareListener detailFragment) {
		fragment = detailFragment;
	}

	@Override
	public final void onAuthorized() {
		// No intent is sent while the fragment's item is still null.
		if (fragment.fragment.mInfors != null) {
			Intent intent = new Intent(fragment.fragment.getActivity(),
					AppsWeiboActivity.class);
			intent.putExtra("shareContent", fragment.fragment.getShareDesContent());
			if (!TextUtils.isEmpty(fragment.fragment.getSharePicLocalPath())) {
				intent.putExtra("shareImage", fragment.fragment.getSharePicLocalPath());
			} else {
				// 分享的信息
				String dealListInfo = fragment.fragment.mInfors.getTitle();
				String subShareContent = fragment.fragment.mContext.getResources().getString(
						R.string.share_content);
				// Each literal XXX in the share_content resource becomes the app name in double
				// quotes, and the item title is prefixed to that text.
				subShareContent = subShareContent.replaceAll("(XXX)", ""
						+ '"'
						+ AppsProjectInfo.getInstance(fragment.fragment.getActivity())
								.getAppName() + '"');
				intent.putExtra("shareImage", dealListInfo + subShareContent);
			}
			intent.putExtra("shareType", 3);
			fragment.fragment.getActivity().startActivity(intent);
		}
	}
}
