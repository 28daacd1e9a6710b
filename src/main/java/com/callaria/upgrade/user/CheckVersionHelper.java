/*
 * Decides whether the version reported by the server is newer than the installed one, and then
 * routes the user to an install dialog for a package already downloaded, a background download, or
 * an upgrade hint dialog. checkUpdate stores the downloaded package's version in the static
 * historyVersion. hasNewVersion and showUpDataDialog read that field, so checkUpdate has to run
 * first, otherwise the field is still null. The many flows report back through ShowDialogCallback
 * when no dialog stays open. The singleton instance only holds a VersionInfo behind synchronized
 * accessors.
 */
package com.callaria.upgrade.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.storage.SettingPrefHelper;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.upgrade.R;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

public class CheckVersionHelper {
    /**
     * Preference key holding the app_version the user declined in the upgrade dialog. Reads fall
     * back to "-1" when nothing is stored.
     */
    private static final String USER_CANCEL_UPGRADE_KEY = "userCancelUpgrade";

    /**
     * Version name of the already downloaded APK whose file name matches the server version, or
     * empty when there is none. It is shared across calls and overwritten on each checkUpdate.
     */
    private static String historyVersion;

    /**
     * Tells the caller that the upgrade flow no longer holds a dialog, so it can continue. Several
     * branches call it, including before a background download finishes.
     */
    public interface ShowDialogCallback {
        void onDialogDismissOrNotShow();
    }

    /**
     * 是否需要更新:
     * check 升级逻辑
     *
     * @return true 当前版本需要升级，返回true
     * false 当前版本不需要升级，返回false
     */
    public static boolean checkUpdate(Context context, VersionInfo versionInfo) {
        // The installed app's version name is the baseline that the server version is compared
        // against.
        String appVer = AppUtil.getVersionNameDirectly(context.getApplicationContext());
        String host_app_Version = versionInfo.app_version;
        // 已下载安装包的版本，在sd卡中获取，没有则为空
        historyVersion = getHistoryVersionInfo(context, host_app_Version);
        boolean hasNewVersion = hasNewVersion(appVer, host_app_Version);
        //设置是否有新版本
        SettingPrefHelper.getInstance(context).setNewVersion(hasNewVersion);
        return hasNewVersion;
    }

    /**
     * Returns true only when newVer is strictly greater, comparing dot-separated integers left to
     * right. For "1.10.2" against "1.9.9", index 1 gives 10 > 9, so the result is true. Only
     * newVer's parts are iterated, so "1.2" against "1.2.1" ends equal and gives false.
     */
    public static boolean comparVersion(String newVer, String OldVer) {
        // If either side is null or empty, no upgrade is reported.
        if (TextUtils.isEmpty(newVer) || TextUtils.isEmpty(OldVer)) {
            return false;
        }
        // Any non-numeric part, such as "2-beta", throws NumberFormatException, which is caught
        // below and treated as no upgrade.
        try {
            List<String> newVersList = Arrays.asList(newVer.split("\\."));
            List<String> oldVersList = Arrays.asList(OldVer.split("\\."));

            for (int i = 0; i < newVersList.size(); i++) {
                int newV = Integer.parseInt(newVersList.get(i));
                // Missing trailing parts of the old version count as 0, so "1.2.1" against "1.2"
                // compares 1 with 0 and returns true.
                int oldV = Integer.parseInt(i < oldVersList.size() ? oldVersList.get(i) : "0");

                if (newV > oldV) {
                    return true;
                }
                if (oldV > newV) {
                    return false;
                }
            }
        } catch (Exception e) {
            return false;
        }
        // When every compared part is equal, the versions count as the same and there is no
        // upgrade.
        return false;
    }

    /**
     * Package-visible entry used by download listeners. It also records the version as shown
     * before displaying the dialog.
     */
    static boolean showInstallDialog(final Context context, final String newVersion, @Nullable final ShowDialogCallback callback) {
        return showNormalInstallDialog(context, newVersion, callback);
    }

