/*
 * When sharing is authorized, opens AppsWeiboActivity for the detail fragment's current item with
 * the share text, an image extra and share type 3. Nothing is started while mInfors is null.
 */
package cn.tormerio.shell.tabs.sqphoto_info_post_tab.layout1;

import android.content.Intent;
import android.text.TextUtils;

import cn.tormerio.base.vo.AppsProjectInfo;
import cn.tormerio.shell.base.share.AppsWeiboActivity;
import cn.tormerio.shell.base.share.ShareListenerAdapter;
import cn.tormerio.shell.shanxidianli.R;

final class ShareWeiboAction extends ShareListenerAdapter {
    final DetailShareListener fragment;

    ShareWeiboAction(DetailShareListener detailshare) {
        super();
        fragment = detailshare;
    }

    @Override
    public final void onAuthorized() {
        if(fragment.detailFragment.mInfors!=null){
			Intent intent = new Intent(fragment.detailFragment.getActivity(), AppsWeiboActivity.class);
			intent.putExtra("shareContent",fragment.detailFragment.getShareDesContent());
			// A non-empty local picture path is sent as shareImage. Otherwise shareImage carries
			// the item title followed by the share_content string, in which every "XXX" is
			// replaced by the app name in double quotes.
			if(!TextUtils.isEmpty(fragment.detailFragment.getSharePicLocalPath())){
				intent.putExtra("shareImage",fragment.detailFragment.getSharePicLocalPath());
				
			}else{
				String firstPicPath = fragment.detailFragment.mInfors.getTitle();
				String sharePicPath = fragment.detailFragment.mContext.getResources().getString(R.string.share_content).replaceAll("(XXX)", "\""+AppsProjectInfo.getInstance(fragment.detailFragment.getActivity()).getAppName() + "\"");
				intent.putExtra("shareImage",firstPicPath+sharePicPath);
			}
			intent.putExtra("shareType",3);
	        fragment.detailFragment.getActivity().startActivity(intent);
		}
    	
    }
}
