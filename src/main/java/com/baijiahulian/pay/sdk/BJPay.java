package com.baijiahulian.pay.sdk;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.baijiahulian.pay.sdk.activity.CashierDeskActivity;
import com.baijiahulian.pay.sdk.activity.CashierDeskV3Activity;
import com.baijiahulian.pay.sdk.api.Constants;
import com.baijiahulian.pay.sdk.api.PayApi;
import com.baijiahulian.pay.sdk.api.model.BaseResultModel;
import com.baijiahulian.pay.sdk.api.utils.ApiUtils;
import com.baijiahulian.pay.sdk.api.utils.IHttpResponse;
import com.baijiahulian.pay.sdk.cache.DiskCache;
import com.baijiahulian.pay.sdk.utils.FileUtils;
import com.baijiahulian.pay.sdk.utils.Tracker;

import java.io.File;
import java.util.HashMap;

/**
 * Process-wide entry point for the pay SDK. Every setting lives in static fields here or in
 * Constants, so the last call wins for the whole app.
 */
public class BJPay {
    private static final String TAG = "BJPay";
    //不用修改
    public static String BJPAY_GSX_FENQI_SUCCESS = "bj_pay_sdk_gsx_fenqi_success";

    /**
     * Defaults to the online environment. init reads this when it runs and commonAPI reads it on
     * each call, so setPayDeploy must come before init to reach ApiUtils.
     */
    private static EnvironmentType environmentType = EnvironmentType.TYPE_ONLINE;

    private static long userId;
    private static int userRole;

    public enum EnvironmentType {
        TYPE_TEST,//测试环境
        TYPE_BETA,//预发布环境
        TYPE_ONLINE;//线上环境
    }

    public enum BJPayType {
        BALANCEPAY("balancepay"),//新余额支付
        WEIXINAPPPAY("weixinapppay"),//微信
        APP_ALIAPPPAY("app aliapppay"),//支付宝
        APP_BANKPAY("app bankpay"),//H5  bankpay
        UNIONAPPPAY(" unionapppay");//银联

        String pay_type;

        BJPayType(String pay_type) {
            this.pay_type = pay_type;
        }

        public String getPay_type() {
            return pay_type;
        }

    }


    static {
        // Runs once when BJPay is first loaded and resets these credentials. Anything written into
        // Constants directly before BJPay is first touched is overwritten here.
        Constants.APP_TOKEN = "";
        Constants.PAY_KEY = "";
        Constants.PAY_TOKEN = "";
        Constants.PAY_MOBILE = "";
        Constants.UA = "";

    }

    /**
     * 调用别家SDK后，结果回调的地方 code msg 字段的 key，
     */
    public static String INTENT_OUT_INT_CODE = "code";//int
    public static String INTENT_OUT_STR_MSG = "msg";//String

    /**
     * 本SDK回调的 resultCode
     */
    public static class PayResultCode {
        /**
         * Success and failure share a magnitude and differ only in sign. -1_003_023_902 (already
         * paid) and 1_003_023_902 (daifu ok) mean unrelated things, so compare exact values, never
         * absolute ones.
         */
        public static final int CODE_PAY_RESULT_OK = 1_003_023_900;//确认支付成功 for pay
        public static final int CODE_PAY_RESULT_ERROR = -1_003_023_900;//支付失败 for pay
        public static final int CODE_PAY_RESULT_CANCEL = 1_003_023_901;//支付取消 for pay
        public static final int CODE_PAY_RESULT_OVER_PAY_ORDER = -1_003_023_902;//支付订单已被支付  for pay
        public static final int CODE_DAIFU_RESULT_OK = 1_003_023_902;//代付成功
        public static final int CODE_PAY_APPLY_RESULT_OK = 2_003_023_900;//申请支付成功
        public static final int CODE_PAY_APPLY_RESULT_ERROR = -2_003_023_900;//申请支付失败
        public static final int CODE_PAY_APPLY_RESULT_CANCEL = 2_003_023_901;//申请支付取消(保留状态码)，目前不会回调
    }

    public static enum AppType {
        APP_TEACHER(1),      //老师端
        APP_STUDENT(2),      //学生端
        APP_ORG(4),          //机构端
        APP_POSTGRADUATE(9), //考研
        APP_GARDEN(13),      //幼寸
        APP_VALDENIX(19),       //高途
        APP_SYRABEX(61),      //猫豆
        APP_XIYUE(74),       //熹月
        APP_TUTU(66);        //涂涂
        private int code = -1;

