/*
 * Wraps a list typed as Photo_Gallery_FirstPictureVO, but the setter takes a raw ArrayList, so
 * element types go unchecked when stored. The field is null until set.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

public class Photo_Gallery_FirstPictureVOList {

	private ArrayList<Photo_Gallery_FirstPictureVO> mPhoto_Gallery_FirstPictureVOList;

	public ArrayList<Photo_Gallery_FirstPictureVO> getmPhoto_Gallery_FirstPictureVOList() {
		return mPhoto_Gallery_FirstPictureVOList;
	}

	public void setmPhoto_Gallery_FirstPictureVOList(
			ArrayList mPhoto_Gallery_FirstPictureVOList) {
		this.mPhoto_Gallery_FirstPictureVOList = mPhoto_Gallery_FirstPictureVOList;
	}
}
