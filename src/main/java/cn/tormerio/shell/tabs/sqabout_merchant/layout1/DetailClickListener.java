/*
 * One listener serves every button of the detail page, telling them apart by view id and reading
 * the merchant from the fragment at tap time. Pages inside the app, the photos and the web page,
 * get their values in a Bundle and are pushed onto the fragment's navigation stack. The app link,
 * the map and the phone are started from the fragment as implicit intents, so another app handles
 * them.
 */
package cn.tormerio.shell.tabs.sqabout_merchant.layout1;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.shell.shanxidianli.R;

import java.util.ArrayList;

/**
 * Taps on the merchant detail page: the picture opens the photo page, the web button the
 * merchant's web page, the Android app button its download link, the location button a map of
 * its coordinates and the phone button the dialer; a button whose value is missing does nothing.
 */
final class DetailClickListener implements View.OnClickListener {

	final SQAbout_MerchantLayout1DetailFragment fragment;

	DetailClickListener(SQAbout_MerchantLayout1DetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		SQPageInfo merchant = fragment.mSQEnterprise;
		// While the fragment holds no merchant, every button is ignored.
		if (merchant == null) {
			return;
		}
		switch (v.getId()) {
		case R.id.imageView1:
			if (!TextUtils.isEmpty(merchant.getPic1())) {
				// The photo page takes a list; here it holds only the first picture, under the key
				// PicArr, with the branch name as the title.
				ArrayList pictures = new ArrayList();
				pictures.add(merchant.getPic1());
				Bundle bundle = new Bundle();
				bundle.putSerializable("PicArr", pictures);
				bundle.putString("title", merchant.getBranchName());
				SQAbout_MerchantLayout1_PhotoListFragment photos = new SQAbout_MerchantLayout1_PhotoListFragment();
				photos.setArguments(bundle);
				fragment.navigationFragment.pushNext(photos, true);
			}
			break;
		case R.id.merchant_web_bt:
			if (!TextUtils.isEmpty(merchant.getWebUrl())) {
				Bundle bundle = new Bundle();
				bundle.putString("link", merchant.getWebUrl());
				SQAbout_MerchantLayout1LinkFragment link = new SQAbout_MerchantLayout1LinkFragment();
				link.setArguments(bundle);
				fragment.navigationFragment.pushNext(link, true);
			}
			break;
		case R.id.merchant_android_app:
			if (!TextUtils.isEmpty(merchant.getAndroidUrl())) {
				String url = merchant.getAndroidUrl().contains("://") ? merchant.getAndroidUrl() : "http://" + merchant.getAndroidUrl();
				fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			}
			break;
		case R.id.merchant_location_bt:
			// Both coordinates must be non-empty and neither may be exactly "0"; for example 34.2
			// and 108.9 give geo:34.2,108.9.
			if (!TextUtils.isEmpty(merchant.getLatitude()) && !TextUtils.isEmpty(merchant.getLongitude())
					&& !merchant.getLatitude().equals("0") && !merchant.getLongitude().equals("0")) {
				fragment.startActivity(new Intent(Intent.ACTION_VIEW,
						Uri.parse("geo:" + merchant.getLatitude() + "," + merchant.getLongitude())));
			}
			break;
		case R.id.merchant_phone:
			if (!TextUtils.isEmpty(merchant.getTel())) {
				// ACTION_DIAL only opens the dialer with the number filled in, so no call
				// permission is needed here.
				fragment.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + merchant.getTel())));
			}
			break;
		default:
			break;
		}
	}
}
