/*
 * Picks a push channel for the device and registers with it. Huawei and Meizu are detected from
 * the device's brand strings, while VIVO, OPPO and Xiaomi are asked through their own libraries.
 * If VIVO or OPPO registration fails, the code falls back to TPNS, whereas a TPNS failure is only
 * logged. TPNS, VIVO and OPPO report their token right away; the Xiaomi and Meizu tokens arrive
 * later through the app's receivers.
 */
package com.valravia.xg.push.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.meizu.cloud.pushsdk.PushManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.valravia.xg.push.BJPlatformType;
import com.valravia.xg.push.BJPush;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.Locale;

/**
 * Which push channel a device can use, and the registration with each one. A channel reports its
 * token through BJPush.onStartedOnMainThread; the app keys of the vendor channels are read from the
 * manifest's meta-data. The Huawei channel goes through TPNS's vendor channel support.
 */
public class BJPushUtils {
    private static final String TAG = "BJPushUtils";

    /**
     * The flag is read and written from different threads without a lock, hence volatile; it stays
     * true until setAutoInit(false) is called.
     */
    private static volatile boolean autoInit = true;

    /**
     * Whether a channel may register by itself when the app starts.
     */
    public static void setAutoInit(boolean enabled) {
        autoInit = enabled;
    }

    public static boolean isAutoInit() {
        return autoInit;
    }

    /**
     * The meta-data value under key in the application's manifest entry; "" if there is none.
     * Numbers stand there as numbers, so the value is read as an object.
     */
    public static String getMetaData(Context context, String key) {
        try {
            // Without GET_META_DATA, metaData comes back null and every key would read as "".
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            if (metaData != null && metaData.get(key) != null) {
                return String.valueOf(metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup of the app's own package is logged at error level and gives "".
            BJLog.e(TAG, "getMetaData " + key + ": " + e.getMessage());
        }
        return "";
    }

    private static boolean isBrand(String... names) {
        // Both strings are lower-cased with Locale.ROOT so the match ignores case and the device
        // locale; for example, a BRAND of "HONOR" matches "honor".
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase(Locale.ROOT);
        String brand = Build.BRAND == null ? "" : Build.BRAND.toLowerCase(Locale.ROOT);
        for (String name : names) {
            // contains is used rather than equals, so a name inside a longer brand string also
            // matches.
            if (manufacturer.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }

    // region TPNS
    public static void registerTPNSPush(final Context context) {
        XGPushManager.registerPush(context, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object data, int flag) {
                BJLog.d(TAG, "TPNS register success, token: " + data);
                // A null token is passed on as "".
                BJPush.getInstance().onStartedOnMainThread(BJPlatformType.TPNS, data == null ? "" : data.toString());
            }

            @Override
            public void onFail(Object data, int errCode, String msg) {
                // A TPNS failure is only logged; there is no further fallback and nothing reaches
                // BJPush.
                BJLog.e(TAG, "TPNS register failed, code = " + errCode + ", msg = " + msg);
            }
        });
    }
    // endregion

    // region Huawei
    public static boolean isUseHuaWeiPush(Context context) {
        // Decided by brand alone, which matches both Huawei and Honor devices.
        return isBrand("huawei", "honor");
    }

    public static void registerHuaWeiPush(Context context) {
        // Vendor channel support is switched on before registering with TPNS, and the token is
        // then reported as BJPlatformType.TPNS, not Huawei.
        XGPushConfig.enableOtherPush(context.getApplicationContext(), true);
        registerTPNSPush(context.getApplicationContext());
    }

    public static void deleteHuaWeiToken(Context context) {
        // Unregisters from TPNS as a whole, since the Huawei channel runs through it.
        XGPushManager.unregisterPush(context);
    }
    // endregion

    // region VIVO
    public static boolean isUseVivoPush(Context context) {
        return PushClient.getInstance(context).isSupport();
    }

    public static void registerVIVOvPush(final Context context) {
        final PushClient client = PushClient.getInstance(context);
        client.initialize();
        client.turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                // State 0 means success; a success with an empty regId reports nothing and does
                // not fall back.
                if (state == 0) {
                    String regId = client.getRegId();
                    BJLog.d(TAG, "VIVO push on, regId: " + regId);
                    if (!TextUtils.isEmpty(regId)) {
                        BJPush.getInstance().onStartedOnMainThread(BJPlatformType.VIVO, regId);
                    }
                } else {
                    BJLog.e(TAG, "VIVO push failed [" + state + "], TPNS instead");
                    // Any nonzero state falls back to TPNS using the application context.
                    registerTPNSPush(context.getApplicationContext());
                }
            }
        });
    }
    // endregion

    // region OPPO
    public static boolean isUseOppoPush(Context context, int debugLevel) {
        // The check also initialises the OPPO library, with its debug mode on for any nonzero
        // debugLevel.
        HeytapPushManager.init(context, debugLevel != 0);
        return HeytapPushManager.isSupportPush(context);
    }

    public static void registerOPPOPush(final Context context) {
        // Missing keys come through as "" and are passed to register unchanged.
        String appKey = getMetaData(context, "OPPO_APP_KEY");
        String appSecret = getMetaData(context, "OPPO_APP_SECRET");
        HeytapPushManager.register(context, appKey, appSecret, new ICallBackResultService() {
            @Override
            public void onRegister(int responseCode, String registerID) {
                // Both a zero code and a non-empty id are needed; for example, code 0 with an
                // empty id still falls back to TPNS.
                if (responseCode == 0 && !TextUtils.isEmpty(registerID)) {
                    BJPush.getInstance().onStartedOnMainThread(BJPlatformType.OPPO, registerID);
                } else {
                    BJLog.e(TAG, "OPPO register failed [" + responseCode + "], TPNS instead");
                    registerTPNSPush(context.getApplicationContext());
                }
            }

            @Override
            public void onUnRegister(int responseCode) {
                // Unregistering only logs.
                BJLog.d(TAG, "OPPO unregister [" + responseCode + "]");
            }
        });
    }
    // endregion

    // region Xiaomi
    public static boolean isUseXiaoMiPush(Context context) {
        // Decided by the Xiaomi library, not by brand.
        return MiPushClient.shouldUseMIUIPush(context);
    }

    /**
     * The token comes to the app's Xiaomi receiver, which passes it on.
     */
    public static void registerXiaoMiPush(Context context) {
        // A missing meta-data entry passes "" for the id or the key.
        MiPushClient.registerPush(context, getMetaData(context, "XIAOMI_APP_ID"), getMetaData(context, "XIAOMI_APP_KEY"));
    }
    // endregion

    // region Meizu
    public static boolean isUseMeiZuPush(Context context) {
        // Decided by brand alone.
        return isBrand("meizu");
    }

    /**
     * The token comes to the app's Meizu receiver, which passes it on.
     */
    public static void registerMeiZuPush(Context context) {
        PushManager.register(context, getMetaData(context, "MEIZU_APP_ID"), getMetaData(context, "MEIZU_APP_KEY"));
    }
    // endregion
}
