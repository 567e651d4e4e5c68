/*
 * Shared names for the app-tracking database: its name and version, the install table with its
 * columns, and the provider authority. AppProviderHelper repeats the column names as its own
 * literals, so a rename here must be matched there.
 */
package com.bramevel.alltest.provider;

import android.net.Uri;

public interface AppProviderConst {

    public String APP_METHOD_LIST = "method_list_apps";

    public String APP_DB_NAME = "test_app";
    public int APP_DB_VERSION = 1;

    public String APP_DB_INSTALL_TABLE_NAME = "install_info";
    public String APP_DB_INSTALL_ID_COLUMN = "_id";

    public String APP_DB_INSTALL_PKG_COLUMN = "package_name";
    public String APP_DB_INSTALL_INSTALL_COLUMN = "install";
    public String APP_DB_INSTALL_DOWNLOADED_COLUMN = "download";

    public String APP_DB_INSTALL_EX1_COLUMN = "ex1";
    public String APP_DB_INSTALL_EX2_COLUMN = "ex2";
    public String APP_DB_INSTALL_EX3_COLUMN = "ex3";
    public String APP_DB_INSTALL_TS_COLUMN = "ts";

    public String APP_PROVIDER_URI_STR = "com.bramevel.alltest.provider.AppProvider";
    public Uri APP_PROVIDER_URI = Uri.parse("content://"+APP_PROVIDER_URI_STR);
}
