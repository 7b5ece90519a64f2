package cn.tormerio.base.database.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Date;

/**
 * A coupon's sign-ins on this device: how many, and the day of the last one. Keyed by the
 * coupon's id from the server.
 */
@DatabaseTable
public class LBS_COUPON {
	/**
	 * The server's coupon id is the primary key, so there is one row per coupon on this device.
	 */
	@DatabaseField(id = true)
	private String id;
	@DatabaseField
	private int sign_in_no;
	@DatabaseField
	private Date sign_in_Date;

	/**
	 * ORMLite needs this no-argument constructor to build the objects it reads from the table.
	 */
	public LBS_COUPON() {
	}

	public LBS_COUPON(String id, int signInNo, Date signInDate) {
		this.id = id;
		this.sign_in_no = signInNo;
		this.sign_in_Date = signInDate;
	}

	public int getSign_in_no() {
		return sign_in_no;
	}

	public void setSign_in_no(int signInNo) {
		this.sign_in_no = signInNo;
	}

	public Date getSign_in_Date() {
		return sign_in_Date;
	}

	public void setSign_in_Date(Date signInDate) {
		this.sign_in_Date = signInDate;
	}
}
