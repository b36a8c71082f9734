/*
 * Maps the community circle list answer. The outer bean holds m0, whose item list has one ItemBean
 * per post: author nick name and head image, title, creation time, like count, content image,
 * content URL and player mode. A post is read as getM0().getItem().get(i). Each level stays null
 * when its key is missing, so every step needs a null check. Only getters are exposed, so other
 * code can read the values but not change them.
 */
package com.ixlerix.market.bean;

import java.util.List;

/**
 * Community circle list: m0 holds the posts.
 */
public class AntHomeListBean extends Bean {
    private M0Bean m0;

    public M0Bean getM0() {
        return m0;
    }

    public static class M0Bean {
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public static class ItemBean {
            private String circleId;
            private String nickName;
            private String headImg;
            private String title;
            /**
             * "yyyy-MM-dd HH:mm:ss".
             */
            private String createTime;
            /**
             * Primitive int, so a missing count reads as 0 rather than null.
             */
            private int likeCount;
            private String contentImg;
            private String contentUrl;
            /**
             * Player mode of the video, e.g. "NORMAL".
             */
            private String movieMode;

            public String getCircleId() {
                return circleId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getHeadImg() {
                return headImg;
            }

            public String getTitle() {
                return title;
            }

            public String getCreateTime() {
                return createTime;
            }

            public int getLikeCount() {
                return likeCount;
            }

            public String getContentImg() {
                return contentImg;
            }

            public String getContentUrl() {
                return contentUrl;
            }

            public String getMovieMode() {
                return movieMode;
            }
        }
    }
}
