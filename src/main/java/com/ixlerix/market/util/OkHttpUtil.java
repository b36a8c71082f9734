package com.ixlerix.market.util;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixlerix.market.AppContext;
import com.ixlerix.market.bean.ChargeListBean;
import com.ixlerix.market.bean.UserOperateResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * OkHttp 3 calls of the ui/ generation. The synchronous methods run on the caller's thread (the
 * AsyncTasks' background thread); enqueue and the other Callback methods answer on OkHttp's
 * thread.
 */
public class OkHttpUtil {

    private static final OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static Response execute(String url) throws IOException {
        return mOkHttpClient.newCall(new Request.Builder().url(url).build()).execute();
    }

    /**
     * Asynchronous GET.
     */
    public static void enqueue(String url, Callback callback) {
        mOkHttpClient.newCall(new Request.Builder().url(url).build()).enqueue(callback);
    }

    /**
     * Synchronous GET: the body, or null when the request fails or the status is not 2xx.
     */
    public static byte[] getBytesByUrl(String url) {
        try {
            Response response = execute(url);
            try {
                return response.isSuccessful() ? response.body().bytes() : null;
            } finally {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronous GET: the body as text, or null when the request fails or the status is not 2xx.
     */
    public static String getStringByUrl(String url) {
        try {
            Response response = execute(url);
            try {
                return response.isSuccessful() ? response.body().string() : null;
            } finally {
                response.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Synchronous GET of a login / register call: the parsed result, or null when the status is
     * not 2xx.
     */
    public static UserOperateResult userOperate(String url) throws IOException {
        Response response = execute(url);
        try {
            return response.isSuccessful() ? JsonUtils.toBean(UserOperateResult.class, response.body().string()) : null;
        } finally {
            response.close();
        }
    }

    /**
     * Synchronous GET of the recharge options, a dictionary reply {"m0":{"item":[...]}}: the
     * items, or null when the status is not 2xx or the reply has another form.
     */
    public static List<ChargeListBean> chargeMoneyResultList(String url) throws IOException {
        Response response = execute(url);
        try {
            if (!response.isSuccessful()) {
                return null;
            }
            JsonElement root = new JsonParser().parse(response.body().string());
            JsonObject m0 = root.isJsonObject() ? root.getAsJsonObject().getAsJsonObject("m0") : null;
            if (m0 == null || !m0.has("item")) {
                return null;
            }
            return new Gson().fromJson(m0.get("item"), new TypeToken<List<ChargeListBean>>() {
            }.getType());
        } catch (JsonParseException | ClassCastException e) {
            e.printStackTrace();
            return null;
        } finally {
            response.close();
        }
    }

    /**
     * Asynchronous POST of an image (JPEG bytes) as the raw request body.
     */
    public static void userOperateEnqueuePost(String url, byte[] image, Callback callback) {
        RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), image);
        mOkHttpClient.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /**
     * Binds a phone to the account, setting its password: GET url + accessToken + "/" + the
     * Base64 JSON {phone, code, passwd}, in the form of UrlUtil's user calls.
     */
    public static void boundPhone(String url, String passwd, String code, String phone, String accessToken, Callback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("passwd", passwd);
        enqueue(url + accessToken + "/" + encode(map), callback);
    }

    /**
     * Binds a phone to the account: GET url + accessToken + "/" + the Base64 JSON {phone, code}.
     */
    public static void boundPhoneWithoutPwd(String url, String code, String phone, String accessToken, Callback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        enqueue(url + accessToken + "/" + encode(map), callback);
    }

    /**
     * Asks for a WeChat prepay order: GET url + accessToken + "/" + the Base64 JSON
     * {createIp, productNo, deviceNo} (the keys of UrlUtil.getWechartPayAdvance).
     */
    public static void WechartPayAdvance(String url, String createIp, String productNo, String deviceNo, String accessToken, Callback callback) {
        Map<String, Object> map = new HashMap<>();
        map.put("createIp", createIp);
        map.put("productNo", productNo);
        map.put("deviceNo", deviceNo);
        enqueue(url + accessToken + "/" + encode(map), callback);
    }

    /**
     * Returns the application's version code as a string, or "null" if it cannot be read.
     */
    public static String getVersionName() {
        try {
            PackageManager manager = AppContext.getInstance().getPackageManager();
            PackageInfo info = manager.getPackageInfo(AppContext.getInstance().getPackageName(), 0);
            // The version code, not the version name, is what gets sent as client_version.
            return "" + info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "null";
    }

    private static String encode(Map<String, Object> map) {
        String encodeBASE64 = null;
        try {
            encodeBASE64 = Base64Helper.encodeBASE64(new Gson().toJson(map));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return encodeBASE64;
    }

}
