/*
 * Merchant location record with coordinates, address, distance, check-in count and a list of
 * coupon details, built from JSON by createFromJSON. Every key read there is required, and a
 * missing one throws JSONException. Latitude, longitude and distance are kept as strings, and
 * getDistance parses distance on each call.
 */
package cn.tormerio.base.vo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LBSVO {

	private int checkInTimes;
	private String id;
	private String latitude;
	private String longitude;
	private String merchantId;
	private String today;
	private String address;
	private String distance;
	private List couponList;

	public LBSVO() {
	}

	public static LBSVO createFromJSON(JSONObject jsonobject) throws JSONException {
		LBSVO lbsvo = new LBSVO();
		lbsvo.merchantId = jsonobject.getString("merchantId");
		lbsvo.address = jsonobject.getString("address");
		lbsvo.distance = jsonobject.getString("distance");
		lbsvo.latitude = jsonobject.getString("latitude");
		lbsvo.longitude = jsonobject.getString("longitude");
		// getInt also accepts numeric strings; other values throw JSONException.
		lbsvo.checkInTimes = jsonobject.getInt("checkInTimes");
		lbsvo.id = jsonobject.getString("id");
		lbsvo.today = jsonobject.getString("today");
		// After a successful parse couponList is a new non-null list, empty when the JSON array is
		// empty.
		lbsvo.couponList = new ArrayList();
		JSONArray jsonarray = jsonobject.getJSONArray("couponList");
		for (int i = 0; i < jsonarray.length(); i++) {
			lbsvo.couponList.add(LBSDetailVO.createFromJSON(jsonarray.getJSONObject(i)));
		}
		return lbsvo;
	}

	public String getAddress() {
		return address;
	}

	public int getCheckInTimes() {
		return checkInTimes;
	}

	public List getCouponList() {
		return couponList;
	}

	public Double getDistance() {
		// For example, "1.5" gives 1.5. A non-numeric string throws NumberFormatException, and an
		// object from the no-arg constructor, whose distance is null, throws NullPointerException.
		return Double.valueOf(distance);
	}

	public String getId() {
		return id;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public String getMerchantId() {
		return merchantId;
	}

	public String getToday() {
		return today;
	}

	/**
	 * One coupon of the couponList; the sign-in count is kept on the device, not sent.
	 */
	public static class LBSDetailVO {

		private String id;
		private String imageURL;
		/**
		 * Not read from JSON; it stays 0 until setSign_in_no is called.
		 */
		private int sign_in_no;

		public static LBSDetailVO createFromJSON(JSONObject jsonObject) throws JSONException {
			LBSDetailVO detail = new LBSDetailVO();
			detail.id = jsonObject.getString("id");
			detail.imageURL = jsonObject.getString("imageURL");
			return detail;
		}

		public String getId() {
			return id;
		}

		public String getImageURL() {
			return imageURL;
		}

		public int getSign_in_no() {
			return sign_in_no;
		}

		public void setSign_in_no(int signInNo) {
			this.sign_in_no = signInNo;
		}
	}
}
