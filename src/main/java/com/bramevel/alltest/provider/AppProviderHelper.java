/*
 * Reads and writes per-package tracking rows through the app content provider, each row holding
 * install, downloaded and removed flags plus a timestamp. Rows are created by insertApp or
 * insertRemovedApp, changed by the change methods, and read back either as a raw flag array or
 * mapped to an AppStatus value. The receivers choose each state transition from the mapped status,
 * so the flag combinations tested here and the values written elsewhere have to stay in step. One
 * shared instance is handed out, and every getInstance call rebinds it to the latest context.
 */
package com.bramevel.alltest.provider;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import cc.fish.fishhttp.util.ZLog;

public class AppProviderHelper {
	/**
	 * Each named state corresponds to one flag combination tested in getAppStatusForEnum; UNKNOWN
	 * covers a row with any other combination.
	 */
	public enum AppStatus {
		NEW_TASK_0_0_0,
		JUST_DOWNLOADED_0_1_0,
		N_DOING_1_1_0,
		OUTER_REMOVE_E_E_1,
		INNER_REMOVE_0_0_1,
		REPLACE_M_0_1,
		READY_REPLACE_0_2_2,
		REPLACE_DOWNLOAD_0_2_0,
		UNKNOWN;
	}
	/**
	 * Flag values stored in the install, downloaded and removed columns; VALUE_ERROR marks rows
	 * written by insertRemovedApp.
	 */
	public static final int VALUE_ERROR = -1;
	public static final int VALUE_FALSE = 0;
	public static final int VALUE_TRUE = 1;
	public static final int VALUE_MULTI = 2;

	public static AppProviderHelper instance = null;
	public Context mContext = null;
	public ContentResolver mResolver = null;

	public final static Uri APP_URI = AppProviderConst.APP_PROVIDER_URI;
	public final static String COLUMN_ID = "_id";
	public final static String COLUMN_PKG = "package_name";
	public final static String COLUMN_INSTALL = "install";
	public final static String COLUMN_DOWNLOADED = "download";
	public final static String COLUMN_EX1 = "ex1"; // 删除标记
	public final static String COLUMN_EX2 = "ex2";
	public final static String COLUMN_EX3 = "ex3";
	public final static String COLUMN_TS = "ts";

	/**
	 * FAST_PROJECTIONS only needs one column to test whether a row exists; the INDEX_ constants
	 * below are positions in FULL_PROJECTIONS and in the array getAppStatus returns, so reordering
	 * one requires reordering the other.
	 */
	public final String[] FAST_PROJECTIONS = {COLUMN_ID};
	public final String[] FULL_PROJECTIONS = {COLUMN_INSTALL, COLUMN_DOWNLOADED, COLUMN_EX1, COLUMN_TS};

	public static final int INDEX_INSTALL = 0;
	public static final int INDEX_DOWNLOADED = 1;
	public static final int INDEX_REMOVED = 2;
	public static final int INDEX_TS = 3;

