/*
 * Keeps per-coupon sign-in records in a local ORMLite table keyed by coupon id and decides whether
 * a sign-in counts. signIn allows one sign-in per calendar day, and only within
 * couponData.getDistance() kilometers of the coupon location held by the fragment, using the
 * fragment's stored user coordinates. resetSignIn zeroes a record and getSignInCount reads it,
 * both through the same DatabaseHelper.
 */
package cn.tormerio.shell.tabs.lbs_coupon.layout1;

import cn.tormerio.base.database.DatabaseHelper;
import cn.tormerio.base.database.entity.LBS_COUPON;
import cn.tormerio.base.utilities.DateUtils;
import cn.tormerio.base.vo.LBSVO.LBSDetailVO;

import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

/**
 * 签到逻辑处理类
 */
public final class CouponSignInManager {

	final LBS_CouponLayout1Fragment fragment;
	private DatabaseHelper database;

	protected CouponSignInManager(LBS_CouponLayout1Fragment lbs_COupon1Fragment) {
		fragment = lbs_COupon1Fragment;
		// fragment.getActivity() must already be non-null, as it is when the fragment builds this
		// in onCreateView.
		database = new DatabaseHelper(lbs_COupon1Fragment.getActivity());
	}

    /**
     * 判定逻辑
     */
    protected final byte signIn(LBSDetailVO coupon, Date now) {
		/*
		 * 0: 签到成功 1：今天已签到 3: 不在签到范围内 -1：数据库错误
		 */
		byte returnignal = -1;
		try {
			Dao<LBS_COUPON, Integer> dao = database.getLbsCouponDao();
			List<LBS_COUPON> coupons = dao.queryForEq("id", coupon.getId());

			GeoPoint userLocation = fragment.userLocation;

			if (coupons.size() > 0) {
				LBS_COUPON localCoupon = dao.queryForEq("id", coupon.getId())
						.get(0);
				Date date = localCoupon.getSign_in_Date();
				// Formatting and reparsing both dates with yyyy-MM-dd drops the time of day, so
				// 23:59 yesterday against 00:01 today compares as a later day.
				String today = DateUtils.formatDateWithPattern(now,
						"yyyy-MM-dd");
				String savedDate = DateUtils.formatDateWithPattern(date,
						"yyyy-MM-dd");
				Date signDate = DateUtils.parseDateWithPattern(today,
						"yyyy-MM-dd");
				Date savedSignDate = DateUtils.parseDateWithPattern(savedDate,
						"yyyy-MM-dd");
				if (signDate.getTime() > savedSignDate.getTime()) {
					// The coupon point comes from fragment.couponData, not from the coupon
					// argument; getDistance() is in kilometers, so 0.5 allows up to 500 meters.
					double distance = DistanceUtils.distanceInMeters(
							Double.valueOf(fragment.couponData
									.getLatitude()),
							Double.valueOf(fragment.couponData
									.getLongitude()), Double
									.valueOf(fragment.userLatitude),
							Double.valueOf(fragment.userLongitude));
					// 不在签到的范围内
					if (distance > fragment.couponData.getDistance() * 1000.0) {
						returnignal = 3;
					} else {
						// The stored date is the day with its time dropped, so a second call on
						// the same day finds equal days and returns 1.
						localCoupon.setSign_in_Date(signDate);
						localCoupon.setSign_in_no(localCoupon
								.getSign_in_no() + 1);
						dao.update(localCoupon);
						returnignal = 0;
					}
				} else {
					returnignal = 1;
				}
			} else {
				double distance = DistanceUtils.distanceInMeters(
						Double.valueOf(fragment.couponData
								.getLatitude()),
						Double.valueOf(fragment.couponData
								.getLongitude()), Double
								.valueOf(fragment.userLatitude), Double
								.valueOf(fragment.userLongitude));
				if (distance > fragment.couponData
						.getDistance() * 1000.0) {// 不在签到的范围内
					returnignal = 3;
				} else {
					// A first sign-in creates the row with count 1 and the exact current time.
					dao.create(new LBS_COUPON(coupon.getId(), 1, now));
					returnignal = 0;
				}

			}
		} catch (SQLException e) {
			e.printStackTrace();
			returnignal = -1;
		}
		return returnignal;
	}

	/**
	 * Zeroes the count and stamps the current time, so a sign-in later that day returns 1; a
	 * missing row throws from get(0) and is only printed.
	 */
	protected final void resetSignIn(LBSDetailVO coupon) {
		try {
			Dao<LBS_COUPON, Integer> dao = database.getLbsCouponDao();
			LBS_COUPON localCoupon = dao.queryForEq("id", coupon.getId()).get(
					0);
			localCoupon.setSign_in_no(0);
			localCoupon.setSign_in_Date(new Date());
			dao.update(localCoupon);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected final int getSignInCount(LBSDetailVO coupon) {
		int signCount = 0;
		try {
			List<LBS_COUPON> coupons = database.getLbsCouponDao().queryForEq("id", coupon.getId());
			// No row and an SQL error both yield 0.
			signCount = coupons.size() == 0 ? 0 : coupons.get(0).getSign_in_no();
		} catch (SQLException e) {
			e.printStackTrace();
			signCount = 0;
		}
		return signCount;
	}
}
