package com.baijiahulian.pay.sdk.api;

import com.baijiahulian.pay.sdk.BJPay;
import com.baijiahulian.pay.sdk.cache.DiskCache;
import com.ixtavan.common_library.app.BackendEnv;

/**
 * Credentials and hosts of the pay SDK.
 */
public class Constants {

    /** the app's open-platform token (牌照方登陆凭证) */
    public static String APP_TOKEN = "";
    /** the app's sign key */
    public static String PAY_KEY = "";
    /** the pay token the login gave for APP_TOKEN */
    public static String PAY_TOKEN = "";
    public static String PAY_MOBILE = "";
    public static String UA = "";
    public static String USER_KEY = "";
    public static int APP_TYPE;

    /** package of the WeChat app, the referrer of a genuine pay result */
    public static final String WX_PACKAGE_NAME = "com.tencent.mm";
    /** what getReferrer gives below Android 5.1, where the referrer can't be read */
    public static final String SDK_UNDER_LOLLIPOP_MR1 = "sdk_under_lollipop_mr1";

    /** paths of the pay API */
    public static final String API_LOGIN = "/api/auth/login";
    public static final String API_CASHIER_AUTH = "/api/cashier/auth";
    public static final String API_CASHIER_DESK = "/api/cashier/desk";
    public static final String API_DAIFU_URL = "/api/pay/daifu";
    public static final String API_THIRD_PAY_TOKEN = "/api/pay/thirdToken";
    public static final String API_PAY_FOR_THIRD = "/api/pay/third";

    private static final String CACHE_KEY_PAY_TOKEN = "pay_token";

    /** the host refreshApi (BJPay's init and setPayDeploy) took */
    private static String sCurrentPayHost;

    /** The pay API's host in every environment: the app's host setting (BackendEnv's API address). */
    public static String getPayHost(BJPay.EnvironmentType type) {
        return BackendEnv.Companion.getInstance().getApiUrl();
    }

    public static void refreshApi(BJPay.EnvironmentType type) {
        sCurrentPayHost = getPayHost(type);
    }

    public static String getCurrentPayHost() {
        return sCurrentPayHost;
    }

    public static String getApiUrl(String path) {
        return sCurrentPayHost + path;
    }

    /** The pay token kept from the last login, or "". */
    public static String getCachePayToken() {
        String token = DiskCache.getString(CACHE_KEY_PAY_TOKEN);
        return token == null ? "" : token;
    }

    public static void saveCachePayToken(String token) {
        DiskCache.put(CACHE_KEY_PAY_TOKEN, token);
    }

    /** Drops the pay token kept for the previous app token (and the one in memory). */
    public static void deleteCacheAppToken() {
        PAY_TOKEN = "";
        DiskCache.remove(CACHE_KEY_PAY_TOKEN);
    }
}
