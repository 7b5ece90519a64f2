/*
 * Serializable value object for one platform entry: six strings and a boolean flag, each filled in
 * through its own setter. Only the QR code URL can be read back.
 */
package cn.tormerio.base.vo;

import java.io.Serializable;

/**
 * One entry of the home page "platformList"; Serializable because HomePageinfor holds a list of
 * them.
 */
public class Platform implements Serializable {
	private String platform;
	private String platformIcon;
	private String QRCodeURL;
	private String addedTime;
	private String platformStoreCode;
	/**
	 * Stays false until setIsShelves is called; no getter exposes it.
	 */
	private boolean isShelves;
	private String QRCodeLinks;

	public void setPlatform(String platform) {
		this.platform = platform;
	}

	public void setPlatformIcon(String platformIcon) {
		this.platformIcon = platformIcon;
	}

	public void setQRCodeURL(String QRCodeURL) {
		this.QRCodeURL = QRCodeURL;
	}

	public void setAddedTime(String addedTime) {
		this.addedTime = addedTime;
	}

	public void setPlatformStoreCode(String platformStoreCode) {
		this.platformStoreCode = platformStoreCode;
	}

	public void setIsShelves(boolean isShelves) {
		this.isShelves = isShelves;
	}

	public void setQRCodeLinks(String QRCodeLinks) {
		this.QRCodeLinks = QRCodeLinks;
	}

	public String getQRCodeURL() {
		return QRCodeURL;
	}
}
