/*
 * Data holder for a list of app entries. It has one M0, which carries a type string and a list of
 * Item objects; each Item describes one app with String names, URLs and text, int sizes, a double
 * rating and many loosely typed Object attributes. It has no logic: every accessor only reads or
 * writes its own field. Nested objects and the list are held by reference, so they are shared with
 * whoever set them. Unlike the two navigation beans, whose m0 is a list, m0 here is a single
 * object.
 */
package com.ixlerix.market.bean;

import java.util.List;

public class GameSearchBean extends Bean {

    /**
     * Null until setM0 is called, so a caller must check getM0 before it reaches type or item.
     */
    private M0 m0;

    public M0 getM0() {
        return m0;
    }

    /**
     * Replaces the whole M0 at once; passing null clears it.
     */
    public void setM0(M0 m0) {
        this.m0 = m0;
    }

    /**
     * Groups one type label with all the entries; the item field holds the whole list, not a
     * single entry.
     */
    public static class M0 {
        private String type;

        /**
         * Stays null, not empty, until setItem runs; setItem stores the given list itself, so
         * later changes to that list show through getItem.
         */
        private List<Item> item;

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Returns the stored list itself, so a caller that adds or removes entries changes this
         * bean's data.
         */
        public List<Item> getItem() {
            return item;
        }

        public void setItem(List<Item> item) {
            this.item = item;
        }

        /**
         * One app entry: String fields for ids, names, text and URLs, primitive fields for sizes
         * and rating, and Object fields for the rest.
         */
        public static class Item {
            private String appId;
            private String appName;
            /**
             * The controlMethod accessors sit above the remaining field declarations; in Java this
             * order has no effect on behaviour.
             */
            private String controlMethod;

            public String getControlMethod() {
                return controlMethod;
            }

            public void setControlMethod(String controlMethod) {
                this.controlMethod = controlMethod;
            }

            private String thumbUrl;
            private String iconUrl;
            /**
             * Each Object-typed field accepts any value through its setter and may be null, so a
             * reader must test the runtime type with instanceof before casting.
             */
            private Object typeId;
            private String outline;
            private Object introduce;
            private String downloadUrl;
            private Object developers;
            private Object versionName;
            private Object versionCode;
            private Object apkName;
            /**
             * Primitive int, so it is 0 when never set and can never be null; a missing size and a
             * real size of 0 look the same.
             */
            private int fileSize;
            private Object minVersion;
            private Object platform;
            private Object language;
            private Object tag;
            private Object price;
            private Object isNetwork;
            private Object isAds;
            private Object downCount;
            private Object downGrow;
            private Object commentCount;
            private Object commentGrow;
            /**
             * Primitive double, 0.0 unless set; like the int fields it cannot be null, unlike the
             * Object fields around it.
             */
            private double rating;
            private Object updateTime;
            private Object updateVersion;
            private Object updateDesc;
            private Object sort;
            private Object status;
            private Object onlineTime;
            private Object createTime;
            private String categoryName;
            /**
             * downSize is an int that defaults to 0, while the related commentSize is an Object
             * that defaults to null.
             */
            private int downSize;
            private Object commentSize;

            /**
             * appId is a String while typeId is an Object, so code that compares ids must not
             * assume they share a type.
             */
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

            public Object getTypeId() {
                return typeId;
            }

            public void setTypeId(Object typeId) {
                this.typeId = typeId;
            }

            /**
             * outline is typed String while introduce is an Object, so only outline can be used as
             * text without a cast.
             */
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

            /**
             * Returned exactly as stored: null if never set, with no check that it is a
             * well-formed URL.
             */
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

            public Object getApkName() {
                return apkName;
            }

            public void setApkName(Object apkName) {
                this.apkName = apkName;
            }

            public int getFileSize() {
                return fileSize;
            }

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

            /**
             * Returns 0.0 for an Item whose rating was never set, which is indistinguishable from
             * a real zero rating.
             */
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
             * May return null or any object type; unlike getDownSize it has no default numeric
             * value.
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
