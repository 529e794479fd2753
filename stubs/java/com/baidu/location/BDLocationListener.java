// A stand-in for the Baidu location SDK (com.baidu.location), a location device that can't be had here: it asks Android.
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
