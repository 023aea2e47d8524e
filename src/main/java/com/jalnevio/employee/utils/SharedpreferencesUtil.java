/*
 * Static helpers that read and write one private preferences file, employee_config, opened fresh
 * on every call. Writes use commit, so each put blocks until the value is saved. A null Context
 * never throws: puts and deletes do nothing, clearAll returns false, and reads return a fallback,
 * though the fallback varies by method.
 */
package com.jalnevio.employee.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 存储和读取SharedPreferences数据
 * 
 */
public final class SharedpreferencesUtil {

	/**
	 * Private constructor; the class only offers static methods.
	 */
	private SharedpreferencesUtil() {
	}

	private static final String SP_NAME = "employee_config";

	/**
	 * 1. 添加键值对(string)
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void putString(Context context, String key, String value) {
		if (context == null) {
			return;
		}

		// commit writes synchronously, and its success flag is dropped here.
		SharedPreferences sf = context.getSharedPreferences("employee_config", Context.MODE_PRIVATE);
		sf.edit().putString(key, value).commit();

	}

	/**
	 * 2. 取值(string)
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getString(Context context, String key) {
		// A missing key and a null context both give an empty string, so callers cannot tell them
		// apart.
		String result = "";
		if (context == null) {
			return result;
		}
		SharedPreferences sf = context.getSharedPreferences("employee_config", Context.MODE_PRIVATE);
		result = sf.getString(key, "");
		return result;
	}

	/**
	 * With a null context this returns an empty string, not defualtValue; the default applies only
	 * to a missing key.
	 */
	public static String getString(Context context, String key, String defualtValue) {
		if (context == null) {
			return "";
		}
		SharedPreferences sf = context.getSharedPreferences("employee_config", Context.MODE_PRIVATE);
		return sf.getString(key, defualtValue);
	}



	public static boolean clearAll(Context context) {
		boolean result = false;
		if (context != null) {
			SharedPreferences sf = context.getSharedPreferences("employee_config", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sf.edit();
			editor.clear();
			// commit's result is returned, so true means the cleared file was saved.
			result = editor.commit();
		}
		return result;
	}

	public static boolean getBoolean(Context context, String key, boolean defaultBoolean) {
		if (context != null) {
			SharedPreferences sf = context.getSharedPreferences("employee_config", Context.MODE_PRIVATE);
			// The default is returned both for a null context and for a missing key.
			defaultBoolean = sf.getBoolean(key, defaultBoolean);
		}
		return defaultBoolean;
	}

	public static int getInt(Context context, String key) {
		// 0 stands for both a missing key and a null context.
		int result = 0;
		if (context != null) {

			SharedPreferences sf = context.getSharedPreferences("employee_config", Context.MODE_PRIVATE);
			result = sf.getInt(key, 0);
		}
		return result;
	}

	public static int getInt(Context context, String key, int defaultValue) {
		if (context != null) {
			SharedPreferences sf = context.getSharedPreferences("employee_config", Context.MODE_PRIVATE);
			defaultValue = sf.getInt(key, defaultValue);
		}
		return defaultValue;
	}

    public static void putBoolean(Context context, String key, boolean value) {
		if (context != null) {
			SharedPreferences sf = context.getSharedPreferences("employee_config", Context.MODE_PRIVATE);
			sf.edit().putBoolean(key, value).commit();
		}
	}

	public static void putInt(Context context, String key, int value) {
		if (context != null) {
			SharedPreferences sf = context.getSharedPreferences("employee_config", Context.MODE_PRIVATE);
			sf.edit().putInt(key, value).commit();
		}
	}

	public static void putLong(Context context, String key, long value) {
		if (context != null) {
			SharedPreferences sf = context.getSharedPreferences("employee_config", Context.MODE_PRIVATE);
			sf.edit().putLong(key, value).commit();
		}
	}

	/**
	 * The int default is widened to long and is also returned for a null context.
	 */
	@SuppressWarnings("static-access")
	public static long getLong(Context context, String key, int defaultValue) {
		if (context == null) {
			return defaultValue;
		} else {
			SharedPreferences sf = context.getSharedPreferences("employee_config", context.MODE_PRIVATE);
			return sf.getLong(key, defaultValue);
		}
	}

	public static void deleteData(Context context, String key) {
		if (context == null) {
			return;
		} else {
			SharedPreferences sf = context.getSharedPreferences("employee_config", context.MODE_PRIVATE);
			// Removing a key that does not exist leaves the file as it was.
			sf.edit().remove(key).commit();
		}

	}
}
