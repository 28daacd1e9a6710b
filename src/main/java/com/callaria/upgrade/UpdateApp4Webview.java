/*
 * Runs a manual update check. upgrade keeps a weak reference to the caller's context, and when
 * SettingPrefHelper reports a newer version, checkAndUpgrade reads the cached VersionInfo from
 * CheckVersionHelper. If a download for that version is already running, it is re-attached to a
 * progress dialog. Otherwise, with a network available, handleNewVersion either offers to install
 * the APK for that version or starts a new download through the ApkDownLoad singleton. The static
 * dialog and context fields are shared by all calls and are cleared by recycle.
 */
package com.callaria.upgrade;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.storage.SettingPrefHelper;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.upgrade.R;
import com.callaria.upgrade.dialog.DialogUtils;
import com.callaria.upgrade.user.ApkDownLoad;
import com.callaria.upgrade.user.CheckVersionHelper;
import com.callaria.upgrade.user.CustomHorizontalProgressDialog;
import com.callaria.upgrade.user.DownloadHolder;
import com.callaria.upgrade.user.IDownloadListener;
import com.callaria.upgrade.user.VersionInfo;

import java.lang.ref.WeakReference;

public class UpdateApp4Webview {
    private static final int REQUEST_CODE = 152;
    /**
     * Holds the last message dialog shown, either the install offer or the download-finished
     * prompt, so that recycle can dismiss it.
     */
    private static Dialog dialog;
    /**
     * Holds the progress dialog of a re-attached download; the listener in showDownloadProgress
     * updates and dismisses whatever this field holds when its callbacks run.
     */
    private static CustomHorizontalProgressDialog progressDialog;
    /**
     * Held weakly so the static class does not keep the caller alive; upgrade sets it and recycle
     * nulls it.
     */
    private static WeakReference<Context> context;
    private static RuntimePermissionManager permissionManager;

    private static void checkAndUpgrade(Context context) {
        // Null means no version data is cached yet, and the call ends silently without any toast.
        VersionInfo versionInfo = CheckVersionHelper.getInstance().getVersionInfo();
        if (versionInfo == null) {
            return;
        } else {
            // ApkDownLoad checks the task saved in its preferences; a saved task for a different
            // version is removed there and reported as not running.
            boolean isRunning = ApkDownLoad.isDownloadRunning(context, versionInfo.app_version);
            if (isRunning) {
                showDownloadProgress(context, versionInfo);
            } else {
                // The network check only guards installing or starting a download; re-attaching to
                // a running download skips it.
                if (!NetworkUtils.isNetWorkEnabled(context)) {
                    ToastManager.getInstance().showToastCenter(context, R.string.no_internet_available, ToastManager.TOAST_TYPE.ERROR);
                    return;
                }
                handleNewVersion(context, versionInfo);
            }
        }
    }

    private static void dismissIfShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static void showDownloadProgress(Context context, VersionInfo versionInfo) {
        // The close button only drops the listener, so the download keeps going in ApkDownLoad
        // while this UI stops getting callbacks.
        progressDialog = DialogUtils.updateProgressDialog(context, v -> {
            ApkDownLoad.getInstance(context).registerDownloadListener(null);
        });
        ApkDownLoad.getInstance(context).registerDownloadListener(new IDownloadListener() {
            @Override
            public void onDownloadStart(String version) {
            }

            @Override
            public void onDownloadingProgress(int progress) {
                progressDialog.setProgress(progress);
            }

            @Override
            public void onDownloadCompiled(boolean isSuccess, String version) {
                // A failed download only closes the progress dialog; a successful one first opens
                // the install prompt.
                if (isSuccess) {
                    showDownloadFinishedDialog(context, versionInfo);
                }
                dismissIfShowing(progressDialog);
            }
        });
    }

