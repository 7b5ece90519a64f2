/*
 * Builds one row per product page entry, showing its first image, rating, name, price and currency
 * per unit, and makes each row clickable. Each row gets a ProductItemClickListener that reports
 * the row position to the listener set through setListener. Field values come from
 * SpecialPhotoInfoTabVO.SpecialPageInfo objects held in the base adapter's listObject.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.tormerio.base.tabs.adapter.ObjectListAdapter;
import cn.tormerio.base.utilities.BitmapStore;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.ImageCache;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.views.AppsRatingView;
import cn.tormerio.base.vo.nh.SpecialPhotoInfoTabVO;
import cn.tormerio.shell.shanxidianli.R;

import java.text.DecimalFormat;
import java.util.List;

public final class ProductListAdapter extends ObjectListAdapter {
	
	 /**
	  * Receives row clicks through ProductItemClickListener; while it is null, clicks are ignored.
	  */
	 public OnProductItemClickListener listener;
	 LayoutInflater inflater ;
	
	public ProductListAdapter(List list, Context context) {
		super(list, context);
		this.inflater = LayoutInflater.from(context);
	}
	
	 public final void setListener(OnProductItemClickListener listener) {
		 this.listener = listener;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	    // A fresh row is inflated on every call; convertView is not reused.
	    View view = inflater.inflate(R.layout.adapter_tabs_sqabout_merchant_layout1_productlist,
				null);
	    BitmapStore.getInstance();
	    // Every row gets the same background bitmap loaded from a fixed asset path.
	    Bitmap bitmap = BitmapStore.loadCachedBitmap(this.mContext,
				"assets/projectinfo/www/css/skin-013/images/more-bg.png");
	    view.setBackgroundDrawable(new BitmapDrawable(bitmap));

	    SpecialPhotoInfoTabVO.SpecialPageInfo photoInfo = (SpecialPhotoInfoTabVO.SpecialPageInfo)this.listObject.get(position);


	    ImageView imageView1 = (ImageView) view.findViewById(R.id.imageView1);
	    String imageUrl = null;
	    // Only the first product image is used, and only when the list is non-empty, its first
	    // entry is non-null and the URL is not empty.
	    if ((photoInfo.getProductImageVOList().size() > 0) && (photoInfo.getProductImageVOList().get(0) != null) && (!TextUtils.isEmpty(((SpecialPhotoInfoTabVO.ProductImageVO)photoInfo.getProductImageVOList().get(0)).getImageURL())))
	    {
	      imageUrl = ((SpecialPhotoInfoTabVO.ProductImageVO)photoInfo.getProductImageVOList().get(0)).getImageURL();
	    }
	    if (!TextUtils.isEmpty(imageUrl)) {
	      ImageCache.loadImage(imageView1, imageUrl, 80, 60);
	    }
	    else {
	      // Without a URL the image view's background is cleared.
	      imageView1.setBackgroundDrawable(null);
	    }
	    AppsRatingView rating_view = (AppsRatingView) view.findViewById(R.id.rating_view);
	    if (!TextUtils.isEmpty(photoInfo.getRating()))
	    {
	      // Only the first character of the rating string is handed to the rating view.
	      rating_view.setRating(photoInfo.getRating().charAt(0));
	    }
	    TextView textview_title = (TextView) view.findViewById(R.id.textview_title);
	    TextView textview_price = (TextView) view.findViewById(R.id.textview_price);
	    TextView textview_unit = (TextView) view.findViewById(R.id.textview_unit);
	    TextView textview_curreny = (TextView) view.findViewById(R.id.textview_curreny);
	    if (!TextUtils.isEmpty(photoInfo.getRatingLable())) {
	      textview_unit.setText(new StringBuilder(String.valueOf(photoInfo.getRatingLable())).append(":").toString());
	    }
	    textview_title.setText(photoInfo.getProductName());
	    try {
	      if (!TextUtils.isEmpty(photoInfo.getPrice())) {
	        // A parsable price is shown with two decimals, so "12.5" becomes "￥12.50"; an
	        // unparsable one leaves the price text as inflated.
	        double pirce = Double.valueOf(photoInfo.getPrice()).doubleValue();
	        String priceString = "￥" + new DecimalFormat("0.00").format(pirce);
	        textview_price.setText(priceString);
	      }
	    }
	    catch (NumberFormatException e) {
	      e.printStackTrace();
	    }
	    try {
	      if (!TextUtils.isEmpty(photoInfo.getUnit())) {
	        if (!TextUtils.isEmpty(photoInfo.getUnit())) {
	          // Unit "other" shows the currency with the item's own unit text; any other unit is
	          // parsed as an integer for CommonUtils.getQuantifier, and a non-numeric unit throws
	          // and is swallowed below, leaving the currency text unset.
	          if (photoInfo.getUnit().equals("other")) {
	            textview_curreny.setText(new StringBuilder(String.valueOf(MainTools.filterCurrency(photoInfo.getCurrency(), this.mContext))).append("/").append(photoInfo.getUnit_text()).toString());
	          }
	          else {
	            textview_curreny.setText(new StringBuilder(String.valueOf(MainTools.filterCurrency(photoInfo.getCurrency(), this.mContext))).append("/").append(CommonUtils.getQuantifier(Integer.parseInt(photoInfo.getUnit()))).toString());
	          }
	        }
	        else {
	          textview_curreny.setText(MainTools.filterCurrency(photoInfo.getCurrency(), this.mContext));
	        }
	      }
	    } catch (Exception e) {
	    }
	    // Each row gets its own listener holding its position.
	    view.setOnClickListener(new ProductItemClickListener(this, position));

	    return view;
    	
	}
}
