package cn.tormerio.base.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Home page company info, filled by MainTools.jsonPasonHomePage; Serializable because the home
 * pages pass it in a Bundle.
 */
public class HomePageinfor implements Serializable {
	private String address;
	private String appId;
	private String area;
	private String city;
	private String companyName;
	private String country;
	private String customizetabId;
	private String description;
	private String email;
	private String fax;
	private String ggLatitude;
	private String ggLongitude;
	private String id;
	private String imageUrl;
	private String latitude;
	private String logo;
	private String longitude;
	private String merchantId;
	private String postCode;
	private String province;
	private String webSite;
	private String phone;
	private String share;
	private List<Platform> mPlatformList;
	private List<String> picArry;

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setCustomizetabId(String customizetabId) {
		this.customizetabId = customizetabId;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public void setGgLatitude(String ggLatitude) {
		this.ggLatitude = ggLatitude;
	}

	public void setGgLongitude(String ggLongitude) {
		this.ggLongitude = ggLongitude;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLogo(String logo) {
		this.logo = logo;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMerchantId(String merchantId) {
		this.merchantId = merchantId;
	}

	public void setPostCode(String postCode) {
		this.postCode = postCode;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public void setWebSite(String webSite) {
		this.webSite = webSite;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setShare(String share) {
		this.share = share;
	}

	public void setmPlatformList(List<Platform> mPlatformList) {
		this.mPlatformList = mPlatformList;
	}

	public void setPicArry(List<String> picArry) {
		this.picArry = picArry;
	}

	public List<String> getPicArry() {
		return picArry;
	}
}
