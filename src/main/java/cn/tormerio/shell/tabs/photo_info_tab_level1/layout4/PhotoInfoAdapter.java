/*
 * Fills each row of the photo-info list from the PageInfo at that position: picture, rating,
 * rating label, title, price, and currency with an optional unit. getView reuses convertView when
 * given and inflates the cell layout only when it is null. Every row's picture request goes
 * through the one ImageLoader2 this adapter owns, with a new AdapterImageCallback per call.
 * Currency and unit text is built the same way as in the detail fragment's bindPageInfo, so the
 * list and the detail show matching price suffixes.
 */
package cn.tormerio.shell.tabs.photo_info_tab_level1.layout4;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageLoader2;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.PageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.List;

/**
 * PhotoInfoAdapter 图文列表适配器
 */
public final class PhotoInfoAdapter extends AppsArrayAdapter {
	/**
	 * One loader for the whole adapter, shared by every row it draws.
	 */
	private ImageLoader2 imageLoader = new ImageLoader2();

	/**
	 * @param context
	 * @param items
	 */
	public PhotoInfoAdapter(Context context, List items) {
		super(context, R.layout.adapter_tabs_photo_info_tab_level1_layout4_cell, items);
	}

	@Override
	public final View getView(final int position, View convertView, ViewGroup parent) {

		// Recycled rows keep whatever image, rating and labels they showed before. Fields the
		// new item has no value for are cleared.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			// Inflating with a null parent means the cell's root layout_* attributes are not
			// resolved against the list.
			convertView = inflater.inflate(R.layout.adapter_tabs_photo_info_tab_level1_layout4_cell, null);
		}

		PageInfo pageInfor = (PageInfo) items.get(position);
		ImageView imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
		// The picture is compared with equals, so getPicture1() must not be null; an empty string
		// takes the background-colour branch.
		if (!pageInfor.getPicture1().equals("")) {
			// The tag is set to the current position in both branches, so a reused view never
			// keeps the index of an earlier row.
			imageView1.setTag(new Integer(position));
			// Requests the picture resized to 160 by 120, passing the row position along with the
			// view.
			imageLoader.displayResizedImage(context, pageInfor.getPicture1(), 160, 120, position, imageView1, new AdapterImageCallback(this));

		} else {
			imageView1.setTag(new Integer(position));
			imageView1.setBackgroundResource(R.color.articles_picture_bg);
		}
		AppsRatingView rating = (AppsRatingView) convertView.findViewById(R.id.rating_view);

		// A rating of '\0' means no rating, and the row's rating view is hidden.
		if (pageInfor.getRating1() != '\0') {
			rating.setVisibility(View.VISIBLE);
			rating.setRating(pageInfor.getRating1());
		} else {
			// INVISIBLE rather than GONE keeps the rating's space, so rows with and without a
			// rating line up.
			rating.setVisibility(View.INVISIBLE);
		}
		TextView titleTextView = (TextView) convertView.findViewById(R.id.textview_title);
		TextView priceTextView = (TextView) convertView.findViewById(R.id.textview_price);
		TextView textview_unit = (TextView) convertView.findViewById(R.id.textview_unit);
		TextView textview_curreny = (TextView) convertView.findViewById(R.id.textview_curreny);

		if (!TextUtils.isEmpty(pageInfor.getRating1Lable())) {
			// The label gets a colon appended, e.g. "Score" becomes "Score:".
			textview_unit.setText(pageInfor.getRating1Lable() + ":");
		} else {
			textview_unit.setText("");
		}

		titleTextView.setText(pageInfor.getTitle());
		priceTextView.setText(pageInfor.getPrice());

		// For unit "3" the text is the filtered currency, then "/", then the quantifier for 3. A
		// non-numeric unit makes parseInt throw; the catch then leaves the view with its earlier
		// text.
		try {
			if (!TextUtils.isEmpty(pageInfor.getUnit())) {
				textview_curreny.setText(MainTools.filterCurrency(pageInfor.getCurrency(), context) + "/"
						+ CommonUtils.getQuantifier(Integer.parseInt(pageInfor.getUnit())));
			} else {
				textview_curreny.setText(MainTools.filterCurrency(pageInfor.getCurrency(), context));
			}
		} catch (Exception e) {

		}
		return convertView;

	}
}
