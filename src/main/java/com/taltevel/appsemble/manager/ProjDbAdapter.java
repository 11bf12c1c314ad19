/*
 * Keeps plugin descriptions in one SQLite table through a single shared adapter per application
 * context. addPlugins writes a plugin keyed by its subId, updating the existing row or inserting a
 * new one. getPlugins reads every row back ordered by _id. An update keeps a row's _id, so a
 * re-stored plugin keeps its first position.
 */
package com.taltevel.appsemble.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.taltevel.appsemble.data.mo.AppSubVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's plugins kept in SQLite, one row per subId, in the order they were first stored.
 */
public class ProjDbAdapter {

	private static final String DATABASE_NAME = "appsemble.db";
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_PLUGINS = "plugins";

	/**
	 * One adapter at a time; getInstance replaces it when it is asked with a different application
	 * context.
	 */
	private static ProjDbAdapter instance;
	private Context context;
	private DatabaseHelper dbHelper;

	private static class DatabaseHelper extends SQLiteOpenHelper {

		DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// The UNIQUE subId allows one row per plugin; the AUTOINCREMENT _id fixes the order
			// that getPlugins returns.
			db.execSQL("CREATE TABLE " + TABLE_PLUGINS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ "subId INTEGER UNIQUE, headline TEXT, code TEXT, layout TEXT, iconImg TEXT, iconText TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops the table, so every stored plugin is lost and the table
			// starts empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_PLUGINS);
			onCreate(db);
		}
	}

	private ProjDbAdapter(Context context) {
		this.context = context;
		dbHelper = new DatabaseHelper(context);
	}

	public static synchronized ProjDbAdapter getInstance(Context context) {
		// Keeps the application context rather than the caller's, so an Activity passed in is not
		// held by the static instance.
		Context appContext = context.getApplicationContext();
		if (instance == null || instance.context != appContext) {
			instance = new ProjDbAdapter(appContext);
		}
		return instance;
	}

	/**
	 * Stores the plugin, or updates the row of its subId in place.
	 */
	public void addPlugins(AppSubVo sub) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		values.put("subId", sub.getSubId());
		values.put("headline", sub.getHeadline());
		values.put("code", sub.getCode());
		values.put("layout", sub.getLayout());
		values.put("iconImg", sub.getIconImg());
		values.put("iconText", sub.getIconText());
		// SQLite's INTEGER affinity turns the bound text back into a number for the comparison.
		// Example: storing subId 7 a second time updates one row, rows is 1, and no insert
		// follows.
		int rows = db.update(TABLE_PLUGINS, values, "subId = ?", new String[] { String.valueOf(sub.getSubId()) });
		if (rows == 0) {
			db.insert(TABLE_PLUGINS, null, values);
		}
	}

	public List<AppSubVo> getPlugins() {
		List<AppSubVo> plugins = new ArrayList<AppSubVo>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		// The column order here must match the AppSubVo constructor arguments, read by index 0 to
		// 5.
		Cursor cursor = db.query(TABLE_PLUGINS, new String[] { "subId", "headline", "code", "layout", "iconImg", "iconText" },
				null, null, null, null, "_id");
		try {
			while (cursor.moveToNext()) {
				plugins.add(new AppSubVo(cursor.getLong(0), cursor.getString(1), cursor.getString(2),
						cursor.getString(3), cursor.getString(4), cursor.getString(5)));
			}
		} finally {
			// Closes the cursor even when building an AppSubVo throws.
			cursor.close();
		}
		return plugins;
	}
}
