// Stand-in for the device location SDK (no registry serves it; this machine has no location service).
package com.baidu.location;

public class LocationClientOption {
    /**
     * Every setter here ignores its argument; the real class keeps these options.
     */
    public void setOpenGps(boolean openGps) {
    }

    public void setAddrType(String addrType) {
    }

    public void setCoorType(String coorType) {
    }

    public void setScanSpan(int scanSpan) {
    }

    public void disableCache(boolean disable) {
    }

    public void setPoiNumber(int poiNumber) {
    }

    public void setPoiDistance(float poiDistance) {
    }

    public void setPoiExtraInfo(boolean extraInfo) {
    }
}
