package com.ixlerix.market.bean;

/**
 * Answer of the latest-version check: one M0 with the version numbers and the download URL.
 */
public class UpdateBean extends Bean {
    private M0 m0;

    public M0 getM0() {
        return m0;
    }

    /**
     * The single version record.
     */
    public static class M0 {
        /**
         * Version code of the latest build, as text.
         */
        private String version;
        /**
         * Lowest version code still supported. Older installs must update.
         */
        private String minVersion;
        /**
         * Release notes. The key is spelled this way by the server.
         */
        private String upadteDesc;
        private String downUrl;
        private String appName;
        private String fileSize;

        public String getVersion() {
            return version;
        }

        public String getMinVersion() {
            return minVersion;
        }

        public String getUpadteDesc() {
            return upadteDesc;
        }

        public String getDownUrl() {
            return downUrl;
        }

        public String getAppName() {
            return appName;
        }

        public String getFileSize() {
            return fileSize;
        }
    }
}
