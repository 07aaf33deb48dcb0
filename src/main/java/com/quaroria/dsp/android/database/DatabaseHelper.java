/*
 * Wraps one SQLite table of the app database and offers delete, insert/replace and paged queries
 * over rows held as column-to-string maps. The table name is the caller's key plus a version
 * suffix. The constructor opens a readable or writable handle through DbOpenHelper and keeps it
 * until close(). A static lock object serializes setup and every delete, insert and query across
 * all instances.
 */
package com.quaroria.dsp.android.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import com.quaroria.dsp.android.activity.main.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class DatabaseHelper {
	
	public static String DB_NAME = "main.db";
	
	/**
	 * Appended to every table name, so changing it points helpers at new tables such as key_2.
	 */
	public static int DB_VERSION = 1;
	public static boolean writeAccess = true;
	public static boolean forceClose = false;
	
	public static int cacheTimeout = 60 * 3;
	
	/**
	 * Zero-length array used only as a shared monitor; being static, it orders database calls
	 * across every DatabaseHelper instance.
	 */
	public static Byte[] lock = new Byte[0];
	
	private SQLiteDatabase database = null;
	private DbOpenHelper dbHelper = null;
	
	private String tableName;
	
	static Context getContext() {
		return BaseActivity.getAppContext();
	}
	
	void prepare(Context context, boolean forceClose) {
	}
	
	/**
	 * 打开DB
	 * 
	 * @param tableKey
	 *            表名前缀，实际表名为 tableKey_版本号
	 */
	public DatabaseHelper(String tableKey) {
		this(tableKey, false);
	}

	/**
	 * 打开DB
	 * 
	 * @param tableKey
	 *            表名前缀，实际表名为 tableKey_版本号
	 * @param writable
	 *            true打开可写DB，false打开只读DB
	 */
	public DatabaseHelper(String tableKey, boolean writable) {
		synchronized (lock) {
			prepare(getContext(), false);
			// For example, tableKey "msg" with DB_VERSION 1 gives the table "msg_1".
			this.tableName = tableKey + "_" + DB_VERSION;
		}
		// The handle opened here is used by all later calls until close().
		if (writable) {
			openWritable();
		} else {
			openReadable();
		}

	}
	
	private void openReadable() {
		dbHelper = new DbOpenHelper(this);
		database = dbHelper.getReadableDatabase();
	}
	
	private void openWritable() {
		dbHelper = new DbOpenHelper(this);
		database = dbHelper.getWritableDatabase();
	}
	
	/**
	 * 删除指定条件的数据
	 * 
	 * @param where
	 *            可以为空/null not null
	 */
	public int deleteRows(Pair<String, ArrayList<String>> where) {
		synchronized (lock) {
			// Bind arguments are passed only when both clause and list exist; a null where makes
			// SQLiteDatabase.delete remove every row of the table, and the return value is the
			// number of rows deleted.
			String[] _bindArgs = (where != null && where.first != null && where.second != null) ? where.second.toArray(new String[0]) : null;
			return database.delete(tableName, (where != null && where.first != null) ? where.first : null, _bindArgs);
		}
	}

	/**
	 * insert or replace
	 * 
	 * @param replace
	 *            true执行replace， false执行insert
	 * @return 新行的id，失败时为-1
	 */
	public long insertOrReplace(String tabeleName, HashMap<String, String> map, boolean replace) {
		// Accepts both a bare key and an already-suffixed name: "msg" becomes "msg_1", while
		// "msg_1" is left as is.
		if (!tabeleName.endsWith("_" + DatabaseHelper.DB_VERSION)) {
			tabeleName += "_" + DatabaseHelper.DB_VERSION;
		}

		long id = -1;
		synchronized (lock) {
			// Any exception is printed and swallowed, so the caller sees the same -1 for a thrown
			// error as for the -1 that insert and replace return on failure.
			try {
				if (replace)
					id = database.replace(tabeleName, null, toContentValues(map));
				else
					id = database.insert(tabeleName, null, toContentValues(map));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		return id;
	}

	/**
	 * 插入一条数据
	 */
	public long insertRecord(HashMap<String, String> map, boolean replace) {
		// tableName already carries the suffix, so insertOrReplace leaves it unchanged.
		return insertOrReplace(tableName, map, replace);
	}
	
	/**
	 * Copies every entry as a string value, so numbers reach the database as text.
	 */
	ContentValues toContentValues(HashMap<String, String> map) {
		ContentValues values = new ContentValues();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			values.put(entry.getKey(), entry.getValue());
		}
		return values;
	}

	/**
	 * 从第一条查nums条
	 */
	public ArrayList<HashMap<String, String>> queryPage(Pair<String, ArrayList<String>> where, String order, int nums) {
		// Offset 0, so this returns at most the first nums rows in the given order.
		return queryRange(where, order, 0, nums);
	}

	public ArrayList<HashMap<String, String>> queryRange(Pair<String, ArrayList<String>> where, String order, int start, int nums) {
		return queryRows(tableName, where, order, start, nums);
	}
	
	/**
	 * 查询，无结果时返回null
	 */
	public ArrayList<HashMap<String, String>> queryRows(String tbname, Pair<String, ArrayList<String>> where, String order, int start, int nums) {
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		synchronized (lock) {
			Cursor cursor = null;
			try {
				// For example, tbname "msg_1", where ("read = ?", ["0"]), order "id desc", start
				// 20 and nums 10 give "select * from msg_1 where read = ? order by id desc limit
				// 20,10", which SQLite reads as skip 20, take 10. where.first and order are pasted
				// into the SQL text; only the where.second values are bound as ? parameters.
				String sql = "select" + " * from " + tbname + " " + ((where != null) ? "where " + where.first : "") + " "
						+ ((order != null && order.length() > 0) ? "order by " + order : "") + " limit " + start + "," + nums;

				cursor = database.rawQuery(sql, where != null && where.second != null ? where.second.toArray(new String[0]) : null);

				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					do {
						String[] colNames = cursor.getColumnNames();
						HashMap<String, String> map = new HashMap<String, String>();
						// Every column is read with getString, so each map value is a string or
						// null.
						for (int i = 0, len = colNames.length; i < len; i++)
							map.put(colNames[i], cursor.getString(i));

						list.add(map);
					} while (cursor.moveToNext());
				}
			} catch (Exception e) {
				// On failure the rows collected so far are kept, and the finally block still
				// closes the cursor.
				e.printStackTrace();
			} finally {
				if (cursor != null) {
					try {
						cursor.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		// An empty result becomes null, so callers must test for null rather than for an empty
		// list.
		return list.size() > 0 ? list : null;
	}
	
	/**
	 * 关闭DB
	 */
	public void close() {
		// Closes only the database handle, and does so without taking the lock.
		if (database != null && database.isOpen()) {
			try {
				database.close();
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

}
