/*
 * Implements the image-loaded callback for the coupon detail fragment, keeping the fragment passed
 * to its constructor.
 */
package cn.tormerio.shell.tabs.simple_coupon.layout1;

import cn.tormerio.base.utilities.ImageCallback;

final class CouponImageCallback implements ImageCallback{
	final Simple_CouponDetailFragment fragment;
	
	CouponImageCallback(Simple_CouponDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onImageLoaded(Object imageView, String imageUrl) {
		
	}
}
