package com.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's stored settings and the signed-in user's data, in one SharedPreferences file.
 */
public class SharedDataUtil {

	private static final String NAME = "newgcs";

	private static SharedPreferences getPreferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * The stored text, or null when the key was never set.
	 */
	public static String getSharedStringData(Context context, String key) {
		return getPreferences(context).getString(key, null);
	}

	public static void setSharedStringData(Context context, String key, String value) {
		getPreferences(context).edit().putString(key, value).apply();
	}

	/**
	 * Logout: clears the user's data. The server addresses "host" and "urlkucun" stay, since
	 * nothing seeds them again before the next login.
	 */
	public static void clearSet(Context context) {
		SharedPreferences preferences = getPreferences(context);
		String host = preferences.getString("host", null);
		String urlkucun = preferences.getString("urlkucun", null);
		preferences.edit().clear().putString("host", host).putString("urlkucun", urlkucun).apply();
	}
}
