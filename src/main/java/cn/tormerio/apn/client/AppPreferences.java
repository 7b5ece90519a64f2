/*
 * Keeps app settings as key/value string rows in an SQLite table named avp, and shares one
 * instance of the store. create builds that instance once. It first makes the data directory, on
 * external storage when that is mounted, and copies the bundled apps123_avp.dat asset there if no
 * file exists yet. getInstance returns null until create has run. Each read or write opens the
 * database, runs one statement and closes it again, under the instance lock. The typed getters
 * build on getValue and turn missing or malformed values into defaults.
 */
package cn.tormerio.apn.client;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.util.Log;

import com.common.util.AssetCopier;
import com.common.util.DatabaseOpenHelper;

import java.io.File;

public class AppPreferences extends DatabaseOpenHelper {

    static AppPreferences instance;

    private static final String logTag = LogTagUtil.tagFor(AppPreferences.class);

    /**
     * Returns null until create has run, so every caller needs create to have been called first.
     */
    public static synchronized AppPreferences getInstance() {
        return instance;
    }

    private AppPreferences(Context context, String dbName) {
        super(dbName, "apps123_avp.dat", 1);
        // The directory is the package-named folder on external storage when that is mounted,
        // otherwise a path under data/data; create sets dataDirName before this runs.
        String dataFile = Environment.getExternalStorageState().equals(
                "mounted") ? (Environment.getExternalStorageDirectory()
                .getAbsolutePath() + File.separator + dataDirName)
                : ("data" + File.separator + "data" + File.separator
                        + context.getPackageName() + File.separator + dataDirName);

        new File(dataFile).mkdirs();

        String path = dataFile + File.separator + "apps123_avp.dat";
        File file = new File(path);
        // The asset is copied only when no file is there, so an existing file and its stored
        // settings are never overwritten; a failed copy is only printed.
        if (!file.exists()) {
            try {
                AssetCopier.copyAsset(context, "apps123_avp.dat", path);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.d("LOGTAG", "project is exist");
        }

        instance = this;
    }

    static String dataDirName = "cn.tormerio.data";

    public static synchronized AppPreferences create(Context context) {
        // This is overwritten on every call, even when the instance already exists.
        dataDirName = context.getPackageName();
        if (instance == null) {

            String dataFile = Environment.getExternalStorageState().equals(
                    "mounted") ? (Environment.getExternalStorageDirectory()
                    .getAbsolutePath() + File.separator + dataDirName)
                    : ("data" + File.separator + "data" + File.separator
                            + context.getPackageName() + File.separator + dataDirName);

            instance = new AppPreferences(context, dataFile);
        }
        return instance;
    }

    /**
     * No migration runs when the version passed to the helper changes.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Blank or whitespace-only keys return false before the database is touched.
     */
    public final synchronized boolean putValue(String key, String value) {
        if (key == null || key.trim().length() <= 0) {
            return false;
        }

        SQLiteDatabase db = this.getWritableDatabase();
        if (db == null) {
            System.out.println("DB is null");
            return false;
        } else {
            long insertId = -1;
            try {
                ContentValues cv = new ContentValues();
                cv.put("key", key);
                cv.put("value", value);
                // replace inserts or overwrites the row for this key and returns its row id, or -1
                // on failure; the result check below relies on that value.
                insertId = db.replace("avp", null, cv);
                System.out.println("DB insert result:" + insertId);
            } catch (Exception e) {
                e.printStackTrace();

            } finally {
                // The database is closed after every write, and the next call opens it again.
                db.close();
            }

            if (insertId >= 0) {
                return true;
            }
            return false;
        }

    }

    public final synchronized String getValue(String key) {

        if (key == null || key.trim().length() <= 0) {
            return null;
        }

        SQLiteDatabase db = this.getReadableDatabase();

        if (db != null) {

            String value = null;
            Cursor rs = null;

            try {
                rs = db.rawQuery("select value from avp where key=?", new String[] { key });
                // Only the first matching row is read; when nothing matches, value stays null.
                if (rs != null && rs.getCount() > 0) {
                    rs.moveToFirst();
                    System.out.println(rs.toString());
                    value = rs.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (rs != null) {
                    rs.close();
                }
                db.close();
            }

            return value;
        }

        return null;
    }

    /**
     * Returns defaultValue when the key is blank or when no row or non-null value is found.
     */
    public final synchronized String getValueOrDefault(String key, String defaultValue) {
        String value = getValue(key);
        return value != null ? value : defaultValue;
    }

    public final String getValue(String key, String defaultValue) {
        return getValueOrDefault(key, defaultValue);
    }

    /**
     * A missing key and non-numeric text both yield 0, because parseInt throws on null and on bad
     * input and the exception is swallowed. For example, "12" gives 12 and "abc" gives 0.
     */
    public final synchronized int getInt(String key) {
        int result = 0;
        try {
            result = Integer.parseInt(getValue(key));
        } catch (Exception e) {
            // missing or non-numeric values read as 0
        }
        return result;
    }

    public final synchronized boolean getBoolean(String key, boolean defaultValue) {
        boolean value = defaultValue;
        String v = getValueOrDefault(key, null);
        if (v != null) {
            v = v.trim();
            // After trimming, only "true" in any case or "1" count as true. Any other stored text,
            // such as "yes", gives false, not the default.
            value = v.equalsIgnoreCase("TRUE") || v.equalsIgnoreCase("1");
        }
        return value;
    }

    public final synchronized boolean removeValue(String key) {
        if (key == null || key.trim().length() <= 0) {
            return false;
        }
        int deleteResult = -1;

        SQLiteDatabase db = this.getWritableDatabase();
        if (db == null) {
            System.out.println("DB is null");
            return false;
        } else {
            try {
                deleteResult = db.delete("avp", "key=?", new String[] { key });
            } catch (Exception e) {
                e.printStackTrace();

            } finally {

                db.close();
            }
        }

        // delete returns the number of rows removed, so a key with no row still gives true; only
        // an exception, which leaves -1, gives false.
        if (deleteResult >= 0) {
            return true;
        }
        return false;

    }

}
