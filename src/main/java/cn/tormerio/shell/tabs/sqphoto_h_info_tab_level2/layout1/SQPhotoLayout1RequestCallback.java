/*
 * Handles the reply to the photo fragment's advertisement request and keeps the head of its page
 * list in step. A successful reply is parsed into page info, and up to five items become banner
 * advertisements. One entry flagged as first is then set, added or removed at index 0 of
 * m_aPageInfos. On a non-refresh load the callback then chains to the next load, and a failed
 * request falls back to cached advertisements before chaining.
 */
package cn.tormerio.shell.tabs.sqphoto_h_info_tab_level2.layout1;

import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.Advertisement;

import java.util.List;

final class SQPhotoLayout1RequestCallback implements HttpRequestListener {
	SQPhotoLayout1RequestCallback(
			SQPhoto_H_Info_Tab_Level2Layout1Fragment fragment,
			boolean isRefresh, boolean isRecordCache, String cacheUrl) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
		this.isRecordCache = isRecordCache;
		this.cacheUrl = cacheUrl;
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request,
			String url) {
		// Only non-refresh requests dismiss the login dialog.
		if (!this.isRefresh)
			this.fragment.loginDialog.dismiss();
		// Shows cached advertisements only when none are held, so a banner from an earlier success
		// stays on screen.
		if (this.fragment.mAdvertisementList.size() == 0)
			this.fragment.DealAdvCacheView();
		// The failure path chains regardless of isRefresh: categories first, then the list if it
		// is empty, otherwise a UI refresh.
		if (this.fragment.mCategoryVOList.size() == 0)
			this.fragment.initCategoryData();
		else if (this.fragment.m_aPageInfos.size() == 0)
			this.fragment.initListData(false, true);
		else
			this.fragment.refreshListViewUI(false, true);
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request,
			String url, String result) {
		if (!this.isRefresh)
			this.fragment.loginDialog.dismiss();
		// An empty body skips parsing and refreshes the list UI, but still reaches the chaining
		// step at the end.
		if (CommonUtils.isNullOrEmpty(result))
			this.fragment.refreshListViewUI(true, true);
		else {
			try {
				SQPageInfo pageInfo = SQPageInfo.createPhotoInfoTabFromJSON(MainTools.subStringToJSONObject(result));
				if (pageInfo != null) {
					int current = pageInfo.getCurrent();
					// Only page 1 of a cache-recording request is saved, keyed by advUrl and
					// cacheUrl, so later pages never overwrite the cached first page.
					if ((this.isRecordCache) && (current == 1)) {
						AppsCacheManager.getInstance();
						AppsCacheManager.saveArticleUrlTab(this.fragment.getActivity(), this.fragment.advUrl, this.cacheUrl, result);
					}
					List pageInfoList = pageInfo.getPageInfolist();
					// The banner list is cleared before refilling. Eight items give five banners
					// and three items give three. A reply with no items empties the list, which
					// removes the head entry below.
					this.fragment.mAdvertisementList.clear();
					// 最多取前5条作为轮播广告
					for (int i = 0; (i < pageInfoList.size())
							&& (i < 5); i++) {
						SQPageInfo itemInfo = (SQPageInfo) pageInfoList.get(i);
						Advertisement advertisement = new Advertisement();
						advertisement.setPhotoimage(itemInfo.getPicture1());
						advertisement.setTitle(itemInfo.getTitle());
						advertisement.setURL(itemInfo.getURL());
						this.fragment.mAdvertisementList.add(advertisement);
					}
					// Both branches apply the same rule. With banners, a new first-flagged entry
					// replaces an existing head entry or is pushed in front. Without banners, an
					// existing head entry is dropped, so index 0 never holds two banner entries.
					if (!this.isRefresh) {
						if (this.fragment.mAdvertisementList.size() > 0) {
							SQPageInfo firstInfo = new SQPageInfo();
							firstInfo.setFirst(true);
							firstInfo.setAdvertisementList(this.fragment.mAdvertisementList);
							if ((this.fragment.m_aPageInfos.size() > 0) && (((SQPageInfo) this.fragment.m_aPageInfos.get(0)).isFirst()))
								this.fragment.m_aPageInfos.set(0, firstInfo);
							else
								this.fragment.m_aPageInfos.addFirst(firstInfo);
						} else if ((this.fragment.m_aPageInfos.size() > 0)
								&& (((SQPageInfo) this.fragment.m_aPageInfos.get(0)).isFirst())) {
							this.fragment.m_aPageInfos.pollFirst();
						}
					} else if (this.fragment.mAdvertisementList.size() > 0) {
						SQPageInfo firstInfo = new SQPageInfo();
						firstInfo.setFirst(true);
						firstInfo.setAdvertisementList(this.fragment.mAdvertisementList);
						if ((this.fragment.m_aPageInfos.size() > 0) && (((SQPageInfo) this.fragment.m_aPageInfos.get(0)).isFirst()))
							this.fragment.m_aPageInfos.set(0, firstInfo);
						else
							this.fragment.m_aPageInfos.addFirst(firstInfo);
					} else if ((this.fragment.m_aPageInfos.size() > 0)
							&& (((SQPageInfo) this.fragment.m_aPageInfos.get(0)).isFirst())) {
						this.fragment.m_aPageInfos.pollFirst();
					}
					// Notifies once after the head entry has changed, whether or not banners were
					// found.
					this.fragment.mSQPhotoListAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				// A parse error is only printed, and the chaining below still runs.
				e.printStackTrace();
			}
		}
		// Refreshes stop here. A first load goes on to load categories if there are none, then the
		// list if it is empty or the trimmed category code differs from mPreviousCategorycode, and
		// otherwise only refreshes the UI.
		if (!this.isRefresh) {
			if (this.fragment.mCategoryVOList.size() == 0)
				this.fragment.initCategoryData();
			else if (this.fragment.m_aPageInfos.size() == 0)
				this.fragment.initListData(false, true);
			else if (!CommonUtils.isEqualTrimmed(this.fragment.mPreviousCategorycode, this.fragment.mCategorycode))
				this.fragment.initListData(false, true);
			else
				this.fragment.refreshListViewUI(true, true);
		}
	}
	
	final SQPhoto_H_Info_Tab_Level2Layout1Fragment fragment;
	private final boolean isRefresh;
	private final boolean isRecordCache;
	
	private final String cacheUrl;
}
