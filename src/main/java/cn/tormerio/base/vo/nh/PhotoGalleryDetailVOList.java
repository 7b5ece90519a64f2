/*
 * Wraps one raw list, null until setPhotoGalleryDetailVOList assigns it; the getter returns that
 * same reference, not a copy.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

public class PhotoGalleryDetailVOList {

	private ArrayList PhotoGalleryDetailVOList;

	public ArrayList getPhotoGalleryDetailVOList() {
		return PhotoGalleryDetailVOList;
	}

	public void setPhotoGalleryDetailVOList(
			ArrayList photoGalleryDetailVOList) {
		PhotoGalleryDetailVOList = photoGalleryDetailVOList;
	}
}
