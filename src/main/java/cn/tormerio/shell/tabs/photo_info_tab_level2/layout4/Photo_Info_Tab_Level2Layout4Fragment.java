/*
 * Photo-info list screen with a horizontal category strip, built on the shared choose base
 * fragment. It supplies PageInfoAdapter for list rows and opens a detail fragment when a row is
 * tapped. The category can change through a tap on a label (didClick) or the right and left
 * arrows. Each path unstyles the previous label and underline, highlights the new one, stores its
 * index and category code, resets paging to 1 and calls onRefresh to reload the list.
 * mSelectTextView, mCategorySelectLine and mSelectposition carry the selection between these
 * handlers.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;
import cn.tormerio.shell.tabs.photo_info_tab_level2.base.Photo_Info_Tab_Level2Layout_Choose_BaseFragment;

import java.util.List;

public class Photo_Info_Tab_Level2Layout4Fragment extends Photo_Info_Tab_Level2Layout_Choose_BaseFragment {

	@Override
	protected String getCustomizeTabId() {
		// The tab id comes from the fragmentInfo held by the base fragment.
		return fragmentInfo.getCustomizeTabId();
	}

	@Override
	public void setListent() {
		// Registers this fragment as the category adapter's click listener, so label taps arrive
		// in didClick.
		mPhotoInfoTabLevel2layout2ChooseBaseAdapter.setClickListener(this);
		
	}

	@Override
	protected AppsArrayAdapter getListViewAdapyer(List<PageInfo> objects) {
		// The base fragment calls this to build the adapter for the current list data.
		return new PageInfoAdapter(getActivity(),objects);
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// Clicks at positions outside m_aPageInfos are ignored.
		if ((m_aPageInfos != null) && (position < m_aPageInfos.size())) {
			Bundle bundle = new Bundle();
			PageInfo pageInfo = (PageInfo) m_aPageInfos.get(position);
			// The detail fragment reads this "id" entry as a String in its onCreateView.
			bundle.putSerializable("id", pageInfo.getId());
			Photo_Info_Tab_Level2Layout4DetailFragment detailFragment = new Photo_Info_Tab_Level2Layout4DetailFragment(
					this);
			detailFragment.setArguments(bundle);
			pushNext(detailFragment, true);
			
		}
		
	}
	
	@Override
	public View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// Adds nothing; all view setup comes from the base fragment.
		return super.onCreateView(paramLayoutInflater, paramViewGroup,
				paramBundle);
	}

	@Override
	public void RigthImageClick(View view) {
		
		// Moves only when a next category exists. With 5 categories, position 3 advances to 4,
		// while position 4 does nothing.
		if( mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() > 0 && mSelectposition +1 <= mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount()-1 ){
			// The arrow is disabled while the selection changes and enabled again at the end of
			// the block.
			view.setEnabled(false);
			
			if(mSelectTextView != null && mCategorySelectLine != null){
				mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
				mSelectTextView.setBackgroundColor(0);//选中条背景
				mCategorySelectLine.setBackgroundColor(0);//下面分割线背景色
			}
			mSelectposition++;
			// The new label and underline are looked up on the view the adapter returns for the
			// new index, called without a convertView.
			LinearLayout mLinearLayout = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(mSelectposition, null, null);
			if(mPhotoInfoTabLevel2layout2ChooseBaseAdapter != null && mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets != null){
				if(mSelectposition< mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.size()){
					// Scrolls the strip by the gap between the new and previous item offsets. With
					// offsets 0, 120 and 260, moving from 1 to 2 scrolls by 140.
					int position = mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.get(mSelectposition) - mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.get(mSelectposition-1);
					mAppsChooseView.scrollByOffset(position);
				}
			}
			TextView mTextView = (TextView) mLinearLayout.findViewById(R.id.gallery_bt);
			mSelectTextView = mTextView;
			mSelectTextView.setBackgroundColor(0);//选中条背景
			mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.category_select_color));//选中字体颜色
			ImageView mImageView = (ImageView) mLinearLayout.findViewById(R.id.gallery_line);
			mImageView.setBackgroundColor(mContext.getResources().getColor(R.color.category_select_color));
			mCategorySelectLine = mImageView;
			
			mCategorycode = mCategoryVOList.get(mSelectposition).getCode();
			m_vCategoryListView.stopRefresh();
			m_vCategoryListView.stopLoadMore();
			// Paging restarts at page 1 so onRefresh loads the first page of the new category.
			current = 1;
			onRefresh();
			view.setEnabled(true);
		}
	}

	@Override
	public void leftImageClick(View view) {
		// Moves only when a previous category exists, i.e. the current index is at least 1.
		if ((mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() > 0)&& ((mSelectposition - 1) >= 0)) {
			view.setEnabled(false);
			
			if (mSelectTextView != null && mCategorySelectLine != null) {
				mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
				mSelectTextView.setBackgroundColor(0);// 选中条背景
				mCategorySelectLine.setBackgroundColor(0);// 下面分割线背景色
			}
			
			mSelectposition--;
			LinearLayout mLinearLayout = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(mSelectposition, null, null);
			
			TextView mTextView = (TextView) mLinearLayout.findViewById(R.id.gallery_bt);
			mSelectTextView = mTextView;
			mSelectTextView.setBackgroundColor(0);// 选中条背景
			mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.category_select_color));// 选中字体颜色
			ImageView mImageView = (ImageView) mLinearLayout.findViewById(R.id.gallery_line);
			mImageView.setBackgroundColor(mContext.getResources().getColor(R.color.category_select_color));
			
			mCategorySelectLine = mImageView;
			mCategorycode = mCategoryVOList.get(mSelectposition).getCode();
			
			if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter != null
					&& mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets != null) {
				if (mSelectposition < mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.size()) {
					// The distance is the width between the new item and the one just left,
					// negated to scroll back. With offsets 0, 120 and 260, moving from 2 to 1
					// scrolls by -140.
					int position = mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.get(mSelectposition + 1)
							- mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.get(mSelectposition);
					mAppsChooseView.scrollByOffset(-position);
				}
			}
			
			m_vCategoryListView.stopRefresh();
			m_vCategoryListView.stopLoadMore();
			current = 1;
			onRefresh();
			view.setEnabled(true);
		}
	}

	@Override
	public void didClick(View view, int paramInt) {
		if (mSelectTextView != null && mCategorySelectLine != null) {
			mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
			mSelectTextView.setBackgroundColor(0);// 选中条背景
			mCategorySelectLine.setBackgroundColor(0);// 下面分割线背景色
		}
		LinearLayout mLinearLayout = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(paramInt, null, null);
		ImageView mImageView = (ImageView) mLinearLayout.findViewById(R.id.gallery_line);
		mImageView.setBackgroundColor(mContext.getResources().getColor(R.color.category_select_color));
		mCategorySelectLine = mImageView;
		TextView mTextView = (TextView) view;
		mSelectTextView = mTextView;
		mSelectTextView.setBackgroundColor(0);// 选中条背景
		mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.category_select_color));// 选中字体颜色
		// The code and index are stored before the refresh, so onRefresh fetches the tapped
		// category.
		mCategorycode = mCategoryVOList.get(paramInt).getCode();
		mSelectposition = paramInt;

		m_vCategoryListView.stopRefresh();
		m_vCategoryListView.stopLoadMore();
		current = 1;
		onRefresh();
		
	}
}
