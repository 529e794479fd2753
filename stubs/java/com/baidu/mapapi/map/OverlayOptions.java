// A stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that can't be had here: it keeps what the app sets.
package com.baidu.mapapi.map;

/** What BaiduMap.addOverlay draws; it keeps the Overlay this makes. */
public abstract class OverlayOptions {

	Overlay newOverlay() {
		return new Overlay(this);
	}
}
