/*
 * A category-tabbed list built on the choose base fragment: a horizontal category chooser sits
 * over a refreshable list of PageInfo rows shown with the layout2 adapter. The arrow handlers and
 * didClick share one sequence. They reset the old tab to black, highlight the new tab and its
 * line, set mCategorycode, stop the list's refresh and load-more, reset current to 1 and call
 * onRefresh. Tapping a row pushes a detail fragment carrying the item's id. The selection state
 * and chooser fields all live in the base fragment.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2Layout_Choose_BaseFragment;

import java.util.List;

public class Photo_Info_Tab_Level2Layout2Fragment extends Photo_Info_Tab_Level2Layout_Choose_BaseFragment{
	
	/*
	 * 
	 * Public methods 
	 */
	public Photo_Info_Tab_Level2Layout2Fragment(){
	   super();
	}
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// All view setup is done by the base fragment.
		View view= super.onCreateView(inflater, container, savedInstanceState);
		return view;
	}

	@Override
	public void  RigthImageClick(View view){
		// Moves right only while a next tab exists. With 5 tabs, position 3 moves to 4 because 4
		// <= 4, but at position 4 the check 5 <= 4 fails and nothing happens.
		if(mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount()>0 && (mSelectposition+1)<=(mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount()-1)){
			// The arrow stays disabled until the refresh has been started, then is re-enabled.
			view.setEnabled(false);
			if(mSelectTextView!=null){
				mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
				mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
				mCategorySelectLine.setBackgroundColor(Color.TRANSPARENT);
			}
			mSelectposition++;
			// Fetches the new tab's view from the adapter with no convertView or parent, and
			// restyles it below.
			LinearLayout linearLayout=(LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(mSelectposition,null,null);
		   if(mPhotoInfoTabLevel2layout2ChooseBaseAdapter!=null&&mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemPositions!=null&&mSelectposition<mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemPositions.size()){
		    	// Scrolls the chooser by the gap between the new and previous tabs' stored
		    	// offsets. With offsets 0, 120 and 260, moving from 1 to 2 scrolls by 140.
		    	int positionOfDistance=mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemPositions.get(mSelectposition)-mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemPositions.get(mSelectposition-1);
		    	mAppsChooseView.scrollByDistance(positionOfDistance);
		    	
		    }
			mSelectTextView=(TextView) linearLayout.findViewById(R.id.gallery_bt);
			mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
			mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.category_select_color));
			mCategorySelectLine=(ImageView) linearLayout.findViewById(R.id.gallery_line);
			mCategorySelectLine.setBackgroundColor(mContext.getResources().getColor(R.color.category_select_color));
			// The refresh below loads rows for this category code.
			mCategorycode=mCategoryVOList.get(mSelectposition).getCode();
			m_vCategoryListView.stopRefresh();
			m_vCategoryListView.stopLoadMore();
			// Paging restarts at page 1 for the new category.
			current=1;
			onRefresh();
			view.setEnabled(true);
		}
	}
	
	@Override
	public void  leftImageClick(View view){
		// Moves left only while the index stays at 0 or above.
		if(mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount()>0&&(mSelectposition-1)>=0){
			view.setEnabled(false);
			if(mSelectTextView!=null&&mCategorySelectLine!=null){
				mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
				mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
				mCategorySelectLine.setBackgroundColor(Color.TRANSPARENT);
			}
			mSelectposition--;
			LinearLayout linearLayout=(LinearLayout)mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(mSelectposition,null,null);
			mSelectTextView=(TextView) linearLayout.findViewById(R.id.gallery_bt);
			mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
			mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.category_select_color));
			mCategorySelectLine=(ImageView) linearLayout.findViewById(R.id.gallery_line);
			mCategorySelectLine.setBackgroundColor(mContext.getResources().getColor(R.color.category_select_color));
			mCategorycode=mCategoryVOList.get(mSelectposition).getCode();
			if(mPhotoInfoTabLevel2layout2ChooseBaseAdapter!=null&&mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemPositions!=null&&mSelectposition<mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemPositions.size()){
				// Uses the gap between this tab and the one to its right and scrolls the opposite
				// way. With offsets 0, 120 and 260, moving from 2 to 1 scrolls by -140.
				int positionOfDistance=mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemPositions.get(mSelectposition+1)-mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemPositions.get(mSelectposition);
				mAppsChooseView.scrollByDistance(-positionOfDistance);
			}
			m_vCategoryListView.stopRefresh();
			m_vCategoryListView.stopLoadMore();
			current=1;
			onRefresh();
			view.setEnabled(true);
		}
	}
	@Override
	public void didClick(View view,int position) {
		if(mSelectTextView!=null&&mCategorySelectLine!=null){
			mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
			mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
			mCategorySelectLine.setBackgroundColor(Color.TRANSPARENT);
		}
		LinearLayout linearLayout=(LinearLayout)mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(position,null,null);
		mCategorySelectLine=(ImageView) linearLayout.findViewById(R.id.gallery_line);
		mCategorySelectLine.setBackgroundColor(mContext.getResources().getColor(R.color.category_select_color));
		mSelectTextView=(TextView) view;
		mSelectTextView.setBackgroundColor(Color.TRANSPARENT);
		mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.category_select_color));
		mCategorycode=mCategoryVOList.get(position).getCode();
		// Stored so the arrows continue from the tapped tab.
		mSelectposition=position;
		m_vCategoryListView.stopRefresh();
		m_vCategoryListView.stopLoadMore();	
		current=1;
		onRefresh();
	
	}

	@Override
	protected AppsArrayAdapter getListViewAdapyer(List<PageInfo> m_aPageInfo) {
		// Rows are rendered by the layout2 adapter over the fragment's page list.
		return new PhotoInfoTabLevel2Layout2Adapter(getActivity(), m_aPageInfo);
	}

	
	/**
	 *客户端 可配置的 数据源id 
	 */
	@Override
	protected String getCustomizeTabId() {
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
        // Positions outside m_aPageInfos are ignored.
        if (m_aPageInfos != null && position < m_aPageInfos.size()) {
			PageInfo info = (PageInfo) m_aPageInfos.get(position);
			// 构造帖子的fragement
			Bundle bundle = new Bundle();
			// The detail fragment reads this back with a String cast, so getId is expected to
			// return a String.
			bundle.putSerializable("id", info.getId());
			// This fragment is passed as the detail's root, and pushNext shows it.
			Photo_Info_Tab_Level2Layout2DetailFragment fragment = new Photo_Info_Tab_Level2Layout2DetailFragment(Photo_Info_Tab_Level2Layout2Fragment.this);
			fragment.setArguments(bundle);
			pushNext(fragment, true);
		}

	}

	@Override
	public void setListent() {
		// Registers this fragment for chooser taps, which arrive in didClick.
		mPhotoInfoTabLevel2layout2ChooseBaseAdapter.setClickListener(this);
		
	}
}
