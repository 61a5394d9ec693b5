package com.dordero.android.client.bean;

/**
 * 版本信息: whether an update is needed, what it brings and where it is.
 */
public class Version extends BaseBean {

	private String upgradeType;
	private String upgradeDescription;
	private String upgradeUrl;

	public String getUpgradeType() {
		return upgradeType;
	}

	public String getUpgradeDescription() {
		return upgradeDescription;
	}

	public String getUpgradeUrl() {
		return upgradeUrl;
	}
}