        private AppType(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        @Override
        public String toString() {
            // Returns the numeric code, so APP_VALDENIX prints as "19" rather than its constant name.
            return "" + code;
        }

        /**
         * Overloads the enum's built-in valueOf(String). An unknown code throws a checked
         * Exception, unlike PayType.valueOf, which falls back to TYPE_UNDEFINE.
         */
        public static AppType valueOf(int code) throws Exception {
            switch (code) {
                case 1:
                    return APP_TEACHER;
                case 2:
                    return APP_STUDENT;
                case 4:
                    return APP_ORG;
                case 9:
                    return APP_POSTGRADUATE;
                case 13:
                    return APP_GARDEN;
                case 19:
                    return APP_VALDENIX;
                case 61:
                    return APP_SYRABEX;
                case 66:
                    return APP_TUTU;
                case 74:
                    return APP_XIYUE;
                default:
                    throw new Exception("未定义的 AppType(" + code + ")， 请在SDK中定义");
            }
        }
    }


    /**
     * 支付方式
     */
    public static enum PayType {
        TYPE_UNDEFINE(-1),  //未定义
        TYPE_ALIPAY(1),     //支付宝
        TYPE_WXPAY(2),      //微信
        TYPE_UNION(3),      //银联
        TYPE_HUABAI(4),      //花呗分期
        TYPE_BALANCE(5),      //余额
        ;

        private int value;

        private PayType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }

        /**
         * Inclusive range 1..4, so TYPE_BALANCE (5) and TYPE_UNDEFINE (-1) both return false.
         */
        public static boolean isSupport(int value) {
            if (value >= TYPE_ALIPAY.getValue() && value <= TYPE_HUABAI.getValue()) {
                return true;
            }
            return false;
        }

        /**
         * Never throws. -1 and every unlisted value map to TYPE_UNDEFINE.
         */
        public static PayType valueOf(int value) {
            switch (value) {
                case 1:
                    return TYPE_ALIPAY;
                case 2:
                    return TYPE_WXPAY;
                case 3:
                    return TYPE_UNION;
                case 4:
                    return TYPE_HUABAI;
                case 5:
                    return TYPE_BALANCE;
                case -1:
                default:
                    return TYPE_UNDEFINE;

            }
        }
    }

    /**
     * 监控、异常捕获的外部实现
     */
    public interface ITracker {
        void handleCatchException(Throwable throwable);

        void trackD(String message, HashMap<String, String> params, String tag);

        void trackE(Throwable throwable, HashMap<String, String> params, String tag);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @return true 初始化成功， false 初始化失败
     */
    public static boolean init(final Context context) {
        // If the p_cache subdirectory cannot be created, the cache root is used instead. The last
        // DiskCache argument is 1024 * 1024 * 2 = 2,097,152 bytes.
        File cache = FileUtils.createDirIfNotExists(context.getCacheDir() + "/p_cache");
        DiskCache.init(cache != null ? cache : context.getCacheDir(), 1, 1024 * 1024 * 2);
        // Passes the application context so ApiUtils does not keep the caller's Activity. The
        // environment used is whatever setPayDeploy last set before this call.
        ApiUtils.init(context.getApplicationContext(), environmentType);
        return true;
    }

    public static String paySdkVersion() {
        return "" + "1.0" + ".0";
    }

    /**
     * 释放 ApiUtils 持有的资源
     */
    public static void release() {
        ApiUtils.release();
    }

    /**
     * 设置支付部署环境（一般在初始化之前设置）
     *
     * @param environmentType
     */
    public static void setPayDeploy(EnvironmentType environmentType) {
        // Updates both the field read by init and commonAPI and the API hosts in Constants.
        BJPay.environmentType = environmentType;
        Constants.refreshApi(environmentType);
    }

    /**
     * 允许外部设置。监控，捕获异常
     *
     * @param tracker
     */

    public static void setTracker(ITracker tracker) {
        Tracker.setTracker(tracker);
    }

    /**
     * 注册App
     *
     * @param appType AppType
     * @param payKey  支付密钥
     * @return true :　设置成功
     * false : 设置失败
     */
    public static boolean registerAppType(AppType appType, String payKey) {
        // Passes "" for ua, which replaces any ua registered earlier.
        return registerAppType(appType, payKey, "");
    }

