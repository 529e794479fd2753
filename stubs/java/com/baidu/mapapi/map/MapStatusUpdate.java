// A stand-in for the Baidu map SDK (com.baidu.mapapi), a map renderer that can't be had here: it keeps what the app sets.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A move of the map: its new centre and zoom level. */
public class MapStatusUpdate {

	private final LatLng target;
	private final float zoom;

	MapStatusUpdate(LatLng target, float zoom) {
		this.target = target;
		this.zoom = zoom;
	}

	public LatLng getTarget() {
		return target;
	}

	public float getZoom() {
		return zoom;
	}
}
