// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.bitmap.core.BitmapSize;

import org.xutils.common.Callback;
import org.xutils.image.ImageOptions;
import org.xutils.x;

/**
 * Loads images from urls through xUtils3 (x.image(): its threads, its caches) and hands them to a
 * BitmapLoadCallBack on the main thread. The view shows the loading image meanwhile.
 */
public class BitmapUtils {

	private final Context context;
	private final BitmapDisplayConfig config = new BitmapDisplayConfig();

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public BitmapUtils configDefaultLoadingImage(int resId) {
		config.loadingImage = resId;
		return this;
	}

	public BitmapUtils configDefaultLoadFailedImage(int resId) {
		config.loadFailedImage = resId;
		return this;
	}

	public BitmapUtils configDefaultBitmapConfig(Bitmap.Config bitmapConfig) {
		config.bitmapConfig = bitmapConfig;
		return this;
	}

	public BitmapUtils configDefaultBitmapMaxSize(BitmapSize maxSize) {
		config.bitmapMaxSize = maxSize;
		return this;
	}

	public BitmapUtils configDefaultBitmapMaxSize(int maxWidth, int maxHeight) {
		return configDefaultBitmapMaxSize(new BitmapSize(maxWidth, maxHeight));
	}

	public void display(final View container, final String uri, final BitmapLoadCallBack callBack) {
		if (config.loadingImage != 0 && container instanceof ImageView) {
			((ImageView) container).setImageResource(config.loadingImage);
		}
		// A gif is decoded as its first frame, so that every image comes as a BitmapDrawable.
		ImageOptions.Builder options = new ImageOptions.Builder().setIgnoreGif(true);
		if (config.bitmapConfig != null) {
			options.setConfig(config.bitmapConfig);
		}
		if (config.bitmapMaxSize != null) {
			options.setSize(config.bitmapMaxSize.getWidth(), config.bitmapMaxSize.getHeight());
		}
		String url = uri == null ? null : Uri.encode(uri, ":/?@!$&'()*+,;=-_.~%");
		x.image().loadDrawable(url, options.build(), new Callback.CommonCallback<Drawable>() {
			@Override
			public void onSuccess(Drawable result) {
				callBack.onLoadCompleted(container, uri, ((BitmapDrawable) result).getBitmap(), config,
						BitmapLoadFrom.URI);
			}

			@Override
			public void onError(Throwable ex, boolean isOnCallback) {
				if (isOnCallback) {
					throw ex instanceof RuntimeException ? (RuntimeException) ex : new RuntimeException(ex);
				}
				Drawable failed = config.loadFailedImage == 0 ? null
						: context.getResources().getDrawable(config.loadFailedImage);
				callBack.onLoadFailed(container, uri, failed);
			}

			@Override
			public void onCancelled(CancelledException cex) {
			}

			@Override
			public void onFinished() {
			}
		});
	}
}
