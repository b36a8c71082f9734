/*
 * Holds a nested structure: a single M0 carrying a type string and a list of Item records, each
 * with thirty-six fields. All of it is set and read through plain getters and setters with no
 * logic. The outer class is Serializable through Bean, and both nested classes implement
 * Serializable themselves. The whole graph can therefore go through Java serialization, as long as
 * the list and every Object field hold Serializable values.
 */
package com.ixlerix.market.bean;

import java.io.Serializable;
import java.util.List;

public class GameRankBean extends Bean {

    /**
     * Null until setM0 runs, so every getM0 caller must handle null.
     */
    private M0 m0;

    /**
     * Returns the stored reference, not a copy.
     */
    public M0 getM0() {
        return m0;
    }

    public void setM0(M0 m0) {
        this.m0 = m0;
    }

    /**
     * Java serialization throws NotSerializableException on any reachable object whose class is
     * not Serializable, so M0 must implement it even though the outer class already does via Bean.
     */
    public static class M0 implements Serializable {

        /**
         * Kept exactly as set; no value is checked here.
         */
        private String type;
        /**
         * setItem stores the caller's list and getItem returns that same list, so edits through
         * either reference show in the bean; null is allowed.
         */
        private List<Item> item;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<Item> getItem() {
            return item;
        }

        /**
         * Accepts null, which getItem then returns as is.
         */
        public void setItem(List<Item> item) {
            this.item = item;
        }

        /**
         * Serializable for the same reason as M0; an Object field holding a non-Serializable value
         * still makes serialization throw.
         */
        public static class Item implements Serializable {

            /**
             * Nine fields are String, fileSize and downSize are int, and rating is double. The
             * other twenty-four are Object, which callers must type-check and cast before use.
             */
            private String appId;
            /**
             * Object rather than a number, so comparing versions first needs a check of the stored
             * runtime type.
             */
            private Object versionCode;
            private Object versionName;
            private String apkName;
            /**
             * Primitive int: it reads 0 when never set, so zero and absent look the same, and it
             * cannot hold values above 2147483647.
             */
            private int fileSize;
            /**
             * String stored as given; no allowed set of values is enforced.
             */
            private String controlMethod;
            private Object minVersion;
            private Object platform;
            private Object language;
            private Object tag;
            private Object price;
            private Object isNetwork;
            private Object isAds;
            private String appName;
            private String categoryName;
            /**
             * A plain String; nothing here checks that it is a well-formed URL.
             */
            private String downloadUrl;
            private Object updateVersion;
            private Object updateDesc;
            /**
             * Object, so no date parsing happens; callers get whatever value was set.
             */
            private Object updateTime;
            private String thumbUrl;
            private String iconUrl;
            private Object typeId;
            private String outline;
            private Object introduce;
            private Object developers;
            /**
             * double defaulting to 0.0; the setter enforces no range, so 7.5 and -1.0 are both
             * stored unchanged.
             */
            private double rating;
            private Object commentCount;
            private Object commentGrow;
            private Object downCount;
            private Object downGrow;
            private Object sort;
            private Object status;
            private Object onlineTime;
            private Object createTime;
            /**
             * Second int beside fileSize; both default to 0, and neither setter validates sign or
             * range.
             */
            private int downSize;
            private Object commentSize;

            /**
             * Accessors follow a different order from the fields; each of the thirty-six getter
             * and setter pairs touches only its own field, with no conversion or validation.
             */
            public String getControlMethod() {
                return controlMethod;
            }

            public void setControlMethod(String controlMethod) {
                this.controlMethod = controlMethod;
            }

            public String getAppId() {
                return appId;
            }

            public void setAppId(String appId) {
                this.appId = appId;
            }

            public String getAppName() {
                return appName;
            }

            public void setAppName(String appName) {
                this.appName = appName;
            }

            public String getThumbUrl() {
                return thumbUrl;
            }

