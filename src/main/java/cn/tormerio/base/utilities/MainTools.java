/*
 * Provides static helpers shared across the app: sending a logged-out user to the member login
 * screen, starting flexi-form tab requests, fetching and unwrapping server JSON, parsing home-page
 * JSON into HomePageinfor, loading and saving bitmaps, switching locale and checking connectivity.
 * Server responses follow one convention throughout: the first 16 characters and the last
 * character are cut off before parsing, in both substring helpers and both GET helpers. The public
 * static flags serve as app-wide state; the jump methods read isLogin and set CircleEnterMember,
 * and getMemberAppsFragmentInfo supplies the tab id they pass on. Most methods catch their own
 * exceptions and return null, false, an empty string or a partly filled object instead of
 * throwing.
 */
package cn.tormerio.base.utilities;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

import cn.tormerio.apn.client.Message2;
import cn.tormerio.base.AppsFragmentActivity;
import cn.tormerio.base.config.AppConfig;
import cn.tormerio.base.vo.AppsDataInfo;
import cn.tormerio.base.vo.AppsFragmentInfo;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.base.vo.MessageCenterInfors;
import cn.tormerio.base.vo.Platform;
import cn.tormerio.base.views.ButtonDialog;
import cn.tormerio.shell.shanxidianli.R;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainTools {

	public static boolean ToFlexiFormList = false; 

	public static boolean isRefreash = false; 

	/**
	 * Read by the three jump methods to decide whether to open the login screen; nothing in this
	 * class sets it, so code elsewhere must keep it current.
	 */
	public static boolean isLogin = false; 

	public static boolean isNoComment = false; 

	/**
	 * Set to true by each jump method just before it starts the login activity, so later code can
	 * tell the login was entered from that path.
	 */
	public static boolean CircleEnterMember = false; 

	public static boolean OrderModuleMember = false; 


	public static GeoPoint pt;
	public static String city;
	public static String tabID;


	   public static void AddViewInCustomViewAbove(Context context,View view ) {
		   
		   // The cast means context must be an AppsFragmentActivity; any other Context throws
		   // ClassCastException here, outside the try blocks.
		   AppsFragmentActivity activity=(AppsFragmentActivity) context;
		      View slideMenu = null;
		      if(activity.getParent()!=null){
		         try {
		          // The sliding menu is reached by reflection on the parent activity, so an
		          // activity without a parent, or a parent with no getSlidingMenu method (null
		          // lookup), leaves slideMenu null and the method does nothing.
		          Method getSlidingMenu = ReflectionUtils.findMethod(activity.getParent(), "getSlidingMenu");
		          if(getSlidingMenu != null){
		           slideMenu = (View) getSlidingMenu.invoke(activity.getParent());
		          }
		         } catch (Exception e) {
		          e.printStackTrace();
		         }
		      }
		      if(slideMenu != null ){
		         try {
		          // Registers the view with the sliding menu's addIgnoredSpecificView(View); a
		          // failure in either reflective step is only printed, never rethrown.
		          Method addIgnoredSpecificView = ReflectionUtils.findMethod(slideMenu,"addIgnoredSpecificView",android.view.View.class);
		          if(addIgnoredSpecificView != null){
		           addIgnoredSpecificView.invoke(slideMenu,view);
		          }
		         } catch (Exception e) {
		       e.printStackTrace();
		         }
		      }
		   }
	
	public static double getDistance(double latitude1,double longitude1,double latitude2,double longitude2)
	{
	 
		// Location.distanceBetween writes the distance in metres into results[0], so a one-element
		// array is enough.
		float[] results = new float[1]; 
	      // Each coordinate is truncated to int before the zero test, so any value with magnitude
	      // under 1 counts as missing: latitude 0.7 becomes 0 and the method returns 0 without
	      // measuring.
	      if((int)latitude1==0||(int)longitude1==0||(int) latitude2==0||(int)longitude2==0){
	       results[0]=0;
	      }else{
	       Location.distanceBetween(latitude1, longitude1, latitude2, longitude2,
	    results); 
	      }
	   
	      
	   return results[0];
	}
	
    public static void LoadFlexiFormData(Context context){
		
		List<AppsFragmentInfo> appsTabList = AppsDataInfo.getInstance(context).getAllTabList();
		if(appsTabList!=null&&appsTabList.size()>0){
			String url = new StringBuffer()
			.append(AppsDataInfo.getInstance(context).getServer())
			.append("/Apps123/")
			.append("tabs_getFlexiForm.action").toString();
			for(AppsFragmentInfo appsTab:appsTabList)
			{
				// One TabDataRequest is created and started for every tab whose system name is
				// exactly "Flexi-Form"; other tabs are skipped and an empty or null tab list
				// starts nothing.
				if(appsTab.getSysTabName().equals("Flexi-Form"))
				{
			TabDataRequest request = new TabDataRequest(appsTab,context,url);
			request.start();
				}
			}
		}
	
	
	}
	   
	   /**
	    * Returns true only when the user is not logged in, in which case it also opens the circle
	    * login activity with the member tab id, home-page layout and member fragment class as
	    * extras; it returns false and does nothing when logged in.
	    */
	   public static boolean JumpToMember(Context context)
		{
			boolean flag = false;
			if(!isLogin)
			{
				flag= true;
				String  homePageLayout = AppsDataInfo.getInstance(context).getHomePageLayout();
				String MemberAppsFragmentInfo = getMemberAppsFragmentInfo(context).getCustomizeTabId();
				Intent intent=new Intent();
				intent.putExtra("customizedTabId", MemberAppsFragmentInfo);
				intent.putExtra("homePage", homePageLayout);
				intent.putExtra("fragment", "cn.tormerio.shell.tabs.sqmember.layout1.SQMemberLayout1Fragment");
			    intent.setClassName(context,"cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1LoginActivity");
				CircleEnterMember = true;
				context.startActivity(intent);				
			}
			return flag;
		}
	   /**
	    * Same launch as JumpToMember, but only for a logged-out user on a tab whose system name is
	    * "SQCircle"; isLogin is tested first, so tab is not read when the user is logged in.
	    */
	   public static boolean LogOutJumpToMember(Context context,AppsFragmentInfo tab)
		{
			boolean flag = false;
			if(!isLogin&&tab.getSysTabName().equals("SQCircle"))
			{
				flag= true;
				String  homePageLayout = AppsDataInfo.getInstance(context).getHomePageLayout();
				String MemberAppsFragmentInfo = getMemberAppsFragmentInfo(context).getCustomizeTabId();
				Intent intent=new Intent();
				intent.putExtra("customizedTabId", MemberAppsFragmentInfo);
				intent.putExtra("homePage", homePageLayout);
				intent.putExtra("fragment", "cn.tormerio.shell.tabs.sqmember.layout1.SQMemberLayout1Fragment");
			    intent.setClassName(context,"cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1LoginActivity");
				CircleEnterMember = true;
				context.startActivity(intent);				
			}
			return flag;
		}
	   
	   /**
	    * Same launch again, here gated on the tab's system name being "ZXMarketModuleOrder" and
	    * the user being logged out.
	    */
	   public static boolean LogOutJumpToMemberOrder(Context context,AppsFragmentInfo tab)
		{
			boolean flag = false;
			if(!isLogin&&tab.getSysTabName().equals("ZXMarketModuleOrder"))
			{
				flag= true;
				String  homePageLayout = AppsDataInfo.getInstance(context).getHomePageLayout();
				String MemberAppsFragmentInfo = getMemberAppsFragmentInfo(context).getCustomizeTabId();
				Intent intent=new Intent();
				intent.putExtra("customizedTabId", MemberAppsFragmentInfo);
				intent.putExtra("homePage", homePageLayout);
				intent.putExtra("fragment", "cn.tormerio.shell.tabs.sqmember.layout1.SQMemberLayout1Fragment");
			    intent.setClassName(context,"cn.tormerio.shell.tabs.sqcircle.layout1.SQCircleLayout1LoginActivity");
				CircleEnterMember = true;
				context.startActivity(intent);				
			}
			return flag;
		}
	
	/**
	 * Copies a push message into a message-center record field by field; the send time is treated
	 * as epoch milliseconds and formatted as "yyyy-MM-dd HH:mm:ss" in the device's default time
	 * zone, and the read flag becomes the symbol field.
	 */
	public static void getMessageCenterFrommMessageCenterInfors(MessageCenterInfors info,Message2 theirm )
	{
		info.setTitle(theirm.getTitle());
		Date d = new Date(theirm.getSendDate());
		SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = s.format(d);
		
		info.setTime(time);
		info.setTabId(theirm.getAppId());
		info.setMtype(theirm.getMType());
		info.setMkey(theirm.getMKey());
		info.setBody(theirm.getBody());
		info.setSymbol(theirm.isRead());
		info.setId(theirm.getId());
		
		
	}
	
	/**
	 * Returns true only when the context is non-null, the connectivity service exists and the
	 * active network's state is CONNECTED; a connecting or absent network gives false.
	 */
	public static boolean isConntected(Context context) {
		boolean result = false;
		if (context != null) {
			ConnectivityManager cm = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (cm != null) {
				NetworkInfo info = cm.getActiveNetworkInfo();
				if (info != null && info.getState() == NetworkInfo.State.CONNECTED) {
					result = true;
				}
			}
		}
		return result;
	}

    /** 
	 * @title：readPictureFromAssets 
	 * @description：读取本地asset下的图片
	 * @remark：
	 * @param filepath 文件路径
	 * @param context 上下文
	 * @param iscompress 是否压缩
	 * @return Bitmap
	 */    
	public static Bitmap readPictureFromAssets(String filepath,Context context,boolean iscompress) {
		Bitmap pic = null;
		try {
			StringBuffer filename = new StringBuffer();
			// The path is cut to its last segment including the slash: "a/b/pic.png" becomes
			// "/pic.png", so s is ".png" and a is "/pic". A path with no slash makes substring
			// throw, which is caught and gives null.
			filepath = filepath.substring(filepath.lastIndexOf("/"), filepath.length());
			String s = filepath.substring(filepath.lastIndexOf("."), filepath.length());
			String a = filepath.substring(0, filepath.lastIndexOf("."));
			// A compressed request looks up "images/picc.png" (a "c" added before the extension);
			// otherwise it looks up "images/pic.png".
			if (iscompress) {
				filename.append("images").append(a).append("c").append(s);
			} else {
				filename.append("images").append(filepath);
			}
			InputStream is = context.getResources().getAssets().open(filename.toString());
			BufferedReader bufReader=new BufferedReader(new InputStreamReader(is));
			pic = BitmapFactory.decodeStream(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pic;
	}
	
	/** 
	 * @title：renameBigBitmapFile 
	 * @description：重写保存大图
	 * @remark：
	 * @param bitmap 要保存的图片
	 * @param mypath 保存的位置
	 */    
	public static void renameBigBitmapFile(Bitmap bitmap,String mypath){
		// Any existing file at mypath is deleted first, then the bitmap is written there as JPEG
		// at quality 80; errors are printed and the method returns normally.
		FileOutputStream fos;
		try {
			File file=new File(mypath);
			if (file.exists()) {
				file.delete();
			}
			fos = new FileOutputStream(file);
			BufferedOutputStream bos=new BufferedOutputStream(fos);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * 读取类路径下的资源文件，返回其文本内容
	 */
	public static String startParse(Context context, String path) {
		// The path is resolved through the class loader, so it is relative to the classpath root
		// rather than the assets folder. A missing resource yields a null stream, and the
		// NullPointerException from read is caught so the method returns the empty string.
		InputStream is = context.getClassLoader().getResourceAsStream(path);
		byte[] buffer = new byte[51200];
		String content = "";
		try {
			while (true) {
				int read = is.read(buffer);
				if (read == -1) {
					return content;
				}
				// Each chunk of up to 51200 bytes is decoded with the platform default charset and
				// appended until read returns -1.
				content = content + new String(buffer, 0, read);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return content;
	}


	/**
	 * Pads to two digits for date parts: 7 becomes "07", while 12 stays "12".
	 */
	public static String formatNum(int value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/**
	 * Builds a name from the current local time as year, month, day, hour, minute and second, each
	 * part after the year padded to two digits, followed by ".jpg"; the month is shifted by one
	 * because Calendar.MONTH counts from zero.
	 */
	public static String createPhotoName() {
		Calendar cal = Calendar.getInstance();
		StringBuilder date = new StringBuilder();
		date.append(cal.get(Calendar.YEAR));
		date.append(formatNum(cal.get(Calendar.MONTH) + 1));
		date.append(formatNum(cal.get(Calendar.DAY_OF_MONTH)));
		date.append(formatNum(cal.get(Calendar.HOUR_OF_DAY)));
		date.append(formatNum(cal.get(Calendar.MINUTE)));
		date.append(formatNum(cal.get(Calendar.SECOND)));
		date.append(".jpg");
		return String.valueOf(date);
	}

	public static String dealImageURL(String url, String flag) {
		StringBuffer dealUrl = new StringBuffer();
		if (!TextUtils.isEmpty(url)) {
			String endIndex = url.substring(url.lastIndexOf("."),
					url.length());
			String startIndex = url.substring(0, url.lastIndexOf("."));
			dealUrl.append(startIndex).append(flag).append(endIndex);
			url = dealUrl.toString();
		}
		return url;
	}

	public static JSONArray subStringToJSONArray(String json) {
		JSONArray jsonArray = null;
		String jsonSubString = null;
		try {
			// Drops the first 16 characters and the final character of the response, so the
			// payload is expected to be wrapped in a fixed 16-character prefix and a single
			// closing character. A string shorter than 17 characters makes substring throw
			// StringIndexOutOfBoundsException, which is caught and yields a null result.
			jsonSubString = json.substring(16, json.length() - 1);
			jsonArray = new JSONArray(jsonSubString);
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		return jsonArray;
	}

	public static JSONObject subStringToJSONObject(String json) {
		String subString = null;
		JSONObject jsonObject = null;
		try {
			// Input of 16 characters or fewer returns null without parsing; 17 characters leave an
			// empty string, which fails to parse and also gives null. A null json throws
			// NullPointerException, which is not caught here.
			if (json.length() > 16) {
				subString = json.substring(16, json.length() - 1);
				jsonObject = new JSONObject(subString);
				return jsonObject;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Returns true and shows a one-button dialog when the unwrapped response has isTimeout equal
	 * to 1 and a non-empty reason; any missing key, parse failure or other value returns false
	 * with no dialog.
	 */
	public static boolean IsTimeOut(String json, Context context) {
		if (!TextUtils.isEmpty(json)) {
			JSONObject isTimeOutJsonObject;
			try {
				isTimeOutJsonObject = subStringToJSONObject(json);
			} catch (Exception e) {
				e.printStackTrace();
				isTimeOutJsonObject = null;
			}
			int isTimeOut = -1;
			String reason = null;
			if (isTimeOutJsonObject!=null&&isTimeOutJsonObject.has("isTimeout")
					&&isTimeOutJsonObject.has("reason")) {
				try {
					// If getInt fails, isTimeOut stays at -1 and the dialog branch is skipped even
					// when reason was present.
					isTimeOut = isTimeOutJsonObject.getInt("isTimeout");
					reason = isTimeOutJsonObject.getString("reason");
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if ((isTimeOut == 1) && !TextUtils.isEmpty(reason)) {
					final ButtonDialog dialog = new ButtonDialog(context, 1);
					dialog.show();
					dialog.setMessage(reason);
					dialog.setSubmitText(context.getResources().getString(R.string.sure));
					// FinishDialogCallback receives the context and handles the dialog's confirm
					// button.
					dialog.setListener(new FinishDialogCallback(context));
					return true;
				}
			}
		}
		return false;
	}


	public static String mToCodeprivatekey = 
			"YOUR_PRIVATE_KEY";

	public static String getMapKey(){
		return "YOUR_MAP_KEY";
	}
	
	/**
	 * @title：doGet
	 * @description：Get请求
	 * @remark：
	 * @param url链接
	 * @return JSONObject(请求到JSON对象)
	 */

	public static JSONObject doGet(String url) {

		// Runs the request synchronously on the calling thread with a new client each call, then
		// unwraps the body the same way as subStringToJSONObject; any failure, including a short
		// body or bad JSON, is swallowed and null returned.
		JSONObject obj = null;

		try {

			DefaultHttpClient client = new DefaultHttpClient();

			HttpGet get = new HttpGet(url);

			HttpResponse response = client.execute(get);

			HttpEntity entity = response.getEntity();

			if (entity != null) {

				String s = EntityUtils.toString(entity);

				String s1 = s.substring(16, s.length() - 1);

				obj = new JSONObject(s1);

			}

		} catch (Exception err) {

		}

		return obj;

	}

	/**
	 * @title：doGetArray
	 * @description：Get请求
	 * @remark：
	 * @param url链接
	 * @return JSONArray
	 */

	public static JSONArray doGetArray(String url) {
		// Array counterpart of doGet: same request, same 16-character-prefix and last-character
		// trim, and null on any failure or an empty entity.
		JSONArray obj = null;
		try {
			DefaultHttpClient client = new DefaultHttpClient();
			HttpGet get = new HttpGet(url);
			HttpResponse response = client.execute(get);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				String s = EntityUtils.toString(entity);
				String s1 = s.substring(16, s.length() - 1);
				obj = new JSONArray(s1);
			}
		} catch (Exception err) {

		}
		return obj;
	}

	/**
	 * @title：filterCurrency
	 * @description：返回币种符号
	 * @remark：
	 * @param str 币种编号
	 * @param context
	 * @return String
	 */

	public static String filterCurrency(String str, Context context) {
		// Maps codes "1" to "4" to currency string resources; any other code gives "" and a null
		// str throws NullPointerException.
		if (str.equals("1")) {
			return context.getResources().getString(
					R.string.money);

		} else if (str.equals("2")) {
			return context.getResources().getString(R.string.hk);
		} else if (str.equals("3")) {
			return context.getResources().getString(
					R.string.us_dollar);
		} else if (str.equals("4")) {
			return context.getResources().getString(
					R.string.ten_thousand_yuan);
		}
		return "";
	}

	/**
	 * @title：filterUnit
	 * @description：返回库存单位
	 * @remark：
	 * @param str 单位编号
	 * @param context
	 * @return String
	 */
	public static String filterUnit(String str, Context context) {
		// Maps unit codes "1" to "4" to unit string resources; other codes give "" and null
		// throws.
		if (str.equals("1")) {
			return context.getResources().getString(R.string.share);

		} else if (str.equals("2")) {
			return context.getResources().getString(R.string.cup);
		} else if (str.equals("3")) {
			return context.getResources().getString(R.string.item);
		} else if (str.equals("4")) {
			return context.getResources().getString(R.string.cover);
		}
		return "";
	}

	/**
	 * @title: changelanguage
	 * @description :改变语言
	 * @remark :
	 * @param context
	 * @param language
	 */
	public static void changelanguage(Context context, int language) {
		Resources resources = context.getResources();
		Configuration config = resources.getConfiguration();
		DisplayMetrics dm = resources.getDisplayMetrics();
		SharedPreferences sp = context.getSharedPreferences(
				"setting", Context.MODE_PRIVATE);
		// The stored "language" preference wins; the argument is used only when nothing is stored.
		// Value 0 selects simplified Chinese, 1 English, and any other value leaves the
		// configuration unchanged.
		int value = sp.getInt("language", language);
		switch (value) {
		case 0:
			// 简体中文
			config.locale = Locale.SIMPLIFIED_CHINESE;
			resources.updateConfiguration(config, dm);

			break;
		case 1:// 英文
			config.locale = Locale.ENGLISH;
			resources.updateConfiguration(config, dm);
			break;
		default:
			break;
		}

	}
	public static HomePageinfor jsonPasonHomePage(JSONObject json) {
		HomePageinfor homePageInfor=new HomePageinfor();
		try {
			// Every field is read with getString, which throws when a key is absent; the catch
			// then skips all later fields, so a missing "share" key leaves the platform list and
			// pictures unset while the partly filled object is still returned.
			homePageInfor.setAddress(json.getString("address"));
			homePageInfor.setAppId(json.getString("appId"));
			homePageInfor.setArea(json.getString("area"));
			homePageInfor.setCity(json.getString("city"));
			homePageInfor.setCompanyName(json.getString("companyName"));
			homePageInfor.setCountry(json.getString("country"));
			homePageInfor.setCustomizetabId(json.getString("customizetabId"));
			homePageInfor.setDescription(json.getString("description"));
			homePageInfor.setEmail(json.getString("email"));
			homePageInfor.setFax(json.getString("fax"));
			homePageInfor.setGgLatitude(json.getString("ggLatitude"));
			homePageInfor.setGgLongitude(json.getString("ggLongitude"));
			homePageInfor.setId(json.getString("id"));
			homePageInfor.setImageUrl(json.getString("imageUrl"));
			homePageInfor.setLatitude(json.getString("latitude"));
			homePageInfor.setLogo(json.getString("logo"));
			homePageInfor.setLongitude(json.getString("longitude"));
			homePageInfor.setMerchantId(json.getString("merchantId"));
			homePageInfor.setPostCode(json.getString("postCode"));
			homePageInfor.setProvince(json.getString("province"));
			homePageInfor.setWebSite(json.getString("webSite"));
			homePageInfor.setPhone(json.getString("phone"));
			homePageInfor.setShare(json.getString("share"));
			// getJSONArray throws rather than returning null when platformList is absent, so the
			// null test only guards against an empty array.
			JSONArray jsonArray = json.getJSONArray("platformList");
			List<Platform> mPlatformList = new ArrayList<Platform>();
			if (jsonArray != null && jsonArray.length() > 0) {
				JSONObject platformObject;
				Platform platform;
				for (int i = 0; i < jsonArray.length(); i++) {
					platform = new Platform();
					platformObject = jsonArray.getJSONObject(i);
					platform.setPlatform(platformObject.getString("platform"));
					platform.setQRCodeURL(platformObject.getString("QRCodeURL"));
					platform.setAddedTime(platformObject.getString("addedTime"));
					platform.setPlatformIcon(platformObject.getString("platformIcon"));
					platform.setPlatformStoreCode(platformObject.getString("platformStoreCode"));
					platform.setIsShelves(platformObject.getBoolean("isShelves"));
					platform.setQRCodeLinks(platformObject.getString("QRCodeLinks"));
					mPlatformList.add(platform);
				}
			}
			homePageInfor.setmPlatformList(mPlatformList);
			List<String> picArry = new ArrayList<String>();
			// Reads keys pic1 through pic8 in order and keeps only non-empty values; all eight
			// keys must exist or the loop stops at the first missing one via JSONException.
			for (int i = 1; i < 9; i++) {
				String pic = json.getString("pic" + i);
				if (!TextUtils.isEmpty(pic)) {
					picArry.add(pic);
				}

			}
			homePageInfor.setPicArry(picArry);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return homePageInfor;
	}

	public static HomePageinfor jsonPasonHomePage1415(JSONObject json) {
		HomePageinfor homePageInfor=new HomePageinfor();
		try {
			homePageInfor.setAddress(json.getString("address"));
			homePageInfor.setAppId(json.getString("appId"));
			homePageInfor.setArea(json.getString("area"));
			homePageInfor.setCity(json.getString("city"));
			homePageInfor.setCompanyName(json.getString("companyName"));
			homePageInfor.setCountry(json.getString("country"));
			homePageInfor.setCustomizetabId(json.getString("customizetabId"));
			homePageInfor.setDescription(json.getString("description"));
			homePageInfor.setEmail(json.getString("email"));
			homePageInfor.setFax(json.getString("fax"));
			homePageInfor.setGgLatitude(json.getString("ggLatitude"));
			homePageInfor.setGgLongitude(json.getString("ggLongitude"));
			homePageInfor.setId(json.getString("id"));
			homePageInfor.setImageUrl(json.getString("imageUrl"));
			homePageInfor.setLatitude(json.getString("latitude"));
			homePageInfor.setLogo(json.getString("logo"));
			homePageInfor.setLongitude(json.getString("longitude"));
			homePageInfor.setMerchantId(json.getString("merchantId"));
			homePageInfor.setPostCode(json.getString("postCode"));
			homePageInfor.setProvince(json.getString("province"));
			homePageInfor.setWebSite(json.getString("webSite"));
			homePageInfor.setPhone(json.getString("phone"));
			homePageInfor.setShare(json.getString("share"));

			JSONArray jsonArray = json.getJSONArray("platformList");
			List<Platform> mPlatformList = new ArrayList<Platform>();
			if (jsonArray != null && jsonArray.length() > 0) {
				JSONObject platformObject;
				Platform platform;
				for (int i = 0; i < jsonArray.length(); i++) {
					platform = new Platform();
					platformObject = jsonArray.getJSONObject(i);
					platform.setPlatform(platformObject.getString("platform"));
					platform.setQRCodeURL(platformObject.getString("QRCodeURL"));
					platform.setAddedTime(platformObject.getString("addedTime"));
					platform.setPlatformIcon(platformObject.getString("platformIcon"));
					platform.setPlatformStoreCode(platformObject.getString("platformStoreCode"));
					platform.setIsShelves(platformObject.getBoolean("isShelves"));
					platform.setQRCodeLinks(platformObject.getString("QRCodeLinks"));
					mPlatformList.add(platform);
				}
			}
			homePageInfor.setmPlatformList(mPlatformList);
			List<String> picArry = new ArrayList<String>();
			List<String> largePicArryture = new ArrayList<String>();
			List<String> picArryture = new ArrayList<String>();
			// Both largePicN and picN must exist for each N from 1 to 8, or the loop aborts
			// through JSONException.
			for (int i = 1; i < 9; i++) {
				String largePic = json.getString("largePic" + i);
				String pic = json.getString("pic" + i);
				if (!TextUtils.isEmpty(pic)) {
					picArryture.add(pic);
				}
				if (!TextUtils.isEmpty(largePic)) {
					largePicArryture.add(largePic);
				}
			}
			// Large pictures replace small ones as a whole: if only largePic2 is non-empty while
			// pic1 to pic3 are set, the result is just the largePic2 value, and small pictures are
			// used only when no large one is present.
			if(largePicArryture.size()!=0){
				picArry.addAll(largePicArryture);
			}else{
				picArry.addAll(picArryture);
			}
			homePageInfor.setPicArry(picArry);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return homePageInfor;
	}
	
	/**
	 * @title：initTabBar
	 * @description：底部navigationbar背景的初始化
	 * @remark：
	 * @param bar 底部navigationbar
	 * @param context
	 */    
	public static void initTabBar(LinearLayout bar,Context context){
		String navbgpath=null;
		// The file name from app data is joined to a fixed assets path and loaded through the
		// BitmapStore cache; if no bitmap comes back, the bar keeps its current background.
		navbgpath="assets/projectinfo/www/homepage/navBar/"+AppsDataInfo.getInstance(context).getNavigationBarBackground();
		BitmapStore store=BitmapStore.getInstance();
		Bitmap navbg = store.loadCachedBitmap(context,navbgpath);
		if(navbg!=null){
			Drawable DrNav = new BitmapDrawable(navbg);
			bar.setBackgroundDrawable(DrNav);
		}
	}
	
	/**
	 * Returns the last tab whose system name is "Member" or "SQMember", or null when none matches;
	 * the jump methods call getCustomizeTabId on this result.
	 */
	public static AppsFragmentInfo getMemberAppsFragmentInfo(Context context){
		 AppsFragmentInfo member=null;
		
		 List<AppsFragmentInfo> appsTabList = AppsDataInfo.getInstance(context).getAllTabList();
			for(AppsFragmentInfo appsTab:appsTabList){
				if(appsTab.getSysTabName().equals("Member") || appsTab.getSysTabName().equals("SQMember"))
				{
					member=appsTab;
				}
			}
		
		return member;
	
	}
	
	public static void SetDevelopmentOrProduction(final Context context){
		// The server-choice dialog appears only when the configuration string equals "true"
		// exactly; otherwise nothing happens.
		if (AppConfig.developmentMode.equals("true"))
        {
			final ButtonDialog dialog =new ButtonDialog(context,3);
            dialog.show();
            dialog.setMessageRes(R.string.Setdev_or_pro);
            dialog.setOneButtonText("Dev118");
            dialog.setTwoButtonText("Dev108");
            dialog.setThreeButtonText("Pro");
            dialog.setSubmitText(context.getResources().getString(R.string.sure));
            // ServerSwitchCallback gets both the context and the dialog so it can act on the
            // selected button.
            dialog.setListener(new ServerSwitchCallback(context,dialog));
        } 
	}

	public static String delHTMLTag(String htmlStr) {
		//定义script的正则表达式
		String regEx_script = "<script[^>]*?>[\\s\\S]*?<\\/script>";
		//定义style的正则表达式
		String regEx_style = "<style[^>]*?>[\\s\\S]*?<\\/style>";
		//定义HTML标签的正则表达式
		String regEx_html = "<[^>]+>";
		// Script and style blocks are removed with their content before the generic tag pattern
		// runs; reversing the order would strip only their tags and leave the script or style text
		// behind.
		Pattern p_script = Pattern.compile(regEx_script,Pattern.CASE_INSENSITIVE);
		Matcher m_script = p_script.matcher(htmlStr);
		//过滤script标签
		htmlStr = m_script.replaceAll("");
		Pattern p_style = Pattern.compile(regEx_style,Pattern.CASE_INSENSITIVE);
		Matcher m_style = p_style.matcher(htmlStr);
		//过滤style标签
		htmlStr = m_style.replaceAll("");
		Pattern p_html = Pattern.compile(regEx_html,Pattern.CASE_INSENSITIVE);
		Matcher m_html = p_html.matcher(htmlStr);
		//过滤html标签
		htmlStr = m_html.replaceAll("");
		// Only the literal sequence "&mdash" is replaced with "-"; other entities are kept, and
		// the result is trimmed. A null htmlStr throws at the first matcher call.
		if(!TextUtils.isEmpty(htmlStr)){
			htmlStr = htmlStr.replaceAll("&mdash","-");
		}
		return htmlStr.trim();
	}
    
	public static String getPathFromMediaContent(Context context, Uri contentUri) {
		try {
			String[] proj = { MediaStore.Images.Media.DATA };
			// The cast requires an Activity; a ClassCastException is not caught, since only
			// IllegalArgumentException is handled.
			Cursor cursor = ((Activity)context).managedQuery(contentUri, proj, null, null, null);
			if (cursor != null) {
				ContentResolver cr = context.getContentResolver();
				// getColumnIndexOrThrow throws IllegalArgumentException when the DATA column is
				// absent, which is caught and leads to a null return; otherwise the path is read
				// from the first row.
				int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				return cursor.getString(columnIndex);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
	
		return null;
	}
}
