package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsImageView;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.HashMap;
import java.util.List;

/**
 * Merchant list rows: the banner row (marked first) shows the advertised merchants side by side,
 * each tappable; the other rows show a merchant's picture, name, address and phone.
 */
public class SQAbout_MerchantLayout1ListViewAdapter extends ObjectListAdapter {

	/** Advertised merchant shown first in the banner row. */
	public int selectPostion = 0;
	private HashMap imageMap;
	private ListViewAdapterClickListener listener;
	/** The banner strip on screen, kept out of the sliding menu's touch handling. */
	private LinearLayout bannerStrip;

	public SQAbout_MerchantLayout1ListViewAdapter() {
	}

	public SQAbout_MerchantLayout1ListViewAdapter(List list, Context context) {
		super(list, context);
	}

	public void setImageMap(HashMap imageMap) {
		this.imageMap = imageMap;
	}

	public void setListener(ListViewAdapterClickListener listener) {
		this.listener = listener;
	}

	/** Registers the banner strip with the host's sliding menu as a view of its own swipes. */
	public void AddViewInCustomViewAbove() {
		if (bannerStrip != null) {
			MainTools.AddViewInCustomViewAbove(mContext, bannerStrip);
		}
	}

	public void removeViewPager() {
		bannerStrip = null;
	}

	/** Forgets the loaded pictures. */
	public void Release() {
		if (imageMap != null) {
			imageMap.clear();
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SQPageInfo info = (SQPageInfo) listObject.get(position);
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// The banner row is the one ProductListCallback marks first.
		if (info.isFirst()) {
			View view = inflater.inflate(R.layout.adapter_tabs_sqabout_merchant_layout1_banner, null);
			// Each banner row built replaces the strip held here; AddViewInCustomViewAbove
			// registers only the latest one.
			bannerStrip = (LinearLayout) view.findViewById(R.id.sqmerchant_banner_strip);
			List ads = info.getChildSQBranchesInfors();
			for (int i = 0; i < ads.size(); i++) {
				// Rotates the adverts so selectPostion comes first: with 3 adverts and
				// selectPostion 2 the order is 2, 0, 1. The index passed on is the advert's own,
				// not its place in the strip.
				int index = (selectPostion + i) % ads.size();
				View cell = inflater.inflate(R.layout.adapter_tabs_sqabout_merchant_layout1_banner_cell, bannerStrip, false);
				bind(cell, (SQPageInfo) ads.get(index));
				cell.setOnClickListener(new BannerClickListener(this, index));
				bannerStrip.addView(cell);
			}
			return view;
		}
		View view = inflater.inflate(R.layout.adapter_tabs_sqabout_merchant_layout1_list, null);
		bind(view, info);
		((TextView) view.findViewById(R.id.sqmerchant_address)).setText(info.getAddress());
		((TextView) view.findViewById(R.id.sqmerchant_tel)).setText(info.getTel());
		return view;
	}

	private void bind(View view, SQPageInfo info) {
		((TextView) view.findViewById(R.id.sqmerchant_name)).setText(info.getBranchName());
		AppsImageView picture = (AppsImageView) view.findViewById(R.id.sqmerchant_pic);
		// A picture is loaded only when its path has a dot after the first character; otherwise
		// the layout's default stays.
		if (info.getPic1() != null && info.getPic1().lastIndexOf(".") > 0) {
			picture.loadImage(info.getPic1(), imageMap);
		}
	}

	/** Tells the listener which advertised merchant was tapped. */
	private static final class BannerClickListener implements View.OnClickListener {
		private final SQAbout_MerchantLayout1ListViewAdapter adapter;
		private final int index;

		BannerClickListener(SQAbout_MerchantLayout1ListViewAdapter adapter, int index) {
			this.adapter = adapter;
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			// With no listener set, banner taps do nothing.
			if (adapter.listener != null) {
				adapter.listener.sqAbout_MerchantLayout1ListViewAdapterDidClick(adapter, index);
			}
		}
	}
}
