package com.quaroria.dsp.android.util;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationUtil {

    static String currentAddress;
    private static LocationClient locationClient = null; // location client
    static BDLocation lastLocation;


    public static String getAddress(){
        return currentAddress;
    }

    /**
     * The client is created, configured and given its LocationListener only once.
     */
    public static void startLocation(Context context) {
        if (locationClient == null) {
            locationClient = new LocationClient(context);
            locationClient.setAK("YOUR_BAIDU_LOCATION_AK");

            // initialize  location client options
            LocationClientOption option = new LocationClientOption();
            option.setOpenGps(true);                  // open gps
            option.setAddrType("all");               // return the reverse geocoding result
            option.setCoorType("gcj02");             // return gcj02 coordinates
            // 1000 * 60 * 5 = 300000 ms, so a periodic request every five minutes.
            option.setScanSpan(1000 * 60 * 5);        // The periodicity of setting to initiate location requests
            option.disableCache(false);               // keep the cache enabled
            option.setPoiNumber(5);                  // Specifies the maximum number of pois returned
            option.setPoiDistance(1000);          // Specify the nearest poi query distance
            option.setPoiExtraInfo(true);           // Set whether to get the poi address directory
            locationClient.setLocOption(option);

            locationClient.registerLocationListener(new LocationListener());
        }
    }

    /**
     * Does nothing until startLocation has created the client.
     */
    public static void restartLocationClient() {
        if (locationClient != null) {
            locationClient.start();
        }
    }

    // Starts the client if needed; returns true only when a request was sent
    public static boolean requestLocation() {
        // With no client this returns false. A stopped client is only started on this call, and a
        // later call sends the request.
        if (locationClient != null) {
            if (!locationClient.isStarted()) {
                locationClient.start();
            } else if(locationClient.isStarted()){
                locationClient.requestLocation();
                return true;
            }
        }
        return false;
    }

    /**
     * Works like requestLocation: the first call on a stopped client only starts it and returns
     * false.
     */
    public static boolean requestPoi() {
        if (locationClient != null) {
            if (!locationClient.isStarted()) {
                locationClient.start();
            } else if(locationClient.isStarted()){
                locationClient.requestPoi();
                return true;
            }
        }
        return false;
    }
}
