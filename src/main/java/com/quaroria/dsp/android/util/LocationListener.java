/*
 * Location callback that stores each fix and its address string in LocationUtil's static fields;
 * POI results are handled as plain location fixes.
 */
package com.quaroria.dsp.android.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位回调，记下最近的位置和地址
 */
class LocationListener implements BDLocationListener {

    @Override
    public void onReceiveLocation(BDLocation location) {
        LocationUtil.lastLocation = location;
        // The address is read from the same fix, so lastLocation and currentAddress always come
        // from one callback.
        LocationUtil.currentAddress = location.getAddrStr();
    }

    @Override
    public void onReceivePoi(BDLocation location) {
        onReceiveLocation(location);
    }
}