    /**
     * 读取已下载安装包的版本名，没有则返回空串
     *
     * @param context context
     * @return 安装包版本名
     */
    public static String getHistoryVersionInfo(Context context, String host_app_Version) {
        // Stays empty when the context is null, the file is missing, or parsing fails.
        String historyVersion = "";
        if (context == null) {
            return historyVersion;
        }
        try {
            PackageManager pm = context.getApplicationContext().getPackageManager();
            // The file name embeds the server version, so only a package downloaded for exactly
            // that version is found.
            String path = ApkDownLoad.getDownloadFilePath() + File.separator + String.format("ValdeNix_%s.apk", host_app_Version);
            // getPackageArchiveInfo parses the APK on disk and returns null if the file is absent
            // or unreadable, which leaves the result empty.
            PackageInfo packageInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                historyVersion = packageInfo.versionName;
            }
        } catch (Exception ignore) {
        }
        return historyVersion;
    }

    /**
     * Holder-class idiom: the instance is created on first access by class initialisation, which
     * the JVM makes thread-safe.
     */
    public static CheckVersionHelper getInstance() {
        return CheckVersionHelper.InstanceHolder.getInstance();
    }

    private CheckVersionHelper() {

    }

    private static final class InstanceHolder {

        private static final CheckVersionHelper instance = new CheckVersionHelper();

        static CheckVersionHelper getInstance() {
            return instance;
        }
    }

    /**
     * True when the stored declined version equals the server version. With nothing stored, "-1"
     * is compared and the result is normally false.
     */
    public static boolean getUserCancelledUpgradePref(@NonNull VersionInfo versionInfo) {
        String value = Storage.INSTANCE.getCommonPrefs().getString(USER_CANCEL_UPGRADE_KEY, "-1");
        return TextUtils.equals(versionInfo.app_version, value);
    }

    /**
     * Besides comparing versions, this clears the update folder whenever the downloaded package is
     * not the server's version.
     */
    private static boolean hasNewVersion(String currentVersion, String host_app_Version) {
        boolean hasNewVersion = comparVersion(host_app_Version, currentVersion);

        // 只有接口上版本与已下载安装包版本不同时，才删除旧文件
        if (!TextUtils.equals(host_app_Version, historyVersion)) {
            File cacheDir = FilePathManager.getExternalDirectory("/valdenix/update/");
            if (null != cacheDir) {
                final String updateDir = cacheDir.getAbsolutePath();
                // The deletion runs on the IO thread, so it can still be in progress when this
                // method has already returned.
                ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                    @Override
                    public void run() {
                        try {
                            FileUtil.deleteFolderFile(updateDir, false);
                            GTLoganUtil.w("更新", "删除旧安装包");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        }
        return hasNewVersion;

    }

    /**
     * 升级操作：安装包已下载则弹出安装框，否则开始下载
     *
     * @param context     context
     * @param versionInfo 版本信息
     */
    private static void hasNewVersionUpdate(final Context context, VersionInfo versionInfo, final String historyVersion, final ShowDialogCallback callback) {

        // If the matching package is present, show the install dialog. Otherwise download it. A
        // forced upgrade blocks on a progress dialog and then a forced install dialog. A normal
        // upgrade releases the caller at once and downloads in the background.
        UpGradeLogger.Companion.d("执行hasNewVersionUpdate逻辑");
        final String newVersion = versionInfo.app_version;
        final String downloadUrl = versionInfo.download_url;
        // historyVersion must be non-null here. It is empty when nothing was downloaded, which
        // routes to the download branch.
        if (historyVersion.equals(newVersion)) {
            UpGradeLogger.Companion.d("hasNewVersionUpdate，安装包已下载");
            GTLoganUtil.w("更新", "安装包已下载");
            //文件已下载到sdcard上
            if (versionInfo.force_update) {
                UpGradeLogger.Companion.d("hasNewVersionUpdate，强制升级流程");
                showForceInstallDialog(context, newVersion, callback);
            } else {
                UpGradeLogger.Companion.d("hasNewVersionUpdate，普通升级流程");
                showNormalInstallDialog(context, newVersion, callback);
            }
        } else {
            //进度条
            final CustomHorizontalProgressDialog progressDialog;

            if (versionInfo.force_update) {
                // The progress dialog is non-cancelable, and no close listener is passed, so the
                // user stays on it until the download reports back.
                progressDialog = CheckVersionHelper.updateProgressDialog(context, null);
                UpGradeLogger.Companion.d("hasNewVersionUpdate，强制升级，开始下载");
                startDownload(context, downloadUrl, newVersion, new IDownloadListener() {
                    @Override
                    public void onDownloadStart(String filePath) {

                    }

                    @Override
                    public void onDownloadingProgress(int progress) {
                        if (progressDialog != null) {
                            // The progress value goes straight into the progress dialog.
                            progressDialog.setProgress(progress);
                        }
                    }

                    @Override
                    public void onDownloadCompiled(final boolean success, String filePath) {
                        if (context == null) {
                            UpGradeLogger.Companion.e("下载完成，context is null");
                            callback.onDialogDismissOrNotShow();
                            return;
                        }

                        // A finishing Activity cannot host a dialog, so the caller is released
                        // instead.
                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            UpGradeLogger.Companion.e("下载完成，activity already finish");
                            if (callback != null) {
                                callback.onDialogDismissOrNotShow();
                            }
                            return;
                        }

                        // Work continues only while the progress dialog is still showing. If it
                        // was closed some other way, nothing further happens here.
                        if (progressDialog != null && progressDialog.isShowing()) {
                            UpGradeLogger.Companion.d("下载完成，隐藏下载进度");
                            progressDialog.dismiss();

                            // A failed forced download just releases the caller, with no retry.
                            if (!success) {
                                if (callback != null) {
                                    callback.onDialogDismissOrNotShow();
                                }
                                return;
                            }
                            final Context installContext = context;
                            Dialog dialog = UpGradeDialogHelperKt.displayForceInstallDialog(installContext, () -> {
                                if (callback != null) {
                                    callback.onDialogDismissOrNotShow();
                                }
                                // The caller is notified before installation starts.
                                ApkDownLoad.install(installContext, newVersion);
                                return null;
                            });
                            // A null dialog means it was not displayed, so the callback fires to
                            // keep the caller from waiting forever.
                            if (dialog == null && callback != null) {
                                callback.onDialogDismissOrNotShow();
                            }
                        }
                    }
                }, true);
            } else {
                UpGradeLogger.Companion.d("hasNewVersionUpdate，普通升级，开始下载");
                // In a normal upgrade the caller continues immediately while the download runs in
                // the background.
                if (callback != null) {
                    callback.onDialogDismissOrNotShow();
                }
                ToastManager.getInstance().showToast(context, "正在下载最新版本请稍等");
                startDownload(context, downloadUrl, newVersion, new IDownloadListener() {
                    @Override
                    public void onDownloadStart(String filePath) {

                    }

                    @Override
                    public void onDownloadingProgress(int progress) {

                    }

                    @Override
                    public void onDownloadCompiled(final boolean success, String filePath) {
                        if (!success) {
                            UpGradeLogger.Companion.e("hasNewVersionUpdate，普通升级,success is false");
                            return;
                        }

                        if (context == null) {
                            UpGradeLogger.Companion.e("hasNewVersionUpdate，普通升级,context is null");
                            return;
                        }

                        if (context instanceof Activity && ((Activity) context).isFinishing()) {
                            UpGradeLogger.Companion.e("hasNewVersionUpdate，普通升级,activity finish");
                            return;
                        }
                        // The callback was already consumed above, so the install dialog gets
                        // null.
                        showInstallDialog(context, newVersion, null);
                    }
                }, true);
            }
        }
    }

    /**
     * 强制安装弹窗
     *
     * @param context          context
     * @param ordinaryVersion  安装包版本
     */
    private static void showForceInstallDialog(Context context, String ordinaryVersion, @Nullable ShowDialogCallback callback) {
        // Forced install dialog for a package already on disk. A null context or a finishing
        // Activity skips the dialog and only notifies the caller.
        if (context == null) {
            UpGradeLogger.Companion.e("installDialogForce，context is null");
            if (callback != null) {
                callback.onDialogDismissOrNotShow();
            }
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            UpGradeLogger.Companion.e("installDialogForce，activity already finish");
            if (callback != null) {
                callback.onDialogDismissOrNotShow();
            }
            return;
        }
        final Context finalContext = context;
        // On confirm, the caller is notified and installation starts. A BaseActivity host then
        // exits.
        Dialog dialog = UpGradeDialogHelperKt.displayForceInstallDialog(finalContext, () -> {
            if (callback != null) {
                callback.onDialogDismissOrNotShow();
            }
            //安装操作
            ApkDownLoad.install(finalContext, ordinaryVersion);
            if (finalContext instanceof BaseActivity) {
                ((BaseActivity) finalContext).exit();
            }
            return null;
        });
        // If the helper did not create a dialog, the caller is released right away.
        if (dialog == null && callback != null) {
            callback.onDialogDismissOrNotShow();
        }
    }

    /**
     * 返回值表示是否显示弹窗
     *
     * @param context
     */
    private static boolean showOrdinaryUpdateDialog(final Context context, final VersionInfo versionInfo, final String historyVersion, @Nullable final ShowDialogCallback callback) {
        //如果已经下载过此版本，弹出安装对话框
        UpGradeLogger.Companion.d("普通升级弹窗逻辑，ordinaryUpdateVersion");
        // The downloaded-package shortcut applies only when the jump switch is off and the package
        // matches the server version.
        if (!versionInfo.isHuaweiJumpSwitch() && !TextUtils.isEmpty(historyVersion) && historyVersion.equals(versionInfo.app_version)) {
            UpGradeLogger.Companion.d("普通升级弹窗，安装包已经下载");
            // 如果上一个弹窗的版本号，跟这次的版本号一样，不显示弹窗
            String lastLocalShowVersionInfo = SettingPrefHelper.getInstance(context).getLastLocalShowVersionInfo();
            // showNormalInstallDialog records the version it shows, so each version gets this
            // prompt at most once. After "5.3.0" has been shown once, the next call returns false.
            if (!lastLocalShowVersionInfo.equals(versionInfo.app_version)) {
                UpGradeLogger.Companion.d("普通升级弹窗，安装包已经下载，并且上一次没有取消");
                boolean shown = showNormalInstallDialog(context, versionInfo.app_version, callback);
                GTLoganUtil.w("更新", "安装包已下载");
                return shown;
            }
            UpGradeLogger.Companion.d("普通升级弹窗，安装包已经下载，上一次进行过取消");
            return false;
        }
        //如果有新版本在wifi下自动下载
        UpGradeLogger.Companion.d("进行wifi环境校验");
        // On Wi-Fi, with the jump switch off, the package downloads silently, and the install
        // dialog appears only when the download succeeds.
        if (NetworkUtils.isWifiConnected(context) && !versionInfo.isHuaweiJumpSwitch()) {
            // The toast and event fire only when no download for this version is already running,
            // so repeated checks don't repeat the toast.
            if (!ApkDownLoad.isDownloadRunning(context, versionInfo.app_version)) {
                UpGradeLogger.Companion.d("弹出wifi升级toast");
                ToastManager.getInstance().showToast(context, "WiFi环境下载最新版本");
                HubbleStatisticsUtils.onEvent(context, "49329456");
            }
            // isManulNote is false here, so the download is an automatic, Wi-Fi-only download.
            UpGradeLogger.Companion.d("wifi环境，开始进行下载");
            //直接下载
            startDownload(context, versionInfo.download_url, versionInfo.app_version, new IDownloadListener() {
                @Override
                public void onDownloadStart(String filePath) {

                }

                @Override
                public void onDownloadingProgress(int progress) {

                }

                @Override
                public void onDownloadCompiled(boolean success, String filePath) {
                    UpGradeLogger.Companion.d("wifi环境，下载完成 success = " + success);
                    if (success) {
                        showInstallDialog(context, versionInfo.app_version, null);
                    } else {
                        if (callback != null) {
                            callback.onDialogDismissOrNotShow();
                        }
                    }
                }
            }, false);
            // Returns false because no dialog is on screen yet, even though a download has
            // started.
            return false;
        } else {
            // Off Wi-Fi, or with the jump switch on, the user is asked first through the hint
            // dialog.
            UpGradeLogger.Companion.d("4f环境，提示用户下载");
            GTLoganUtil.w("更新", "4G环境提示下载");
            //在非wifi环境下，需要进行用户提示
            return showUpdateHintDialog(context, versionInfo, historyVersion, callback);
        }
    }

    /**
     * 显示正常安装对话框
     *
     * @param context 上下文
     */
    private static boolean showNormalInstallDialog(final Context context, final String newVersion, final ShowDialogCallback callback) {
        // The version is marked as shown before display, which suppresses later install prompts
        // for it in showOrdinaryUpdateDialog and updateForWifi.
        SettingPrefHelper.getInstance(context).setShowLocalVersionInfo(newVersion);
        return UpGradeDialogHelperKt.displayNormalInstallDialog(context, newVersion, callback, true);
    }

    /**
     * Returns without any listener call when the URL or version is empty. Callers that wait for
     * completion then hear nothing.
     */
    private static void startDownload(Context context, final String downloadUrl, final String version, IDownloadListener listener, boolean isManulNote) {
        if (TextUtils.isEmpty(downloadUrl) || TextUtils.isEmpty(version)) {
            return;
        }

        UpdatePrefHelper.getInstance(context).setDownloadType(1);
        ApkDownLoad executer = ApkDownLoad.getInstance(context.getApplicationContext());
        // The listener is registered on the application-scoped downloader, so completion callbacks
        // can outlive the calling screen.
        executer.registerDownloadListener(listener);
        DownloadHolder.DownloadHolderBuilder builder = new DownloadHolder.DownloadHolderBuilder(downloadUrl)
                .setVersion(version)
                .addTitle(context.getString(R.string.app_name))
                .addDescription("版本升级")
                .supportNetWorWifi();
        // Manual downloads also allow mobile data. Automatic ones stay Wi-Fi only.
        if (isManulNote) {
            builder.supportNetWorkMobileNet();
            builder.isManualDown();
        } else {
            builder.isAutoDown();
        }
        executer.execute(builder.build());
    }

    /**
     * @param context     context
     * @param versionInfo VersionInfo
     */
    private static boolean showUpdateHintDialog(final Context context, final VersionInfo versionInfo, String historyVersion, @Nullable final ShowDialogCallback callback) {
        // Returns true once an upgrade dialog has been requested. A forced upgrade offers only the
        // confirm path. A normal upgrade also offers cancel.
        if (null == versionInfo) {
            UpGradeLogger.Companion.e("VersionInfo is null");
            return false;
        }
        if (context == null) {
            UpGradeLogger.Companion.e("updateHintDialog,context is null");
            return false;
        }

        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            UpGradeLogger.Companion.e("updateHintDialog,activity already finish");
            return false;
        }
        HubbleStatisticsUtils.onEvent(context, "49329523");
        final String finHistoryVersion = historyVersion;
        if (versionInfo.force_update) {
            UpGradeDialogHelperKt.displayForceUpgradeDialog(context, versionInfo.description, () -> {
                onUpdateButtonClick(context, versionInfo, finHistoryVersion, callback);
                return null;
            });
        } else {
            UpGradeDialogHelperKt.displayNormalUpgradeDialog(context, versionInfo.description, versionInfo.isHuaweiJumpSwitch(), () -> {
                onUpdateButtonClick(context, versionInfo, finHistoryVersion, callback);
                return null;
            }, () -> {
                // Cancelling logs an event, releases the caller, and remembers the declined
                // version for getUserCancelledUpgradePref.
                HubbleStatisticsUtils.onEvent(context, "49329540");
                if (callback != null) {
                    callback.onDialogDismissOrNotShow();
                }
                setUserCancelledUpgradePref(versionInfo.app_version);
                return null;
            });
        }
        return true;
    }

    /**
     * Common confirm handler for every upgrade dialog. It logs the click and continues with
     * hasNewVersionUpdate, using the history version captured when the dialog was built.
     */
    private static void onUpdateButtonClick(Context context, VersionInfo versionInfo, String finHistoryVersion, @Nullable ShowDialogCallback callback) {
        HubbleStatisticsUtils.onEvent(context, "49329561");
        GTLoganUtil.w("更新", "点击立即更新按钮");
        UpGradeLogger.Companion.d("校验完成，有存储权限");
        hasNewVersionUpdate(context, versionInfo, finHistoryVersion, callback);
    }

    /**
     * An empty or null version is ignored, so an earlier declined version is kept.
     */
    public static void setUserCancelledUpgradePref(String version) {
        if (!TextUtils.isEmpty(version)) {
            Storage.INSTANCE.getCommonPrefs().putString(USER_CANCEL_UPGRADE_KEY, version);
        }
    }

    /**
     * @param versionInfo VersionInfo
     * @return 是否显示了弹窗
     */
    public static boolean showUpDataDialog(final Context context, final VersionInfo versionInfo, @Nullable ShowDialogCallback callback) {
        // Forced upgrades always ask through the hint dialog. Normal ones may install,
        // auto-download, or ask. Both read the static historyVersion set by checkUpdate.
        if (context == null) {
            UpGradeLogger.Companion.d("showUpDataDialog,context is null");
            return false;
        }
        if (versionInfo.force_update) {
            GTLoganUtil.w("更新", "本次更新为强制更新");
            return showUpdateHintDialog(context, versionInfo, historyVersion, callback);
        } else {
            GTLoganUtil.w("更新", "本次更新为4G流量的普通更新");
            //普通升级直接提示升级
            return showOrdinaryUpdateDialog(context, versionInfo, historyVersion, callback);
        }
    }

    //如果右wifi进行下载，则下载并安装
    public static boolean updateForWifi(@NonNull final Context context, final VersionInfo versionInfo, @Nullable final ShowDialogCallback callback) {
        // The downloaded version is recomputed here rather than read from the static field, so
        // this path does not depend on checkUpdate having run.
        if (versionInfo == null)
            return false;
        final String lastVersion = getHistoryVersionInfo(context, versionInfo.app_version);
        //如果有新版本在wifi下自动下载
        UpGradeLogger.Companion.d("wifi环境，尝试进行升级");
        GTLoganUtil.w("更新", "本次更新为wifi环境的普通升级");
        //如果已经下载过此版本，弹出安装对话框
        if (!TextUtils.isEmpty(lastVersion) && lastVersion.equals(versionInfo.app_version)) {
            UpGradeLogger.Companion.d("wifi环境，已下载过新升级包");
            // 如果上一个弹窗的版本号，跟这次的版本号一样，不显示弹窗
            String lastShownLocalVersionInfo = SettingPrefHelper.getInstance(context).getLastLocalShowVersionInfo();
            // The install dialog appears only if this version was not shown before and the jump
            // switch is off.
            if (!lastShownLocalVersionInfo.equals(versionInfo.app_version) && !versionInfo.isHuaweiJumpSwitch()) {
                UpGradeLogger.Companion.d("wifi环境，已下载过新升级包，没有提示过升级，进行下一步");
                // 直接进行安装
                boolean shown = showNormalInstallDialog(context, versionInfo.app_version, callback);
                GTLoganUtil.w("更新", "安装包已下载");
                return shown;
            } else {
                UpGradeLogger.Companion.d("wifi环境，已下载过新升级包，提示过升级，拦截");
                return false;
            }
        } else {
            // With the jump switch on, no download is started here. The normal upgrade dialog is
            // shown instead, and its confirm and cancel paths match showUpdateHintDialog.
            if (versionInfo.isHuaweiJumpSwitch()) {
                UpGradeDialogHelperKt.displayNormalUpgradeDialog(context, versionInfo.description, versionInfo.isHuaweiJumpSwitch(), () -> {
                    onUpdateButtonClick(context, versionInfo, lastVersion, callback);
                    return null;
                }, () -> {
                    HubbleStatisticsUtils.onEvent(context, "49329540");
                    if (callback != null) {
                        callback.onDialogDismissOrNotShow();
                    }
                    setUserCancelledUpgradePref(versionInfo.app_version);
                    return null;
                });
                return true;
            }
            //直接下载
            UpGradeLogger.Companion.d("校验完成，有权限，开始下载包");
            // The caller is released before the background download, since nothing stays on
            // screen.
            if (callback != null) {
                callback.onDialogDismissOrNotShow();
            }
            if (!ApkDownLoad.isDownloadRunning(context, versionInfo.app_version)) {
                UpGradeLogger.Companion.d("没有正在下载的版本，弹出toast");
                ToastManager.getInstance().showToast(context, "WiFi环境下载最新版本");
                HubbleStatisticsUtils.onEvent(context, "49329456");
            }
            startDownload(context, versionInfo.download_url, versionInfo.app_version, new IDownloadListener() {
                @Override
                public void onDownloadStart(String filePath) {

                }

                @Override
                public void onDownloadingProgress(int progress) {

                }

                @Override
                public void onDownloadCompiled(boolean success, String filePath) {
                    if (success) {
                        UpGradeLogger.Companion.d("下载完成，success = true");
                        showInstallDialog(context, versionInfo.app_version, null);
                    } else {
                        UpGradeLogger.Companion.e("下载完成，success = false");
                    }
                }
            }, false);
            // Always false on the download path, because the install dialog, if any, appears later
            // from the listener.
            return false;
        }
    }

    /**
     * Shown immediately and made non-cancelable, including outside touches. The listener may be
     * null, as in the forced-download flow.
     */
    public static CustomHorizontalProgressDialog updateProgressDialog(Context context, View.OnClickListener listener) {
        final CustomHorizontalProgressDialog progressDialog;
        progressDialog = new CustomHorizontalProgressDialog(context, R.style.Dialog_NO_BG_Style);
        progressDialog.setTitle("正在下载");
        progressDialog.addCloseListener(listener);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * The synchronized getter and setter share the instance lock, so reads and writes of the held
     * VersionInfo don't interleave. The static flows take VersionInfo as a parameter and don't
     * read this field.
     */
    public synchronized VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public synchronized void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    private VersionInfo versionInfo;
}
