/*
 * Image-load callback that keeps the detail view it was created for; its onImageLoaded does
 * nothing, so no extra work follows a finished load.
 */
package cn.tormerio.shell.tabs.flexi_form.base.view;

import cn.tormerio.base.utilities.ImageCallback;

/**
 * Image loading callback after loading the image
 * 
 */
final class DetailImageLoadCallback implements ImageCallback {
	final AppsFlexiFormDetailTextViewImage detailView;

	DetailImageLoadCallback(AppsFlexiFormDetailTextViewImage detailView) {
		this.detailView = detailView;
	}

	@Override
	public final void onImageLoaded(Object imageView, String imageUrl) {

	}

}
