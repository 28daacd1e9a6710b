/*
 * Configures and starts the GTPkgManager resource-package system, then reacts to its package
 * events. init passes an anonymous GTPkgManagerContext that supplies the app context, version,
 * key, logger, save directory, server URL, debug flag and per-request parameters. It then sends a
 * statistics event and issues the first request; request repeats only those last two steps.
 * Install results come back through the callback into reportPkgEvent. That method forwards them to
 * SoLoadManager, keeps a cocos config file pointing at the installed bundle path, and sends every
 * event except install and uninstall to statistics.
 */
package com.callaria.superclass.pkgmanager;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.callaria.pkgmanager.GTPkgManager;
import com.callaria.pkgmanager.GTPkgManagerContext;
import com.callaria.pkgmanager.PkgInstallResultCallback;
import com.callaria.pkgmanager.RequestParams;
import com.callaria.pkgmanager.bundle.GTBundle;
import com.callaria.pkgmanager.utils.PkgLogInterface;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.setting.AppConfig;
import com.callaria.superclass.soloadmanager.SoLoadManager;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.HashMap;

/**
 * The package manager.
 */
public class PackageManager {
    /**
     * RSA public key handed to the package manager.
     */
    public static final String RSA_PUB = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCod/XrHhlD8XZZ7qbas8D1C3q+Ic6cijd9zjJs3b+Jp7AdkECdFlitMQCpgDAwyxoFOit2oDCG6sK4OjRzW5MYwzzJJGoho8exM82lXaT0PFgOUQM9kLMSBYgSn1pQe5gdUIluistS46nUmfTM+MFZCyDjz00b59jhwrRaGcFJWQIDAQAB";
    private static final String TAG = "PackageManager"; 
    /**
     * Set true only when init gets a non-null Application, before GTPkgManager.init runs; nothing
     * in this class resets it.
     */
    public static boolean alreadyInit = false;

    /**
     * The config file sits at <filesDir>/cocos2d/cocos_config.txt and holds only the installed
     * cocos bundle path.
     */
    private static final String COCOS_DIR_NAME = "cocos2d";
    private static final String COCOS_CONFIG_FILE_NAME = "cocos_config.txt";

    /**
     * Package-private entry point used by the request-parameter builder inside initPkgManager.
     */
    static String getDeviceTag() {
        return buildDeviceTag();
    }
    /**
     * Target of the install callback; the callback's eventType arrives in reportPkgEvent's success
     * parameter and is sent under the suc key.
     */
    static void onPkgInstallResult(String stage, String eventType, String msg, GTBundle gtBundle) {
        reportPkgEvent(stage, eventType, msg, gtBundle);
    }

    /**
     * Called on cocos uninstall to remove the file that writeCocosConfig wrote; if the file is
     * missing, nothing happens.
     */
    private static void deleteCocosConfig() {
        File resourceDir = new File(Env.getApplication().getFilesDir(), COCOS_DIR_NAME);
        File configFile = new File(resourceDir, COCOS_CONFIG_FILE_NAME);
        if (configFile.exists()) {
            MyLogger.d(TAG, "delete cocos config " + configFile.getAbsolutePath());
            configFile.delete();
        }
    }

