package com.bramevel.alltest.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * Serves the install_info table of the app records database. Every uri of this authority means
 * that one table; selection and arguments come from the caller.
 */
public class AppProvider extends ContentProvider {

	/**
	 * This field is set in onCreate. Every operation reaches the database through it, so none of
	 * them works before onCreate has run.
	 */
	private SQLiteOpenHelper mDbHelper;

	@Override
	public boolean onCreate() {
		mDbHelper = new AppDbHelper(getContext());
		// Returning true reports a successful start. The database itself is opened only when the
		// first operation asks for it.
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// groupBy and having are null, so rows come back ungrouped.
		return mDbHelper.getReadableDatabase().query(AppProviderConst.APP_DB_INSTALL_TABLE_NAME, projection, selection, selectionArgs, null, null, sortOrder);
	}

	@Override
	public String getType(Uri uri) {
		return "vnd.android.cursor.dir/" + AppProviderConst.APP_DB_INSTALL_TABLE_NAME;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		long id = mDbHelper.getWritableDatabase().insert(AppProviderConst.APP_DB_INSTALL_TABLE_NAME, null, values);
		// SQLiteDatabase.insert returns -1 on failure, which becomes a null uri. Otherwise the new
		// row id is appended; for example, id 7 appends /7 to the given uri.
		return id < 0 ? null : ContentUris.withAppendedId(uri, id);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return mDbHelper.getWritableDatabase().delete(AppProviderConst.APP_DB_INSTALL_TABLE_NAME, selection, selectionArgs);
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return mDbHelper.getWritableDatabase().update(AppProviderConst.APP_DB_INSTALL_TABLE_NAME, values, selection, selectionArgs);
	}

	private static class AppDbHelper extends SQLiteOpenHelper {

		AppDbHelper(Context context) {
			super(context, AppProviderConst.APP_DB_NAME, null, AppProviderConst.APP_DB_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// This runs only when the database file is first created. Changing this statement does
			// not alter an existing database.
			db.execSQL("CREATE TABLE " + AppProviderConst.APP_DB_INSTALL_TABLE_NAME + " ("
					+ AppProviderConst.APP_DB_INSTALL_ID_COLUMN + " INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ AppProviderConst.APP_DB_INSTALL_PKG_COLUMN + " TEXT, "
					+ AppProviderConst.APP_DB_INSTALL_INSTALL_COLUMN + " INTEGER, "
					+ AppProviderConst.APP_DB_INSTALL_DOWNLOADED_COLUMN + " INTEGER, "
					+ AppProviderConst.APP_DB_INSTALL_EX1_COLUMN + " INTEGER, "
					+ AppProviderConst.APP_DB_INSTALL_EX2_COLUMN + " INTEGER, "
					+ AppProviderConst.APP_DB_INSTALL_EX3_COLUMN + " INTEGER, "
					+ AppProviderConst.APP_DB_INSTALL_TS_COLUMN + " INTEGER)");
		}

		/**
		 * This does nothing, so after a version change the table keeps its old columns and rows.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}
