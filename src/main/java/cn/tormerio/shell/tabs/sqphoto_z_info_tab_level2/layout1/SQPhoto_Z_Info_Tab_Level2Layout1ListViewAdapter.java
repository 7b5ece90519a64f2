/*
 * Adapter for the photo list whose first entry can be a banner. An SQPageInfo flagged first
 * becomes a cell with a pager of advertisement images, a page indicator and a title, and every
 * other entry becomes a cached row with a resized thumbnail, title and description. The adapter
 * listens to its own pager, restarting the auto-scroll timer after a swipe settles and pausing it
 * while dragging. Clicking a banner image opens that advertisement's URL, and currentPage carries
 * the banner position across rebinds.
 */
package cn.tormerio.shell.tabs.sqphoto_z_info_tab_level2.layout1;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.ShowPageClickListener;
import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.DisplayUtil;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.views.AppsPageControl;
import cn.tormerio.base.views.AppsSQViewPage;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.Advertisement;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SQPhoto_Z_Info_Tab_Level2Layout1ListViewAdapter extends ObjectListAdapter implements ViewPager.OnPageChangeListener, ShowPageClickListener {

    private ImageLoader2 imageLoader = new ImageLoader2();
    /**
     * One list object is handed to pageAdapter at construction, and getView clears and refills it
     * rather than replacing it.
     */
    ArrayList pageViews;
    /**
     * Index of the banner page shown; it is kept across rebinds so a rebuilt banner resumes on the
     * same advertisement.
     */
    public int currentPage = 0;
    private TextView titleView;
    private HashMap extraCache= new HashMap();
    /**
     * Row views keyed by list position, reused by getView in place of convertView.
     */
    HashMap cellCache= new HashMap();
    private boolean firstCellShown=false;


    private AppsShowPageAdapter pageAdapter;
    private AppsPageControl pageControl;
    AppsSQViewPage viewPager;


    /**
     * Message code for auto-scroll; the same value is sent with a delay and removed, so
     * stopAutoScroll cancels any pending step.
     */
    private final int scrollWhat = 1;
    final Handler scrollHandler = new AutoScrollHandler(this);


    public SQPhoto_Z_Info_Tab_Level2Layout1ListViewAdapter() {
    }

    public SQPhoto_Z_Info_Tab_Level2Layout1ListViewAdapter(List listObject, Context context) {
        super(listObject, context);
        pageViews = new ArrayList();
        pageAdapter = new AppsShowPageAdapter(context, pageViews);
        pageAdapter.setClickListener(this);
    }

    /**
     * add content view above
     */
    public final void addViewAbove() {
    	// Does nothing until a banner cell has been bound, since viewPager is assigned only in
    	// getView.
    	if(viewPager != null){
    		MainTools.AddViewInCustomViewAbove(mContext, viewPager);
    	}
    }
    
    public final void stopAutoScroll(){
    	scrollHandler.removeMessages(scrollWhat);
    }

    @Override
    public void didClick(View view, int position) {
        // Any failure while looking up or opening the URL is caught and only printed.
        try{
            if(listObject.size()>0){
                // The clicked page index selects the advertisement from the banner list of entry
                // 0, which must be the first-flagged entry.
                String _url = ((Advertisement)((SQPageInfo)listObject.get(0)).getAdvertisementList().get(position)).getURL();
                if(!CommonUtils.isNullOrEmpty(_url) && !_url.startsWith("https://")){
                    _url = "http://"+_url.replaceAll("http://","");
                }

                Log.e(" == SQPhoto_Info_Tab_Level2Layout1ListViewAdapter == ",_url+" |");
                if(!CommonUtils.isNullOrEmpty(_url)){
                    Intent in = new Intent();
                    in.setAction(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(_url));
                    mContext.startActivity(in);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SQPageInfo pageInfo = (SQPageInfo) this.listObject.get(position);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View cell = null;
        // recycle the cell

        if(pageInfo.isFirst()&&!firstCellShown){
            cell = inflater.inflate(R.layout.adapter_tabs_sqphoto_z_info_tab_level2_layout1_first_cell, null);
            cell.setTag(pageInfo);
            viewPager = (AppsSQViewPage) cell.findViewById(R.id.sqphoto_infor_viewPager);// 图片滚动
            titleView = (TextView) cell.findViewById(R.id.mbase_frist_textiew);// 新闻标题

            viewPager.setOnPageChangeListener(this);
            viewPager.setOnTouchListener(new BannerTouchListener(this, parent));

            int capHeight =  CommonUtils.getScreenWidthDp(mContext, (float) (4.0 / 3.0));
            pageControl = (AppsPageControl) cell.findViewById(R.id.sqphoto_infor_indicate); // 图片索引

            viewPager.getLayoutParams().height = capHeight;
            addViewAbove();

            if(pageInfo.getAdvertisementList()!=null&&pageInfo.getAdvertisementList().size()>0){
                // Pager views are rebuilt with one AppsImageView per advertisement, then the
                // adapter is set again so the pager picks up the new pages.
                pageViews.clear();
                for (int i = 0; i < pageInfo.getAdvertisementList().size(); i++) {
                    AppsImageView imageView = new AppsImageView(mContext);
                    imageView.loadImage(((Advertisement)pageInfo.getAdvertisementList().get(i)).getPhotoimage(), extraCache);
                    pageViews.add(imageView);
                }
                viewPager.setAdapter(pageAdapter);

                if (pageViews != null && pageViews.size() > 0) {
                    pageControl.setPageCount(pageViews.size());
                    pageControl.setCurrentPage(currentPage);
                    // If currentPage is still valid, the banner resumes there and auto-scroll is
                    // scheduled in 2000 ms. If the list shrank, for example currentPage 4 with
                    // three ads, it resets to 0 and no scroll is scheduled.
                    if(currentPage<pageInfo.getAdvertisementList().size()) {
                        titleView.setText(((Advertisement) pageInfo.getAdvertisementList().get(currentPage)).getTitle());
                        viewPager.setCurrentItem(currentPage);
                        scrollHandler.sendEmptyMessageDelayed(scrollWhat, 2000);
                    }else{
                        currentPage=0;
                        titleView.setText(((Advertisement) pageInfo.getAdvertisementList().get(currentPage)).getTitle());
                        viewPager.setCurrentItem(currentPage);
                    }
                }


             }
        }else{
            // A cached row is reused only when the list view also supplies a convertView;
            // otherwise a new row is inflated and stored for its position.
            if(convertView != null&&cellCache.get(position)!=null){
                cell = (View) cellCache.get(position);
            }else{
                cell = inflater.inflate(R.layout.adapter_tabs_sqphoto_h_info_tab_level2_layout1_cell, null);
                cellCache.put(position,cell);
            }
            cell.setTag(pageInfo);
            // set views
            ImageView icon = (ImageView) cell.findViewById(R.id.imageView1);
            TextView titleText = (TextView) cell.findViewById(R.id.textview_title);
            TextView descriptionText = (TextView) cell.findViewById(R.id.textview_desc);
            if (pageInfo.getPicture1() != null && !pageInfo.getPicture1().equals("")) {
                // load the resized image
                icon.setTag(new Integer(position));
                imageLoader.displayResizedImage(mContext, pageInfo.getPicture1(), DisplayUtil.dip2px(mContext, 160.0F), DisplayUtil.dip2px(mContext, 120.0F), position,icon, new AdapterCallback(this));
            } else {
                // if no image is offered, set null
                icon.setBackgroundDrawable(null);
            }
            titleText.setText(pageInfo.getTitle());
            descriptionText.setText(pageInfo.getBriefDescription());
        }
        return cell;

    }
    @Override
    public void onPageScrollStateChanged(int state) {
        // Settling after a swipe restarts the 2000 ms timer so the next automatic step counts from
        // the new page; dragging cancels it, and the idle state leaves it alone.
        if(state==ViewPager.SCROLL_STATE_SETTLING){
            scrollHandler.removeMessages(scrollWhat);
            scrollHandler.sendEmptyMessageDelayed(scrollWhat, 2000);
        }else if(state==ViewPager.SCROLL_STATE_DRAGGING){
            scrollHandler.removeMessages(scrollWhat);
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int position) {
        if (pageControl != null) {
            pageControl.setCurrentPage(position);
        }
        currentPage=position;

        // The title changes only when a title view exists and the position falls within entry 0's
        // advertisement list.
        if(titleView!=null&&((SQPageInfo)this.listObject.get(0)).getAdvertisementList().size()>0&&currentPage<((SQPageInfo)this.listObject.get(0)).getAdvertisementList().size()){
            titleView.setText(((Advertisement)((SQPageInfo)this.listObject.get(0)).getAdvertisementList().get(currentPage)).getTitle());
        }

    }

}