	/**
	 * 获取manager
	 * @param context
	 * @return
	 */
	public static AppProviderHelper getInstance(Context context){
		if (instance == null) {
			instance = new AppProviderHelper();
		}
		// Context and resolver are replaced on every call, so the shared instance always uses the
		// context from the latest caller.
		instance.mContext = context;
		instance.mResolver = instance.mContext.getContentResolver();
		return instance;
	}
	/**
	 * 查询APP记录
	 * @param s
	 * @return
	 */
	public boolean hasAppRecord(String s) {
		Cursor c = mResolver.query(APP_URI, FAST_PROJECTIONS, COLUMN_PKG + "=?", new String[]{s}, null);
		// True when at least one row matches the package name.
		boolean found = c.moveToFirst();
		c.close();
		return found;
	}
	/**
	 * 插入APP记录
	 * @param s
	 */
	public void insertApp(String s) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_PKG, s);
		// A fresh row has all flags zero, which getAppStatusForEnum maps to NEW_TASK_0_0_0.
		contentValues.put(COLUMN_INSTALL, VALUE_FALSE);
		contentValues.put(COLUMN_DOWNLOADED, VALUE_FALSE);
		contentValues.put(COLUMN_EX1, VALUE_FALSE);
		contentValues.put(COLUMN_EX2, VALUE_FALSE);
		contentValues.put(COLUMN_EX3, VALUE_FALSE);
		contentValues.put(COLUMN_TS, System.currentTimeMillis());

		mResolver.insert(APP_URI, contentValues);
	}
	public void insertRemovedApp(String s) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_PKG, s);
		// Error for install and downloaded, with the removed flag set, maps to OUTER_REMOVE_E_E_1.
		contentValues.put(COLUMN_INSTALL, VALUE_ERROR);
		contentValues.put(COLUMN_DOWNLOADED, VALUE_ERROR);
		contentValues.put(COLUMN_EX1, VALUE_TRUE);
		contentValues.put(COLUMN_EX2, VALUE_FALSE);
		contentValues.put(COLUMN_EX3, VALUE_FALSE);
		contentValues.put(COLUMN_TS, System.currentTimeMillis());

		mResolver.insert(APP_URI, contentValues);
	}
	/**
	 * 更新下载字段
	 * @param s
	 * @param flag
	 */
	public synchronized void changeDownloaded(String s, int flag) {
		// Each change method updates every row whose package column equals s; synchronized
		// serialises it with the other change calls and getAppStatus on this instance.
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_DOWNLOADED, flag);
		mResolver.update(APP_URI, contentValues, COLUMN_PKG + "=?", new String[]{s});
	}
	/**
	 * 更新安装字段
	 * @param s
	 * @param flag
	 */
	public synchronized void changeInstall(String s, int flag) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_INSTALL, flag);
		mResolver.update(APP_URI, contentValues, COLUMN_PKG + "=?", new String[]{s});
	}
	/**
	 * 更新删除字段
	 * @param s
	 * @param flag
	 */
	public synchronized void changeRemove(String s, int flag) {
		ContentValues contentValues = new ContentValues();
		contentValues.put(COLUMN_EX1, flag);
		mResolver.update(APP_URI, contentValues, COLUMN_PKG + "=?", new String[]{s});
	}
	/**
	 * 更新状态
	 * @param s
	 * @param downloaded 下载字段
	 * @param install 安装字段
	 * @param removed 删除字段
	 */
	public synchronized void changeStatus(String s, int downloaded, int install, int removed) {
		ContentValues contentValues = new ContentValues();
		// Example: changeStatus(s, 1, 1, 0) leaves the row mapping to N_DOING_1_1_0.
		contentValues.put(COLUMN_DOWNLOADED, downloaded);
		contentValues.put(COLUMN_INSTALL, install);
		contentValues.put(COLUMN_EX1, removed);
		mResolver.update(APP_URI, contentValues, COLUMN_PKG + "=?", new String[]{s});
	}
	/**
	 * 删除APP记录
	 * @param s
	 */
	public void deleteAppRecord(String s) {
		mResolver.delete(APP_URI, COLUMN_PKG + "=?", new String[]{s});
	}
	/**
	 * 返回APP状态数组
	 * @param s
	 * @return
	 */
	public synchronized int[] getAppStatus(String s) {
		int[] result = new int[4];
		// Result slots follow the INDEX_ constants; when no row matches, null is returned instead
		// of the zeroed array.
		result[0] = result[1] = result[2] =result[3]= 0;
		Cursor c = mResolver.query(APP_URI, FULL_PROJECTIONS, COLUMN_PKG + "=?", new String[]{s}, null);
		if (c.moveToFirst()) {
			result[INDEX_INSTALL] = c.getInt(INDEX_INSTALL);
			result[INDEX_DOWNLOADED] = c.getInt(INDEX_DOWNLOADED);
			result[INDEX_REMOVED] = c.getInt(INDEX_REMOVED);
			result[INDEX_TS] = (int)c.getLong(INDEX_TS);
			c.close();
			ZLog.e("query status:", result[0] + ", " + result[1] + ", " + result[2]);
		} else {
			result = null;
			c.close();
		}

		return result;
	}
	/**
	 * 返回APP状态枚举
	 * @param s
	 * @return
	 */
	public AppStatus getAppStatusForEnum(String s) {
		AppStatus result = null;
		int[] status = getAppStatus(s);

		// A missing row leaves result null, so callers get null rather than UNKNOWN for an
		// untracked package.
		if (status == null) {
		} else {
			int dstatus = status[INDEX_DOWNLOADED];
			int istatus = status[INDEX_INSTALL];
			int rstatus = status[INDEX_REMOVED];

			// Example: downloaded 1, install 0, removed 0 matches the JUST_DOWNLOADED_0_1_0
			// branch; downloaded -1, install -1, removed 1 matches OUTER_REMOVE_E_E_1.
			if (dstatus == VALUE_TRUE && istatus == VALUE_TRUE && rstatus == VALUE_FALSE) {
				result = AppStatus.N_DOING_1_1_0;
			} else if (dstatus == VALUE_ERROR && istatus == VALUE_ERROR && rstatus == VALUE_TRUE) {
				result = AppStatus.OUTER_REMOVE_E_E_1;
			} else if  (dstatus == VALUE_FALSE && istatus == VALUE_MULTI && rstatus == VALUE_TRUE) {
				result = AppStatus.REPLACE_M_0_1;
			} else if  (dstatus == VALUE_FALSE && istatus == VALUE_FALSE && rstatus == VALUE_TRUE) {
				result = AppStatus.INNER_REMOVE_0_0_1;
			} else if  (dstatus == VALUE_FALSE && istatus == VALUE_FALSE && rstatus == VALUE_FALSE) {
				result = AppStatus.NEW_TASK_0_0_0;
			} else if  (dstatus == VALUE_TRUE && istatus == VALUE_FALSE && rstatus == VALUE_FALSE) {
				result = AppStatus.JUST_DOWNLOADED_0_1_0;
			} else if  (dstatus == VALUE_MULTI && istatus == VALUE_FALSE && rstatus == VALUE_MULTI) {
				result = AppStatus.READY_REPLACE_0_2_2;
			} else if  (dstatus == VALUE_MULTI && istatus == VALUE_FALSE && rstatus == VALUE_FALSE) {
				result = AppStatus.REPLACE_DOWNLOAD_0_2_0;
			} else {
				result = AppStatus.UNKNOWN;
			}
		}

		return result;
	}
	/**
	 * 取ts
	 * @return
	 */
	public long getAppTs(String s) {
		// Returns 0 when no row matches, so that case looks the same as a stored timestamp of 0.
		long ts = 0;
		Cursor c = mResolver.query(APP_URI, new String[]{COLUMN_TS}, COLUMN_PKG + "=?", new String[]{s}, null);

		if (c.moveToFirst()) {
			ts = c.getLong(0);
		}
		c.close();

		return ts;
	}
}
