// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.util;

import android.util.Log;

/** Logs to logcat under the tag "xUtils". */
public class LogUtils {

	public static void d(String msg) {
		Log.d("xUtils", msg);
	}

	public static void v(String msg) {
		Log.v("xUtils", msg);
	}
}
