/*
 * Stores product records in the SQEntity table and reads them back by product id or in pages of
 * ten per tab. Every method is static and shares one DatabaseHelper, created lazily from whichever
 * Context reaches it first. saveProduct acts as a toggle: it calls hasProduct, then either
 * deleteProduct or a Dao insert. Database errors are caught and turned into return values (false,
 * 0 or an empty list) instead of exceptions.
 */
package cn.tormerio.base.database;

import android.content.Context;

import cn.tormerio.base.database.entity.SQEntity;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ProductCache {

	private static ProductCache instance;
	/**
	 * This helper is built from the first caller's Context and is never replaced.
	 */
	private static DatabaseHelper dbHelper;

	private ProductCache() {
	}

	/**
	 * Returns 1 when the product was inserted, 3 when an existing row with the same productId was
	 * deleted, 2 when that delete failed, and 0 when anything threw, so calling it twice with the
	 * same map inserts the product and then removes it.
	 */
	public static int saveProduct(Context context, Map productMap) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		int ret = 0;
		try {
			// Every map value is cast to String, so a value of any other type throws
			// ClassCastException and the method returns 0.
			String productId = (String) productMap.get("productId");
			if (hasProduct(context, productId)) {
				// 数据以存在，删除数据
				boolean suc = deleteProduct(context, productMap);
				if (suc) {
					// 删除产品成功
					ret = 3;
				} else {
					// 删除产品失败
					ret = 2;
				}
			} else {
				// 保存该产品
				String tabId = (String) productMap.get("tabId");
				String picture = (String) productMap.get("picture");
				String title = (String) productMap.get("title");
				String briefDescription = (String) productMap.get("briefDescription");
				String detailDescription = (String) productMap.get("detailDescription");
				String isRecommend = (String) productMap.get("isRecommend");
				String isAdvertisement = (String) productMap.get("isAdvertisement");
				String address = (String) productMap.get("address");
				String phone = (String) productMap.get("phone");
				String key1 = (String) productMap.get("key1");
				String key2 = (String) productMap.get("key2");
				String key3 = (String) productMap.get("key3");
				String key4 = (String) productMap.get("key4");
				String key5 = (String) productMap.get("key5");

				SQEntity sqEntity = new SQEntity();
				sqEntity.setProductId(productId);
				sqEntity.setTabId(tabId);
				sqEntity.setPicture(picture);
				sqEntity.setTitle(title);
				sqEntity.setBriefDescription(briefDescription);
				sqEntity.setDetailDescription(detailDescription);
				sqEntity.setIsRecommend(isRecommend);
				sqEntity.setPhone(phone);
				sqEntity.setKey1(key1);
				sqEntity.setKey2(key2);
				sqEntity.setKey3(key3);
				sqEntity.setKey4(key4);
				sqEntity.setKey5(key5);
				sqEntity.setAddress(address);
				sqEntity.setIsAdvertisement(isAdvertisement);
				// The map's keys are copied into the entity one setter at a time above, so a new
				// key needs its own setter call there before this insert.
				Dao dao2 = (Dao) dbHelper.getSqEntityDao();
				dao2.create(sqEntity);				
				ret = 1;
			}
		} catch (Exception e) {
			ret = 0;
			e.printStackTrace();
		}
		return ret;
	}


	public static ProductCache getInstance() {
		synchronized ("AppsCacheManager") {
			if (instance == null) {
				instance = new ProductCache();
			}
		}
		return instance;
	}

	public static boolean hasProduct(Context context, String productId) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		boolean bRet = false;
		try {
			Dao dao = dbHelper.getSqEntityDao();
			Map<String, Object> params = new HashMap<String, Object>();
			params.put("productId", productId);
			// Any matching row makes the result true, while a query error is logged and reported
			// as false, the same as no match.
			List ls = dao.queryForFieldValues(params);
			if (ls != null && ls.size() > 0) {
				bRet = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}
	
	/**
	 * 判断该分页（每页10条）是否没有缓存数据
	 * @param context
	 * @param tabId
	 * @param pageNo
	 * @return
	 */
	public static boolean isTabPageEmpty(Context context, String tabId,
			int pageNo) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		boolean bRet = true;
		try {
			QueryBuilder queryBuilder = dbHelper.getSqEntityDao()
					.queryBuilder();
			Where where = queryBuilder.where();
			where.eq("tabId", tabId);
			queryBuilder.setWhere(where);
			queryBuilder.orderBy("id", false);
			int pageSize = 10;
			// Pages start at 1 and rows are sorted newest id first, so pageNo 3 skips (3-1)*10 =
			// 20 rows and returns at most the next 10.
			queryBuilder.offset((pageNo - 1) * pageSize).limit(pageSize);
			List ls = queryBuilder.query();
			int size = ls.size();
			if (size > 0) {
				bRet = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bRet;
	}

	public static List getTabPage(Context context,
			String tabId, int pageNo) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		List tabPage = new ArrayList();
		try {
			QueryBuilder queryBuilder = dbHelper.getSqEntityDao()
					.queryBuilder();
			Where where = queryBuilder.where();
			where.eq("tabId", tabId);
			queryBuilder.setWhere(where);
			queryBuilder.orderBy("id", false);
			int pageSize = 10;
			queryBuilder.offset((pageNo - 1) * pageSize).limit(pageSize);
			List ls = queryBuilder.query();
			if (ls != null) {
				int size = ls.size();
				for (int i = 0; i < size; i++) {
					// Each row is converted to an SQPageInfo, so the returned list holds
					// SQPageInfo values, not SQEntity.
					tabPage.add(((SQEntity) ls.get(i)).toSQPageInfo());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return tabPage;
	}


	private static boolean deleteProduct(Context context, Map productMap) {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(context);
		}
		boolean bRet = false;
		try {
			String productId = (String) productMap.get("productId");			
			// The delete runs as raw SQL with productId bound as a parameter, so the table name
			// tb_sqArticle must match the table SQEntity is mapped to.
			dbHelper
					.getSqEntityDao()
					.executeRaw("DELETE FROM " + "tb_sqArticle" + " where "
							+ "productId" + "=?", productId);
			bRet = true;
		} catch (Exception e) {
			e.printStackTrace();
			bRet = false;
		}
		return bRet;
	}

}
