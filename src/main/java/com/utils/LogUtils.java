/*
 * Writes verbose and debug log lines whose tag joins HEIS, the level letter and the caller's
 * title, for example "HEIS-V:Login".
 */
package com.utils;

import android.util.Log;

/**
 * 日志输出
 *
 * <br>
 *
 */
public class LogUtils {
	private static String TAG = "HEIS";

	public static void LogV(String Title, String message) {
		Log.v(TAG + "-V:" + Title, "" + message);
	}

	public static void LogD(String Title, String message) {
		Log.d(TAG + "-D:" + Title, message);
	}

}
