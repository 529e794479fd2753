// A stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that can't be had here: it keeps what the app sets.
package com.baidu.mapapi;

import android.content.Context;

/** There is no SDK to start. */
public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
