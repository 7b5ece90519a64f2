package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the filter picked on the type and area pages (all, category, sub-category, province,
 * city, district) and has the merchant list load its first page with it when it shows again.
 */
final class CategoryChangeReceiver extends BroadcastReceiver {

	final SQAbout_MerchantLayout1Fragment fragment;
	private final String allAction, categoryAction, productAction, proAction, cityAction, townshipAction;

	CategoryChangeReceiver(SQAbout_MerchantLayout1Fragment fragment, String allAction, String categoryAction,
			String productAction, String proAction, String cityAction, String townshipAction) {
		this.fragment = fragment;
		this.allAction = allAction;
		this.categoryAction = categoryAction;
		this.productAction = productAction;
		this.proAction = proAction;
		this.cityAction = cityAction;
		this.townshipAction = townshipAction;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Query types as SQAbout_MerchantLayout1Fragment numbers them.
		if (allAction.equals(action)) {
			// All merchants: no id is read, and ids left by earlier filters stay in their fields.
			fragment.QueryType = 0;
		} else if (categoryAction.equals(action)) {
			fragment.QueryType = 1;
			fragment.categoryId = intent.getStringExtra("mCategorycode");
		} else if (productAction.equals(action)) {
			fragment.QueryType = 2;
			fragment.photoTabInfoId = intent.getStringExtra("productId");
		} else if (proAction.equals(action)) {
			fragment.QueryType = 3;
			fragment.provinceId = intent.getStringExtra("provinceId");
		} else if (cityAction.equals(action)) {
			fragment.QueryType = 4;
			fragment.cityId = intent.getStringExtra("cityId");
		} else if (townshipAction.equals(action)) {
			fragment.QueryType = 5;
			// A missing extra stores null.
			fragment.area = intent.getStringExtra("area");
		} else {
			// Any other action leaves the query type and mRefleash untouched.
			return;
		}
		// Only marks the list; nothing is fetched until it shows again.
		fragment.mRefleash = true;
	}
}