            public void setThumbUrl(String thumbUrl) {
                this.thumbUrl = thumbUrl;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public void setIconUrl(String iconUrl) {
                this.iconUrl = iconUrl;
            }

            /**
             * Returns the raw Object, so a numeric id needs a runtime type check before use.
             */
            public Object getTypeId() {
                return typeId;
            }

            public void setTypeId(Object typeId) {
                this.typeId = typeId;
            }

            public String getOutline() {
                return outline;
            }

            public void setOutline(String outline) {
                this.outline = outline;
            }

            public Object getIntroduce() {
                return introduce;
            }

            public void setIntroduce(Object introduce) {
                this.introduce = introduce;
            }

            public String getDownloadUrl() {
                return downloadUrl;
            }

            public void setDownloadUrl(String downloadUrl) {
                this.downloadUrl = downloadUrl;
            }

            public Object getDevelopers() {
                return developers;
            }

            public void setDevelopers(Object developers) {
                this.developers = developers;
            }

            /**
             * Raw Object like versionCode; nothing converts it to a String.
             */
            public Object getVersionName() {
                return versionName;
            }

            public void setVersionName(Object versionName) {
                this.versionName = versionName;
            }

            public Object getVersionCode() {
                return versionCode;
            }

            public void setVersionCode(Object versionCode) {
                this.versionCode = versionCode;
            }

            public String getApkName() {
                return apkName;
            }

            public void setApkName(String apkName) {
                this.apkName = apkName;
            }

            public int getFileSize() {
                return fileSize;
            }

            /**
             * Negative values are accepted unchanged.
             */
            public void setFileSize(int fileSize) {
                this.fileSize = fileSize;
            }

            public Object getMinVersion() {
                return minVersion;
            }

            public void setMinVersion(Object minVersion) {
                this.minVersion = minVersion;
            }

            public Object getPlatform() {
                return platform;
            }

            public void setPlatform(Object platform) {
                this.platform = platform;
            }

            public Object getLanguage() {
                return language;
            }

            public void setLanguage(Object language) {
                this.language = language;
            }

            public Object getTag() {
                return tag;
            }

            public void setTag(Object tag) {
                this.tag = tag;
            }

            public Object getPrice() {
                return price;
            }

            public void setPrice(Object price) {
                this.price = price;
            }

            /**
             * An is-prefixed name on an Object field yields getIsNetwork, which JavaBeans
             * introspection reports as property isNetwork rather than a boolean.
             */
            public Object getIsNetwork() {
                return isNetwork;
            }

            public void setIsNetwork(Object isNetwork) {
                this.isNetwork = isNetwork;
            }

            public Object getIsAds() {
                return isAds;
            }

            public void setIsAds(Object isAds) {
                this.isAds = isAds;
            }

            public Object getDownCount() {
                return downCount;
            }

            public void setDownCount(Object downCount) {
                this.downCount = downCount;
            }

            public Object getDownGrow() {
                return downGrow;
            }

            public void setDownGrow(Object downGrow) {
                this.downGrow = downGrow;
            }

            public Object getCommentCount() {
                return commentCount;
            }

            public void setCommentCount(Object commentCount) {
                this.commentCount = commentCount;
            }

            public Object getCommentGrow() {
                return commentGrow;
            }

            public void setCommentGrow(Object commentGrow) {
                this.commentGrow = commentGrow;
            }

            public double getRating() {
                return rating;
            }

            public void setRating(double rating) {
                this.rating = rating;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public Object getUpdateVersion() {
                return updateVersion;
            }

            public void setUpdateVersion(Object updateVersion) {
                this.updateVersion = updateVersion;
            }

            public Object getUpdateDesc() {
                return updateDesc;
            }

            public void setUpdateDesc(Object updateDesc) {
                this.updateDesc = updateDesc;
            }

            /**
             * Object, so sorting by it needs a cast to a comparable type first.
             */
            public Object getSort() {
                return sort;
            }

            public void setSort(Object sort) {
                this.sort = sort;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getOnlineTime() {
                return onlineTime;
            }

            public void setOnlineTime(Object onlineTime) {
                this.onlineTime = onlineTime;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public int getDownSize() {
                return downSize;
            }

            public void setDownSize(int downSize) {
                this.downSize = downSize;
            }

            /**
             * Object although the neighbouring downSize is int, so the two size values need
             * different handling.
             */
            public Object getCommentSize() {
                return commentSize;
            }

            public void setCommentSize(Object commentSize) {
                this.commentSize = commentSize;
            }
        }
    }
}
