/*
 * Photo-info list screen built on Photo_Info_Tab_Level2Layout_Choose_BaseFragment. Rows come from
 * PhotoInfoTabLevel2CellAdapter, and tapping one pushes Photo_Info_Tab_Level2Layout1DetailFragment
 * with the entry id. A category bar above the list changes when a category is tapped or the left
 * or right arrow is pressed. All three paths follow the same steps: clear the old highlight,
 * highlight the new text and line, store the new mSelectposition and mCategorycode, stop any
 * refresh or load-more, set current to 1 and call onRefresh. The arrow paths also scroll the bar
 * by the gap between neighbouring entries of the adapter's itemOffsets.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level2.layout1;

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

public class Photo_Info_Tab_Level2Layout1Fragment extends Photo_Info_Tab_Level2Layout_Choose_BaseFragment {

    Boolean isClickScrooto = true;

    protected void onItemClick(PageInfo pageInfo) {
        Bundle args = new Bundle();
        // The detail fragment reads this "id" entry as a String.
        args.putSerializable("id", pageInfo.getId());
        Photo_Info_Tab_Level2Layout1DetailFragment showdetail = new Photo_Info_Tab_Level2Layout1DetailFragment(this);
        showdetail.setArguments(args);
        this.pushNext(showdetail, true);
    }

    @Override
    protected String getCustomizeTabId() {
        return fragmentInfo.getCustomizeTabId();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null list, or a position at or past its size, is ignored.
        if (m_aPageInfos != null && position < m_aPageInfos.size()) {
            PageInfo mInfo = m_aPageInfos.get(position);
            onItemClick(mInfo);
        }

    }

    @Override
    protected AppsArrayAdapter getListViewAdapyer(List<PageInfo> mPageInfo) {
        return new PhotoInfoTabLevel2CellAdapter(getActivity(), mPageInfo);
    }

    @Override
    public void setListent() {
        // Registers this fragment with the category adapter so the adapter can report category
        // taps to it.
        mPhotoInfoTabLevel2layout2ChooseBaseAdapter.setListener(this);
    }

    @Override
    public void didClick(View view, int position) {
        // The previous highlight is cleared only when both the text and its line are known.
        if (mSelectTextView != null && mCategorySelectLine != null) {
            mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
            mSelectTextView.setBackgroundColor(0x00000000);
            mCategorySelectLine.setBackgroundColor(0x00000000);
        }
        // The line is found in the view the category adapter returns for this position with no
        // recycled view, while the text colour goes on the tapped view itself.
        LinearLayout mTemLinearLayout = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(position, null, null);
        ImageView m_mCategorySelectLine = (ImageView) mTemLinearLayout.findViewById(R.id.gallery_line);
        m_mCategorySelectLine.setBackgroundColor(mContext.getResources().getColor(R.color.category_select_color));
        mCategorySelectLine = m_mCategorySelectLine;
        TextView mTextView = (TextView) view;
        mTextView.setBackgroundColor(0x00000000);
        mTextView.setTextColor(getActivity().getResources().getColor(R.color.category_select_color));
        mSelectTextView = mTextView;
        // mCategoryVOList and the adapter share positions, so the same index gives the chosen
        // category's code.
        this.mCategorycode = mCategoryVOList.get(position).getCode();
        this.mSelectposition = position;
        // Any running refresh or load-more is stopped and the page counter reset to 1 before
        // onRefresh, so the list reloads from the first page of the new category.
        m_vCategoryListView.stopRefresh();
        m_vCategoryListView.stopLoadMore();
        current = 1;
        onRefresh();

    }

    @Override
    public void RigthImageClick(View view) {
        // Acts only when a next category exists: with 5 categories, position 3 moves to 4, while
        // position 4 does nothing.
        if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() > 0 && (mSelectposition + 1) <= (mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() - 1)) {
            // The arrow stays disabled while the switch runs and is enabled again at the end.
            view.setEnabled(false);
            if (mSelectTextView != null && mCategorySelectLine != null) {
                mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
                mSelectTextView.setBackgroundColor(0x00000000);
                mCategorySelectLine.setBackgroundColor(0x00000000);
            }
            mSelectposition = mSelectposition + 1;
            LinearLayout mTemLinearLayout = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(mSelectposition, null, null);
            // scroll the category bar by the distance between the two items
            if((mPhotoInfoTabLevel2layout2ChooseBaseAdapter!=null)
                    &&(mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets!=null)
                    &&(mSelectposition < mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.size())){
                // The gap between the new entry and the one before it: with offsets 0, 120, 260
                // and a move from 1 to 2, the bar scrolls 140. The new position is at least 1
                // here, so the earlier index exists.
                int diffNumb = (Integer) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.get(mSelectposition)
                        - (Integer) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.get(mSelectposition-1);

                mAppsChooseView.scrollByOffset(diffNumb);
            }

            TextView m_mSelectTextView = (TextView) mTemLinearLayout.findViewById(R.id.gallery_bt);
            m_mSelectTextView.setBackgroundColor(0x00000000);
            m_mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.category_select_color));
            mSelectTextView = m_mSelectTextView;
            ImageView m_mCategorySelectLine = (ImageView) mTemLinearLayout.findViewById(R.id.gallery_line);
            m_mCategorySelectLine.setBackgroundColor(mContext.getResources().getColor(R.color.category_select_color));
            mCategorySelectLine = m_mCategorySelectLine;
            this.mCategorycode = mCategoryVOList.get(mSelectposition).getCode();
            m_vCategoryListView.stopRefresh();
            m_vCategoryListView.stopLoadMore();
            current = 1;
            onRefresh();
            view.setEnabled(true);
        }

    }

    @Override
    public void leftImageClick(View view) {
        // Acts only when a previous category exists, so position 0 does nothing.
        if (mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getCount() > 0 && (mSelectposition - 1) >= 0) {
            view.setEnabled(false);
            if (mSelectTextView != null && mCategorySelectLine != null) {
                mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.black));
                mSelectTextView.setBackgroundColor(0x00000000);
                mCategorySelectLine.setBackgroundColor(0x00000000);
            }
            mSelectposition = mSelectposition - 1;
            LinearLayout mTemLinearLayout = (LinearLayout) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.getView(mSelectposition, null, null);
            TextView m_mSelectTextView = (TextView) mTemLinearLayout.findViewById(R.id.gallery_bt);
            m_mSelectTextView.setBackgroundColor(0x00000000);
            m_mSelectTextView.setTextColor(getActivity().getResources().getColor(R.color.category_select_color));
            mSelectTextView = m_mSelectTextView;
            ImageView m_mCategorySelectLine = (ImageView) mTemLinearLayout.findViewById(R.id.gallery_line);
            m_mCategorySelectLine.setBackgroundColor(mContext.getResources().getColor(R.color.category_select_color));
            mCategorySelectLine = m_mCategorySelectLine;
            this.mCategorycode = mCategoryVOList.get(mSelectposition).getCode();
            // scroll the category bar back by the distance between the two items
            if((mPhotoInfoTabLevel2layout2ChooseBaseAdapter!=null)
                    &&(mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets!=null)
                    &&(mSelectposition < mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.size())){
                // The gap between the old entry and the new one, scrolled in the negative
                // direction: with offsets 0, 120, 260 and a move from 2 to 1, the bar scrolls by
                // -140.
                int diffNumb = (Integer) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.get(mSelectposition+1)
                        - (Integer) mPhotoInfoTabLevel2layout2ChooseBaseAdapter.itemOffsets.get(mSelectposition);

                mAppsChooseView.scrollByOffset(-diffNumb);
            }
            // Same reset as a tap: stop refresh and load-more, go back to page 1, then reload.
            m_vCategoryListView.stopRefresh();
            m_vCategoryListView.stopLoadMore();
            current = 1;
            onRefresh();
            view.setEnabled(true);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
