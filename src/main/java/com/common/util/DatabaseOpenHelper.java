/*
 * Opens and caches one SQLite database at directory/fileName, or in memory when fileName is null,
 * and raises its stored version to the constructor's version through the subclass's onUpgrade.
 * Both accessors are synchronized and share the cached handle and the initializing flag. The
 * readable path tries the writable path first and falls back to a read-only open only when that
 * throws SQLiteException and the file's version already matches.
 */
package com.common.util;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

public abstract class DatabaseOpenHelper {
    private static final String logTag = DatabaseOpenHelper.class.getSimpleName();
    private final SQLiteDatabase.CursorFactory cursorFactory = null;
    private SQLiteDatabase database = null;
    private final String directory;
    private final String fileName;
    /**
     * Set while a database is being opened or upgraded, so a call back into either accessor from
     * onUpgrade throws instead of recursing.
     */
    private boolean initializing = false;
    private final int version;

    public DatabaseOpenHelper(String directory, String fileName, int version) {
        if (version <= 0) {
            throw new IllegalArgumentException(new StringBuilder("Version must be >= 1, was ").append(version).toString());
        }
        this.directory = directory;
        this.fileName = fileName;
        this.version = version;
    }

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * Returns the cached handle when it is open and writable; a closed one is dropped and a
     * read-only one is replaced by a fresh writable open below.
     */
    public final synchronized SQLiteDatabase getWritableDatabase() {
        SQLiteDatabase db = null;
        if (this.database != null) {
            if (!this.database.isOpen()) {
                this.database = null;
            } else if (!this.database.isReadOnly()) {
                return this.database;
            }
        }
        if (this.initializing) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        try {
            this.initializing = true;
            if (this.fileName == null) {
                db = SQLiteDatabase.create(null);
            } else {
                // 268435456 = CREATE_IF_NECESSARY
                db = SQLiteDatabase.openDatabase(new StringBuilder(String.valueOf(this.directory)).append("/").append(this.fileName).toString(), null, 268435456);
            }
            // A newly created file reports version 0, so with version 3 onUpgrade runs as (db, 0,
            // 3) and must build the schema from nothing.
            int currentVersion = db.getVersion();
            if (currentVersion != this.version) {
                // The upgrade and the version stamp commit together; if onUpgrade throws,
                // endTransaction rolls back without setTransactionSuccessful and the stored
                // version stays old.
                db.beginTransaction();
                try {
                    if (currentVersion != this.version) {
                        if (currentVersion > this.version) {
                            throw new SQLiteException("Can't downgrade database from version " + currentVersion + " to " + this.version);
                        }
                        onUpgrade(db, currentVersion, this.version);
                        db.setVersion(this.version);
                        db.setTransactionSuccessful();
                    }
                } finally {
                    db.endTransaction();
                }
            }
            this.initializing = false;
            // The new writable handle supersedes a cached read-only one, which is closed first.
            if (this.database != null) {
                try {
                    this.database.close();
                } catch (Exception e) {
                }
            }
            this.database = db;
            return db;
        } catch (Throwable th) {
            this.initializing = false;
            if (db != null) {
                db.close();
            }
            throw th;
        }
    }

    public final SQLiteDatabase openWritableDatabase() {
        return getWritableDatabase();
    }

    public final SQLiteDatabase openReadableDatabase() {
        return getReadableDatabase();
    }

    public final synchronized SQLiteDatabase getReadableDatabase() {
        SQLiteDatabase db = null;
        SQLiteDatabase result;
        // Any open cached handle is returned, whether writable or read-only.
        if (this.database != null) {
            if (this.database.isOpen()) {
                return this.database;
            }
            this.database = null;
        }
        if (this.initializing) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }
        try {
            result = getWritableDatabase();
        } catch (SQLiteException e) {
            // An in-memory database has no file to reopen read-only, so its error is passed on.
            if (this.fileName == null) {
                throw e;
            }
            Log.e(logTag, "Couldn't open " + this.fileName + " for writing (will try read-only):", e);
            try {
                this.initializing = true;
                // 1 = OPEN_READONLY
                db = SQLiteDatabase.openDatabase(new StringBuilder(String.valueOf(this.directory)).append("/").append(this.fileName).toString(), this.cursorFactory, 1);
                // A read-only handle cannot be upgraded, so the file must already hold exactly the
                // expected version.
                if (db.getVersion() != this.version) {
                    throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + this.version + ": " + this.directory + "/" + this.fileName);
                }
                Log.w(logTag, "Opened " + this.fileName + " in read-only mode");
                this.database = db;
                result = this.database;
            } finally {
                this.initializing = false;
                // Closes the read-only handle only when it was not adopted, that is, when the
                // version check threw.
                if (db != null && db != this.database) {
                    db.close();
                }
            }
        }
        return result;
    }
}
