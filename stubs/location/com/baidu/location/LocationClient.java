// Stand-in for the device location SDK: reports the address given by -Dlocation.address, nothing when unset.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void setAK(String ak) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        listeners.add(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        BDLocation location = current();
        for (BDLocationListener listener : listeners) {
            // Listeners are called at once on the caller's thread, whereas the real SDK calls back
            // later from its location service.
            if (location != null) listener.onReceiveLocation(location);
        }
        return location == null ? 1 : 0;
    }

    public int requestPoi() {
        BDLocation location = current();
        for (BDLocationListener listener : listeners) {
            if (location != null) listener.onReceivePoi(location);
        }
        return location == null ? 1 : 0;
    }

    private static BDLocation current() {
        String address = System.getProperty("location.address");
        return address == null || address.isEmpty() ? null : new BDLocation(address);
    }
}