    /**
     * 注册App
     *
     * @param appType AppType
     * @param payKey  支付密钥
     * @param ua      支付接口header中的ua字段.
     * @return true :　设置成功
     * false : 设置失败
     */
    public static boolean registerAppType(AppType appType, String payKey, String ua) {
        // Only this overload rejects input. The int overloads store any code without checking it.
        if (appType == null) {
            return false;
        }
        Constants.APP_TYPE = appType.getCode();
        Constants.PAY_KEY = payKey;
        Constants.UA = ua;
        return true;
    }


    /**
     * 注册 app type 和 payKey
     *
     * @param appType 定义见 Constants
     * @param payKey  支付密钥
     * @param ua      支付接口header中的ua字段
     * @return true : 设置成功
     * false : 设置失败
     */
    public static boolean registerAppType(int appType, String payKey, String ua) {
        Constants.APP_TYPE = appType;
        Constants.PAY_KEY = payKey;
        Constants.UA = ua;
        return true;

    }


    /**
     * 注册 app type 和 payKey
     *
     * @param appType 定义见 Constants
     * @param payKey  支付密钥
     * @return true : 设置成功
     * false : 设置失败
     */
    public static boolean registerAppType(int appType, String payKey) {
        // Passes "" for ua, which replaces any ua registered earlier.
        return registerAppType(appType, payKey, "");

    }


    /**
     * 设置 token
     *
     * @param appToken 定义见 Constants
     * @return true : 设置成功
     * false : 设置失败
     */
    public static boolean registerUserId(String userKey, String appToken) {
        // A null or empty token returns false and leaves earlier credentials unchanged.
        if (TextUtils.isEmpty(appToken)) return false;

        Constants.APP_TOKEN = appToken;
        Constants.USER_KEY = userKey;
        // The cached token is dropped before tryLogin so the login runs with the token just
        // stored.
        Constants.deleteCacheAppToken();
        ApiUtils.tryLogin(null, null, null, -1, null, null);
        return true;
    }

    /**
     * 登录牌照方用户
     *
     * @param userId    牌照方使用者id
     * @param userRole  牌照方使用者身份 。
     *                  1、学生；
     *                  2、老师；
     *                  4、管理员.
     * @param appToken  牌照方开放平台登陆凭证，为空时不做设置.
     * @return true 表示设置成功，false 表示设置失败
     */
    public static boolean registerUserId(long userId, int userRole, String appToken) {
        // A null or empty token returns false before userId and userRole are touched.
        if (TextUtils.isEmpty(appToken)) return false;

        BJPay.userId = userId;
        BJPay.userRole = userRole;
        Constants.APP_TOKEN = appToken;
        Constants.deleteCacheAppToken();
        ApiUtils.tryLogin(null, null, null, -1, null, null);
        return true;
    }


    /**
     * 通用的支付sdk请求接口.统一了请求的完整链接部分
     *
     * @param requestApi    请求sdk，不需要带域名
     * @param paramsMap     请求参数
     * @param classResult   需要解析的数据结构
     * @param iHttpResponse 返回回调
     * @param <Result>      解析处的model
     */
    public static <Result extends BaseResultModel> void commonAPI(
            Activity activity, String requestApi, HashMap<String, String> paramsMap,
            Class<Result> classResult, IHttpResponse<Result> iHttpResponse) {
        // requestApi is only the path. The host for the current environment is prepended, so pass
        // no domain.
        PayApi.commonApi(activity, Constants.getPayHost(environmentType) + requestApi, paramsMap, classResult,
                iHttpResponse);
    }

    /**
     * 开放平台
     * 拉起公式的sdk支付系统,单押支付
     */
    public static void gotoCashierDesk(final Activity activity, String payToken, int requestCode) {
        // Both cashier desks get the same fixed channel list. The outcome comes back through the
        // caller's onActivityResult with requestCode.
        activity.startActivityForResult(CashierDeskActivity.createIntent(activity, payToken,
                "weixinapppay,aliapppay,friendpay"), requestCode);


    }

    /**
     * 新版收银台
     *
     * @param payToken
     */
    public static void gotoCashierDeskV3(Activity activity, String payToken, int requestCode) {
        activity.startActivityForResult(CashierDeskV3Activity.createIntent(activity, payToken,
                "weixinapppay,aliapppay,friendpay"), requestCode);
    }


}
