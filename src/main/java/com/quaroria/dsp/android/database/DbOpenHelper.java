/*
 * Opens the database named by DatabaseHelper.DB_NAME at DB_VERSION and, when the file is first
 * created, builds a client table whose name carries the version, for example client_3 for version
 * 3.
 */
package com.quaroria.dsp.android.database;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 打开main.db，首次打开时建client表
 */
class DbOpenHelper extends SQLiteOpenHelper {

	DbOpenHelper(DatabaseHelper helper) {
		super(DatabaseHelper.getContext(), DatabaseHelper.DB_NAME, null, DatabaseHelper.DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column except cid is TEXT, so values such as dailyBudget are stored and read back
		// as strings.
		db.execSQL("CREATE TABLE client_" + DatabaseHelper.DB_VERSION + " (cid INTEGER PRIMARY KEY, cname TEXT,"
				+ " licEffect TEXT, pid TEXT, roleId TEXT, autopause TEXT, certStatus TEXT,"
				+ " certStatusText TEXT, dailyBudget TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
}
