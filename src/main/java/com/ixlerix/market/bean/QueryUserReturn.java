package com.ixlerix.market.bean;

/**
 * Answer of the user query. resultCode 1 means found, 0 not found (for example an expired token).
 */
public class QueryUserReturn extends Bean {
    private int resultCode;
    private String resultMsg;
    private Result result;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public Result getResult() {
        return result;
    }

    /**
     * The user record. UrlUtil serializes it whole for the profile update.
     */
    public static class Result {
        private String phone;
        private String nickName;
        /**
         * Coin balance as text; null when the account has none.
         */
        private String gold;
        private String headImg;
        private String birthDate;
        /**
         * 0 unknown, 1 male, 2 female.
         */
        private int sex;

        public String getPhone() {
            return phone;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getGold() {
            return gold;
        }

        public String getHeadImg() {
            return headImg;
        }

        public String getBirthDate() {
            return birthDate;
        }

        public void setBirthDate(String birthDate) {
            this.birthDate = birthDate;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
