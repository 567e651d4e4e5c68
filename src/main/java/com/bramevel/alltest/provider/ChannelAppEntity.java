/*
 * Plain holder pairing a package name with an install timestamp that stays 0 until set.
 */
package com.bramevel.alltest.provider;

public class ChannelAppEntity {
	private String pkgName;
	private long installTS = 0;

	public String getPkgName() {
		return pkgName;
	}
	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}
	public long getInstallTS() {
		return installTS;
	}
	public void setInstallTS(long installTS) {
		this.installTS = installTS;
	}

	private int appStatus;
}
