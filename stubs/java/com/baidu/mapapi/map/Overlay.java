// A stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that can't be had here: it keeps what the app sets.
package com.baidu.mapapi.map;

/** A thing drawn on the map, made from its options. */
public class Overlay {

	private final OverlayOptions options;

	Overlay(OverlayOptions options) {
		this.options = options;
	}

	public OverlayOptions getOptions() {
		return options;
	}
}
