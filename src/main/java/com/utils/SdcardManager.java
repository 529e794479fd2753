package com.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

/**
 * Where the app keeps its files on the external storage, and the file behind a gallery Uri.
 */
public class SdcardManager {

	private static final String ROOT = Environment.getExternalStorageDirectory().getPath() + "/newgcs";

	/**
	 * Photos taken by the camera and downloaded attachments; callers create it.
	 */
	public static String CameraDCIM = ROOT + "/DCIM";

	/**
	 * The directory of the local chat database.
	 */
	public static String DbPath = ROOT + "/db";

	/**
	 * The file path of an image picked from the gallery: a file Uri gives its path, a content Uri
	 * the DATA column of its row, or null when the provider has none.
	 */
	public static String getPath(Context context, Uri uri) {
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
