/*
 * Takes one snapshot of the installed applications, with the GET_UNINSTALLED_PACKAGES flag, at
 * construction and answers lookups by linear scan over it, so apps installed later are not seen.
 */
package com.bramevel.alltest.entity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.Iterator;
import java.util.List;

public class PackagesInfo
{

	private List<ApplicationInfo> appList;

	public PackagesInfo(Context context)
	{
		appList = context.getApplicationContext().getPackageManager().getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES);
	}

	public ApplicationInfo getInfo(String packageName)
	{
		if (packageName != null)
		{
			Iterator<ApplicationInfo> appinfos = appList.iterator();
			while (appinfos.hasNext())
			{
				ApplicationInfo appinfo = appinfos.next();
				// Compares against processName, and the first equal entry wins; a null argument or
				// no match returns null.
				if (packageName.equals(appinfo.processName))
				{
					return appinfo;
				}
			}
		}
		return null;
	}
}
