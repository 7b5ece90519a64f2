/*
 * Stores server JSON text in the SQLite table tb_CacheArticle through ORMLite and rebuilds view
 * objects from it later. Each save method first deletes the rows that match its url, tabId and key
 * columns, then inserts one CacheArticle holding the JSON with currentPage set to 1. Each load
 * method queries by url and tabId, plus key1 or key2 where it takes them, uses the first row
 * returned, turns its json into a JSONObject or JSONArray through MainTools, and passes that to a
 * static factory on the target type. Every method is static and shares one DatabaseHelper in
 * dbHelper, which is built on first use from the Context of that call. No method declares a
 * checked exception, so SQL and JSON failures are printed and show up as a null or empty result.
 */
package cn.tormerio.base.database;

import android.content.Context;
import android.util.Log;

import cn.tormerio.base.database.entity.CacheArticle;
import cn.tormerio.base.utilities.CommonUtils;
import cn.tormerio.base.utilities.MainTools;
import cn.tormerio.base.vo.CategoryVO;
import cn.tormerio.base.vo.HomePageinfor;
import cn.tormerio.base.vo.LBSVO;
import cn.tormerio.base.vo.Pagination;
import cn.tormerio.base.vo.PhotoInfoTabCategory;
import cn.tormerio.base.vo.PhotoInfoTabVO;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.SimpleCouponVO;
import cn.tormerio.base.vo.SqPhotoLayout;
import cn.tormerio.base.vo.nh.AnimationInfo;
import cn.tormerio.base.vo.nh.AppsCommentInfors;
import cn.tormerio.base.vo.nh.AppsDocCityENtity;
import cn.tormerio.base.vo.nh.AppsDocDistrictsENtity;
import cn.tormerio.base.vo.nh.AppsDocProENtity;
import cn.tormerio.base.vo.nh.AppsPhotoInfors;
import cn.tormerio.base.vo.nh.BranchesInfors;
import cn.tormerio.base.vo.nh.CirclePages;
import cn.tormerio.base.vo.nh.CommentVO;
import cn.tormerio.base.vo.nh.CompanyInfors;
import cn.tormerio.base.vo.nh.FlexiForm;
import cn.tormerio.base.vo.nh.MemberVo;
import cn.tormerio.base.vo.nh.PageInfors;
import cn.tormerio.base.vo.nh.PhotoDetailShowInfor;
import cn.tormerio.base.vo.nh.Photo_Gallery_FirstPictureVO;
import cn.tormerio.base.vo.nh.PhotoinfoLayout1;
import cn.tormerio.base.vo.nh.SQBrancherVo;
import cn.tormerio.base.vo.nh.SpecialPhotoGalleryDetailVO;
import cn.tormerio.base.vo.nh.SpecialPhotoInfoTabVO;
import cn.tormerio.base.vo.nh.VideoInfors;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All work is done in static methods against the static dbHelper, so the singleton handed out by
 * getInstance carries no data of its own.
 */
public final class AppsCacheManager {

	/**
	 * Created once by getInstance and then returned on every later call.
	 */
	private static AppsCacheManager instance;

	/**
	 * Shared by every save and load method, so writes and reads go to the same database. The first
	 * call that finds it null builds it from its own Context, and the Contexts passed to later
	 * calls are ignored.
	 */
	private static DatabaseHelper dbHelper;

	/**
	 * Private, so the only instance is the one getInstance creates.
	 */
	private AppsCacheManager() {
	}
	
	/**
	 * The null check sits inside the lock, so two threads that arrive together still build only
	 * one instance.
	 */
	public static AppsCacheManager getInstance() {
		// The lock is a string literal, which the JVM interns, so every call locks the same
		// object.
		synchronized ("AppsCacheManager") {
			if (instance == null) {
				instance = new AppsCacheManager();
			}
		}
		// Read after the lock is released; the field is only written once, inside the lock.
		return instance;
	}

	/**
	 * Returns the same object as getInstance and does not touch dbHelper, which is still built by
	 * the first static method that receives a Context.
	 */
	public static AppsCacheManager ensureDatabase() { return getInstance(); }

	/**
	 * Returns fromListCacheAlt's result unchanged, so it is never null and may be shorter than the
	 * cached array.
	 */
	public static ArrayList<CategoryVO> loadCategoryVOList(Context context, String url, String tabId) { return fromListCacheAlt(context, url, tabId); }
	
