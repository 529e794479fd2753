// A stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that can't be had here: it keeps what the app sets.
package com.baidu.mapapi.map;

public class UiSettings {

	private boolean compassEnabled = true;

	public void setCompassEnabled(boolean enabled) {
		compassEnabled = enabled;
	}

	public boolean isCompassEnabled() {
		return compassEnabled;
	}
}
