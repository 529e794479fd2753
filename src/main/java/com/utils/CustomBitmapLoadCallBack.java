/*
 * Displays a bitmap loaded by the xUtils bitmap loader in the ImageView given at construction, not
 * in the container view the loader passes to onLoadCompleted.
 */
package com.utils;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.callback.DefaultBitmapLoadCallBack;

/**
 * 自定义的bitmaploadcallback
 */
public class CustomBitmapLoadCallBack extends DefaultBitmapLoadCallBack {
	private ImageView currImage;

	public CustomBitmapLoadCallBack(ImageView currImage) {
		this.currImage = currImage;
	}

	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// 设置currImage位图
		currImage.setImageBitmap(bitmap);
	}
}
