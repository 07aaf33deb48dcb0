// Stand-in for the device location SDK (no registry serves it; this machine has no location service).
package com.baidu.location;

public class BDLocation {
    private final String addrStr;

    public BDLocation(String addrStr) {
        this.addrStr = addrStr;
    }

    public String getAddrStr() {
        return addrStr;
    }
}
