/*
 * Holds one query row as a column-to-string map and parses values into numbers on demand, falling
 * back to 0 or the caller's default.
 */
package com.quaroria.dsp.android.database;

import com.quaroria.dsp.android.util.AppUtils;

import java.util.HashMap;

public class Row extends HashMap<String, String> {
	
	public Row(HashMap<String, String> hashMap) {
		super();
		// A null map gives an empty row, so every getter returns its fallback.
		if(hashMap == null)
			hashMap = new HashMap<String, String>();
		putAll(hashMap);
	}

	public String get(String key) {
		return super.get(key);
	}
	
	public double getDouble(String key) {
		return AppUtils.parseDoubleOr(get(key), 0.0);
	}
	
	public int getInt(String key) {
		return AppUtils.getIntOr(get(key), 0);
	}
	
	public long getLong(String key) {
		return AppUtils.getLongOr(get(key), 0L);
	}

	public Long getLong(String key, long defaultVal) {
		return AppUtils.parseLongOr(get(key), defaultVal);
	}

}
