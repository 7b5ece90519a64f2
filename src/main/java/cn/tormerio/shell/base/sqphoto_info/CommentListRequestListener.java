/*
 * Receives the reply to a detail fragment's latest-comments request and writes the parsed
 * AppsCommentInfors straight into that fragment's field, then asks the fragment to redraw; both
 * callbacks first close the loading dialog.
 */
package cn.tormerio.shell.base.sqphoto_info;

import android.text.TextUtils;

import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.nh.AppsCommentInfors;

/**
 * Reply of the latest comments under a detail: shows them, keeping the first page in the cache;
 * an empty or failed reply falls back to the cache.
 */
final class CommentListRequestListener implements HttpRequestListener {
	final SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment fragment;

	CommentListRequestListener(SQPhoto_Info_Tab_Level1LayoutBaseDetailFragment detailFragment) {
		fragment = detailFragment;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String url, String response) {
		fragment.onCancelLoadingDialog();
		// An empty reply is not parsed; the comments are taken from the cache instead.
		if (TextUtils.isEmpty(response)) {
			fragment.DealCommentCacheView();
			return;
		}
		try {
			fragment.mAppsCommentInfors = AppsCommentInfors.createFromJSON(MainTools.subStringToJSONObject(response));
			if (fragment.mOpenCache) {
				// The cache key joins the tab id and the item id with a colon, e.g. tab 12 and
				// item 34 give "12:34", so each item's comments are cached apart under the request
				// URL.
				AppsCacheManager.getInstance().saveArticleUrlTab(fragment.getActivity(), url,
						fragment.fragmentInfo.getCustomizeTabId() + ":" + fragment.id, response);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This runs even when parsing threw; the assignment then did not happen, so the view is
		// redrawn with the comments held before.
		fragment.refreshCommentView();
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String url) {
		fragment.onCancelLoadingDialog();
		// The cache is used only when nothing has been loaded yet, so comments already on screen
		// stay there after a failed refresh.
		if (fragment.mAppsCommentInfors == null) {
			fragment.DealCommentCacheView();
		}
	}
}
