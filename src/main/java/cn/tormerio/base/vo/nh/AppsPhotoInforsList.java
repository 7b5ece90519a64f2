package cn.tormerio.base.vo.nh;

import java.util.List;

/**
 * One row of a gallery grid: the albums shown side by side.
 */
public class AppsPhotoInforsList {

	private List<AppsPhotoInfors> appsPhotoInforsList;

	public List<AppsPhotoInfors> getAppsPhotoInforsList() {
		return appsPhotoInforsList;
	}

	/**
	 * Takes a raw List, so an element that is not an AppsPhotoInfors fails only when it is read as
	 * one.
	 */
	public void setAppsPhotoInforsList(List appsPhotoInforsList) {
		this.appsPhotoInforsList = appsPhotoInforsList;
	}
}