	/**
	 * 保存不带key的json对象
	 * @param Context context
	 * @param String url
	 * @param String tabId
	 * @param String json
	 */
	public static void saveArticleNoKey (Context context, String url, String tabId, String json){
		// Replaces only the keyless row for this url and tabId. Rows saved with key1 or key2
		// survive, because the DELETE requires both key columns to be NULL.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		try {
			// IS NULL is needed here because in SQL a comparison with NULL is never true, so
			// writing key1 = ? with a null argument would match no row at all.
			dbHelper.getCacheArticleDao().executeRaw("DELETE FROM 'tb_CacheArticle' "
										+ "WHERE tabId = ? AND url = ? "
										+ "AND key1 IS NULL AND key2 IS NULL", tabId, url);
		} catch (SQLException e) {
			// A failed DELETE is only printed. The insert below still runs, so the older keyless
			// row can remain beside the new one.
			e.printStackTrace();
		}
		CacheArticle article = new CacheArticle();
		article.setJson(json);
		// Every save method sets currentPage to 1, and no method in this class reads it back.
		article.setCurrentPage(1);
		article.setTabId(tabId);
		article.setUrl(url);
		try {
			// create inserts a new row rather than updating an existing one. That is why the
			// matching rows have to be deleted first, or repeated saves would pile up rows under
			// the same url and tabId.
			dbHelper.getCacheArticleDao().create(article);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 先删除再保存带（前两个）主要key的json对象
	 * @param Context context
	 * @param String url
	 * @param String tabId
	 * @param String json
	 * @param String key1
	 * @param String key2
	 */
	public static void saveArticleWithKeys(Context context, String url, String tabId, String json, String key1, String key2) {
		// Replaces only the row for this exact url, tabId, key1 and key2 combination. Rows for
		// other key pairs under the same url and tabId are left alone.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		try {
			Dao<CacheArticle, Integer> articleDao = dbHelper.getCacheArticleDao();
			// Both keys are compared with =. If key1 or key2 is null, the DELETE matches nothing,
			// because SQL never treats NULL = NULL as true, and each such save adds another row.
			articleDao.executeRaw("DELETE FROM 'tb_CacheArticle' " 
										+ "WHERE tabId = ? AND url = ? " 
										+ "AND key1 = ? AND key2 = ?", tabId, url, key1, key2);
		} catch (SQLException e) {
			// As in the other save methods, a failed delete is printed and the insert still goes
			// ahead.
			e.printStackTrace();
		}
		CacheArticle article = new CacheArticle();
		article.setJson(json);
		article.setCurrentPage(1);
		article.setTabId(tabId);
		article.setUrl(url);
		//设置主要key
		article.setKey1(key1);
		// Storing both keys is what lets loadCirclePageByKeys find this row again by filtering on
		// all four columns.
		article.setKey2(key2);
		try {
			// The DAO is fetched again instead of reusing articleDao, because that variable is
			// scoped to the try block above.
			dbHelper.getCacheArticleDao().create(article);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 先删除再保存带（第一个）主要key的json对象
	 * @param Context context
	 * @param String url
	 * @param String tabId
	 * @param String json
	 * @param String key1
	 */
	public static void saveArticleByKey (Context context, String url, String tabId, String json, String key1){
		// Removes every row for url, tabId and key1, whatever its key2 is, then inserts one row.
		// setKey2 is never called on the new row.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		// The delete catches its own SQLException inside deleteArticleByKey1, so a failed delete
		// does not stop the insert below.
		deleteArticleByKey1(context, url, tabId, key1);
		CacheArticle article = new CacheArticle();
		article.setJson(json);
		article.setCurrentPage(1);
		article.setTabId(tabId);
		article.setUrl(url);
		//设置主要key
		article.setKey1(key1);
		try {
			// The new row matches later reads that filter on url, tabId and key1, such as
			// fromListCacheAltByKey or loadSQPageInfoTabByKey.
			dbHelper.getCacheArticleDao().create(article);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 先删除再保存带（第一个）主要key的json对象
	 * @param Context context
	 * @param String url
	 * @param String tabId
	 * @param String json
	 * @param String key1
	 */
	public static void saveArticleByKeyAlt (Context context, String url, String tabId, String json, String key1){
		// Runs exactly the same steps as saveArticleByKey: delete by url, tabId and key1, then
		// insert a row that sets only key1.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		// Clears any row saved earlier with this key1, including rows written by
		// saveArticleWithKeys that have a key2.
		deleteArticleByKey1(context, url, tabId, key1);
		CacheArticle article = new CacheArticle();
		article.setJson(json);
		article.setCurrentPage(1);
		article.setTabId(tabId);
		article.setUrl(url);
		//设置主要key
		article.setKey1(key1);
		try {
			// After a successful delete and insert, one row holds this key1 under the url and
			// tabId.
			dbHelper.getCacheArticleDao().create(article);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Deletes every row whose tabId, url and key1 match, ignoring key2, so both single-key rows
	 * and two-key rows for that key1 go. A null key1 matches nothing, because the SQL uses =. Both
	 * saveArticleByKey and saveArticleByKeyAlt call it before inserting.
	 */
	private static void deleteArticleByKey1(Context context, String url,
			String tabId, String key1) {
		// Callers have normally built dbHelper already; the check lets this method work on its own
		// as well.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		try {
			Dao<CacheArticle, Integer> articleDao = dbHelper
					.getCacheArticleDao();
			// The arguments fill the ? marks in order: tabId, then url, then key1. This is the
			// reverse of the parameter order, so keep the two in step when editing.
			articleDao
					.executeRaw("DELETE FROM 'tb_CacheArticle' "
							+ "WHERE tabId = ? AND url = ? "
							+ "AND key1 = ?", tabId, url, key1);
		} catch (SQLException e) {
			// The exception stops here, so the caller cannot tell whether anything was deleted.
			e.printStackTrace();
		}
	}
	
	/**
	 * Clears every row for this url and tabId, keyed or not, then inserts one keyless row. After a
	 * successful run the pair holds a single row, so loaders that match only url and tabId have
	 * just that row to choose from.
	 */
	public static void saveArticleUrlTab (Context context, String url, String tabId, String json){
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		try {
			Dao<CacheArticle, Integer> articleDao = dbHelper.getCacheArticleDao();
			// No key condition is added here, unlike saveArticleNoKey. Rows written by
			// saveArticleByKey or saveArticleWithKeys for this url and tabId are therefore removed
			// too.
			articleDao.executeRaw("DELETE FROM 'tb_CacheArticle' " 
										+ "WHERE tabId = ? AND url = ?", tabId, url);
		} catch (SQLException e) {
			// If this delete fails, old keyed and keyless rows remain and the new row is added
			// beside them.
			e.printStackTrace();
		}
		CacheArticle article = new CacheArticle();
		article.setJson(json);
		article.setCurrentPage(1);
		article.setTabId(tabId);
		article.setUrl(url);
		try {
			// The inserted row has no keys, so only readers that ignore key1 and key2 will find
			// it.
			dbHelper.getCacheArticleDao().create(article);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/** The name the home pages call fromHomePageCache by. */
	public static HomePageinfor loadHomePageInfor(Context context, String url, String tabId) {
		// Returns fromHomePageCache's result as is, including null on a miss.
		return fromHomePageCache(context, url, tabId);
	}

	/**
	 * fromHomePageCache(操作缓存的时候使用)
	 * @param context
	 * @param url
	 * @param tabId
	 * @return
	 */
	public static HomePageinfor  fromHomePageCache(Context context, String url, String tabId) {
		// Gives null when no row matches, when the stored json is empty, or when parsing throws.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		HomePageinfor pageinfor= null;
		try {
			// 查询缓存内容
			Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
			// queryForFieldValues turns each map entry into an equality test and joins them with
			// AND. Only rows matching both url and tabId come back, and the key columns are not
			// checked.
			HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			conditionMap.put("url", url);
			conditionMap.put("tabId", tabId);
			List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			if (list != null && list.size() > 0) {
				// When several rows share url and tabId, for example one saved by saveArticleNoKey
				// and one by saveArticleByKey with key1 "a", no order is requested. Whichever row
				// the query returns first is used.
				CacheArticle cacheArticle = list.get(0);
				String cacheJson = cacheArticle.getJson();
				// A stored row with empty or missing json is treated like a miss, leaving the
				// result null.
				if (!CommonUtils.isNullOrEmpty(cacheJson)) {
					JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
					try {
						// Any exception from parsing, checked or runtime, is caught here, so a
						// malformed cache entry yields null instead of reaching the caller.
						pageinfor = MainTools.jsonPasonHomePage(itemData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Logged at error level on every call, hit or miss. A miss logs "null |".
		Log.e("AppsCacheManager.fromMapCache()", pageinfor + " |");
		return pageinfor;
	}
	
	/**
	 * fromListCacheAlt(操作缓存的时候使用)
	 * @param context
	 * @param url
	 * @param tabId
	 * @return
	 */
	public static ArrayList<CategoryVO> fromListCacheAlt(Context context, String url, String tabId) {
		// Always returns a list, never null: it starts empty and only grows.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		ArrayList<CategoryVO> categories= new ArrayList<CategoryVO>();
		try {
			// 查询缓存内容
			Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
			HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			conditionMap.put("url", url);
			conditionMap.put("tabId", tabId);
			List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			if (list != null && list.size() > 0) {
				CacheArticle cacheArticle = list.get(0);
				String cacheJson = cacheArticle.getJson();
				if (!CommonUtils.isNullOrEmpty(cacheJson)) {
					// The cached text is read as a JSON array, so this method expects json saved
					// as an array, not an object.
					JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
					// A null or zero-length array leaves the list empty.
					if (itemData != null && itemData.length() > 0) {
						for (int i = 0; i < itemData.length(); i++) {
							// getJSONObject throws JSONException when element i is not an object.
							// The catch below then ends the loop, but items already added stay in
							// the result. For an array of an object, the string "x" and another
							// object, only the first CategoryVO is returned.
							JSONObject jsonObj = itemData.getJSONObject(i);
							CategoryVO bo = CategoryVO.createFromJSON(jsonObj);
							// Elements that CategoryVO.createFromJSON turns into null are skipped,
							// so the list can be shorter than the array.
							if (bo != null) {
								categories.add(bo);
							}
						}
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// The log prints the list's toString, so an empty result appears as "[] |".
		Log.e("AppsCacheManager.fromMapCache()", categories + " |");
		return categories;
	}

	/**
	 * fromListCacheAltByKey(按key1读取CategoryVO列表缓存)
	 * @param context
	 * @param url
	 * @param tabId
	 * @param key1
	 * @return
	 */
	public static ArrayList<CategoryVO> fromListCacheAltByKey(Context context, String url, String tabId, String key1) {
		// Uses the same parsing as fromListCacheAlt, but the query also requires key1. It reads
		// rows written by saveArticleByKey, saveArticleByKeyAlt or saveArticleWithKeys for that
		// key.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		ArrayList<CategoryVO> categories= new ArrayList<CategoryVO>();
		try {
			// 查询缓存内容
			Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
			HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			conditionMap.put("url", url);
			conditionMap.put("tabId", tabId);
			// Adding key1 narrows the match. A keyless row saved for the same url and tabId is not
			// returned, because its key1 does not equal the given value.
			conditionMap.put("key1", key1);
			List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			if (list != null && list.size() > 0) {
				CacheArticle cacheArticle = list.get(0);
				String cacheJson = cacheArticle.getJson();
				if (!CommonUtils.isNullOrEmpty(cacheJson)) {
					JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
					if (itemData != null && itemData.length() > 0) {
						// As in fromListCacheAlt, a non-object element stops the loop and keeps
						// the items parsed before it.
						for (int i = 0; i < itemData.length(); i++) {
							JSONObject jsonObj = itemData.getJSONObject(i);
							CategoryVO bo = CategoryVO.createFromJSON(jsonObj);
							if (bo != null) {
								categories.add(bo);
							}
						}
					}
				}
			}
		}catch (JSONException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Returns the list even when it is empty, so callers test its size instead of null.
		Log.e("AppsCacheManager.fromMapCache()", categories + " |");
		return categories;
	}

	/**
	 * loadAboutTeamPagination
	 * @param context
	 * @param url
	 * @param tabId
	 * @return
	 */
	public static Pagination loadAboutTeamPagination(Context context, String url, String tabId) {
		// Reads the cached object under url and tabId and builds a Pagination with
		// createAboutTeamFromJSON. The result is null when nothing is cached or the factory
		// throws.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		Pagination pagination = null;
		try {
			// 查询缓存内容
			Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
			HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			conditionMap.put("url", url);
			conditionMap.put("tabId", tabId);
			List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			if (list != null && list.size() > 0) {
				CacheArticle cacheArticle = list.get(0);
				String cacheJson = cacheArticle.getJson();
				if (!CommonUtils.isNullOrEmpty(cacheJson)) {
					JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
					try {
						// Any exception from the factory is caught, so a bad entry gives null.
						pagination = Pagination.createAboutTeamFromJSON(itemData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Log.e("AppsCacheManager.fromMapCache()", pagination + " |");
		return pagination;
	}
	
	/**
	 * loadSQPageInfo
	 * @param context
	 * @param url
	 * @param tabId
	 * @return
	 */
	public static SQPageInfo loadSQPageInfo(Context context, String url, String tabId) {
		// Builds an SQPageInfo with createSQPageInfoFromJSON. Only JSONException is caught around
		// the factory, so a runtime exception it throws reaches the caller, unlike the loaders
		// that catch Exception.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		SQPageInfo sQPageInfo = null;
		try {
			// 查询缓存内容
			Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
			HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			conditionMap.put("url", url);
			conditionMap.put("tabId", tabId);
			List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			if (list != null && list.size() > 0) {
				CacheArticle cacheArticle = list.get(0);
				String cacheJson = cacheArticle.getJson();
				if (!CommonUtils.isNullOrEmpty(cacheJson)) {
					JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
					try {
						// The result is null on a miss, on empty json, or on a JSONException.
						sQPageInfo = SQPageInfo.createSQPageInfoFromJSON(itemData);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Log.e("AppsCacheManager.fromMapCache()", sQPageInfo + " |");
		return sQPageInfo;
	}
	
	/**
	 * Reads the same url and tabId match as loadSQPageInfo, but parses the row with a different
	 * factory, createPhotoInfoTabFromJSON.
	 */
	public static SQPageInfo loadSQPageInfoTab(Context context, String url, String tabId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		SQPageInfo sQPageInfo = null;
		try {
			// 查询缓存内容
			Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
			HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			conditionMap.put("url", url);
			conditionMap.put("tabId", tabId);
			List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			if (list != null && list.size() > 0) {
				CacheArticle cacheArticle = list.get(0);
				String cacheJson = cacheArticle.getJson();
				if (!CommonUtils.isNullOrEmpty(cacheJson)) {
					JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
					try {
						// Only JSONException is caught here. Any other exception from the factory
						// propagates to the caller.
						sQPageInfo = SQPageInfo.createPhotoInfoTabFromJSON(itemData);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Log.e("AppsCacheManager.fromMapCache()", sQPageInfo + " |");
		return sQPageInfo;
	}
	
	/**
	 * Adds key1 to loadSQPageInfoTab's query, so each key1 saved by saveArticleByKey keeps its own
	 * cached page under one url and tabId.
	 */
	public static SQPageInfo loadSQPageInfoTabByKey(Context context, String url, String tabId, String key1) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		SQPageInfo sQPageInfo = null;
		try {
			// 查询缓存内容
			Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
			HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			conditionMap.put("url", url);
			conditionMap.put("tabId", tabId);
			// key2 is not part of the match, so a two-key row with this key1 can also be the one
			// returned.
			conditionMap.put("key1", key1);
			List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			if (list != null && list.size() > 0) {
				CacheArticle cacheArticle = list.get(0);
				String cacheJson = cacheArticle.getJson();
				if (!CommonUtils.isNullOrEmpty(cacheJson)) {
					JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
					try {
						sQPageInfo = SQPageInfo.createPhotoInfoTabFromJSON(itemData);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Log.e("AppsCacheManager.fromMapCache()", sQPageInfo + " |");
		return sQPageInfo;
	}
	
	/**
	 * Parses the row with createFromSQBranchesInforsJSON and catches any exception from it. The
	 * result is null on a miss.
	 */
	public static SQPageInfo loadSQPageInfoFromBranches(Context context, String url, String tabId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		SQPageInfo vo = null;
		try {
			// 查询缓存内容
			Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
			HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			conditionMap.put("url", url);
			conditionMap.put("tabId", tabId);
			List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			if (list != null && list.size() > 0) {
				CacheArticle cacheArticle = list.get(0);
				String cacheJson = cacheArticle.getJson();
				if (!CommonUtils.isNullOrEmpty(cacheJson)) {
					JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
					// When subStringToJSONObject yields null, the factory is not called and the
					// result stays null.
					if (itemData != null) {
						try {
							vo = SQPageInfo.createFromSQBranchesInforsJSON(itemData);
							if (vo == null) {
								vo = null;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Log.e("AppsCacheManager.fromMapCache()", vo + " |");
		return vo;
	}

	/**
	   * loadSimpleCoupon
	   * @param context
	   * @param url
	   * @param tabId
	   * @return
	   */
	  public static SimpleCouponVO loadSimpleCoupon(Context context, String url, String tabId) {
	    // Builds one SimpleCouponVO from a cached JSON object. Only JSONException is caught around
	    // the factory.
	    if (dbHelper == null) {
	      dbHelper = new DatabaseHelper(context);
	    }
	    SimpleCouponVO entity = null;
	    try {
	      // 查询缓存内容
	      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
	      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
	      conditionMap.put("url", url);
	      conditionMap.put("tabId", tabId);
	      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
	      if (list != null && list.size() > 0) {
	        CacheArticle cacheArticle = list.get(0);
	        String cacheJson = cacheArticle.getJson();
	        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
	          JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
	          try {
	       	  // On a JSONException, entity keeps its null value.
	       	  entity = SimpleCouponVO.createFromJSON(itemData);
	          } catch (JSONException e) {
	            e.printStackTrace();
	          }
	        }
	      }
	    } catch (SQLException e) {
	      e.printStackTrace();
	    }
	    Log.e("AppsCacheManager.fromMapCache()", entity + " |");
	    return entity;
	  }

	  
	  /**
	   * loadSimpleCouponList
	   * @param context
	   * @param url
	   * @param tabId
	   * @return
	   */
	  public static List loadSimpleCouponList(Context context, String url, String tabId) {
	    // Returns null, not an empty list, when nothing is cached, when the array is empty, or
	    // when any element fails. Callers must check for null before iterating.
	    if (dbHelper == null) {
	      dbHelper = new DatabaseHelper(context);
	    }
	    
	    // Stays null until a full pass over the array succeeds.
	    List<SimpleCouponVO> list = null;
	    try {
	      // 查询缓存内容
	      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
	      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
	      conditionMap.put("url", url);
	      conditionMap.put("tabId", tabId);
	      List<CacheArticle> listTemp = cacheArticleDao.queryForFieldValues(conditionMap);
	      if (listTemp != null && listTemp.size() > 0) {
	        CacheArticle cacheArticle = listTemp.get(0);
	        String cacheJson = cacheArticle.getJson();
	        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
	        		JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
	          if (itemData != null && itemData.length() > 0) {
	            try {
        			// Items are gathered in temp first, so a failure part way through discards
        			// them all. With three elements where the third is not an object, the
        			// exception skips the copy below and the method returns null.
        			List<SimpleCouponVO> temp = new ArrayList<SimpleCouponVO>();
        			for (int i = 0; i < itemData.length(); i++) {
        			  // A null returned by createFromJSON is added as an element, because nothing
        			  // filters it out here.
        			  temp.add(SimpleCouponVO.createFromJSON(itemData.getJSONObject(i)));
        		}
        			
      		if (temp.size() > 0) {
      			list = new ArrayList<SimpleCouponVO>();
      			// The copy means the returned list is a separate object from temp.
      			list.addAll(temp);
      			}
	            } catch (Exception e) {
	              // Every exception is caught, including runtime ones from the factory, and each
	              // one ends with a null result.
	              e.printStackTrace();
	            }
	          }
	        }
	      }
	    } catch (SQLException e) {
	      e.printStackTrace();
	    }
	    Log.e("AppsCacheManager.fromMapCache()", list + " |");
	    return list;
	  }
	  
		/**
		 * loadFlexiForms
		 * @param context
		 * @param url
		 * @param tabId
		 * @return ArrayList<FlexiForm>
		 */
		public static ArrayList<FlexiForm> loadFlexiForms(Context context, String url, String tabId) {
			// Starts with an empty list, but replaces it with whatever FlexiForm.createFromJSON
			// returns. On a miss the result is empty; otherwise it is the factory's own list.
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(context);
			}
			ArrayList<FlexiForm> list = new ArrayList<FlexiForm>();
			try {
				// 查询缓存内容
				Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
				HashMap<String, Object> conditionMap = new HashMap<String, Object>();
				conditionMap.put("url", url);
				conditionMap.put("tabId", tabId);
				List<CacheArticle> listTemp = cacheArticleDao.queryForFieldValues(conditionMap);
				if (listTemp != null && listTemp.size() > 0) {
					CacheArticle cacheArticle = listTemp.get(0);
					String cacheJson = cacheArticle.getJson();
					if (!CommonUtils.isNullOrEmpty(cacheJson)) {
						// The array goes to the factory without a null or length check, so those
						// cases depend on how FlexiForm.createFromJSON handles them.
						JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
						try {
							// If the factory throws JSONException, the empty list created above is
							// kept.
							list = FlexiForm.createFromJSON(itemData);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Log.e("AppsCacheManager.fromMapCache()", list + " |");
			return list;
		}
		
		/**
		 * loadCirclePage
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static CirclePages loadCirclePage(Context context, String url, String tabId) {
			// Matches url and tabId only. loadCirclePageByKey and loadCirclePageByKeys add key1
			// and key2 conditions for rows that were saved with keys.
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(context);
			}
			CirclePages vo = null;
			try {
				// 查询缓存内容
				Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
				HashMap<String, Object> conditionMap = new HashMap<String, Object>();
				conditionMap.put("url", url);
				conditionMap.put("tabId", tabId);
				List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
				if (list != null && list.size() > 0) {
					CacheArticle cacheArticle = list.get(0);
					String cacheJson = cacheArticle.getJson();
					if (!CommonUtils.isNullOrEmpty(cacheJson)) {
						JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
						try {
							// Any exception from the factory is caught, so the result is null on
							// bad data.
							vo = CirclePages.createFromJSON(itemData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Log.e("AppsCacheManager.fromMapCache()", vo + " |");
			return vo;
		}
		/**
		  * loadCommentVO
		  * @param context
		  * @param url
		  * @param tabId
		  * @return
		  */
		 public static CommentVO loadCommentVO(Context context, String url, String tabId) {
		   // Builds a CommentVO from the cached object and catches any exception. The result is
		   // null on a miss or a parse failure.
		   if (dbHelper == null) {
		     dbHelper = new DatabaseHelper(context);
		   }
		   CommentVO vo = null;
		   try {
		     // 查询缓存内容
		     Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
		     HashMap<String, Object> conditionMap = new HashMap<String, Object>();
		     conditionMap.put("url", url);
		     conditionMap.put("tabId", tabId);
		     List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
		     if (list != null && list.size() > 0) {
		       CacheArticle cacheArticle = list.get(0);
		       String cacheJson = cacheArticle.getJson();
		       if (!CommonUtils.isNullOrEmpty(cacheJson)) {
		         JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
		         try {
		        	 // The whole JSONObject goes to the factory, and the keys it reads are decided
		        	 // there.
		        	 vo = CommentVO.createFromJSON(itemData);
		         } catch (Exception e) {
		           e.printStackTrace();
		         }
		       }
		     }
		   } catch (SQLException e) {
		     e.printStackTrace();
		   }
		   Log.e("AppsCacheManager.fromMapCache()", vo + " |");
		   return vo;
		 }
		 /**
		  * 按key1读取圈子缓存
		  * @param context
		  * @param url
		  * @param tabId
		  * @param key1
		  * @return
		  */
		 public static CirclePages loadCirclePageByKey(Context context, String url, String tabId, String key1) {
			 // Matches url, tabId and key1. key2 is not in the query, so a row saved by
			 // saveArticleWithKeys with this key1 can also be the first result.
			 if (dbHelper == null) {
				 dbHelper = new DatabaseHelper(context);
			 }
			 CirclePages vo = null;
			 try {
			     // 查询缓存内容
			     Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
			     HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			     conditionMap.put("url", url);
			     conditionMap.put("tabId", tabId);
			     // With this condition, keyless rows saved under the same url and tabId are not
			     // matched.
			     conditionMap.put("key1", key1);
			     List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			     if (list != null && list.size() > 0) {
			       CacheArticle cacheArticle = list.get(0);
			       String cacheJson = cacheArticle.getJson();
			       if (!CommonUtils.isNullOrEmpty(cacheJson)) {
			         JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
			         try {
			        	 vo = CirclePages.createFromJSON(itemData);
			         } catch (Exception e) {
			           e.printStackTrace();
			         }
			       }
			     }
			   } catch (SQLException e) {
			     e.printStackTrace();
			   }
			   Log.e("AppsCacheManager.fromMapCache()", vo + " |");
			   return vo;
		 }

		 /**
		  * 按key1和key2读取圈子缓存
		  * @param context
		  * @param url
		  * @param tabId
		  * @param key1
		  * @param key2
		  * @return
		  */
		 public static CirclePages loadCirclePages(Context context, String url, String tabId, String key1, String key2) { return loadCirclePageByKeys(context, url, tabId, key1, key2); }

		 /**
		  * Called directly or through loadCirclePages. It matches all four columns, pairing with
		  * saveArticleWithKeys, which writes both keys.
		  */
		 public static CirclePages loadCirclePageByKeys(Context context, String url, String tabId, String key1, String key2) {
			 if (dbHelper == null) {
				 dbHelper = new DatabaseHelper(context);
			 }
			 CirclePages vo = null;
			 try {
			     // 查询缓存内容
			     Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
			     HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			     conditionMap.put("url", url);
			     conditionMap.put("tabId", tabId);
			     conditionMap.put("key1", key1);
			     // A row saved by saveArticleByKey has no key2 set, so it only matches here if
			     // key2 holds the same value as that row's stored key2.
			     conditionMap.put("key2", key2);
			     List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			     if (list != null && list.size() > 0) {
			       CacheArticle cacheArticle = list.get(0);
			       String cacheJson = cacheArticle.getJson();
			       if (!CommonUtils.isNullOrEmpty(cacheJson)) {
			         JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
			         try {
			        	 vo = CirclePages.createFromJSON(itemData);
			         } catch (Exception e) {
			           e.printStackTrace();
			         }
			       }
			     }
			   } catch (SQLException e) {
			     e.printStackTrace();
			   }
			   Log.e("AppsCacheManager.fromMapCache()", vo + " |");
			   return vo;
		 }
		
		/**
		 * Builds AppsCommentInfors from the cached object. Only JSONException from the factory is
		 * caught, so other exceptions reach the caller.
		 */
		public static AppsCommentInfors loadAppsCommentInfors(Context context, String url, String tabId) {
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(context);
			}
			AppsCommentInfors bean = null;
			try {
				// 查询缓存内容
				Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
				HashMap<String, Object> conditionMap = new HashMap<String, Object>();
				conditionMap.put("url", url);
				conditionMap.put("tabId", tabId);
				List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
				if (list != null && list.size() > 0) {
					CacheArticle cacheArticle = list.get(0);
					String cacheJson = cacheArticle.getJson();
					if (!CommonUtils.isNullOrEmpty(cacheJson)) {
						JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
						try {
							// On a JSONException, bean stays null.
							bean = AppsCommentInfors.createFromJSON(itemData);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Log.e("AppsCacheManager.fromMapCache()", bean + " |");
			return bean;
		}
		
	  /**
	  * loadPhotoDetailShowInfor
	  * @param context
	  * @param url
	  * @param tabId
	  * @return
	  */
	 public static PhotoDetailShowInfor loadPhotoDetailShowInfor(Context context, String url, String tabId, String key1) {
	   // Also filters on key1, so each key1 keeps its own cached detail under the same url and
	   // tabId, as written by saveArticleByKey.
	   if (dbHelper == null) {
	     dbHelper = new DatabaseHelper(context);
	   }
	   PhotoDetailShowInfor vo = null;
	   try {
	     // 查询缓存内容
	     Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
	     HashMap<String, Object> conditionMap = new HashMap<String, Object>();
	     conditionMap.put("url", url);
	     conditionMap.put("tabId", tabId);
	     conditionMap.put("key1", key1);
	     List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
	     if (list != null && list.size() > 0) {
	       CacheArticle cacheArticle = list.get(0);
	       String cacheJson = cacheArticle.getJson();
	       if (!CommonUtils.isNullOrEmpty(cacheJson)) {
	         JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
	         try {
	        	 // Any exception from the factory is caught and leaves vo null.
	        	 vo = PhotoDetailShowInfor.createFromJSON(itemData);
	         } catch (Exception e) {
	           e.printStackTrace();
	         }
	       }
	     }
	   } catch (SQLException e) {
	     e.printStackTrace();
	   }
	   Log.e("AppsCacheManager.fromMapCache()", vo + " |");
	   return vo;
	 }
	 
	 /**
   * loadBranchesInfors
   * @param context
   * @param url
   * @param tabId
   * @return
   */
  public static ArrayList<BranchesInfors> loadBranchesInfors(Context context, String url, String tabId) {
    // Returns null unless the factory yields a non-empty list, which is then copied into a new
    // ArrayList.
    if (dbHelper == null) {
      dbHelper = new DatabaseHelper(context);
    }
    
    ArrayList<BranchesInfors> list = null;
    try {
      // 查询缓存内容
      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
      conditionMap.put("url", url);
      conditionMap.put("tabId", tabId);
      List<CacheArticle> listTemp = cacheArticleDao.queryForFieldValues(conditionMap);
      if (listTemp != null && listTemp.size() > 0) {
        CacheArticle cacheArticle = listTemp.get(0);
        String cacheJson = cacheArticle.getJson();
        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
        		JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
          // A null or empty array leaves the result null, the same as a miss.
          if (itemData != null && itemData.length() > 0) {
            try {
        			List<BranchesInfors> temp = new ArrayList<BranchesInfors>();
        			// The factory's list replaces the empty list created on the line above, so
        			// that list is never used.
        			temp = BranchesInfors.createFromJSON(itemData);
      		// A null or empty factory result also leaves list null.
      		if (temp != null && temp.size() > 0) {
      			list = new ArrayList<BranchesInfors>();
      			list.addAll(temp);
      			}
            } catch (Exception e) {
              e.printStackTrace();
            }
	          }
	        }
	      }
	    } catch (SQLException e) {
	      e.printStackTrace();
	    }
	    Log.e("AppsCacheManager.fromMapCache()", list + " |");
	    return list;
	  }
  /**
   * loadPageInfors
   * @param context
   * @param url
   * @param tabId
   * @return
   */
  public static PageInfors loadPageInfors(Context context, String url, String tabId) {
    // Builds PageInfors from the cached object. Only JSONException is caught around the factory.
    if (dbHelper == null) {
      dbHelper = new DatabaseHelper(context);
    }
    PageInfors vo = null;
    try {
      // 查询缓存内容
      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
      conditionMap.put("url", url);
      conditionMap.put("tabId", tabId);
      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
      if (list != null && list.size() > 0) {
        CacheArticle cacheArticle = list.get(0);
        String cacheJson = cacheArticle.getJson();
        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
          JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
          try {
        	  // On a JSONException, vo stays null and null is returned.
        	  vo = PageInfors.createFromJSON(itemData);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    Log.e("AppsCacheManager.fromMapCache()", vo + " |");
    return vo;
  }
  /**
   * loadCompanyInfors
   * @param context
   * @param url
   * @param tabId
   * @return
   */
  public static CompanyInfors loadCompanyInfors(Context context, String url, String tabId) {
    // Builds CompanyInfors from the cached object and catches any exception from the factory. The
    // result is null on a miss or on bad data.
    if (dbHelper == null) {
      dbHelper = new DatabaseHelper(context);
    }
    CompanyInfors vo = null;
    try {
      // 查询缓存内容
      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
      conditionMap.put("url", url);
      conditionMap.put("tabId", tabId);
      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
      if (list != null && list.size() > 0) {
	        CacheArticle cacheArticle = list.get(0);
	        String cacheJson = cacheArticle.getJson();
	        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
	          JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
	          try {
	        	  vo = CompanyInfors.createFromJSON(itemData);
	          } catch (Exception e) {
	            e.printStackTrace();
	          }
	        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    Log.e("AppsCacheManager.fromMapCache()", vo + " |");
    return vo;
  }
  /**
   * loadPhotoInfoTab
   * @param context
   * @param url
   * @param tabId
   * @return
   */
  public static PhotoInfoTabVO loadPhotoInfoTab(Context context, String url, String tabId) {
    // Builds a PhotoInfoTabVO from the row matched by url and tabId. Only JSONException from the
    // factory is caught.
    if (dbHelper == null) {
      dbHelper = new DatabaseHelper(context);
    }
    PhotoInfoTabVO photoInfoTab = null;
    try {
      // 查询缓存内容
      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
      conditionMap.put("url", url);
      conditionMap.put("tabId", tabId);
      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
      if (list != null && list.size() > 0) {
        CacheArticle cacheArticle = list.get(0);
        String cacheJson = cacheArticle.getJson();
        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
          JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
          try {
            photoInfoTab = PhotoInfoTabVO.createFromJSON(itemData);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    Log.e("AppsCacheManager.fromMapCache()", photoInfoTab + " |");
    return photoInfoTab;
  }

  /**
   * loadPhotoInfoTabByKey
   * @param context
   * @param url
   * @param tabId
   * @param key1
   * @return
   */
  public static PhotoInfoTabVO loadPhotoInfoTabByKey(Context context, String url, String tabId, String key1) {
    // Same parsing as loadPhotoInfoTab, with key1 added to the query, so it matches rows written
    // by the saveArticleByKey variants.
    if (dbHelper == null) {
      dbHelper = new DatabaseHelper(context);
    }
    PhotoInfoTabVO photoInfoTab = null;
    try {
      // 查询缓存内容
      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
      conditionMap.put("url", url);
      conditionMap.put("tabId", tabId);
      // Keyless rows for the same url and tabId are not returned by this query.
      conditionMap.put("key1", key1);
      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
      if (list != null && list.size() > 0) {
        CacheArticle cacheArticle = list.get(0);
        String cacheJson = cacheArticle.getJson();
        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
          JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
          try {
            photoInfoTab = PhotoInfoTabVO.createFromJSON(itemData);
          } catch (JSONException e) {
            e.printStackTrace();
          }
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    Log.e("AppsCacheManager.fromMapCache()", photoInfoTab + " |");
    return photoInfoTab;
  }
  
  /**
   * loadSpecialPhotoInfoTab
   * @param context
   * @param url
   * @param tabId
   * @return
   */
  public static SpecialPhotoInfoTabVO loadSpecialPhotoInfoTab(Context context, String url, String tabId) {
    // Parses the row with SpecialPhotoInfoTabVO.createFromJSON and catches any exception. The
    // result is null on a miss.
    if (dbHelper == null) {
      dbHelper = new DatabaseHelper(context);
    }
    SpecialPhotoInfoTabVO vo = null;
    try {
      // 查询缓存内容
      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
      conditionMap.put("url", url);
      conditionMap.put("tabId", tabId);
      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
      if (list != null && list.size() > 0) {
        CacheArticle cacheArticle = list.get(0);
        String cacheJson = cacheArticle.getJson();
        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
          JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
          // A null object from subStringToJSONObject skips the factory, and vo stays null.
          if (itemData != null) {
        	  try {
        		  vo = SpecialPhotoInfoTabVO.createFromJSON(itemData);
        		  if (vo == null) {
        			  vo = null;
				}
        	  } catch (Exception e) {
        		  e.printStackTrace();
        	  }
          }
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
    Log.e("AppsCacheManager.fromMapCache()", vo + " |");
    return vo;
  }
  /**
   * loadPhotoInfoTabCategories
   * @param context
   * @param url
   * @param tabId
   * @return
   */
  public static ArrayList<PhotoInfoTabCategory> loadPhotoInfoTabCategories(Context context, String url, String tabId) {
	    // Never returns null. Elements that fail to parse as objects stop the loop and keep the
	    // categories built before them.
	    if (dbHelper == null) {
	      dbHelper = new DatabaseHelper(context);
	    }
	    ArrayList<PhotoInfoTabCategory> categories= new ArrayList<PhotoInfoTabCategory>();
	    try {
	      // 查询缓存内容
	      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
	      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
	      conditionMap.put("url", url);
	      conditionMap.put("tabId", tabId);
	      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
	      if (list != null && list.size() > 0) {
	        CacheArticle cacheArticle = list.get(0);
	        String cacheJson = cacheArticle.getJson();
	        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
	          JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
	          if (itemData != null && itemData.length() > 0) {
	        			// For an array of two objects followed by a number, the third
	        			// getJSONObject throws, so the two parsed categories are returned.
	        			for (int i = 0; i < itemData.length(); i++) {
	        			  JSONObject jsonObj = itemData.getJSONObject(i);
	        			  PhotoInfoTabCategory categroy = PhotoInfoTabCategory.createFromJSON(jsonObj);
	        			  // A null from PhotoInfoTabCategory.createFromJSON is skipped, so the
	        			  // list may be shorter than the array.
	        			  if (categroy != null) {
	        			    categories.add(categroy);
	        			  }
	        			}
	          	}
	        }
	    	}
	    }catch (JSONException e) {
	      e.printStackTrace();
	    } catch (SQLException e) {
	    	e.printStackTrace();
	    }
	    Log.e("AppsCacheManager.fromMapCache()", categories + " |");
	    return categories;
	  }
  /**
   * loadAppsPhotoInfors
   * @param context
   * @param url
   * @param tabId
   * @return
   */
  public static ArrayList<AppsPhotoInfors> loadAppsPhotoInfors(Context context,
			String url, String tabId) {
		// Returns the factory's list as is, or null when nothing is cached or the factory throws.
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		ArrayList<AppsPhotoInfors> categories = null;
		try {
			// 查询缓存内容
			Dao<CacheArticle, Integer> cacheArticleDao = dbHelper
					.getCacheArticleDao();
			HashMap<String, Object> conditionMap = new HashMap<String, Object>();
			conditionMap.put("url", url);
			conditionMap.put("tabId", tabId);
			List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
			if (list != null && list.size() > 0) {
				CacheArticle cacheArticle = list.get(0);
				String cacheJson = cacheArticle.getJson();
				if (!CommonUtils.isNullOrEmpty(cacheJson)) {
					JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
					try {
						// The array goes to createListFromJSONArray without a null check, so how a
						// null array is handled depends on that factory.
						categories = AppsPhotoInfors.createListFromJSONArray(itemData);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		Log.e("AppsCacheManager.fromMapCache()", categories + " |");
		return categories;
	}
	/**
	 * loadPhotoGalleryFirstPictures
	 * @param context
	 * @param url
	 * @param tabId
	 * @return
	 */
	  public static ArrayList<Photo_Gallery_FirstPictureVO> loadPhotoGalleryFirstPictures(Context context, String url, String tabId) {
		    // Never returns null: it starts with an empty list and adds one element for each array
		    // entry that parses to a non-null object.
		    if (dbHelper == null) {
		      dbHelper = new DatabaseHelper(context);
		    }
		    ArrayList<Photo_Gallery_FirstPictureVO> categories= new ArrayList<Photo_Gallery_FirstPictureVO>();
		    try {
		      // 查询缓存内容
		      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
		      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
		      conditionMap.put("url", url);
		      conditionMap.put("tabId", tabId);
		      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
		      if (list != null && list.size() > 0) {
		        CacheArticle cacheArticle = list.get(0);
		        String cacheJson = cacheArticle.getJson();
		        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
		          JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
		          if (itemData != null && itemData.length() > 0) {
		        			for (int i = 0; i < itemData.length(); i++) {
		        			  // A non-object element ends the loop through the JSONException catch
		        			  // below, and the entries already added are kept.
		        			  JSONObject jsonObj = itemData.getJSONObject(i);
		        			  Photo_Gallery_FirstPictureVO categroy = Photo_Gallery_FirstPictureVO.createFromJSON(jsonObj);
		        			  if (categroy != null) {
		        			    categories.add(categroy);
		        			  }
		        			}
		          	}
		        }
		    	}
		    }catch (JSONException e) {
		      e.printStackTrace();
		    } catch (SQLException e) {
		    	e.printStackTrace();
		    }
		    Log.e("AppsCacheManager.fromMapCache()", categories + " |");
		    return categories;
		  }

		/**
		 * loadSpecialPhotoGalleryDetail
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static SpecialPhotoGalleryDetailVO loadSpecialPhotoGalleryDetail(Context context, String url, String tabId) {
		    // Builds a SpecialPhotoGalleryDetailVO from the cached object and catches any
		    // exception. The result is null on a miss or on bad data.
		    if (dbHelper == null) {
		      dbHelper = new DatabaseHelper(context);
		    }
		    SpecialPhotoGalleryDetailVO vo = null;
		    try {
		      // 查询缓存内容
		      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
		      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
		      conditionMap.put("url", url);
		      conditionMap.put("tabId", tabId);
		      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
		      if (list != null && list.size() > 0) {
		        CacheArticle cacheArticle = list.get(0);
		        String cacheJson = cacheArticle.getJson();
		        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
		          JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
		          try {
		        	  vo = SpecialPhotoGalleryDetailVO.createFromJSON(itemData);
		          } catch (Exception e) {
		            e.printStackTrace();
		          }
		        }
		      }
		    } catch (SQLException e) {
		      e.printStackTrace();
		    }
		    Log.e("AppsCacheManager.fromMapCache()", vo + " |");
		    return vo;
		  }

		/**
		 * loadAppsDocProvinces
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static ArrayList<AppsDocProENtity> loadAppsDocProvinces(Context context, String url, String tabId) {
		    // Never returns null. It fills a fresh list from the factory's result, and a miss or
		    // an empty array leaves that list empty.
		    if (dbHelper == null) {
		      dbHelper = new DatabaseHelper(context);
		    }
		    ArrayList<AppsDocProENtity> datas = new ArrayList<AppsDocProENtity>();
		    try {
		      // 查询缓存内容
		      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
		      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
		      conditionMap.put("url", url);
		      conditionMap.put("tabId", tabId);
		      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
		      if (list != null && list.size() > 0) {
		        CacheArticle cacheArticle = list.get(0);
		        String cacheJson = cacheArticle.getJson();
		        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
		          JSONArray array = MainTools.subStringToJSONArray(cacheJson);
		          if (array != null ) {
		        		try {
		        			// The factory is only called for a non-empty array, so a zero-length
		        			// array returns an empty list without parsing.
		        			if (array.length() > 0) {
		        				List<AppsDocProENtity> temp = AppsDocProENtity.createFromJSON(array);
		        				if (temp != null && temp.size() > 0) {
		        					
		        					// The factory's elements are copied into datas, so the caller
		        					// receives a list owned by this method.
		        					datas.addAll(temp);
		        				}
		        			}
		        		} catch (JSONException e) {
		        		  e.printStackTrace();
		        		} 
		          }
		        }
		      }
		    } catch (SQLException e) {
		      e.printStackTrace();
		    }
		    Log.e("AppsCacheManager.fromMapCache()", datas + " |");
		    return datas;
		  }

		/**
		 * loadAppsDocCities
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static ArrayList<AppsDocCityENtity> loadAppsDocCities(Context context, String url, String tabId, String key) {
		    // The key argument is matched against key1, so each key saved with saveArticleByKey
		    // keeps its own city list under the same url and tabId.
		    if (dbHelper == null) {
		      dbHelper = new DatabaseHelper(context);
		    }
		    ArrayList<AppsDocCityENtity> datas = new ArrayList<AppsDocCityENtity>();
		    try {
		      // 查询缓存内容
		      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
		      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
		      conditionMap.put("url", url);
		      conditionMap.put("tabId", tabId);
		      conditionMap.put("key1", key);
		      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
		      if (list != null && list.size() > 0) {
		        CacheArticle cacheArticle = list.get(0);
		        String cacheJson = cacheArticle.getJson();
		        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
		          JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
		          if (itemData != null ) {
		            try {
		            	// A zero-length array skips the factory and returns the empty list.
		            	if (itemData.length() > 0) {
		            		List<AppsDocCityENtity> array = AppsDocCityENtity.createFromJSON(itemData);
		            		if (array != null && array.size() > 0) {
		            			
		            			// If the factory throws JSONException, nothing has been added and
		            			// the list stays empty.
		            			datas.addAll(array);
		            		}
		            	}
		            } catch (JSONException e) {
		              e.printStackTrace();
		            }
		          }
		        }
		      }
		    } catch (SQLException e) {
		      e.printStackTrace();
		    }
		    Log.e("AppsCacheManager.fromMapCache()", datas + " |");
		    return datas;
		  }

		/**
		 * loadAppsDocDistricts
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static ArrayList<AppsDocDistrictsENtity> loadAppsDocDistricts(Context context, String url, String tabId, String key) {
		    // Works like loadAppsDocCities: the key argument filters on key1, and the result is
		    // never null.
		    if (dbHelper == null) {
		      dbHelper = new DatabaseHelper(context);
		    }
		    ArrayList<AppsDocDistrictsENtity> datas = new ArrayList<AppsDocDistrictsENtity>();
		    try {
		      // 查询缓存内容
		      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
		      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
		      conditionMap.put("url", url);
		      conditionMap.put("tabId", tabId);
		      conditionMap.put("key1", key);
		      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
		      if (list != null && list.size() > 0) {
		        CacheArticle cacheArticle = list.get(0);
		        String cacheJson = cacheArticle.getJson();
		        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
		          JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
		          if (itemData != null ) {
		            try {
		            	if (itemData.length() > 0) {
		            		// A null or empty result from the factory leaves datas empty, so
		            		// callers test its size instead of null.
		            		List<AppsDocDistrictsENtity> array = AppsDocDistrictsENtity.createFromJSON(itemData);
		            		if (array != null && array.size() > 0) {
		            			
		            			datas.addAll(array);
		            		}
		            	}
		            } catch (JSONException e) {
		              e.printStackTrace();
		            }
		          }
		        }
		      }
		    } catch (SQLException e) {
		      e.printStackTrace();
		    }
		    Log.e("AppsCacheManager.fromMapCache()", datas + " |");
		    return datas;
		  }

		/**
		 * loadVideoInfors
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static ArrayList<VideoInfors> loadVideoInfors(Context context,
				String url, String tabId) {
			// Returns VideoInfors.createFromJSON's list directly. It is null when nothing is
			// cached or the factory throws.
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(context);
			}
			ArrayList<VideoInfors> categories = null;
			try {
				// 查询缓存内容
				Dao<CacheArticle, Integer> cacheArticleDao = dbHelper
						.getCacheArticleDao();
				HashMap<String, Object> conditionMap = new HashMap<String, Object>();
				conditionMap.put("url", url);
				conditionMap.put("tabId", tabId);
				List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
				if (list != null && list.size() > 0) {
					CacheArticle cacheArticle = list.get(0);
					String cacheJson = cacheArticle.getJson();
					if (!CommonUtils.isNullOrEmpty(cacheJson)) {
						JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
						try {
							// The array is passed without a null check, and any exception from the
							// factory is caught.
							categories = VideoInfors.createFromJSON(itemData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Log.e("AppsCacheManager.fromMapCache()", categories + " |");
			return categories;
		}

		/**
		 * loadSQBrancherVo
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static SQBrancherVo loadSQBrancherVo(Context context,String url, String tabId, String key) {
			// Filters on key1 through the key argument. loadSQBrancherVoByTab runs the same
			// parsing without that condition.
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(context);
			}
			SQBrancherVo sQBrancherVo= null;
			try {
				// 查询缓存内容
				Dao<CacheArticle, Integer> cacheArticleDao = dbHelper
						.getCacheArticleDao();
				HashMap<String, Object> conditionMap = new HashMap<String, Object>();
				conditionMap.put("url", url);
				conditionMap.put("tabId", tabId);
				conditionMap.put("key1", key);
				List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
				if (list != null && list.size() > 0) {
					CacheArticle cacheArticle = list.get(0);
					String cacheJson = cacheArticle.getJson();
					if (!CommonUtils.isNullOrEmpty(cacheJson)) {
						JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
						if (itemData != null) {
							try {
								// Any exception from the factory is caught, and sQBrancherVo stays
								// null.
								sQBrancherVo = SQBrancherVo.createFromJSON(itemData);
								if (sQBrancherVo == null) {
									sQBrancherVo = null;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Log.e("AppsCacheManager.fromMapCache()", sQBrancherVo + " |");
			return sQBrancherVo;
		}

		/**
		 * loadSQBrancherVoByTab
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static SQBrancherVo loadSQBrancherVoByTab(Context context,String url, String tabId) {
			// Matches url and tabId only, so with keyed rows present the first row returned may
			// belong to any key.
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(context);
			}
			SQBrancherVo sQBrancherVo= null;
			try {
				// 查询缓存内容
				Dao<CacheArticle, Integer> cacheArticleDao = dbHelper
						.getCacheArticleDao();
				HashMap<String, Object> conditionMap = new HashMap<String, Object>();
				conditionMap.put("url", url);
				conditionMap.put("tabId", tabId);
				List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
				if (list != null && list.size() > 0) {
					CacheArticle cacheArticle = list.get(0);
					String cacheJson = cacheArticle.getJson();
					if (!CommonUtils.isNullOrEmpty(cacheJson)) {
						JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
						// A null object from subStringToJSONObject skips the factory, and the
						// result stays null.
						if (itemData != null) {
							try {
								sQBrancherVo = SQBrancherVo.createFromJSON(itemData);
								if (sQBrancherVo == null) {
									sQBrancherVo = null;
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Log.e("AppsCacheManager.fromMapCache()", sQBrancherVo + " |");
			return sQBrancherVo;
		}
		
		/**
	   * loadPhotoinfoLayout
	   * @param context
	   * @param url
	   * @param tabId
	   * @return
	   */
	  public static PhotoinfoLayout1 loadPhotoinfoLayout(Context context, String url, String tabId) {
	    // Builds a PhotoinfoLayout1 from a cached JSON object through createListFromJSONObject.
	    // The result is null on a miss or any exception.
	    if (dbHelper == null) {
	      dbHelper = new DatabaseHelper(context);
	    }
	    PhotoinfoLayout1 categories = null;
	    try {
	      // 查询缓存内容
	      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
	      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
	      conditionMap.put("url", url);
	      conditionMap.put("tabId", tabId);
	      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
	      if (list != null && list.size() > 0) {
	        CacheArticle cacheArticle = list.get(0);
	        String cacheJson = cacheArticle.getJson();
	        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
	          JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
	          try {
	        	  categories = PhotoinfoLayout1.createListFromJSONObject(itemData);
	          } catch (Exception e) {
	            e.printStackTrace();
	          }
	        }
	      }
	    } catch (SQLException e) {
	    	e.printStackTrace();
	    }
	    Log.e("AppsCacheManager.fromMapCache()", categories + " |");
	    return categories;
	  }

		/**
	   * loadSqPhotoLayout
	   * @param context
	   * @param url
	   * @param tabId
	   * @return
	   */
	  public static SqPhotoLayout loadSqPhotoLayout(Context context, String url, String tabId) {
	    // Builds an SqPhotoLayout from a cached JSON object through createListFromJSONObject. The
	    // result is null on a miss or any exception.
	    if (dbHelper == null) {
	      dbHelper = new DatabaseHelper(context);
	    }
	    SqPhotoLayout layout = null;
	    try {
	      // 查询缓存内容
	      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
	      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
	      conditionMap.put("url", url);
	      conditionMap.put("tabId", tabId);
	      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
	      if (list != null && list.size() > 0) {
	        CacheArticle cacheArticle = list.get(0);
	        String cacheJson = cacheArticle.getJson();
	        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
	          JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
	          try {
	        	  layout = SqPhotoLayout.createListFromJSONObject(itemData);
	          } catch (Exception e) {
	            e.printStackTrace();
	          }
	        }
	      }
	    } catch (SQLException e) {
	    	e.printStackTrace();
	    }
	    Log.e("AppsCacheManager.fromMapCache()", layout + " |");
	    return layout;
	  }
		/**
		 * loadMemberVo
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static MemberVo loadMemberVo(Context context, String url, String tabId) {
			// Builds a MemberVo from the cached object and catches any exception from the factory.
			// The result is null on a miss.
			if (dbHelper == null) {
				dbHelper = new DatabaseHelper(context);
			}
			MemberVo vo = null;
			try {
				// 查询缓存内容
				Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
				HashMap<String, Object> conditionMap = new HashMap<String, Object>();
				conditionMap.put("url", url);
				conditionMap.put("tabId", tabId);
				List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
				if (list != null && list.size() > 0) {
					CacheArticle cacheArticle = list.get(0);
					String cacheJson = cacheArticle.getJson();
					if (!CommonUtils.isNullOrEmpty(cacheJson)) {
						JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
						try {
							vo = MemberVo.createFromJSON(itemData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
			Log.e("AppsCacheManager.fromMapCache()", vo + " |");
			return vo;
		}

		/**
		 * loadAnimationInfo
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static AnimationInfo loadAnimationInfo(Context context, String url, String tabId) {
		    // Builds AnimationInfo from the cached object. Only JSONException from the factory is
		    // caught, so other exceptions reach the caller.
		    if (dbHelper == null) {
		      dbHelper = new DatabaseHelper(context);
		    }
		    AnimationInfo vo = null;
		    try {
		      // 查询缓存内容
		      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
		      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
		      conditionMap.put("url", url);
		      conditionMap.put("tabId", tabId);
		      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
		      if (list != null && list.size() > 0) {
		        CacheArticle cacheArticle = list.get(0);
		        String cacheJson = cacheArticle.getJson();
		        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
		          JSONObject itemData = MainTools.subStringToJSONObject(cacheJson);
		          try {
			        vo = AnimationInfo.createFromJSON(itemData);
		          } catch (JSONException e) {
		            e.printStackTrace();
		          }
		        }
		      }
		    } catch (SQLException e) {
		      e.printStackTrace();
		    }
		    Log.e("AppsCacheManager.fromMapCache()", vo + " |");
		    return vo;
		  }

		/**
		 * loadLBSVO
		 * @param context
		 * @param url
		 * @param tabId
		 * @return
		 */
		public static LBSVO loadLBSVO(Context context, String url, String tabId) {
		    // The stored json is read as an array, but only its first element becomes the LBSVO.
		    // For an array of two objects, the second one is ignored.
		    if (dbHelper == null) {
		      dbHelper = new DatabaseHelper(context);
		    }
		    LBSVO vo = null;
		    try {
		      // 查询缓存内容
		      Dao<CacheArticle, Integer> cacheArticleDao = dbHelper.getCacheArticleDao();
		      HashMap<String, Object> conditionMap = new HashMap<String, Object>();
		      conditionMap.put("url", url);
		      conditionMap.put("tabId", tabId);
		      List<CacheArticle> list = cacheArticleDao.queryForFieldValues(conditionMap);
		      if (list != null && list.size() > 0) {
		        CacheArticle cacheArticle = list.get(0);
		        String cacheJson = cacheArticle.getJson();
		        if (!CommonUtils.isNullOrEmpty(cacheJson)) {
		          JSONArray itemData = MainTools.subStringToJSONArray(cacheJson);
		          if (itemData != null ) {
		            try {
		            	// An empty array leaves vo null without calling the factory.
		            	if (itemData.length() > 0) {
		            		// getJSONObject(0) throws when the first element is not an object. The
		            		// catch below turns that into a null result.
		            		vo = LBSVO.createFromJSON(itemData.getJSONObject(0));
		            		if (vo == null) {
	                			vo = null;
	                		}
		            	}
		            } catch (Exception e) {
		              e.printStackTrace();
		            }
		          }
		        }
		      }
		    } catch (SQLException e) {
		      e.printStackTrace();
		    }
		    // Like every loader here, it logs the result at error level before returning, so a
		    // miss logs "null |".
		    Log.e("AppsCacheManager.fromMapCache()", vo + " |");
		    return vo;
		  }
}
