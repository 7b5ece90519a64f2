/*
 * Fills each product row from a SpecialPhotoInfoTabVO.SpecialPageInfo: the first image, rating,
 * name, rating label, price, and currency with unit. Rows are reused through convertView, so the
 * background image is loaded only when a row is first inflated. The rating and price are set only
 * when present. A reused row given a product without them keeps the previous product's values.
 */
package cn.tormerio.shell.tabs.zxmarketmoduleproductlist.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.AppsArrayAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.nh.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.shanxidianli.R;

import java.text.DecimalFormat;
import java.util.List;

/****
 * 商品列表的每一项的adapter
 */
public final class ProductListAdapter extends AppsArrayAdapter {
	public ProductListAdapter(Context context, List<?> items) {
		super(context, R.layout.adapter_tabs_zxmarketmoduleproductlist_layout1, items);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null){
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_zxmarketmoduleproductlist_layout1, null);
			Bitmap more_bg = BitmapStore.getInstance().loadCachedBitmap(context, "assets/projectinfo/www/css/skin-013/images/more-bg.png");
			convertView.setBackgroundDrawable(new BitmapDrawable(more_bg));
		}
		// Every item in the list must be a SpecialPageInfo, because any other type makes this cast
		// throw.
		SpecialPhotoInfoTabVO.SpecialPageInfo products = (SpecialPhotoInfoTabVO.SpecialPageInfo) items.get(position);
		ImageView imageView = (ImageView) convertView.findViewById(R.id.zxmarketmoduleproductlist_layout1_imageView);
		String imagePath = "";
		// Only the first image is used, and only if it exists and has a non-empty URL. Otherwise
		// imagePath stays empty and the image view's background is cleared below.
		if(products.getProductImageVOList().size()>0&&products.getProductImageVOList().get(0)!=null&&!TextUtils.isEmpty(((SpecialPhotoInfoTabVO.ProductImageVO) products.getProductImageVOList().get(0)).getImageURL())){
			imagePath = ((SpecialPhotoInfoTabVO.ProductImageVO) products.getProductImageVOList().get(0)).getImageURL();
		}
		if(!TextUtils.isEmpty(imagePath)){
			ImageCache.loadImage(imageView, imagePath, 80, 60);
		}else{
			imageView.setBackgroundDrawable(null);
		}
		AppsRatingView appsRatingView = (AppsRatingView) convertView.findViewById(R.id.zxmarketmoduleproductlist_layout1_rating_view);
		if(!TextUtils.isEmpty(products.getRating())){
			// Passes the first character of the rating string, so "4.5" gives the char '4',
			// which setRating(char) shows as four stars.
			appsRatingView.setRating(products.getRating().charAt(0));
		}
		TextView priorityNameTextView = (TextView) convertView.findViewById(R.id.zxmarketmoduleproductlist_layout1_textview_name);
		TextView descTextView = (TextView) convertView.findViewById(R.id.zxmarketmoduleproductlist_layout1_textview_desc);
		TextView priorityTextView = (TextView) convertView.findViewById(R.id.zxmarketmoduleproductlist_layout1_textview_price);
		TextView textview_unit = (TextView) convertView.findViewById(R.id.zxmarketmoduleproductlist_layout1_textview_unit);
		// The label gets a trailing colon, so a label of Quality shows as Quality:.
		descTextView.setText(products.getRatingLable()+":");
		priorityNameTextView.setText(products.getProductName());
		if(!TextUtils.isEmpty(products.getPrice())){
			// The price string must parse as a number, since a non-numeric value throws
			// NumberFormatException out of getView. The price is shown with exactly two decimals
			// after the ￥ sign, so 12.5 becomes ￥12.50 and 3 becomes ￥3.00.
			double price = Double.valueOf(products.getPrice());
			DecimalFormat df = new DecimalFormat("0.00");  
			priorityTextView.setText("￥"+df.format(price));
		}
		try{
			String _moneyStr = CommonUtils.getCurrencyUnit(Integer.valueOf(products.getCurrency()));
			String _unitStr = CommonUtils.getQuantifier(Integer.valueOf(products.getUnit()));
			Log.v("gg", "Currency:"+_moneyStr);
			Log.v("gg", "Unit:"+_unitStr);
		}catch(Exception e){
			
		}
		// The unit text is the filtered currency, followed by a slash and a quantifier name when
		// one is available. A unit other than other uses its own name, and the unit other falls
		// back to unit_text. With neither, only the currency is shown.
		if(!TextUtils.isEmpty(products.getUnit())){
			if(!products.getUnit().equals("other")){
				textview_unit.setText(MainTools.filterCurrency(products.getCurrency(),context) + "/" + CommonUtils.getQuantifierName(products.getUnit().toString()));
			}else if(!TextUtils.isEmpty(products.getUnit_text())){
				textview_unit.setText(MainTools.filterCurrency(products.getCurrency(),context) + "/" + CommonUtils.getQuantifierName(products.getUnit_text()));
			}else{
				textview_unit.setText(MainTools.filterCurrency(products.getCurrency(),context));
			}
		}else{
			textview_unit.setText(MainTools.filterCurrency(products.getCurrency(),context));
		}
		return convertView;
	}
}
