/*
 * Holds one Context in a static field, read by Urls and by the fragment's requests and toasts.
 */
package com.utils;

import android.content.Context;

/**
 * util 常用类载体
 */
public class Utils {
	public static Context context;

}
