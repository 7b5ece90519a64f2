/*
 * Binds row records to list rows that each show two tiles. The first entry of a row's child list
 * fills the left tile and the second fills the right, each with a title and an optional image;
 * entries past the second are not shown. Row views are recycled through a holder kept in the
 * view's tag. Each bind attaches fresh click listeners carrying the row position, and these open
 * the tile's URL.
 */
package cn.tormerio.shell.tabs.sqlink_web_info_tab.layout1;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.utilities.ImageLoader;
import cn.tormerio.base.vo.nh.PageListChildList;
import cn.tormerio.base.vo.nh.PageListChildst;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;

public final class WebInfoAdapter extends ObjectListAdapter {			
	/**
	 * Back-reference the click listeners read for the page title, the row list and the navigation
	 * stack.
	 */
	final SQLink_Web_Info_TabLayout1Fragment fragment;

	private Context context;
	
	private ImageLoader loader;
	
	public WebInfoAdapter(SQLink_Web_Info_TabLayout1Fragment fragment, ArrayList objects, Context context) {
		super(objects, context);
		this.fragment = fragment;
		this.context = context;
		loader = new ImageLoader();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its six child views are looked up once. A recycled row reuses
		// the holder from its tag, so these lookups are skipped.
		if (convertView == null) {
			holder = new ViewHolder(this);
			convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_tabs_sqlink_web_info_tab_layout1_view, null);
			holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.sqlink_web_info_layout1_left);
			holder.leftImage = (ImageView) convertView.findViewById(R.id.sqlink_web_info_layout1_leftimg);
			holder.leftTitle = (TextView) convertView.findViewById(R.id.sqlink_web_info_layout1_lefttextview);

			holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.sqlink_web_info_layout1_right);
			holder.rightImage = (ImageView) convertView.findViewById(R.id.sqlink_web_info_layout_rightimg);
			holder.rightTitle = (TextView) convertView.findViewById(R.id.sqlink_web_info_layout_righttext);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs only for a position inside the current list.
		if (listObject != null && position < listObject.size()) {
			// The left tile needs a non-null child list with at least one non-null entry.
			// Otherwise it is made invisible and disabled, so it keeps its space but ignores taps.
			if (((PageListChildList)listObject.get(position)).getPageChildList() != null && ((PageListChildList)listObject.get(position)).getPageChildList().size() > 0 && ((PageListChildList)listObject.get(position)).getPageChildList().get(0) != null){
				holder.leftLayout.setVisibility(View.VISIBLE);
				holder.leftLayout.setEnabled(true);
				holder.leftTitle.setText(((PageListChildst)((PageListChildList)listObject.get(position)).getPageChildList().get(0)).getTitle());
				// A null picture hides the image. An empty, non-null path keeps the image visible
				// but clears its background.
				if (((PageListChildst)((PageListChildList)listObject.get(position)).getPageChildList().get(0)).getPicture1() != null) {
					String imagePath = ((PageListChildst)((PageListChildList)listObject.get(position)).getPageChildList().get(0)).getPicture1();
					holder.leftImage.setVisibility(View.VISIBLE);
					if (!TextUtils.isEmpty(imagePath)) {
						ImageCache.loadImage(holder.leftImage, imagePath, 232, 232);
					} else {
						holder.leftImage.setBackgroundDrawable(null);
					}
					holder.leftTitle.setText(((PageListChildst)((PageListChildList)listObject.get(position)).getPageChildList().get(0)).getTitle());
				} else {
					holder.leftImage.setBackgroundDrawable(null);
					holder.leftImage.setVisibility(View.INVISIBLE);
				}
			}else {
				holder.leftLayout.setVisibility(View.INVISIBLE);
				holder.leftLayout.setEnabled(false);
			}
			// The right tile needs at least two entries. A one-entry row shows only the left tile,
			// and a three-entry row shows only the first two.
			if (((PageListChildList)listObject.get(position)).getPageChildList() != null && ((PageListChildList)listObject.get(position)).getPageChildList().size() >= 2 && ((PageListChildList)listObject.get(position)).getPageChildList().get(1) != null){
				holder.rightLayout.setEnabled(true);
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.rightTitle.setText(((PageListChildst)((PageListChildList)listObject.get(position)).getPageChildList().get(1)).getTitle());
				// Unlike the left tile, the right one hides its image for both a null and an empty
				// picture path.
				if (((PageListChildst)((PageListChildList)listObject.get(position)).getPageChildList().get(1)).getPicture1() != null && !TextUtils.isEmpty(((PageListChildst)((PageListChildList)listObject.get(position)).getPageChildList().get(1)).getPicture1())) {
					String imagePath = ((PageListChildst)((PageListChildList)listObject.get(position)).getPageChildList().get(1)).getPicture1();
					holder.rightImage.setVisibility(View.VISIBLE);
					holder.rightImage.setTag(imagePath);
					ImageCache.loadImage(holder.rightImage, imagePath, 232, 232);
					holder.rightTitle.setText(((PageListChildst)((PageListChildList)listObject.get(position)).getPageChildList().get(1)).getTitle());
				} else {
					holder.rightImage.setBackgroundDrawable(null);
					holder.rightImage.setVisibility(View.INVISIBLE);
				}
			}else {
				holder.rightLayout.setVisibility(View.INVISIBLE);
				holder.rightLayout.setEnabled(false);
			}

		}
		// Listeners are rebuilt on each bind because recycled views move between positions. A
		// listener kept from an earlier bind would open the wrong row.
		holder.leftLayout.setOnClickListener(new LeftItemClickListener(this, position));
		holder.rightLayout.setOnClickListener(new RightItemClickListener(this, position));
		return convertView;
	}

	/**
	 * Clears the items and drops the context.
	 */
	@Override
	public void release() {
		// Clearing and notifying before dropping the reference lets the attached list view redraw
		// empty first. A later call finds the list null and only clears the context.
		if (listObject != null) {
			listObject.clear();
			notifyDataSetChanged();
			listObject = null;
		}
		mContext = null;
	}
	
	public static void warmUp() {
	}

}
