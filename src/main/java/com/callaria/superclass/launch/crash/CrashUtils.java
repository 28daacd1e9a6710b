/*
 * Tracks consecutive launch crashes in a private SharedPreferences file and drives a recovery flow
 * from the crash count, a recorded APK type and a "next level" flag that persist across launches.
 * At count 3, or at counts 4 and 5, downloadSignApk or downloadNoSignApk asks the launch service
 * for update info for a given APK type. The response picks either the new-version dialog, which
 * starts an APK download, shows its progress and then offers to install, or the already-latest
 * dialog, which sets the count to 5 and posts GotoSplashEvent. runTimeCountDown resets the count
 * to 0 once a launch survives 8 seconds without alreadyCrash being set. clearDbAndFile wipes the
 * preferences and databases but keeps the count, APK type and flag. Every preference accessor
 * lazily opens and then reuses one cached SharedPreferences instance.
 */
package com.callaria.superclass.launch.crash;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.callaria.superclass.api.LaunchService;
import com.callaria.superclass.api.ResponseHandlerProxy;
import com.callaria.superclass.applaunch.R;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.statistical.UploadHubbleStatistical;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.launch.crash.event.GotoSplashEvent;
import com.callaria.superclass.launch.crash.logan.CrashLogUtils;
import com.callaria.superclass.network.RequestManager;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.FlatResultObserver;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.upgrade.user.ApkDownLoad;
import com.callaria.upgrade.user.CheckVersionHelper;
import com.callaria.upgrade.user.CustomHorizontalProgressDialog;
import com.callaria.upgrade.user.DownloadHolder;
import com.callaria.upgrade.user.IDownloadListener;
import com.callaria.upgrade.user.UpdateHubbleHelper;
import com.callaria.upgrade.user.UpdatePrefHelper;
import com.callaria.upgrade.user.VersionInfo;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public class CrashUtils {

    public static final String TAG = "CrashManager";

    private static final String KEY_SP = "CrashManager";

    private static final String KEY_CRASH_COUNT = "CrashManager_crashCount";

    private static final String KEY_APK_TYPE = "CrashManager_apkType";

    private static final String KEY_CAN_GOTO_NEXT_LEVEL = "CrashManager_canGotoNextLevel";


    /**
     * APK type last reported by the server, held in memory only; it stays 0 until a response or
     * setter stores one, and updateCrashInfoAfterInstall persists it.
     */
    private static int serverApkType;

    /**
     * Opened lazily by whichever accessor runs first, using the context it was given, and then
     * shared by all reads and writes.
     */
    private static SharedPreferences mSharedPreferences;

    /**
     * Starts true; runTimeCountDown sets it false after a launch survives, and
     * setCanClearActivityStack can only set it back to true.
     */
    private static boolean canClearActivityStack = true;

    /**
     * Volatile so the IO-thread countdown sees writes from other threads; setAlreadyCrash and the
     * countdown both lock on CrashUtils.class, so the check-then-reset cannot interleave with a
     * write.
     */
    private static volatile boolean alreadyCrash = false;


    public static boolean isAlreadyCrash() {
        return alreadyCrash;
    }


    static synchronized void setAlreadyCrash(boolean alreadyCrash) {
        CrashUtils.alreadyCrash = alreadyCrash;
    }

    static boolean isCanClearActivityStack() {
        return canClearActivityStack;
    }

    static void setCanClearActivityStack() {
        CrashUtils.canClearActivityStack = true;
    }

    public static void setServerApkType(int serverApkType) {
        CrashUtils.serverApkType = serverApkType;
    }


    // 已经是最新版本
    public static void alreadyNewVersion(Context context) {
        // A dialog needs a live Activity window, so non-Activity contexts and finishing or
        // destroyed activities are ignored silently.
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        }
        // Count 5 is written before the dialog appears; downloadNoSignApk still reacts to 5, but
        // downloadSignApk, which needs exactly 3, no longer does.
        saveCrashCount(context, 5);
        Dialog errorDialog = DialogUtils.dialogSigleButtonMessage(context, "当前已是最新版本", "发现你遇到连续崩溃，建议联系客服人员40000000000。", "继续打开", type -> {
            if (type == CommonDialog.CommonDialogClickType.Ok) {
                EventBus.getDefault().post(new GotoSplashEvent());
            }
        });
        if (errorDialog != null) {
            // The dialog cannot be dismissed by touch or back, so only the button closes it; Ok
            // posts GotoSplashEvent to continue startup.
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.setCancelable(false);
        }

    }

    // 发现新版本
    public static void haveNewVersion(Context context, VersionInfo versionInfo) {
        if (!(context instanceof Activity)) {
            return;
        }
        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        }
        Dialog errorDialog = DialogUtils.dialogSigleButtonMessage(context, "发现新版本", "发现你遇到连续崩溃，建议升级到新版本。", "更新版本", type -> {
            if (type == CommonDialog.CommonDialogClickType.Ok) {
                // The order matters: startDownloadApk registers a null listener before executing,
                // so showDownProgress must register its listener afterwards or the progress
                // listener would be cleared.
                startDownloadApk(context, versionInfo);
                showDownProgress(context, versionInfo);
            }
        });
        if (errorDialog != null) {
            errorDialog.setCanceledOnTouchOutside(false);
            errorDialog.setCancelable(false);
        }
    }

    private static void startDownloadApk(Context context, VersionInfo versionInfo) {
        // Both fields are required; app_version tags the download and is later passed to
        // ApkDownLoad.install.
        if (TextUtils.isEmpty(versionInfo.download_url) || TextUtils.isEmpty(versionInfo.app_version)) {
            return;
        }
        uploadLog(context);
        ToastManager.getInstance().showToast(context, "开始下载");
        ApkDownLoad apkDownLoad = ApkDownLoad.getInstance(context);
        // Clears any listener left on the shared downloader instance before a new download starts.
        apkDownLoad.registerDownloadListener(null);
        DownloadHolder.DownloadHolderBuilder builder = new DownloadHolder.DownloadHolderBuilder(versionInfo.download_url);
        apkDownLoad.execute(builder
                .setVersion(versionInfo.app_version)
                .addTitle(context.getString(R.string.app_name))
                .addDescription("版本升级")
                .supportNetWorkMobileNet()
                .supportNetWorWifi()
                .isManualDown()
                .build());
    }

    /**
     * Builds, shows and returns a non-cancelable progress dialog; the caller's listener is
     * attached to its close control.
     */
    public static CustomHorizontalProgressDialog updateProgressDialog(final Context context, final View.OnClickListener listener) {
        CustomHorizontalProgressDialog progressDialog = new CustomHorizontalProgressDialog(context, R.style.Dialog_NO_BG_Style);
        progressDialog.setTitle("正在下载");
        progressDialog.addCloseListener(listener);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    private static void showDownProgress(final Context context,final VersionInfo versionInfo) {
        // Closing the dialog only detaches the download listener, so progress no longer reaches
        // this dialog.
        final CustomHorizontalProgressDialog progressDialog = updateProgressDialog(context, v -> {
            ApkDownLoad.getInstance(context).registerDownloadListener(null);
        });
        ApkDownLoad.getInstance(context).registerDownloadListener(new IDownloadListener() {
            @Override
            public void onDownloadStart(String url) {
            }

            @Override
            public void onDownloadingProgress(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadCompiled(boolean isCompleted, String filePath) {
                // A completed download leads to the install prompt, and a failed one to
                // requestFail on the crash screen; in both cases the progress dialog is then
                // dismissed.
                if (isCompleted) {
                    showInstallDialog(context,versionInfo);
                } else {
                    notifyRequestFail(context);
                }
                hideDialog(progressDialog);
            }
        });
    }

    static void showInstallDialog(Context context, VersionInfo versionInfo) {
        showInstallDialogByDownloadFinished(context, versionInfo);
    }

    private static void showInstallDialogByDownloadFinished(final Context context, final VersionInfo versionInfo) {
        // Only a live CrashActivity gets the install prompt; the context is then cast to
        // ICrashView for the cancel callback.
        if (!(context instanceof CrashActivity)) {
            return;
        }
        if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
            return;
        }
        final ICrashView crashView = (ICrashView) context;
        // Any exception while building the dialog is printed and swallowed, so no install prompt
        // appears.
        try {
            DialogUtils.dialogMessage(context,  "",
                            context.getResources().getString(R.string.update_install_hint),
                            context.getResources().getString(R.string.update_install),
                            context.getResources().getString(R.string.cancel),
                            type -> {
                        if (type == CommonDialog.CommonDialogClickType.Ok) {
                            // Ok installs the APK matching the app_version the download was tagged
                            // with; any other choice tells the crash view the prompt was
                            // cancelled.
                            ApkDownLoad.install(context, versionInfo.app_version);
                        } else {
                            crashView.cancelInstallDialog();
                        }
                    })
                    .setCancelable(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    static void hideDialog(Dialog dialog) {
        dismissDialog(dialog);
    }

    private static void dismissDialog(Dialog dialog) {
        // Null and already-hidden dialogs are accepted and left alone.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }


    // 根据本地记录的apk类型请求升级信息
    static void downloadSignApk(Context context) {

        // Acts only when the count is exactly 3. A stored type of 0 (the default when none was
        // ever saved) or 2 moves the count to 4 and requests type 2; type 1 requests type 1 and
        // leaves the count at 3; other values do nothing. Example: on a fresh install getApkType
        // returns 0, so the count becomes 4 and apkType 2 is requested.
        if (getCrashCount(context) == 3) {
            int apkType = getApkType(context);
            CrashLogUtils.log("downloadSignApk", "apkType = " + apkType);

            if (apkType == 0 || apkType == 2) {
                saveCrashCount(context, 4);
                requestVersionInfo(context, 2);
            } else if (apkType == 1) {
                requestVersionInfo(context, 1);
            }
        }
    }

    static void downloadNoSignApk(Context context) {
        // Counts 4 and 5 both request type 2; the count itself is not changed here.
        if (getCrashCount(context) == 4 || getCrashCount(context) == 5) {
            requestVersionInfo(context, 2);
        }
    }

    private static void requestVersionInfo(final Context context, final int apkType) {
        CrashLogUtils.log("requestVersionInfo", "apkType = " + apkType);
        try {
            // The crash screen may run before normal startup has set up networking, so the request
            // manager is initialised here when needed.
            if (!APIFactory.Companion.hasInit()) {
                RequestManager.init(context, new ResponseHandlerProxy());
            }
            LaunchService launchService = APIFactory.Companion.getApiService(LaunchService.class);
            Map<String, Object> map = new HashMap<>();
            map.put("apkType", apkType);
            map.put("clientCategory", IAppContext.Companion.get().getUpgradeClientCategory());
            map.put("clientType", "ANDROID");
            map.put("osVersion", DeviceUtils.getOSversion());
            map.put("model", DeviceUtils.getModel());
            map.put("did", DeviceUtils.getDeviceId(context));
            map.put("version", AppUtil.getVersionNameDirectly(Env.getApplicationContext()));
            // Sends "arm64" or "arm32" so the server can choose a matching build.
            map.put("armAdapter", getSupportAbiName());
            // The request runs on IO and its result is delivered on the main thread through the
            // transform bound to this context.
            map.put("scene",3);
            //检查该app是否为最新版本
            launchService.getAppUpdateInfo(
                    map
            ).compose(TransformHelper.observableIO2Main(context))
                    .subscribe(new FlatResultObserver<VersionInfo, JsonObject>() {
                        // On failure the error is logged and the crash screen is told, so it can
                        // react.
                        @Override
                        public boolean onFailure(@NotNull Throwable e, @NotNull String responseFailContent, int code) {
                            CrashLogUtils.apiError("onFailure", responseFailContent, code);
                            notifyRequestFail(context);
                            return false;
                        }


                        @Override
                        public void onSuccess(VersionInfo model) {
                            super.onSuccess(model);
                            // Null model or empty URL gives the already-latest dialog; is_prompt
                            // false shows nothing; no network gives a toast plus requestFail;
                            // otherwise the server type is stored and checkNeedUpdate picks which
                            // dialog to show.
                            if (model != null && !TextUtils.isEmpty(model.download_url)) {
                                if (!model.is_prompt) {
                                    return;
                                }
                                if (!NetworkUtils.isNetWorkEnabled(context)) {
                                    ToastManager.getInstance().showToastCenter(context, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                                    notifyRequestFail(context);
                                } else {
                                    CrashLogUtils.log("onSuccess", model);
                                    // Stored before any dialog so that updateCrashInfoAfterInstall
                                    // can persist it after the new APK is installed.
                                    storeServerApkType(model.apk_type);
                                    if (CrashUtils.checkNeedUpdate(context, model)) {
                                        haveNewVersion(context, model);
                                    } else {
                                        alreadyNewVersion(context);
                                    }
                                }
                            } else {
                                alreadyNewVersion(context);
                            }

                        }

                    });
        } catch (Exception e) {
            // Exceptions while building or sending the request are logged and no dialog is shown.
            CrashLogUtils.exception("Exception", e.toString());
            e.printStackTrace();
        }

    }


    /**
     * Memory only, like setServerApkType; nothing is written to preferences here.
     */
    static void storeServerApkType(int type) {
        serverApkType = type;
    }

    /**
     * 支持的平台架构版本查询
     */
    private static String getSupportAbiName() {
        // Reports 64-bit support as decided by AppUtil for the preferred-ABI setting.
        return AppUtil.isPhoneSupport64(CommonRockHelper.isOnlyMostPreferred()) ? "arm64" : "arm32";
    }

    static void notifyRequestFail(Context context) {
        requestFail(context);
    }

    private static void requestFail(Context context) {
        // Only a live CrashActivity is notified; any other context is ignored.
        if (context instanceof CrashActivity) {
            if (((Activity) context).isFinishing() || ((Activity) context).isDestroyed()) {
                return;
            }
            ((CrashActivity) context).requestFail();
        }


    }

    static boolean checkNeedUpdate(Context context, VersionInfo versionInfo) {
        return checkUpdate(context, versionInfo);
    }

    /**
     * The expression reduces to versionUpdate || typeUpdate. Example: server apk_type 2 with a
     * stored local type of 0 returns true even when the version check finds nothing newer.
     */
    private static boolean checkUpdate(Context context, VersionInfo versionInfo) {
        boolean versionUpdate = CheckVersionHelper.checkUpdate(context, versionInfo);
        //apk 类型更新
        int serverType = versionInfo.apk_type;
        int localType = getApkType(context);
        boolean typeUpdate = serverType != localType;
        return versionUpdate || (!versionUpdate && typeUpdate);
    }


    public static void saveCrashCount(Context context, int count) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_CRASH_COUNT, count);
        // commit writes synchronously, so the count is on disk before the method returns; the
        // result is only logged.
        boolean commit = editor.commit();
        Log.e(TAG, "saveCrashCount-->" + count + " commitSuccess-->" + commit);

    }


    private static void saveApkType(Context context, int type) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putInt(KEY_APK_TYPE, type);

        boolean commit = editor.commit();
        MyLogger.d(TAG, "saveApkType-->" + commit);

    }

    private static int getApkType(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
        }
        // Returns 0 when no type has ever been saved.
        return mSharedPreferences.getInt(KEY_APK_TYPE, 0);

    }

    static int getCrashCount(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
        }
        return mSharedPreferences.getInt(KEY_CRASH_COUNT, 0);
    }

    static boolean getCanGotoNextLevel(Context context) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
        }
        // Defaults to true when the flag has never been saved.
        return mSharedPreferences.getBoolean(KEY_CAN_GOTO_NEXT_LEVEL, true);
    }


    static void saveCanGotoNextLevel(Context context, boolean canGotoNextLevel) {
        if (mSharedPreferences == null) {
            mSharedPreferences = context.getSharedPreferences(KEY_SP, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mSharedPreferences.edit();
        editor.putBoolean(KEY_CAN_GOTO_NEXT_LEVEL, canGotoNextLevel);
        boolean commit = editor.commit();
        MyLogger.d(TAG, "saveCanGotoNextLevel-->" + commit);
    }

    /**
     * Clears the crash flag, resets the next-level flag and persists serverApkType, which is 0 if
     * no response set it in this process. A count of 3 with server type 2 becomes 4, so the next
     * recovery goes through downloadNoSignApk.
     */
    public static void updateCrashInfoAfterInstall(Context context) {
        setAlreadyCrash(false);
        saveCanGotoNextLevel(context, true);
        saveApkType(context, serverApkType);
        //更新成功后  刷新CrashCount  为4
        if (getCrashCount(context) == 3 && serverApkType == 2) {
            saveCrashCount(context, 4);
        }
        CrashLogUtils.log("updateCrashInfoAfterInstall", "crashCount = " + getCrashCount(context) + "--ApkType = " + getApkType(context));

    }


    /**
     * The crash count to restore comes from the caller rather than being read from preferences.
     */
    static void clearDbAndFile(final Application application, final int mCrashCount) {
        // These three values are read before the wipe and written back after it, so
        // they carry over across the clear.
        final int apkType = getApkType(application);
        final boolean canGotoNextLevel = getCanGotoNextLevel(application);

        try {
            if (mSharedPreferences != null) {
                // getApkType above has already opened the preferences, so this clear always runs;
                // the in-memory clear happens before the three values are written back through the
                // same instance.
                mSharedPreferences.edit().clear().apply();
            }
            // Database deletion runs asynchronously on the IO thread, so this method returns
            // before the files are gone.
            ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, () -> {
                try {
                    // The databases directory is a sibling of the files directory inside the app's
                    // data directory.
                    File databaseDir = new File(application.getFilesDir().getParent() + "/databases");
                    deleteDirectory(databaseDir);

                    CrashLogUtils.log("clearDbAndFile", "success");

                } catch (Exception ex) {
                    ex.printStackTrace();
                    CrashLogUtils.exception("clearDbAndFile", ex.toString());
                }
            });
            saveCanGotoNextLevel(application, canGotoNextLevel);
            saveCrashCount(application, mCrashCount);
            saveApkType(application, apkType);
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogUtils.exception("clearDbAndFile", e.toString());
        }

    }


    private static void deleteDirectory(File dir) {
        // Children are deleted first, because File.delete fails on a non-empty directory.
        if (dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                deleteDirectory(file);
            }
        }
        MyLogger.d(TAG, "deleteDirectory-->" + dir.delete());
    }

    public static void runTimeCountDown(Context context) {
        // The application context is captured so the delayed task does not hold on to an Activity.
        Context finalContext = context.getApplicationContext();
        // 启动8秒后仍未崩溃，则重置崩溃次数
        ThreadManager.getInstance().postDelay(ThreadManager.ThreadType.IO, () -> {
            // Same lock as setAlreadyCrash; if a crash is flagged before the 8 seconds pass, the
            // count is kept.
            synchronized (CrashUtils.class) {
                if (!alreadyCrash) {
                    // A launch that survives disables activity-stack clearing and resets the count
                    // to 0.
                    canClearActivityStack = false;
                    Log.e(TAG, "runTimeCountDown finish");
                    saveCrashCount(finalContext, 0);
                }
            }
        }, 8000L);
    }

    /**
     * 上报崩溃次数
     */
    public static void crashToHubble(Context context, int getCrashCount) {
        // Sends the crash count as the "number" field under a fixed event id.
        UploadHubbleStatistical
                .getInstance()
                .put("number",String.valueOf(getCrashCount))
                .commit(context,"6731047516596224");
    }

    private static void uploadLog(Context context) {
        // Records download type 3, network type 1 for Wi-Fi or 2 otherwise, and the current
        // version name, then uploads them.
        UpdatePrefHelper.getInstance(context).setDownloadType(3);
        UpdatePrefHelper.getInstance(context).setDownloadNet(NetworkUtils.isWifiConnected(context) ? 1 : 2);
        UpdatePrefHelper.getInstance(context).setUpdateVersion(AppUtil.getVersionNameDirectly(context.getApplicationContext()));
        UpdateHubbleHelper.upload(context, "6454346433783808");
    }

}
