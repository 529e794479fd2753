/*
 * Shows one image, whose URL arrives in the "imageUrl" intent extra, loaded through xUtils
 * BitmapUtils with the same placeholder used while loading and on failure.
 */
package com.dalvirex.newgcs.dispatchWork.detail;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;

import com.base.BaseActivity;
import com.dalvirex.newgcs.R;
import com.lidroid.xutils.BitmapUtils;
import com.utils.CustomBitmapLoadCallBack;

public class ShowImageActivity extends BaseActivity {
	private ImageView showimage;
	private BitmapUtils bitmapUtils;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.showimage);
		showimage = (ImageView) findViewById(R.id.showimage);
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultLoadingImage(R.drawable.ico_loading);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ico_loading);
		// RGB_565 stores 2 bytes per pixel instead of 4 and keeps no alpha channel.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		// Without extras, no load starts and only the layout is shown.
		if (getIntent().getExtras() != null) {
			String imageUrl = getIntent().getExtras().getString("imageUrl");
			bitmapUtils.display(showimage, imageUrl,
					new CustomBitmapLoadCallBack(showimage));
		}
	}
}
