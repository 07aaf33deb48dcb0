// Stand-in for the device location SDK (no registry serves it; this machine has no location service).
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);

    void onReceivePoi(BDLocation location);
}
