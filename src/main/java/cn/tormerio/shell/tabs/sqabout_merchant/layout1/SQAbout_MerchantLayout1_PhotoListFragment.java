/*
 * Shows a set of picture URLs as swipeable pages with previous, next, play and back controls and a
 * "current/total" counter. onCreateView reads the URL list and title from the arguments and wires
 * the pager and buttons, onResume builds one AppsImageView per URL into the page adapter, and page
 * changes update the counter and button colours. Play starts a handler loop that advances a page
 * every three seconds and wraps to the first page; tapping a page pushes a zoom fragment for that
 * URL. Bitmaps gathered in imageCache are recycled in onDestroy.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.tormerio.base.AppsNormalFragment;
import cn.tormerio.base.AppsShowPageAdapter;
import cn.tormerio.base.ShowPageClickListener;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.utilities.PreferenceUtils;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class SQAbout_MerchantLayout1_PhotoListFragment extends AppsNormalFragment implements
		ViewPager.OnPageChangeListener, View.OnClickListener, ShowPageClickListener {

	private TextView backButton;
	private TextView playButton;
	private TextView nextButton;
	private TextView prevButton;
	private TextView pictureTitleView;

	private LinearLayout operationLayout;

	private ArrayList pageViews;
	
	private Context context;

	public ArrayList pictureUrls;

	private final int startIndex = 1;

	private String title;

	private Resources resources;

	ViewPager viewPager;
	private AppsShowPageAdapter pageAdapter;

	private RelativeLayout contentLayout;

	private boolean playing = false;

	/**
	 * Shared with every page's AppsImageView when loading its image; its bitmaps are recycled in
	 * onDestroy.
	 */
	HashMap imageCache = new HashMap();
	
	private SQAbout_MerchantLayout1_Zoom_Fragment zoomFragment;
	private int pendingIndex = 0;
	/**
	 * Last selected page; onResume rebuilds the pages and returns the pager to it.
	 */
	private int currentIndex = 0;
	protected Boolean openCache = false;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaced in onCreateView by the list passed in the arguments.
		pictureUrls = new ArrayList();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(
				R.layout.fragment_tabs_sqabout_merchant_layout1_photo_list,
				container, false);

		context = getActivity();
		Bundle bundle = this.getArguments();
		// The arguments carry "PicArr" with the URL strings and "title"; a missing list leaves
		// pictureUrls null, which onResume checks before building pages.
		pictureUrls = (ArrayList) bundle.get("PicArr");
		title = (String) bundle.get("title");
		// Reads the OpenCache flag from the "cache.data" preferences, defaulting to false.
		openCache = (Boolean) PreferenceUtils.getPreference(context, "cache.data", "OpenCache",
				false, 2);
		pageViews = new ArrayList();
		pageAdapter = new AppsShowPageAdapter(context, pageViews);
		pageAdapter.setClickListener(this);

		contentLayout = (RelativeLayout) view.findViewById(R.id.sqabout_merchant_layout1_photo_content);
		resources = context.getResources();

		viewPager = (ViewPager) view.findViewById(R.id.sqabout_merchant_layout1_photo_image_viewPager);
		MainTools.AddViewInCustomViewAbove(context, viewPager);
		viewPager.setAdapter(pageAdapter);
		viewPager.setOnPageChangeListener(this);

		operationLayout = (LinearLayout) view.findViewById(R.id.sqabout_merchant_layout1_photo_operation);
		// Alpha 128 of 255 makes the control bar background about half transparent.
		operationLayout.getBackground().setAlpha(128);
		pictureTitleView = (TextView) view.findViewById(R.id.sqabout_merchant_layout1_photo_picture_title_tx);
		prevButton = (TextView) view.findViewById(R.id.sqabout_merchant_layout1_photo_prev);
		nextButton = (TextView) view.findViewById(R.id.sqabout_merchant_layout1_photo_next);
		playButton = (TextView) view.findViewById(R.id.sqabout_merchant_layout1_photo_play);
		backButton = (TextView) view.findViewById(R.id.sqabout_merchant_layout1_photo_back);

		prevButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		playButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		resources = getResources();
		return view;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		updatePageButtonColors(position);
		currentIndex = position;
		// The counter is one-based: page 0 of 5 shows "1/5".
		pictureTitleView.setText((currentIndex + 1) + "/" + pictureUrls.size());
	}

	/**
	 * Dims a button with breif_content when there is no page in its direction and makes it white
	 * otherwise: with 3 pictures, index 0 dims prev, index 2 dims next, index 1 whitens both, and
	 * a single picture dims both. Nothing changes for an empty or null list.
	 */
	private void updatePageButtonColors(int index) {
		if (pictureUrls != null && pictureUrls.size() > 0) {
			int max = pictureUrls.size();

			if (pictureUrls.size() == 1) {
				nextButton.setTextColor(resources.getColor(R.color.breif_content));
				prevButton.setTextColor(resources.getColor(R.color.breif_content));
			} else if (pictureUrls.size() > 1 && index == 0) {
				prevButton.setTextColor(resources.getColor(R.color.breif_content));
				nextButton.setTextColor(resources.getColor(R.color.white));
			} else if (pictureUrls.size() > 1 && index == (max - 1)) {
				prevButton.setTextColor(resources.getColor(R.color.white));
				nextButton.setTextColor(resources.getColor(R.color.breif_content));
			} else if (pictureUrls.size() > 1) {
				nextButton.setTextColor(resources.getColor(R.color.white));
				prevButton.setTextColor(resources.getColor(R.color.white));
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (pictureUrls != null && pictureUrls.size() > 0){
			if (pictureUrls != null && pictureUrls.size() > 0){
				try {
					pictureTitleView.setText((currentIndex + 1) + "/"
							+ pictureUrls.size());
					// Builds one image view per URL, keeping an empty view for a blank URL so page
					// indexes stay aligned with pictureUrls. pageViews is cleared first so each
					// onResume rebuilds a single set of views.
					pageViews.clear();
					for (int i = 0; i < pictureUrls.size(); i++) {
						AppsImageView imageView = new AppsImageView(context);
						if(!TextUtils.isEmpty((CharSequence) pictureUrls.get(i))){
							imageView.loadMappedImageNoIndex((String)pictureUrls.get(i), imageCache);
						}						
						pageViews.add(imageView);
					}
					
					if (pageViews.size() > 0) {
						pageAdapter.setItems(pageViews);
						// Selecting currentIndex after setItems keeps the user on the same page
						// once the views are rebuilt.
						viewPager.setCurrentItem(currentIndex);
						updatePageButtonColors(currentIndex);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
	
			}
		}
		
		setTitle(title);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sqabout_merchant_layout1_photo_prev:
			int index = viewPager.getCurrentItem();
			// Prev and next stop at the ends instead of wrapping.
			if (index > 0) {
				viewPager.setCurrentItem((index - 1));
			}
			break;
		case R.id.sqabout_merchant_layout1_photo_next:
			index = viewPager.getCurrentItem();
			if (index < pictureUrls.size() - 1) {
				viewPager.setCurrentItem((index + 1));
			}
			break;
		case R.id.sqabout_merchant_layout1_photo_play:
			if (!playing) {
				playing = true;
				playButton.setText(resources.getString(R.string.stop));
				// Message 1 is the slideshow tick; the first one fires after 3000 ms.
				playHandler.sendEmptyMessageDelayed(1, 3000);
			} else {
				playing = false;
				playButton.setText(resources.getString(R.string.play));
				// Removing the pending tick stops the slideshow.
				playHandler.removeMessages(1);
			}
			break;
		case R.id.sqabout_merchant_layout1_photo_back:
			navigationFragment.pop();
			break;
		}
	}

	final Handler playHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				super.handleMessage(msg);
				int index = viewPager.getCurrentItem();
				// On the last page the slideshow wraps to page 0, so with 4 pictures index 3 goes
				// to 0.
				if (index == pictureUrls.size() - 1) {
					viewPager.setCurrentItem(0);
				} else {
					index = index + 1;
					viewPager.setCurrentItem(index);
				}
				updatePageButtonColors(index);
				// Each tick schedules the next, so the loop runs until message 1 is removed.
				playHandler.sendEmptyMessageDelayed(1, 3000);
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Recycles every cached bitmap not yet recycled, releasing image memory when the fragment
		// is destroyed.
		Iterator i = imageCache.entrySet().iterator();
		while (i.hasNext()){
			 Bitmap m = (Bitmap)((Map.Entry)(i.next())).getValue();
			 if(m!=null && !m.isRecycled()){
				 Log.i("gg", "recycle3");
				 m.recycle();
			 }
			
		}

		// Pending ticks are removed so the handler stops moving the pager after destroy.
		playHandler.removeMessages(1);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void didClick(View view, int location) {
		// location is the tapped page index and picks the matching URL; the zoom fragment also
		// gets the title to show.
		zoomFragment = new SQAbout_MerchantLayout1_Zoom_Fragment(navigationFragment);
		Bundle mBundle = new Bundle();
		mBundle.putString("url",  (String) pictureUrls.get(location));
		mBundle.putString("showTitle",  title);
		zoomFragment.setArguments(mBundle);
		navigationFragment.pushNext(zoomFragment, true);
		
	}

}
