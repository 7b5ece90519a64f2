/*
 * Plain holder for one enterprise's display data: texts, two picture values and an advertisement
 * list, with no parsing of its own.
 */
package cn.tormerio.base.vo.nh;

import java.util.ArrayList;

public class SQEnterprise {
	private String Picture1;
	private String sharePic;
	private String title;
	private String detailDescription;
	private String phone;
	private String address;
	/**
	 * Starts as an empty list, so the getter returns non-null until a caller passes null to the
	 * setter.
	 */
	private ArrayList AdvertisementList = new ArrayList();
	private boolean isFirst;

	public String getAddress() {
		return address;
	}

	/**
	 * Returns the live list, so changes made by a caller show up in this object.
	 */
	public ArrayList getAdvertisementList() {
		return AdvertisementList;
	}

	public String getDetailDescription() {
		return detailDescription;
	}

	public String getPhone() {
		return phone;
	}

	public String getPicture1() {
		return Picture1;
	}

	public String getSharePic() {
		return sharePic;
	}

	public String getTitle() {
		return title;
	}

	public boolean isFirst() {
		return isFirst;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAdvertisementList(ArrayList advertisementList) {
		// Replaces the list by reference without copying.
		AdvertisementList = advertisementList;
	}

	public void setDetailDescription(String detailDescription) {
		this.detailDescription = detailDescription;
	}

	public void setFirst(boolean isFirst) {
		this.isFirst = isFirst;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPicture1(String picture1) {
		Picture1 = picture1;
	}

	public void setSharePic(String sharePic) {
		this.sharePic = sharePic;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
