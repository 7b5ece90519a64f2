/*
 * Formats epoch milliseconds or Date values into fixed text patterns and parses text back into
 * Date objects. Each method builds its own SimpleDateFormat with the default locale and time zone,
 * so no formatter instance is shared between calls or threads. Parse failures print the stack
 * trace and return null rather than throwing.
 */
package cn.tormerio.base.utilities;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * @Title: DateUtils.java
 * @Description: date utilities
 */
public final class DateUtils {

	public static String formatDay(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		String dateStr = sdf.format(date);
		return dateStr;
	}

	/**
	 * These pattern fields are static but not final, so reassigning one changes the output of
	 * every later call that uses it.
	 */
	private static String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
	private static String SHORT_DATE_PATTERN = "MM-dd";
	private static String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
	

	public static String formatDateTime(Date date) {
		SimpleDateFormat sdf = new SimpleDateFormat(DATE_TIME_PATTERN);
		String dateStr = sdf.format(date);
		return dateStr;
	}

	public static String formatDateWithPattern(Date date, String strDateFormat) {
		SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
		String dateStr = sdf.format(date);
		return dateStr;
	}
	
	/**
	 * Input must match "yyyy-MM-dd HH:mm", e.g. "2020-05-01 09:30"; a ParseException leaves date
	 * as null.
	 */
	public static Date parseMinuteDateTime(String sourceTime){
		SimpleDateFormat format = new SimpleDateFormat(MINUTE_PATTERN);
		Date date = null;
		try {
			date = format.parse(sourceTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}
	
	public static Date parseDateWithPattern(String sourceTime, String pattern) {
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		Date date = null;
		try {
			date = format.parse(sourceTime);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date;
	}

	public static String formatDateTimeMillis(long time) {
		Date date = new Date(time);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String dateStr = sdf.format(date);
		return dateStr;
	}

	/**
	 * Delegates to the long overload, so a null date throws NullPointerException.
	 */
	public static String formatDateTimeMillis(Date date) { return formatDateTimeMillis(date.getTime()); }

	/**
	 * "MM-dd" drops the year and time, e.g. 1 May gives "05-01".
	 */
	public static String formatShortDate(Date date){
		SimpleDateFormat sdf = new SimpleDateFormat(SHORT_DATE_PATTERN);
		String dateStr = sdf.format(date);
		Log.i("gg", "dateStr" + dateStr);
		return dateStr;
	}
}
