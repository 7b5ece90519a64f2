/*
 * Side menu fragment listing every tab with HomeCellAdapter under an optional logo. It highlights
 * one row at a time, setting a background color on the row and a color on its select_line view,
 * and remembers that row in mSelectView/mSelectLine so the next selection can clear it. Rows are
 * looked up through the adapter's viewCache, so only rows already built by getView can be
 * highlighted. Clicks are reported to the MenuListener, which the hosting activity sets, and the
 * activity also calls PushMessageSelectView for selections it starts itself.
 */
package cn.tormerio.shell.home_page.layout24;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;

@TargetApi(11)
public class Home_PageLayout24Fragment extends Fragment implements AdapterView.OnItemClickListener{
	
	private ListView mListView;
	private ImageView mImageView;
	private HomeCellAdapter mAppsBaseFragmentListAdapter;
	private ArrayList AppsFragmentInfoList;//当前选项卡中所有项目
	private View  mSelectView;//选中的ListView的Item
	private View  mSelectLine;//选中ListView的Item左边的竖线
	private Context mContext;
	/**
	 * Set through setMenuListener; while null, clicks change nothing.
	 */
	public MenuListener menuListener;

	
	int index=-1;
	
	//推消息的时候用，统一选中的ListView的Item和左边的竖线
	public void PushMessageSelectView(int mIndex){
		 // Scrolls the list to the row before highlighting it.
		 mListView.setSelection(mIndex);
		 //将原先点击的View恢复默认背景 
		 if (mSelectView != null) {  
			 mSelectView.setBackgroundDrawable(null);  
         }
		 if (mSelectLine != null) {  
			 mSelectLine.setBackgroundDrawable(null);  
         }
		 // Null when that row has not been built yet; the guards below then leave no row
		 // highlighted, since the old highlight is already cleared.
		 mSelectView=(View) mAppsBaseFragmentListAdapter.viewCache.get(mIndex);
		 if (mSelectView != null) {  
			 mSelectView.setBackgroundColor(mContext.getResources().getColor(R.color.select_view_color));  
			 mSelectLine=mSelectView.findViewById(R.id.select_line);
         }
		 if (mSelectLine != null) { 
			 mSelectLine.setBackgroundColor(mContext.getResources().getColor(R.color.select_line_color));
         }
	}
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
			// The adapter is built around an empty list first and is handed AppsDataInfo's tab
			// list through setCount once the list view is set up.
			View result = inflater.inflate(R.layout.fragment_home_page_layout24_menu, null);
			mContext=getActivity();
			AppsFragmentInfoList=new ArrayList();
			mAppsBaseFragmentListAdapter=new HomeCellAdapter(AppsFragmentInfoList, getActivity());
			mListView = (ListView)result.findViewById(R.id.fragment_listView);
			mImageView=(ImageView)result.findViewById(R.id.image_logo);
			mImageView.getLayoutParams();
	        Bitmap logo = AppsDataInfo.getInstance(mContext).getHomepageLayoutLogo();
	        // Without a logo the image view keeps its layout background.
	        if (logo != null) {
	        	 
				mImageView.setBackgroundDrawable(new BitmapDrawable(logo));
			}
			mListView.setAdapter(mAppsBaseFragmentListAdapter);
			mListView.setOnItemClickListener(this);
			mListView.setDividerHeight(0);
			// The field is replaced by AppsDataInfo's tab list so that onItemClick indexes the
			// same list the adapter shows.
			AppsFragmentInfoList=(ArrayList) AppsDataInfo.getInstance(getActivity()).getAllTabList();
			mAppsBaseFragmentListAdapter.setCount(AppsFragmentInfoList);
		return result;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (menuListener != null) {
			// Same condition as in the activity's menuFragmentDidSelect: when logged out, "Circle"
			// and "ZXMarketModuleOrder" keep the previous highlight, but the listener is still
			// called so the activity can handle them.
			if(MainTools.isLogin || !((AppsFragmentInfo)AppsFragmentInfoList.get(position)).getSysTabName().equals("Circle") && !((AppsFragmentInfo)AppsFragmentInfoList.get(position)).getSysTabName().equals("ZXMarketModuleOrder")){
				 if (mSelectView != null) {  
		                //将原先点击的View恢复默认背景 
					 mSelectView.setBackgroundDrawable(null);  
		         }
			   	   if (mSelectLine != null) {  
			   		   mSelectLine.setBackgroundDrawable(null);  
		         }
			   	
			   	   // The clicked row was displayed, so getView has already cached it.
			   	   mSelectView=(View) mAppsBaseFragmentListAdapter.viewCache.get(position);
			   	   mSelectView.setBackgroundColor(mContext.getResources().getColor(R.color.select_view_color));  
			   	   mSelectLine=mSelectView.findViewById(R.id.select_line);
			   	   mSelectLine.setBackgroundColor(mContext.getResources().getColor(R.color.select_line_color));
			}
			menuListener.menuFragmentDidSelect(position);
        }
	}
	
	//让第一个选项卡选中
	public void setFirstSelectView(){
		// Unlike PushMessageSelectView, any earlier highlight is not cleared here, and row 0 must
		// already be in viewCache.
		mListView.setSelection(0);
		mSelectView=(View) mAppsBaseFragmentListAdapter.viewCache.get(0);
   	    mSelectView.setBackgroundColor(mContext.getResources().getColor(R.color.select_view_color));  
   	    mSelectLine=mSelectView.findViewById(R.id.select_line);
   	    mSelectLine.setBackgroundColor(mContext.getResources().getColor(R.color.select_line_color));
	}
	
	public void setMenuListener(MenuListener listener) {
		this.menuListener = listener;
	}
}
