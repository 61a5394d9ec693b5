/*
 * Update check answer. DataBean gives the upgrade type, a description to show and the URL to fetch
 * the package from.
 */
package com.dordero.android.client.bean;

/**
 * Whether an update is needed, and where it is.
 */
public class VersionUpdateResult extends ApiNewResult {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * upgradeType is a String, so compare its value with equals.
         */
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
}
