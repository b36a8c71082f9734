/*
 * Builds the request URLs, plus one bare payload, for an app-store HTTP API on a single host. Most
 * methods put their parameters into a HashMap and turn it into JSON with a fresh Gson. They then
 * Base64-encode that JSON through Base64Helper and append the result as the last path segment of
 * an app list, movie list, comment or user endpoint. The account methods that take raw values
 * instead place those values straight into path segments with MessageFormat. The class holds no
 * fields, so each call builds its result from its arguments alone and calls may come in any order.
 */
package com.ixlerix.market.util;

import android.util.Log;

import com.ixlerix.market.bean.QueryUserReturn;
import com.google.gson.Gson;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

public class UrlUtil {
    /**
     * Game search page that sends the caller's platform rather than a fixed 1. For example,
     * searchKey "chess", platform 2 and pageNo 3 give JSON holding platform 2, appName "chess" and
     * pageNo 3, with the key order set by HashMap iteration, not by the put order.
     */
    public static String getGameLoadUrl(String searchKey ,int platform ,int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", platform);
        map.put("appName", searchKey);
        map.put("pageNo", pageNo);
        // The default Gson instance skips map entries whose value is null, so a null searchKey
        // sends no appName key at all rather than a JSON null.
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            // If encoding throws IOException, only the stack trace is printed; encodeBASE64 stays
            // null and the string concatenation below appends the text null in its place.
            e.printStackTrace();
        }
        // Every app-list builder in this class shares this prefix, so the variants differ only in
        // which JSON keys they put into the payload.
        string = "http://api.appshop.example/api/v1/app/list/" + encodeBASE64;
        return string;
    }
    /**
     * Unfiltered first request: the payload is platform 1 alone, with no pageNo key.
     */
    public static String getGameLoadUrl() {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/app/list/" + encodeBASE64;
        return string;
    }
    /**
     * The same search term fills both the theme and title keys, alongside the page number.
     */
    public static String getVideoLoadUrl(String searchKey,int pageNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("theme",searchKey );
        map.put("title", searchKey);
        map.put("pageNo", pageNO);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/movie/list/" + encodeBASE64;
        return string;
    }

    /**
     * Ranking within a category for platform 1, combining rankType and category without pageNo;
     * getGameCategoryChooseLoadUrl and getGameCategoryActivityUrl each keep one of these two
     * filters and add pageNo instead.
     */
    public static String getGameCategoryLoadUrl(int rankType, int category) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        map.put("rankType", rankType);
        map.put("category", category);
         Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/app/list/" + encodeBASE64;
        return string;
    }
    public static String getGameCategoryChooseLoadUrl(int rankType,int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        map.put("rankType", rankType);
        map.put("pageNo", pageNo);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/app/list/" + encodeBASE64;
        return string;
    }
    public static String getGameCategoryActivityUrl(int categoryId,int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        map.put("category", categoryId);
        map.put("pageNo", pageNo);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/app/list/" + encodeBASE64;
        return string;
    }
    /**
     * Sends category alone, with no rankType and no page number.
     */
    public static String getGameCateRankLoadUrl(int category) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        map.put("category", category);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/app/list/" + encodeBASE64;
        return string;
    }

    /**
     * Builds the same one-key payload and prefix as getGameLoadUrl() and getGameSearchLoadUrl(),
     * so the three methods produce the same URL.
     */
    public static String getGameCategoryAllLoadUrl() {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/app/list/" + encodeBASE64;
        return string;
    }
    /**
     * Unlike the other app-list builders, this one puts no platform key, so the payload carries
     * only rankType and pageNo.
     */
    public static String getGameSearchRankUrl(int rankType,int pageNO) {
        Map<String, Object> map = new HashMap<>();
        map.put("rankType",rankType );
        map.put("pageNo",pageNO );
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encode = null;
        try {
            encode = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "http://api.appshop.example/api/v1/app/list/" + encode;
    }

    /**
     * Same keys as getGameLoadUrl(String,int,int) but with platform fixed at 1 and the parameters
     * reversed, so callers pass the page number first.
     */
    public static String getGameSearchLoadUrl(int pageNO,String searchKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        map.put("appName", searchKey);
        map.put("pageNo", pageNO);
         Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/app/list/" + encodeBASE64;
        return string;
    }

    /**
     * Search without paging: only platform and appName are put, so no pageNo key is sent.
     */
    public static String getGameSearchLoadUrl(String searchKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
        map.put("appName", searchKey);
         Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/app/list/" + encodeBASE64;
        // Logged at error level on every call, so the full URL with its encoded search term
        // appears in the device log.
        Log.e("搜索历史===" , string);
        return string;
    }

    public static String getGameSearchLoadUrl() {
        Map<String, Object> map = new HashMap<>();
        map.put("platform", 1);
         Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/app/list/" + encodeBASE64;
        return string;
    }


    /**
     * Puts the term under both title and theme but sends no pageNo.
     */
    public static String getVideoSearchLoadUrl(String searchKey) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", searchKey);
        map.put("theme", searchKey);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/movie/list/" + encodeBASE64;
        Log.e("视频搜索==1", string);
        return string;
    }

    /**
     * Puts the term only under title, with no theme key, which differs from getVideoLoadUrl where
     * the term fills both.
     */
    public static String getVideoSearchLoadUrl(String searchKey,int pageNo) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", searchKey);
        map.put("pageNo", pageNo);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/movie/list/" + encodeBASE64;
        Log.e("视频搜索==2", string);
        return string;
    }


    /**
     * redId is a String and serializes as a quoted JSON string, while scoreValue serializes as a
     * JSON number.
     */
    public static String getCommentLoadUrl(String redId,int scoreValue) {
        Map<String, Object> map = new HashMap<>();
        map.put("redId",redId);
        map.put("scoreValue", scoreValue);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = "http://api.appshop.example/api/v1/comment/" + encodeBASE64;
        return string;
    }
    //登录
    public static String getLoginUrl(String account,String pwd){
        // account and pwd become two path segments; MessageFormat inserts String arguments
        // verbatim, without URL encoding, and a null argument appears as the text null.
        return MessageFormat.format("http://api.appshop.example/api/v1/user/login/{0}/{1}",account,pwd);
    }

    //注册
    public static String getRegisterUrl(String phone,String passwd,String code){
        // Registration payload with three string keys; it is the same key set as getfindUserPwdUrl
        // but goes to a different endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("passwd",passwd );
        map.put("code",code );
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // All arguments are Strings, so MessageFormat applies no number grouping here and acts as
        // plain substitution.
        string = MessageFormat.format("http://api.appshop.example/api/v1/user/register/{0}" , encodeBASE64);
        return string;
    }
    //获取验证码
    public static String getVerifiCodeUrl(String phone){
        // The phone number is the raw last path segment, not wrapped in JSON.
        return MessageFormat.format("http://api.appshop.example/api/v1/sms/{0}" , phone);
    }
    //修改用户基本信息
    public static String getUpdateUserInfoUrl(String nickName,String birthDate,String sex,String province,String city,String district,String accessToken){
       // All seven values, accessToken included, go into the JSON, and accessToken is also the
       // first path segment ahead of the encoded payload. Null arguments are left out of the JSON
       // by Gson's default settings.
       Map<String, Object> map = new HashMap<>();
        map.put("nickName", nickName);
        map.put("birthDate",birthDate );
        map.put("sex",sex );
        map.put("province",province);
        map.put("city",city );
        map.put("district", district);
        map.put("accessToken", accessToken);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = MessageFormat.format("http://api.appshop.example/api/v1/user/update/{0}/{1}" , accessToken,encodeBASE64);
        return string;
    }

    /**
     * Serializes the whole Result object through Gson reflection, so the payload keys come from
     * its fields and null fields are omitted. The URL takes the same token-then-payload shape as
     * the seven-argument overload.
     */
    public static String getUpdateUserInfoUrl(QueryUserReturn.Result user, String accessToken){
        Gson gson = new Gson();
        String string = gson.toJson(user);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = MessageFormat.format("http://api.appshop.example/api/v1/user/update/{0}/{1}" , accessToken,encodeBASE64);
        return string;
    }

    //修改用户名
    public static String getUpdateUserNickNameUrl(String nickName,String accessToken){
        // One-key update: only nickName is put, sent to the same update endpoint as the
        // full-profile overloads.
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        map.put("nickName", nickName);
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = MessageFormat.format("http://api.appshop.example/api/v1/user/update/{0}/{1}" , accessToken,encodeBASE64);
        return string;
    }

    //修改用户性别
    public static String getUpdateUserSexUrl(int sex,String accessToken){
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // sex is an int here, so it serializes as a JSON number, whereas the seven-argument
        // overload sends sex as a JSON string.
        map.put("sex", sex);
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = MessageFormat.format("http://api.appshop.example/api/v1/user/update/{0}/{1}" , accessToken,encodeBASE64);
        return string;
    }

    //修改生日
    public static String getUpdateUserBirthDateUrl(String birthDate,String accessToken){
        Gson gson = new Gson();
        Map<String, Object> map = new HashMap<>();
        // One-key update carrying only birthDate, passed through as the caller's string with no
        // reformatting.
        map.put("birthDate", birthDate);
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        string = MessageFormat.format("http://api.appshop.example/api/v1/user/update/{0}/{1}" , accessToken,encodeBASE64);
        return string;
    }

    //查询用户信息
    public static String getQueryUseInfoUrl(String accessToken){
        // The token alone forms the path; no JSON payload is built.
        return MessageFormat.format("http://api.appshop.example/api/v1/user/{0}", accessToken);
    }
    //用户修改密码
    public static String getChangeUserPwdUrl(String accessToken,String passwd,String newpasswd){
        // Three raw path segments in the order token, current password, new password; swapping the
        // last two arguments swaps them in the URL.
        return MessageFormat.format("http://api.appshop.example/api//v1/user/resetpwd/{0}/{1}/{2}" , accessToken,passwd,newpasswd);
    }
    //找回密码
    public static String getfindUserPwdUrl(String phone,String passwd,String code){
        // Same phone, passwd and code keys as registration, encoded the same way but sent to the
        // forgotpwd endpoint.
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("passwd", passwd);
        map.put("code", code);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return MessageFormat.format("http://api.appshop.example/api/v1/user/forgotpwd/{0}" , encodeBASE64);

    }
    //校验用户是否注册
    public static String getCheckRegisterUrl(String phone){
        // The phone number goes in unencoded as the last path segment.
        return MessageFormat.format("http://api.appshop.example/api/v1/user/isregister/{0}", phone);
    }
    //用户反馈
    public static String getUserFeedbackUrl(String accessToken){
        // Only the token is placed in the URL, so the feedback content itself is not part of this
        // string.
        return MessageFormat.format("http://api.appshop.example/api/v1/feedback/{0}", accessToken);
    }
    public static String getUploadHeadImg(String accessToken){
        // Writes a debug log entry on each call.
        Log.d("hhh", "getUploadHeadImg");
        return MessageFormat.format("http://api.appshop.example/api/v1/user/head/{0}", accessToken);
    }
    /**
     * Returns only the Base64-encoded JSON of the third-party account fields, not a URL, so the
     * caller supplies the endpoint and places this string itself; if encoding throws, the method
     * returns null.
     */
    public static String getThirdLoginBody(String usid,String userName,String iconUrl,String token,String province,String city){
        Map<String, Object> map = new HashMap<>();
        map.put("usid", usid);
        map.put("userName",userName );
        map.put("iconUrl", iconUrl);
        map.put("token", token);
        map.put("province", province);
        map.put("city", city);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodeBASE64;
    }
    /**
     * The JSON holds createIp, productNo and deviceNo, while accessToken is not put into the map.
     */
    public static String getWechartPayAdvance(String createIp,String productNo,String deviceNo,String accessToken){
        Map<String, Object> map = new HashMap<>();
        map.put("createIp", createIp);
        map.put("productNo",productNo );
        map.put("deviceNo", deviceNo);
        Gson gson = new Gson();
        String string = gson.toJson(map);
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(string);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return MessageFormat.format("http://api.appshop.example/api/v1/pay/unifiedOrder/" , accessToken,encodeBASE64);
    }
}
