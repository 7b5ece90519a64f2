package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.inputmethod.InputMethodManager;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @Title: CommonUtils.java
 * @Description: general utilities
 */
public final class CommonUtils {

	/**
	 * @Title: isEqualTrimmed
	 * @Description: judge two String objects are equal or not after trim
	 * @param s1
	 * @param s2
	 * @return boolean most of time: true --- equal false --- not equal
	 */
	public static boolean isEqualTrimmed(String s1, String s2) {
		// Two nulls count as equal; a null against any string, even "", is unequal.
		if (s1 == null && s2 == null) {
			return true;
		} else if (s1 == null && s2 != null) {
			return false;
		} else if (s1 != null && s2 == null) {
			return false;
		} else if (!s1.trim().equals(s2.trim())) {
			return false;
		}
		return true;
	}

	/**
	 * @Title: toStringSafe
	 * @Description: cast the Object object to String, ignoring exceptions
	 * @param o
	 * @return String
	 */
	public static String toStringSafe(Object o) {
		String s = null;
		try {
			if (o == null) {
				return s;
			} else {
				// A non-String object throws ClassCastException here and is caught, so the result
				// stays null rather than o.toString().
				s = (String) o;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
	
	/**
	 * @Title: replaceHyphens
	 * @Description: replace all the "-" in String "s" with "_".
	 * 
	 */
	public static String replaceHyphens(String s){
		if(s == null || s.equals("")){
			return s;
		}
		return s.replaceAll("-", "_");
	}
	
	/**
	 * @Title: normalizeName
	 * @Description: replace all the "-" in String "s" with "_", and invert character to lower case
	 * 
	 */
	public static String normalizeName(String s){
		if(s == null || s.equals("")){
			return s;
		}
		return s.replaceAll("-", "_").toLowerCase();
	}

	/**
	 * @Title: toDouble
	 * @Description: translate the Object object to Double for exception
	 *               ignoring
	 * @param o
	 * @return double, -1.0 if it can't be parsed
	 */
	public static double toDouble(Object o) {
		// -1.0 is also a valid parsed value, so callers cannot tell "-1" from unparseable input.
		double d = -1.0;
		try {
			if (o != null) {
				String strVal = o.toString();
				// Double.parseDouble trims surrounding whitespace, so " 2.5 " parses to 2.5.
				d = Double.valueOf(Double.parseDouble(strVal));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * @Title: toFloat
	 * @Description: translate the Object object to Float for exception ignoring
	 * @param o
	 * @return double, 0 if it can't be parsed
	 */
	public static double toFloat(Object o) {
		// Result is parsed as float and widened to double, so "0.1" comes back as
		// 0.10000000149011612, not 0.1.
		double d = 0f;
		try {
			if (o != null) {
				String strVal = o.toString();
				d = Float.parseFloat(strVal);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	/**
	 * @Title: getScaledSize
	 * @Description: get the scaled size to fit different screen of phone
	 * @param context
	 * @param width
	 * @param height
	 * @return int[] 2 int element, int[0] --- width int[1] --- height
	 */
	public static int[] getScaledSize(Context context, float width, float height) {
		int[] size;
		// A zero width or height skips scaling and returns the inputs truncated to int.
		if (height != 0 && width != 0) {
			// get display size
			Display display = ((Activity) context).getWindowManager()
					.getDefaultDisplay();
			DisplayMetrics dm = new DisplayMetrics();
			display.getMetrics(dm);
			// compute real width, height
			int scaledWidth = (int) (dm.widthPixels / (320f / (width * 1.0f)));
			// Height keeps the input aspect ratio: 360 / (160 / 80) = 180 for an input of 160x80.
			int scaledHeight = (int) (scaledWidth * 1.0f / (width * 1.0f / (height * 1.0f)));
			Log.e("size", scaledWidth + ":" + scaledHeight + " = " + dm.widthPixels);
			size = new int[] { scaledWidth, scaledHeight };
		} else {
			size = new int[] { (int) width, (int) height };
		}
		return size;
	}
	
	/**
	 * @Title: truncateToGbkBytes
	 * @Description: if the GBK byte length of string "s" is larger than "length", truncate it.
	 * @param s
	 * @param length
	 * @return String
	 */
	public static String truncateToGbkBytes(String s, int length){
		String newString = null;
		if(s == null){
			newString = "";
			return newString;
		}
		try{
		int index = length;
		// Starts from at most length chars, since each char takes at least one GBK byte.
		newString = s.substring(0, index < s.length()?index:s.length());
		// Drops one char at a time until the GBK bytes fit, e.g. four Chinese chars (8 bytes) with
		// length 5 end at two chars (4 bytes).
		while (newString.getBytes("GBK").length > length) {
			newString = s.substring(0, (--index)>s.length()?s.length():index);
		}
		}catch(Exception e){
			e.printStackTrace();
			// On an encoding failure the whole untruncated string is returned.
			newString = s;
		}
		return newString;
	}

	/**
	 * @Title: stripHtml
	 * @Description: strip html information.
	 * 
	 */
	public static String removeHtmlTags(String string) { return stripHtml(string); }

	public static String stripHtml(String string) {
		String newString = null;
		if (string != null) {

			try
			{
			    newString = URLDecoder.decode(string, "UTF-8");
			}
			catch (Exception  e)
			{
				e.printStackTrace();
			}
			
			// Works on the original string, so the URL-decoded value above never reaches the
			// result.
			try {
				// Removes named entities of 1 to 10 letters, such as &nbsp;, before stripping
				// tags.
				newString = string.replaceAll("\\&[a-zA-Z]{1,10};", "")
						.replaceAll("<[^>]*>", "");
				newString = newString.replaceAll("<[^>]+>", "");
				// Control characters, including \r and \n, are removed.
				newString = newString.replaceAll("\\p{Cntrl}", "");
				// Runs after every <...> tag is removed, so no <br> is left to become \r here.
				newString = newString.replaceAll("<br/>", "\r");
				newString = newString.replaceAll("<br>", "\r");
			} catch (Exception e) {
			}
		}
		return newString;
	}

	/**
	 * @Title: renameExtensionToC
	 * @Description: Attach "c" to the extension of the last path segment.
	 * 
	 */
	public static String renameExtensionToC(String s) {
		if(s != null){
			// A path ending in "/" leaves the last non-empty segment, since split drops trailing
			// empty strings.
			String temp[] = s.split("[/]");
			if(temp != null && temp.length > 0){
				String parts[] = temp[temp.length - 1].split("[.]");
				if(parts != null && parts.length > 1){
					// Only the first two dot-separated parts are kept, e.g. "a/b.tar.gz" gives
					// "bc.tar", and the directory prefix is dropped.
					s = parts[0] + "c." +parts[1];
				}
			}
		}
		return s;
	}
	
	/**
	 * @Title: getLastPathSegment
	 * @Description: Get the last path segment from a URL.
	 * 
	 */
	public static String getLastPathSegment(String s) {
		if(s != null){
			String temp[] = s.split("/");
			if(temp != null && temp.length > 0){
				s = temp[temp.length - 1];
			}
		}
		return s;
	}
	
	/**
	 * @Title: getGbByteLength
	 * @Description: get the byte length from string.
	 * 
	 */
	public static int getGbByteLength(String s){
		int length = 0;
		try {
			// A null s throws NullPointerException; it is not caught.
			length = s.getBytes("GB18030").length;
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return length;
	}
	
	/**
	 * @Title: getHalfWidthLength
	 * @Description: get string's half width length.
	 * 
	 */
	public static int getHalfWidthLength(String s){
		int length = 0;
		try {
			length = s.getBytes("GB18030").length;
			// Rounds up the byte count to half-width units, e.g. 5 bytes gives 3.
			if(length % 2 == 0){
				length = length/2;
			}else{
				length = length/2 + 1;
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return length;
	}


	/**
	 * @Title: getScreenWidthDp
	 * @Description: get the width of the screen divided by scale.
	 * 
	 */
	public static int getScreenWidthDp(Context context, float scale) {
		// get display size
		Display display = ((Activity) context).getWindowManager()
				.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		// Integer truncation, e.g. 720px with scale 1.5 gives 480.
		return (int) (dm.widthPixels / scale);
	}

	/**
	 * @Title: createPressedSelector
	 * @Description: create selector program (have orig status and press status).
	 * 
	 */
	public static StateListDrawable createPressedSelector(Bitmap[] bmps) {
		StateListDrawable stateListDrawable = new StateListDrawable();

		// Index 0 is the state when not pressed; the negative attribute matches any state without
		// pressed.
		if (bmps.length > 0 && bmps[0] != null)
			stateListDrawable.addState(
					new int[] { -android.R.attr.state_pressed },
					new BitmapDrawable(bmps[0]));

		// Index 1 is the pressed state; a missing or null bitmap simply leaves that state out.
		if (bmps.length > 1 && bmps[1] != null)
			stateListDrawable.addState(
					new int[] { android.R.attr.state_pressed },
					new BitmapDrawable(bmps[1]));
		return stateListDrawable;
	}

	/**
	 * @param className
	 *            类名
	 * @param paramTypes
	 *            参数类型
	 * @param initargs
	 *            初始化参数
	 * @return 对象
	 * 
	 */

	@SuppressWarnings("rawtypes")
	public static Object newInstanceByName(String className,
			Class[] paramTypes, Object[] initargs) {

		Object returnObj = null;
		try {
			Class classDefine = Class.forName(className);
			// Requires a public no-argument constructor as well, since an instance is built first
			// only to get its class.
			Object obj = classDefine.newInstance();
			classDefine = obj.getClass();

			Constructor constructor = classDefine
					.getDeclaredConstructor(paramTypes);

			// Any failure, including a missing class or constructor, is printed and null is
			// returned.
			returnObj = constructor.newInstance(initargs);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnObj;
	}

	
	/**
	 * @Title: getQuantifierName
	 * @Description: to get the quantifier from the number
	 * @param str_quantifier
	 * @return String
	 */
	public static String getQuantifierName(String str_quantifier){
		try {
			// Non-numeric or null input is caught and returned unchanged; numbers outside 1 to 12
			// are also returned as given.
			int quantifier = Integer.parseInt(str_quantifier.toString());
			if (quantifier == 1) {				
				str_quantifier = "\u4efd";
			} else if (quantifier == 2) {
				str_quantifier = "\u676f";
			} else if (quantifier == 3) {
				str_quantifier =  "\u4ef6";
			} else if (quantifier == 4) {
				str_quantifier =  "\u5957";
			} else if (quantifier == 5) {
				str_quantifier =  "\u4e2a";
			} else if (quantifier == 6) {
				str_quantifier =  "\u8f86";
			}else if (quantifier == 7) {
				str_quantifier =  "\u672c";
			}else if (quantifier == 8) {
				str_quantifier =  "\u53f0";
			}else if (quantifier == 9) {
				str_quantifier =  "\u5e73\u65b9";
			}else if(quantifier == 10){
				str_quantifier =  "\u5206\u949f";
			}else if (quantifier == 11){
				str_quantifier =  "\u65f6";
			}else if(quantifier == 12){
				str_quantifier = "\u6b21";
			}
		} catch (Exception e) {

		}
		return str_quantifier;
	}

	/**
	 * @Title: getQuantifier
	 * @Description: to get the quantifier from the number
	 * @param quantifier
	 * @return String
	 */
	public static String getQuantifier(int quantifier) {
		// Codes outside 1 to 9 give an empty string, unlike getQuantifierName which handles up to
		// 12.
		String str_quantifier = "";
		if (quantifier == 1) {
			str_quantifier = "\u4efd";
		} else if (quantifier == 2) {
			str_quantifier = "\u676f";
		} else if (quantifier == 3) {
			str_quantifier = "\u4ef6";
		} else if (quantifier == 4) {
			str_quantifier = "\u5957";
		} else if (quantifier == 5) {
			str_quantifier = "\u4e2a";
		} else if (quantifier == 6) {
			str_quantifier = "\u8f86";
		}else if (quantifier == 7) {
			str_quantifier = "\u672c";
		}else if (quantifier == 8) {
			str_quantifier = "\u53f0";
		}else if (quantifier == 9) {
			str_quantifier = "\u5e73\u65b9";
		}
		return str_quantifier;
	}

	/**
	 * @Title: getCurrencyUnit
	 * @Description: to get the Currency unit from the number
	 * @param currency
	 * @return String
	 */
	public static String getCurrencyUnit(int currency) {
		// Codes outside 1 to 4 give an empty string.
		String str_currency = "";
		if (currency == 1) {
			str_currency = "\u5143";
		} else if (currency == 2) {
			str_currency = "\u6e2f\u5e01";
		} else if (currency == 3) {
			str_currency = "\u7f8e\u5143";
		} else if (currency == 4) {
			str_currency = "\u4e07\u5143";
		}
		return str_currency;
	}

	/**
	 * @Title: isNullOrEmpty
	 * @Description: judge the String str is null or empty of not
	 * @param str
	 * @return boolean most of time: true --- null or empty false --- not null
	 *         and not empty
	 */
	public static boolean isNullOrEmpty(String str) {
		// The literal text "null", any case and padded, also counts as empty.
		if (str == null || str.trim().equals("")
				|| str.trim().toLowerCase().equals("null")) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * @Title: hideSoftKeyboard
	 * @Description: hide soft keyboard
	 * @param context
	 * @param iBinderToken
	 * @return void
	 */
	public static void hideSoftKeyboard(Context context, IBinder iBinderToken) {
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(iBinderToken, 0);
	}

	/**
	 * @Description: capitalize a String str
	 * @param str
	 * @return String
	 */
	public static String capitalize(String str) {
		if (str == null || str.equals("")) {
			return str;
		} else {
			// Only the first char is upper-cased; the rest is kept as is.
			String str1 = str.substring(0, 1);
			String str2 = str.substring(1, str.length());
			str1 = str1.toUpperCase();
			str = str1 + str2;
			return str;
		}
	}

	/**
	 * @Title: rmPriceSubString
	 * @Description: remove str2 followed by "(" and drop the last character
	 * @param str1
	 *            source String
	 * @param str2
	 *            String that you want to remove
	 * @return String
	 */
	public static String rmPriceSubString(String str1, String str2) {

		try {
			if (str1 != null) {
				// A null str2 becomes "null(" in the search text.
				str1 = str1.replace(str2 + "(", "");

				// Drops the last character, expected to be the closing ")", e.g. "Price(12)" with
				// str2 "Price" gives "12".
				if (str1 != null && !"".equals(str1))
					str1 = str1.substring(0, str1.length() - 1);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return str1;

	}
	
	public static boolean isValidEmail(String str){
		 String regEx1 = "^[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]*@[a-zA-Z0-9][\\w\\.-]*[a-zA-Z0-9]\\.[a-zA-Z][a-zA-Z\\.]*[a-zA-Z]$";
		 Pattern p;
		 Matcher m;
		 p = Pattern.compile(regEx1);  
		 // A null str throws NullPointerException.
		 m = p.matcher(str);  
		 return m.matches();
	}
	
	
	 /**  
     * Replaces common HTML entities with plain characters.
     */  
    public static String unescapeHtmlEntities(String entity){  
        // &amp; is replaced after &quot; and before &lt;, so "&amp;lt;" ends as "<".
        return entity.replaceAll("&nbsp;", " ")  
                .replaceAll("&quot;", "\"")  
                .replaceAll("&apos;", "'")  
               .replaceAll("&amp;", "&")  
                .replaceAll("&lt;", "<")  
                .replaceAll("&gt;", ">")  
                .replaceAll("&middot;", "\u00b7")  
                .replaceAll("&hellip;", "s")  
                .replaceAll("&ldquo;", "")  
               .replaceAll("&rdquo;", "")  
                .replaceAll("&rsquo;", "")  
                .replaceAll("&lsquo;", "");  
    }  

    /**
     * The JSON of a reply sent as prefix( JSON ), e.g. "null({...})" gives "{...}"; a reply
     * without that wrapper is returned as it is.
     */
    public static String removeParenthesizedSuffix(String s, String prefix) {
        if (s != null && s.startsWith(prefix + "(") && s.endsWith(")")) {
            return s.substring(prefix.length() + 1, s.length() - 1);
        }
        return s;
    }

    public static String getStringResource(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static String getResString(Context context, int resId) {
        return getStringResource(context, resId);
    }
    
	 /**
     * @param str
     * @return String
     * 
     * @Description if str is empty, null or #000, return #000000; if it is #fff, return #ffffff; else return str
     */
    public static String normalizeColor(String str) {
        // Only the exact short forms are expanded; "#FFF" or "#abc" pass through.
        if (TextUtils.isEmpty(str) || str.equals("#000")) {
            str = "#000000";
        }
        
        if (str.equals("#fff")) {
            str = "#ffffff";
        }
        return str;
    }
    
    public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			// A null or empty versionName is returned as "".
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			Log.e("Version", "Exception", e);
		}
		return versionName;
	}

	public static int[] getScaledSizeInt(Context context, int width, int height) {
		return getScaledSize(context, width, height);
	}

}
