/*
 * Holds a raw list stored by reference; it stays null until the setter is called.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

public class VideoInforsList {
	private ArrayList VideoInforsList;

	public ArrayList getVideoInforsList() {
		return VideoInforsList;
	}

	public void setVideoInforsList(ArrayList videoInforsList) {
		VideoInforsList = videoInforsList;
	}

}
