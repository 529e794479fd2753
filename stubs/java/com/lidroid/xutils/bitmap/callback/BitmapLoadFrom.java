// A replacement for xUtils 2 (com.lidroid.xutils), which no registry serves: only what this app calls.
package com.lidroid.xutils.bitmap.callback;

/** Where a loaded image came from; BitmapUtils hands every image over as loaded from its url. */
public enum BitmapLoadFrom {
	URI
}
