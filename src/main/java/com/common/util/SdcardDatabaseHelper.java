package com.common.util;

import android.database.sqlite.SQLiteDatabase;

/**
 * Database kept as a file in a given directory (on the SD card where there is one). The opening
 * and versioning are those of DatabaseOpenHelper; a database that cannot be opened is returned as
 * null.
 */
public abstract class SdcardDatabaseHelper extends DatabaseOpenHelper {

	public SdcardDatabaseHelper(String directory, String fileName, int version) {
		super(directory, fileName, version);
	}

	public abstract void onDatabaseUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		onDatabaseUpgrade(db, oldVersion, newVersion);
	}

	public final SQLiteDatabase openWritableDatabase() {
		try {
			return getWritableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public final SQLiteDatabase openReadableDatabase() {
		try {
			return getReadableDatabase();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public final SQLiteDatabase getWritableDb() {
		return openWritableDatabase();
	}

	public final SQLiteDatabase getReadableDb() {
		return openReadableDatabase();
	}
}
