// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.bitmap;

import android.graphics.Bitmap;

import com.lidroid.xutils.bitmap.core.BitmapSize;

/** The settings BitmapUtils loads an image with; handed to the load callback. */
public class BitmapDisplayConfig {

	public int loadingImage;
	public int loadFailedImage;
	public Bitmap.Config bitmapConfig;
	public BitmapSize bitmapMaxSize;
}