    private static void showInstallDialog(Context context, VersionInfo versionInfo) {
        dialog = com.callaria.superclass.ui.dialog.DialogUtils.dialogMessage(
                context,
                context.getResources().getString(R.string.update_found_new_version),
                context.getResources().getString(R.string.update_free_net_install_hint),
                context.getResources().getString(R.string.update_free_net_install),
                context.getResources().getString(R.string.cancel),
                type -> {
                    // Only the Ok button acts; any other button type just lets the dialog close.
                    switch (type) {
                        case Ok:
                            ApkDownLoad.install(context, versionInfo.app_version);
                            break;
                        default:
                            break;
                    }
                }
        );
    }

    private static void showDownloadFinishedDialog(Context context, VersionInfo versionInfo) {
        // Follows the same flow as showInstallDialog but with an empty title, and is shown after a
        // live download finishes.
        dialog = com.callaria.superclass.ui.dialog.DialogUtils.dialogMessage(
                context,
                "",
                context.getResources().getString(R.string.update_install_hint),
                context.getResources().getString(R.string.update_install),
                context.getResources().getString(R.string.cancel),
                type -> {
                    switch (type) {
                        case Ok:
                            ApkDownLoad.install(context, versionInfo.app_version);
                            break;
                        default:
                            break;
                    }
                }
        );
    }

    private static void startDownload(Context context, VersionInfo versionInfo) {
        // Without both a URL and a version there is nothing to request and no file name to build,
        // so the method returns.
        if (TextUtils.isEmpty(versionInfo.download_url) || TextUtils.isEmpty(versionInfo.app_version)) {
            return;
        }
        ToastManager.getInstance().showToast(context, "开始下载");
        ApkDownLoad apkDownLoad = ApkDownLoad.getInstance(context);
        // Clears any listener left from an earlier progress dialog; ApkDownLoad only fires its
        // start and finish hooks while a listener is set, so this download runs without UI
        // callbacks.
        apkDownLoad.registerDownloadListener(null);
        // execute reads the URL, version, title, description and network types from this holder to
        // build the request and the ValdeNix_<version>.apk file name.
        DownloadHolder downloadHolder = new DownloadHolder.DownloadHolderBuilder(versionInfo.download_url)
                .setVersion(versionInfo.app_version)
                .addTitle(context.getResources().getString(R.string.app_name))
                .addDescription("版本升级")
                .supportNetWorkMobileNet()
                .supportNetWorWifi()
                .isManualDown()
                .build();
        apkDownLoad.execute(downloadHolder);
    }

    private static void handleNewVersion(Context context, VersionInfo versionInfo) {
        String appVersion = versionInfo.app_version;
        if (TextUtils.isEmpty(appVersion)) {
            return;
        }
        // If the stored value equals the server version, the install offer is shown, and it looks
        // for the file named from that version; any other value starts a fresh download.
        String historyDownloadApk = CheckVersionHelper.getHistoryVersionInfo(context, appVersion);
        if (historyDownloadApk.equals(appVersion)) {
            showInstallDialog(context, versionInfo);
        } else {
            ToastManager.getInstance().showToast(context, context.getResources().getString(R.string.update_download_hint));
            startDownload(context, versionInfo);
        }
    }

    /**
     * Call this when the hosting screen goes away: it dismisses both dialogs and drops the context
     * reference, which a later upgrade sets again.
     */
    public static void recycle() {
        dismissIfShowing(dialog);
        dismissIfShowing(progressDialog);
        if (permissionManager != null) {
            permissionManager.recycle(context.get());
        }
        context = null;
    }

    public static void upgrade(Context c) {
        // Only a live context is stored, and the weak reference lets it be collected once the
        // caller is gone.
        WeakReference<Context> reference = new WeakReference<>(c);
        Context context = reference.get();
        if (context == null) {
            return;
        }
        UpdateApp4Webview.context = reference;
        SettingPrefHelper prefHelper = SettingPrefHelper.getInstance(context);
        // hasNewVersion is read from preferences, so no request is made here; without a newer
        // version the user only sees the already-newest toast.
        if (prefHelper.hasNewVersion()) {
            checkAndUpgrade(context);
        } else {
            ToastManager.getInstance().showToastCenter(context, context.getResources().getString(R.string.already_newest_version));
        }
    }
}