    /**
     * Joins model, OS release, SDK level and manufacturer with underscores. Underscores inside the
     * model and manufacturer are first turned into hyphens, so each field can still be told apart.
     * Example: model ABC_1, release 13, SDK 33 and manufacturer Maker give
     * android-ABC-1_13_33_Maker.
     */
    private static String buildDeviceTag() {
        String model = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        int sdkVersion = Build.VERSION.SDK_INT;
        String manufacturer = Build.MANUFACTURER;
        String deviceTag = "android-" + model.replace("_", "-") + "_" + osVersion + "_" + sdkVersion + "_" + manufacturer.replace("_", "-");
        return deviceTag;
    }
    /**
     * Debug builds log every event, and SoLoadManager is told of every event, including those with
     * a null bundle.
     */
    private static void reportPkgEvent(String event, String success, String message, GTBundle gtBundle) {
        if (Env.isDebug) {
            MyLogger.d("PkgManager", event + "; " + success + "; " + message + "; " + (gtBundle != null ? gtBundle.getPackageName() : ""));
        }

        SoLoadManager.getInstance().onPkgEvent(event, gtBundle);

        // Only the cocos bundle drives the config file: install writes its file path, and
        // uninstall deletes the file.
        if (gtBundle != null && TextUtils.equals(gtBundle.getPackageName(), "com.callaria.cocos")) {
            if (TextUtils.equals(event, "install")) {
                writeCocosConfig(gtBundle.getFilePath());
            } else if (TextUtils.equals(event, "uninstall")) {
                deleteCocosConfig();
            }
        }

        // install and uninstall events are not reported to statistics
        if (TextUtils.equals(event, "install") || TextUtils.equals(event, "uninstall")) return;

        // Statistics payload: pkgID and pkgVersion when a bundle exists, stage and suc always, and
        // msg only when non-empty.
        HashMap<String, String> params = new HashMap<>();
        if (gtBundle != null) {
            params.put("pkgID", gtBundle.getPackageName());
            params.put("pkgVersion", gtBundle.getVersion());
        }
        params.put(STAGE_KEY, event);
        params.put(SUCCESS_KEY, success);
        if (!TextUtils.isEmpty(message)) params.put(MESSAGE_KEY, message);

        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), PKG_EVENT_ID, params);
    }
    /**
     * A null Application returns without setting alreadyInit or touching the manager.
     */
    private static void initPkgManager(final Application application) {
        if (application == null) return;
        alreadyInit = true;
        GTPkgManager.init(new GTPkgManagerContext() {
            private static void logWarning(String log) {
                GTLoganUtil.w("PackageManager", log);
            }

            private static void forwardInstallResult(String stage, String success, String message, GTBundle gtBundle) {
                PackageManager.onPkgInstallResult(stage, success, message, gtBundle);
            }

            @Override
            public Context getAppContext() {
                return application.getApplicationContext();
            }
            @Override
            public String getAppVersion() {
                return Env.getVersion();
            }
            @Override
            public String getRSAKey() {
                return RSA_PUB;
            }
            @Override
            public PkgLogInterface getLogger() {
                // All package manager log lines go to the warning log.
                return message -> logWarning(message);
            }
            @Override
            public PkgInstallResultCallback getPkgInstallCallbackResult() {
                return (stage, eventType, msg, gtBundle) -> forwardInstallResult(stage, eventType, msg, gtBundle);
            }
            // Built anew on each call, so the current signed-in user id and host version are read
            // when each request is made.
            @Override
            public RequestParams getRequestParam() {
                HashMap<String, String> extraParams = new HashMap<>();
                extraParams.put("clientCategory", String.valueOf(IAppContext.Companion.get().getUpgradeClientCategory()));
                extraParams.put("clientType", "ANDROID");
                extraParams.put("hostVersion", Env.getVersion());
                RequestParams.Builder requestParams = new RequestParams.Builder();
                return requestParams.osName("gaotuapp").uid(SignInUser.getInstance().getUserId())
                        .ut(PackageManager.getDeviceTag())
                        .hostVersion(Env.getVersion())
                        .extraParams(extraParams).build();
            }
            // Downloaded packages are stored under <filesDir>/pkgs.
            @Override
            public String pkgSavePath() {
                return application.getFilesDir().getAbsolutePath() + File.separator + "pkgs";
            }
            @Override
            public String getServerUrl() {
                return AppConfig.BASE_HTTPS_SERVER + "client/version/generalResourcePack";
            }

            @Override
            public boolean isDebug() {
                return Env.isDebug;
            }
        });
        // The init statistics event is sent before the first request, in the same order request()
        // uses.
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), STATS_INIT_EVENT_ID);
        GTPkgManager.request();
    }
    /**
     * Writes the path to a .temp file and renames it onto the config name, so a reader never sees
     * a half-written file; an empty path writes nothing. If the cocos2d path is missing or is a
     * plain file, it is deleted and recreated as a directory. An IOException is printed and
     * swallowed before the old config is touched, so any previous config stays as it was.
     */
    private static void writeCocosConfig(String pkgPath) {
        if (TextUtils.isEmpty(pkgPath)) return;
        try {
            File resourceDir = new File(Env.getApplication().getFilesDir(), COCOS_DIR_NAME);
            if (!resourceDir.exists() || !resourceDir.isDirectory()) {
                resourceDir.delete();
                resourceDir.mkdirs();
            }

            File tempFile = new File(resourceDir, COCOS_CONFIG_FILE_NAME + ".temp");
            try (Writer writer = new FileWriter(tempFile)) {
                writer.write(pkgPath);
                writer.flush();
            }

            File configFile = new File(resourceDir, COCOS_CONFIG_FILE_NAME);
            if (configFile.exists()) configFile.delete();
            tempFile.renameTo(configFile);
            MyLogger.d(TAG, "update config file " + pkgPath);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * alreadyInit is not checked here, so each call re-initialises GTPkgManager and issues another
     * request.
     */
    public static void init(Application application) {
        initPkgManager(application);
    }
    /**
     * Reports the request event and triggers GTPkgManager.request().
     */
    public static void request() {
        HubbleStatisticsUtils.onEvent(Env.getApplicationContext(), STATS_INIT_EVENT_ID);
        GTPkgManager.request();
    }
    private static final String STATS_INIT_EVENT_ID = "6397302751455232";
    private static final String SECONDARY_EVENT_ID = "6410402651793408";
    private static final String TERTIARY_EVENT_ID = "6410401263151104";
    private static final String PKG_EVENT_ID = "6612972595341312";

    /**
     * Keys of the statistics map built in reportPkgEvent.
     */
    private static final String STAGE_KEY = "stage";
    private static final String SUCCESS_KEY = "suc";
    private static final String MESSAGE_KEY = "msg";
    private static final String ONE_VALUE = "1";
    private static final String ZERO_VALUE = "0";
}
