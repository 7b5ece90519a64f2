package cn.tormerio.base.utilities;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Type-tagged access to a private SharedPreferences file, picked by file name.
 */
public final class PreferenceUtils {

	/* The different types of data that can be stored via SharedPreferences */
	public static final int PREFERENCE_TYPE_INTEGER = 1;
	public static final int PREFERENCE_TYPE_BOOLEAN = 2;
	public static final int PREFERENCE_TYPE_FLOAT = 3;
	public static final int PREFERENCE_TYPE_LONG = 4;
	public static final int PREFERENCE_TYPE_STRING = 5;

	/**
	 * get a preference
	 * 
	 * @param String
	 *            key - the key attached to the preference to be obtained
	 * @param Object
	 *            defValue - default value to return if no preference exists
	 * @param int type - data type of the preference
	 * @return Object - the preference value
	 */
	public static Object getPreference(Context context, String fileName,
			String key, Object defValue, int type) {
		// The type constants select both the getter and the cast applied to defValue.
		SharedPreferences pref;
		Object result = null;

		pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		// An unknown type returns null whatever the stored value; a defValue of the wrong class,
		// or a null defValue for a numeric or boolean type, throws during the cast or unboxing.
		switch (type) {
		// The key must have been stored with the same type, or SharedPreferences throws
		// ClassCastException.
		case PREFERENCE_TYPE_INTEGER:
			result = pref.getInt(key, (Integer) defValue);
			break;
		case PREFERENCE_TYPE_BOOLEAN:
			result = pref.getBoolean(key, (Boolean) defValue);
			break;
		case PREFERENCE_TYPE_FLOAT:
			result = pref.getFloat(key, (Float) defValue);
			break;
		case PREFERENCE_TYPE_LONG:
			result = pref.getLong(key, (Long) defValue);
			break;
		case PREFERENCE_TYPE_STRING:
			result = pref.getString(key, (String) defValue);
			break;
		}
		return result;
	}

	/**
	 * put a preference
	 * 
	 * @param String
	 *            key - the key attached to the preference to be obtained
	 * @param Object
	 *            value - the preference value
	 * @param int type - data type of the preference
	 */
	public static void putPreference(Context context, String fileName,
			String key, Object value, int type) {
		SharedPreferences pref;
		SharedPreferences.Editor editor;

		pref = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
		editor = pref.edit();
		// An unknown type writes nothing but still commits. A value whose class does not match the
		// type throws before the commit.
		switch (type) {
		case PREFERENCE_TYPE_INTEGER:
			editor.putInt(key, (Integer) value);
			break;
		case PREFERENCE_TYPE_BOOLEAN:
			editor.putBoolean(key, (Boolean) value);
			break;
		case PREFERENCE_TYPE_FLOAT:
			editor.putFloat(key, (Float) value);
			break;
		case PREFERENCE_TYPE_LONG:
			editor.putLong(key, (Long) value);
			break;
		case PREFERENCE_TYPE_STRING:
			editor.putString(key, (String) value);
			break;
		}
		// commit writes synchronously on the calling thread.
		editor.commit();
	}

}
