/*
 * Handles the response to the advertisement request. It copies up to five entries from the page
 * data into the fragment's advertisement list, keeps a first-flagged banner entry at the head of
 * m_aPageInfos, and notifies the photo list adapter. When refresh is false it also dismisses the
 * loading dialog and chains the next load: categories if none are loaded, otherwise list data,
 * otherwise a UI refresh. On failure it shows cached advertisements when none are loaded and
 * chains the same way whatever refresh is.
 */
package cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1;

import cn.tormerio.base.database.AppsCacheManager;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.HttpRequest;
import cn.tormerio.base.utilities.HttpRequestListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.Advertisement;

import java.util.List;

final class PhotoListCallback implements HttpRequestListener {
	final SQPhoto_Z_Info_Tab_Level2Layout1Fragment fragment;
	private final boolean saveCache;
	private final boolean refresh;
	private final String cacheKey;
	
	PhotoListCallback(SQPhoto_Z_Info_Tab_Level2Layout1Fragment photo_Z_Info_Tab_Level2Layout1Fragment, boolean refresh, boolean saveCache, String cacheKey) {
		fragment = photo_Z_Info_Tab_Level2Layout1Fragment;
		this.refresh = refresh;
		this.saveCache = saveCache;
		this.cacheKey = cacheKey;
	}

	@Override
	public final void httpRequestDidFinish(HttpRequest request, String response, String result) {
		if(!refresh){
			fragment.loginDialog.dismiss();
		}
		if (!CommonUtils.isNullOrEmpty(result)) {
			try {
				SQPageInfo sqPageInfo = SQPageInfo.createPhotoInfoTabFromJSON(MainTools.subStringToJSONObject(result));
				if(sqPageInfo != null){
					//获取参数，判断是否是第一页的数据
					int aCurrent = sqPageInfo.getCurrent();
					// Only page 1 is cached, so a later page never overwrites the stored first
					// page.
					if(saveCache && aCurrent == 1){
						AppsCacheManager.getInstance().saveArticleUrlTab(fragment.getActivity(),fragment.advUrl, cacheKey, result);
					}
					List sqpageinfoList = sqPageInfo.getPageInfolist();
					fragment.mAdvertisementList.clear();
					// The list is cleared first so earlier advertisements are not kept, and the
					// loop stops at index 5, so a page of eight entries yields five banner items.
					for (int i = 0;i < sqpageinfoList.size();i++ ) {
						if(i<5){
							SQPageInfo adInfo = (SQPageInfo) sqpageinfoList.get(i);
							Advertisement record = new Advertisement();
                            record.setPhotoimage(adInfo.getPicture1());
                            record.setTitle(adInfo.getTitle());
                            record.setURL(adInfo.getURL());
							fragment.mAdvertisementList.add(record);
						}else{
							break;
						}
					}

					// Both branches act alike: with advertisements, an existing first-flagged head
					// entry is replaced, otherwise a new one is inserted; with none, a
					// first-flagged head entry is removed, so the banner only ever sits at index
					// 0.
					if(!refresh){
						if(fragment.mAdvertisementList.size()>0){
							SQPageInfo sqInfo = new SQPageInfo();
							sqInfo.setFirst(true);
							sqInfo.setAdvertisementList(fragment.mAdvertisementList);
							if(fragment.m_aPageInfos.size()>0&&fragment.m_aPageInfos.get(0).isFirst()){
								fragment.m_aPageInfos.set(0,sqInfo);
							}else{
								fragment.m_aPageInfos.addFirst(sqInfo);
							}
						}else if(fragment.m_aPageInfos.size()>0&&fragment.m_aPageInfos.get(0).isFirst()){
							fragment.m_aPageInfos.pollFirst();
						}
					}else{
						if(fragment.mAdvertisementList.size()>0){
							SQPageInfo sqInfo = new SQPageInfo();
							sqInfo.setFirst(true);
							sqInfo.setAdvertisementList(fragment.mAdvertisementList);
							if(fragment.m_aPageInfos.size()>0&&fragment.m_aPageInfos.get(0).isFirst()){
								fragment.m_aPageInfos.set(0,sqInfo);
							}else{
								fragment.m_aPageInfos.addFirst(sqInfo);
							}
						}else if(fragment.m_aPageInfos.size()>0&&fragment.m_aPageInfos.get(0).isFirst()){
							fragment.m_aPageInfos.pollFirst();
						}
					}
					fragment.mSQPhotoListAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			fragment.refreshListViewUI(true,true);
		}
		if(!refresh){
			if (fragment.mCategoryVOList.size() == 0){
				fragment.initCategoryData();
			}else if (fragment.m_aPageInfos.size() == 0) {
				fragment.initListData(false,true);
			}else if(!CommonUtils.isEqualTrimmed(fragment.mPreviousCategorycode,fragment.mCategorycode)){
				fragment.initListData(false,true);
			}else {
				fragment.refreshListViewUI(true,true);
			}
		}
	}

	@Override
	public final void httpRequestDidFail(HttpRequest request, String response) {
		if(!refresh){
			fragment.loginDialog.dismiss();
		}
		if (fragment.mAdvertisementList.size() == 0){
			fragment.DealAdvCacheView();
		}
        if (fragment.mCategoryVOList.size() == 0){
            fragment.initCategoryData();
        }else if (fragment.m_aPageInfos.size() == 0) {
            fragment.initListData(false,true);
        }else {
            fragment.refreshListViewUI(false,true);
        }
	}
}
