/*
 * Holds an app allow-list setup: a DeviceBlockMode, a list of apps, a list of time periods and two
 * flags for blocking in-app purchases and new installs. It also carries a device udid that is kept
 * out of serialization.
 */
package com.dallenia.safepath.family.core.data.model;

import java.util.List;

public class WhiteListApps {

	public DeviceBlockMode blockMode;
	public List<WhiteListApp> apps;
	public List<WhiteListPeriod> periods;
	/**
	 * Marked transient, so Java serialization and Gson skip it by default. After an object is
	 * built from JSON it stays null until setUdid is called.
	 */
	public transient String udid;
	public boolean blockInAppPurchases;
	public boolean blockInstallNewApps;

	public DeviceBlockMode getBlockMode() {
		return blockMode;
	}

	public List<WhiteListApp> getApps() {
		return apps;
	}

	public List<WhiteListPeriod> getPeriods() {
		return periods;
	}

	public String getUdid() {
		return udid;
	}

	public boolean isBlockInAppPurchases() {
		return blockInAppPurchases;
	}

	public void setBlockInAppPurchases(boolean blockInAppPurchases) {
		this.blockInAppPurchases = blockInAppPurchases;
	}

	public boolean isBlockInstallNewApps() {
		return blockInstallNewApps;
	}

	public void setBlockInstallNewApps(boolean blockInstallNewApps) {
		this.blockInstallNewApps = blockInstallNewApps;
	}

	public void setApps(List<WhiteListApp> apps) {
		this.apps = apps;
	}

	public void setBlockMode(DeviceBlockMode blockMode) {
		this.blockMode = blockMode;
	}

	public void setPeriods(List<WhiteListPeriod> periods) {
		this.periods = periods;
	}

	public void setUdid(String udid) {
		this.udid = udid;
	}
}
