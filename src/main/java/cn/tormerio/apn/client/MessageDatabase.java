/*
 * Stores push messages in a SQLite table named message and hands them back as Message2 objects,
 * through a process-wide instance that create builds and getInstance returns. Every public read or
 * write is synchronized, opens its own database handle, runs one statement and closes the handle
 * in a finally block, so no connection is held between calls. After most writes finish, registered
 * TaskCallback listeners are told; an insert, however, only notifies when it got a row id back.
 * Rows go in through Message2.toContentValues and come out through a fixed 22-column select order
 * that every query shares.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;
import android.util.Log;

import com.common.util.AssetCopier;
import com.common.util.BitmapUtils;
import com.common.util.DatabaseOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class MessageDatabase extends DatabaseOpenHelper {

	/**
	 * Set at the end of the constructor, so the most recent construction wins; getInstance reads
	 * it.
	 */
	static MessageDatabase instance;

	/**
	 * queryMessages only tests for ORDER_ASC; any other order value sorts descending.
	 */
	static int ORDER_ASC = 1;
	static int ORDER_DESC = 2;
	static int MAX_SIZE = 10000;

	/**
	 * Raw list of TaskCallback objects, created by the first addListener call; its own monitor
	 * guards both adding and the notification loop.
	 */
	List listeners;

	private Context context;
	/**
	 * Overwritten with the app's package name by create and by the constructor; it becomes the
	 * last folder of the database directory.
	 */
	static String packageName = "cn.tormerio.data";
	private String databaseFileName;

	private MessageDatabase(Context context, String databaseDirPath) {
		// Hands schema version 2 to the helper; onUpgrade below adds the mType and mKey columns
		// that this version reads.
		super(databaseDirPath, "apps123_message.dat", 2);
		this.context = context;
		databaseFileName = "apps123_message.dat";
		packageName = context.getPackageName();

		// Rebuilds the same directory as create. When external storage is mounted, package a.b
		// gives the external storage root followed by a.b; otherwise it gives a relative
		// data/data/a.b/a.b path.
		String state = Environment.getExternalStorageState();
		String databaseFilePath = null;

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// 如果sdcard存在
			databaseFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ packageName;
		} else {
			// 如果sdcard不存在
			databaseFilePath = "data" + File.separator + "data"
					+ File.separator + context.getPackageName() + File.separator
					+ packageName;
		}

		File file = new File(databaseFilePath);

		if (!file.exists())
			file.mkdirs();

		String databasePath = databaseFilePath + File.separator
				+ databaseFileName;
		File databasefile = new File(databasePath);
		// A missing database file is seeded by copying the bundled asset of the same name; a
		// failed copy is only printed, and construction continues.
		if (!databasefile.exists()) {
			try {
				AssetCopier.copyAsset(context, databaseFileName, databasePath);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			Log.d("LOGTAG", "project is exist");
		}

		instance = this;
	}

	/**
	 * Returns null until create has run with a non-null context, so callers must handle a missing
	 * database.
	 */
	public static synchronized MessageDatabase getInstance() {
		if (instance != null && instance.context != null)
			return instance;
		return null;
	}

	public static synchronized MessageDatabase create(Context context) {
		packageName = context.getPackageName();
		String state = Environment.getExternalStorageState();
		String databaseFilePath = null;

		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// 如果sdcard存在
			databaseFilePath = Environment.getExternalStorageDirectory()
					.getAbsolutePath()
					+ File.separator
					+ packageName;
		} else {
			// 如果sdcard不存在
			databaseFilePath = "data" + File.separator + "data"
					+ File.separator + context.getPackageName() + File.separator
					+ packageName;

		}
		// Replacing instance means that listeners registered on an earlier object are no longer
		// reached through getInstance.
		instance = new MessageDatabase(context, databaseFilePath);
		return instance;
	}

	private synchronized void notifyListeners() {
		if (listeners != null && listeners.size() > 0) {
			synchronized (listeners) {
				// Walks the list by index while holding its lock; an exception from one listener
				// is swallowed, so the others are still called.
				for (int i = 0; i < listeners.size(); i++) {
					try {
						((TaskCallback) listeners.get(i)).onFinished();
					} catch (Exception e) {
					}
				}
			}
		}
	}

	/**
	 * Returns the new row id, or -1 when the message is null, the database cannot be opened or the
	 * insert fails; listeners are told only when an id came back.
	 */
	public synchronized long insertMessage(Message2 badge) {
		if (badge == null)
			return -1;
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) {
			Log.d("xxx", "DB is null");
			return -1;
		}
		long result = -1;

		try {
			ContentValues values = badge.toContentValues();
			if (values == null)
				return result;
			result = db.insert("message", null, values);
			Log.d("xxx", "DB insert result:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Closing the handle here makes each call self-contained; the next operation opens a
			// fresh one.
			db.close();
		}
		if (result >= 0) {
			notifyListeners();
		}
		return result;
	}

	/**
	 * 标记为已读。
	 * 
	 * @param id
	 */
	public synchronized void markAsRead(long id) {
		// Sets read to 1 for the matching _id. Listeners are notified even when no row matched or
		// the update threw, but not when the database could not be opened.
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) {
			Log.d("xxx", "DB is null");
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("read", 1);
			db.update("message", values, "_id=?",
					new String[] { id + ""});
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		notifyListeners();
	}

	public synchronized void updateStatus(long id, int status) {
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) {
			System.out.println("DB is null");
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("status", status);
			db.update("message", values, "_id=?", new String[] { id + "" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		notifyListeners();
	}

	/**
	 * Sets status to 10 on every row whose mKey equals key, which may be several rows; a null or
	 * empty key does nothing.
	 */
	public synchronized void updateStatusByKey(String key) {
		if (key == null || key.length() <= 0) {
			return;
		}
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) {
			System.out.println("DB is null");
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("status", 10);
			db.update("message", values, "mKey=?", new String[] { key });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		notifyListeners();
	}

	public synchronized void updateThumbnail(long id, Bitmap thumbnail) {
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) {
			System.out.println("DB is null");
			return;
		}
		try {
			ContentValues values = new ContentValues();
			// A null bitmap is passed straight to toPngBytes, so what the column receives then
			// depends on that helper.
			values.put("thumbnail", BitmapUtils.toPngBytes(thumbnail));
			db.update("message", values, "_id=?", new String[] { id + "" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		notifyListeners();
	}

	public synchronized void updateAttachmentLink(long id, String attachmentLink) {
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) {
			System.out.println("DB is null");
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("attachmentLink", attachmentLink);
			db.update("message", values, "_id=?", new String[] { id + "" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		notifyListeners();
	}

	public synchronized void updateAttachmentLocalLink(long id,
			String attachmentLocalLink) {
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) {
			System.out.println("DB is null");
			return;
		}
		try {
			ContentValues values = new ContentValues();
			values.put("attachmentLocalLink", attachmentLocalLink);
			db.update("message", values, "_id=?", new String[] { id + "" });
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		notifyListeners();
	}

	/**
	 * 指定删除一条。
	 * 
	 * @param id
	 */
	public synchronized boolean deleteMessage(long id) {
		// Starts at -1, so an exception during the delete returns false; zero matched rows still
		// count as success and notify listeners.
		int result = -1;
		boolean r = false;
		SQLiteDatabase db = openWritableDatabase();
		if (db == null) {
			Log.d("xxx", "DB is null");
			return r;
		}
		try {
			result = db.delete("message", "_id=?", new String[] { String.valueOf(id) });
			Log.d("xxx", "DB delete result:" + result);
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.close();
		}
		if (result >= 0) {
			r = true;
			notifyListeners();
		}
		return r;
	}

	/**
	 * 计算消息的数量。
	 */
	public synchronized int countMessages(String tabID) {
		// Returns 0 for a null tab or an exception, -1 when the database cannot be opened or no
		// row comes back, and otherwise the count.
		if (tabID == null)
			return 0;
		SQLiteDatabase db = openReadableDatabase();
		if (db == null) {
			return -1;
		}
		Cursor cursor = null;
		try {
			cursor = db.rawQuery("select count(*) from message where tabID=?",
					new String[] { tabID });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				return cursor.getInt(0);
			}
			return -1;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return 0;
	}

	/**
	 * 查询以某些条件
	 */
	public synchronized Message2[] queryMessages(String tabId, int offset,
			int order, int max) {
		// Pages through one tab's messages: max rows after skipping offset, sorted by _id. For
		// example, offset 20 with max 10 gives the 21st to 30th rows in that order. Returns null,
		// not an empty array, for a blank tab, an unopened database or no rows.
		Message2[] results = null;
		if (tabId == null || tabId.trim().length() <= 0)
			return results;
		SQLiteDatabase db = openReadableDatabase();
		if (db == null) {
			return results;
		}
		List messages = new ArrayList();
		Cursor cursor = null;
		try {
			if (order == ORDER_ASC) {// 升序
				cursor = db
						.rawQuery(
								"select _id,packetID,serialNumber,sendDate,receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming, attachmentLink, attachmentType, status, tryCount, thumbnail,attachmentLocalLink,mType,mKey from message where tabID=? order by _id limit ? offset ?",
								new String[] { tabId, String.valueOf(max),
										String.valueOf(offset) });
			} else {// 降序
				cursor = db
						.rawQuery(
								"select _id,packetID,serialNumber,sendDate,receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming, attachmentLink, attachmentType, status, tryCount, thumbnail,attachmentLocalLink,mType,mKey from message where tabID=? order by _id desc limit ? offset ?",
								new String[] { tabId, String.valueOf(max),
										String.valueOf(offset) });
			}
			if (cursor != null && cursor.getCount() > 0) {
				boolean r = cursor.moveToFirst();
				while (r) {
					Message2 m = new Message2();
					// Cursor indices follow the select list exactly, so adding or reordering a
					// column means changing every query and mapping block together. read and
					// isIncoming treat any nonzero value as true.
					m.setId(cursor.getLong(0));
					m.setPacketId(cursor.getString(1));
					m.setSerialNumber(cursor.getString(2));
					m.setSendDate(cursor.getLong(3));
					m.setReceivedDate(cursor.getLong(4));
					m.setAppId(cursor.getString(5));
					m.setTitle(cursor.getString(6));
					m.setBody(cursor.getString(7));
					m.setSender(cursor.getString(8));
					m.setUri(cursor.getString(9));
					m.setRead(cursor.getShort(10) != 0);
					m.setTabId(cursor.getString(11));
					m.setReceiver(cursor.getString(12));
					m.setIncoming(cursor.getShort(13) != 0);
					m.setAttachmentLink(cursor.getString(14));
					m.setAttachmentType(cursor.getString(15));
					m.setStatus(cursor.getInt(16));
					m.setTryCount(cursor.getInt(17));
					// setThumbnailBytes drops stored blobs larger than 200000 bytes, so such a
					// thumbnail reads back as null.
					m.setThumbnailBytes(cursor.getBlob(18));
					m.setAttachmentLocalLink(cursor.getString(19));
					m.setMType(cursor.getInt(20));
					m.setMKey(cursor.getString(21));
					messages.add(m);
					r = cursor.moveToNext();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}

		if (messages.size() > 0) {
			results = new Message2[messages.size()];
			messages.toArray(results);
		}
		return results;
	}

	/**
	 * 根据id查询一个
	 * 
	 * @param id
	 */
	public synchronized Message2 getMessageById(long id) {
		// Negative ids return null without touching the database; an id with no row also gives
		// null.
		if (id < 0)
			return null;
		SQLiteDatabase db = openReadableDatabase();
		if (db == null) {
			return null;
		}
		Message2 message = null;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select _id,packetID,serialNumber,sendDate,receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming, attachmentLink, attachmentType, status, tryCount, thumbnail, attachmentLocalLink, mType, mKey from message where _id=?",
							new String[] { String.valueOf(id) });
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				message = new Message2();
				message.setId(cursor.getLong(0));
				message.setPacketId(cursor.getString(1));
				message.setSerialNumber(cursor.getString(2));
				message.setSendDate(cursor.getLong(3));
				message.setReceivedDate(cursor.getLong(4));
				message.setAppId(cursor.getString(5));
				message.setTitle(cursor.getString(6));
				message.setBody(cursor.getString(7));
				message.setSender(cursor.getString(8));
				message.setUri(cursor.getString(9));
				message.setRead(cursor.getShort(10) != 0);
				message.setTabId(cursor.getString(11));
				message.setReceiver(cursor.getString(12));
				message.setIncoming(cursor.getShort(13) != 0);
				message.setAttachmentLink(cursor.getString(14));
				message.setAttachmentType(cursor.getString(15));
				message.setStatus(cursor.getInt(16));
				message.setTryCount(cursor.getInt(17));
				message.setThumbnailBytes(cursor.getBlob(18));
				message.setAttachmentLocalLink(cursor.getString(19));
				message.setMType(cursor.getInt(20));
				message.setMKey(cursor.getString(21));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return message;
	}

	/**
	 * 根据mKey查询一个
	 * 
	 * @param MKey
	 */
	public synchronized Message2 getMessageByKey(String MKey) {
		// Matches on mKey and maps only the first row when several rows share the key.
		if (MKey == null || MKey.length() <= 0)
			return null;
		SQLiteDatabase db = openReadableDatabase();
		Log.i("gg", "mkey" + MKey);
		if (db == null) {
			return null;
		}
		Message2 message = null;
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select _id,packetID,serialNumber,sendDate,receivedDate,appID,title,body,sender,uri,read,tabID, receiver, isIncoming, attachmentLink, attachmentType, status, tryCount, thumbnail, attachmentLocalLink, mType, mKey from message where mKey=?",
							new String[] { MKey });
			Log.i("gg", "cursor" + cursor.getCount());
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				message = new Message2();
				message.setId(cursor.getLong(0));
				message.setPacketId(cursor.getString(1));
				message.setSerialNumber(cursor.getString(2));
				message.setSendDate(cursor.getLong(3));
				message.setReceivedDate(cursor.getLong(4));
				message.setAppId(cursor.getString(5));
				message.setTitle(cursor.getString(6));
				message.setBody(cursor.getString(7));
				message.setSender(cursor.getString(8));
				message.setUri(cursor.getString(9));
				message.setRead(cursor.getShort(10) != 0);
				message.setTabId(cursor.getString(11));
				message.setReceiver(cursor.getString(12));
				message.setIncoming(cursor.getShort(13) != 0);
				message.setAttachmentLink(cursor.getString(14));
				message.setAttachmentType(cursor.getString(15));
				message.setStatus(cursor.getInt(16));
				message.setTryCount(cursor.getInt(17));
				message.setThumbnailBytes(cursor.getBlob(18));
				message.setAttachmentLocalLink(cursor.getString(19));
				message.setMType(cursor.getInt(20));
				message.setMKey(cursor.getString(21));
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			db.close();
		}
		return message;
	}

	/**
	 * When the new version is higher, adds mType with default 0 and mKey with default null.
	 * Errors, such as a column that already exists, are swallowed so the upgrade itself does not
	 * fail.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
		Log.i("xxx", "version old:"+oldVersion+"  new Version:"+newVersion);
		if (newVersion > oldVersion) {
			try {
				Log.i("xxx", "DB upgrade is required!");
				database.execSQL("ALTER TABLE message ADD COLUMN mType INTEGER NOT NULL DEFAULT 0");
				database.execSQL("ALTER TABLE message ADD COLUMN mKey TEXT  DEFAULT NULL");
			} catch (Exception ex) {
			}
		}
	}

	/**
	 * Null listeners are ignored; a listener added twice is called once for each entry.
	 */
	public void addListener(TaskCallback listener) {
		if (listener == null)
			return;
		if (listeners == null) {
			listeners = new ArrayList();
		}
		synchronized (listeners) {
			listeners.add(listener);
		}
	}

}
