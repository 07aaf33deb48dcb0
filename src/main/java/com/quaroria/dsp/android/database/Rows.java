/*
 * Turns the map list from DatabaseHelper.queryRows into Row objects; a null list, which queryRows
 * returns for no results, yields an empty Rows.
 */
package com.quaroria.dsp.android.database;

import java.util.ArrayList;
import java.util.HashMap;

public class Rows extends ArrayList<Row> {

	public Rows(ArrayList<HashMap<String, String>> list) {
		super();
		if(list == null)
			list = new ArrayList<HashMap<String, String>>();
		for (HashMap<String, String> hashMap : list) {
			add(new Row(hashMap));
		}
	}
}
