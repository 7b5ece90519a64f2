/*
 * Opens the app's SQLite database through ORMLite, creates its entity tables on first open and
 * again on upgrade, and hands out one cached Dao per entity class. Callers take a Dao from the
 * getters and run their queries on it, and those queries need the tables that onCreate makes.
 */
package cn.tormerio.base.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import cn.tormerio.base.database.entity.CacheArticle;
import cn.tormerio.base.database.entity.DaoEntity;
import cn.tormerio.base.database.entity.LBS_COUPON;
import cn.tormerio.base.database.entity.SQEntity;
import cn.tormerio.base.vo.SQPageInfo;
import cn.tormerio.base.vo.nh.ShoppingCart;
import cn.tormerio.shell.shanxidianli.R;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper{

	private static final String DATABASE_NAME = "AppTemplate.db";
	/**
	 * Raising this number makes Android call onUpgrade the next time an existing database is
	 * opened.
	 */
	private static final int DATABASE_VERSION = 2;
	
	private Dao unusedDao = null;
	private Dao lbsCouponDao = null;
	private Dao cacheArticleDao = null;
	private Dao shoppingCartDao = null;
	private Dao sqEntityDao = null;
	private Dao spareDao = null;
	
	public DatabaseHelper(Context context) {
		// The raw ormlite_config resource supplies the table configuration that ORMLite reads when
		// the database is opened.
		super(context, DATABASE_NAME, null, DATABASE_VERSION, R.raw.ormlite_config);
	}
	
	public final Dao getLbsCouponDao() throws SQLException {
		// The Dao is created on first request and then reused by every later call, including each
		// ProductCache query.
		if(lbsCouponDao == null) {
			lbsCouponDao = getDao(LBS_COUPON.class);
		}
		return lbsCouponDao;
	}
	
	public final Dao getShoppingCartDao() throws SQLException {
		if(shoppingCartDao == null) {
			shoppingCartDao = getDao(ShoppingCart.class);
		}
		return shoppingCartDao;
	}
	
	public final Dao getSqEntityDao() throws SQLException {
		if(sqEntityDao == null) {
			sqEntityDao = getDao(SQEntity.class);
		}
		return sqEntityDao;
	}
	
	@Override
	public void close() {
		super.close();
	}
	

	public final Dao getCacheArticleDao() throws SQLException {
		if(cacheArticleDao == null) {
			cacheArticleDao = getDao(CacheArticle.class);
		}
		return cacheArticleDao;
	}
	
	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onCreate");
			
			// createTableIfNotExists leaves existing tables and their rows untouched, which is
			// what lets onUpgrade rerun this method.
			TableUtils.createTableIfNotExists(connectionSource, DaoEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, LBS_COUPON.class);
			TableUtils.createTableIfNotExists(connectionSource, CacheArticle.class);
			TableUtils.createTableIfNotExists(connectionSource, ShoppingCart.class);
			
			TableUtils.createTableIfNotExists(connectionSource, DaoEntity.class); 
			TableUtils.createTableIfNotExists(connectionSource, LBS_COUPON.class);
			TableUtils.createTableIfNotExists(connectionSource, CacheArticle.class);
			// The SQEntity and SQPageInfo tables appear only in this second group.
			TableUtils.createTableIfNotExists(connectionSource, SQEntity.class);
			TableUtils.createTableIfNotExists(connectionSource, SQPageInfo.class);
			
	
		} catch (Exception e) {
			Log.e(DatabaseHelper.class.getName(), "Can't create database", e);
			// The error is rethrown unchecked, so a failed schema setup stops the open instead of
			// leaving a half-built database in use.
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * This is called when your application is upgraded and it has a higher version number. This allows you to adjust
	 * the various data to match the new version number.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			Log.i(DatabaseHelper.class.getName(), "onUpgrade");

			// The upgrade only adds missing tables, and existing tables keep their old columns and
			// data whatever oldVersion and newVersion are.
			onCreate(db, connectionSource);
		} catch (Exception e) {
			Log.e(DatabaseHelper.class.getName(), "Can't drop databases", e);
			throw new RuntimeException(e);
		}
	}
}
