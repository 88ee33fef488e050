package org.android.zombies.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the databases shipped as assets: each is copied once to a writable file (see
 * SqliteManager) and kept open for the later calls.
 */
public class AssetsDatabaseManager {
	private static AssetsDatabaseManager manager;
	private Context context;
	private Map<String, SQLiteDatabase> databases = new HashMap<String, SQLiteDatabase>();

	private AssetsDatabaseManager(Context context) {
		this.context = context;
	}

	public static void initManager(Context context) {
		// Replaces any earlier manager; that manager's open databases are not closed here.
		manager = new AssetsDatabaseManager(context);
	}

	public static AssetsDatabaseManager getManager() {
		return manager;
	}

	public synchronized SQLiteDatabase getDatabase(String assetName) {
		// One open database per asset name, shared by every caller; synchronized keeps two first
		// calls from opening it twice.
		SQLiteDatabase db = databases.get(assetName);
		if (db == null) {
			String path = SqliteManager.getDataBasePath(context,
					context.getPackageName(), assetName, assetName);
			db = SQLiteDatabase.openDatabase(path, null,
					SQLiteDatabase.OPEN_READWRITE);
			databases.put(assetName, db);
		}
		return db;
	}
}
