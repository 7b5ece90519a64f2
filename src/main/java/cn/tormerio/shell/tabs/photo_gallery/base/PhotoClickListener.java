/*
 * Callback that receives the photo behind a tapped gallery thumbnail.
 */
package cn.tormerio.shell.tabs.photo_gallery.base;

import cn.tormerio.base.vo.nh.PhotoGalleryDetailVO;

public interface PhotoClickListener {

	public void onPhotoClick(PhotoGalleryDetailVO photo);
}
