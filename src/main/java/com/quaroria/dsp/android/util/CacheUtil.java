/*
 * Keeps a lazily loaded map of error messages, parsed by StyleXmlParser, in a static field. Each
 * getInstance call compares the stored cache version with cacheVersion. When the stored one is
 * older, it drops the map and saves the new version, so the next getErrorMessages parses the map
 * again.
 */
package com.quaroria.dsp.android.util;

import android.content.Context;

import java.util.Map;

public class CacheUtil {

    public static Map errorMessages =null;

    private static CacheUtil instance;
    private static int cacheVersion = 1;

    private CacheUtil(){}

    // Drops the cached map when the stored cache version is outdated
    public static CacheUtil getInstance(){
        if(instance == null){
            instance = new CacheUtil();
        }
        int currentCacheVersion = AppUtils.loadInt("base_settings", "cache_util_version",0);
        if(currentCacheVersion < cacheVersion) {
            clearCache();
            AppUtils.saveInt("base_settings", "cache_util_version",cacheVersion);
        }
        return instance;
    }

    private static void clearCache(){
        if(errorMessages != null) {
            errorMessages.clear();
            errorMessages = null;
        }
    }

    public synchronized Map getErrorMessages(Context context){
        // The map is parsed only on first use or after clearCache has dropped it.
        if(errorMessages == null) {
            errorMessages = StyleXmlParser.loadErrorMessages(context);
        }
        return errorMessages;
    }
}
