/*
 * Drives app upgrades in two styles: non-cancelable dialogs, where the user confirms, sees
 * download progress in a dialog and then taps install, and in-content overlays, where a progress
 * view is swapped for an install view once the download ends. Every download goes through
 * startDownload, which registers a listener on the shared ApkDownLoad instance and queues a
 * DownloadHolder. Completion arrives through onDownloadCompiled with a success flag and a file
 * path. The class keeps no fields, so callers simply create a new instance.
 */
package com.callaria.superclass.upgrade;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.callaria.superclass.router.service.IPlayLiveService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.upgrade.dialog.DialogUtils;
import com.callaria.upgrade.user.ApkDownLoad;
import com.callaria.upgrade.user.CheckVersionHelper;
import com.callaria.upgrade.user.CustomHorizontalProgressDialog;
import com.callaria.upgrade.user.DownloadHolder;
import com.callaria.upgrade.user.IDownloadListener;

/**
 * 应用版本升级管理
 */

public class AppVersionUpdateManager {
    /**
     * Downloads the package for serverVersion, feeding each percentage into the progress dialog,
     * then offers a single install button. The download runs in manual mode, so mobile networks
     * are allowed too.
     */
    public void forceUpdateVersion(Context context, final String serverVersion, String description, String downloadUrl) {
        final CustomHorizontalProgressDialog updateProgressDialog = DialogUtils.updateProgressDialog(context, null);
        startDownload(context, downloadUrl, serverVersion, new IDownloadListener() {
            @Override
            public void onDownloadStart(String url) {
            }

            @Override
            public void onDownloadingProgress(int curr) {
                if (updateProgressDialog != null) {
                    updateProgressDialog.setProgress(curr);
                }
            }

            @Override
            public void onDownloadCompiled(boolean operation, String path) {
                // Completion can arrive after the screen has gone; a null or finishing Activity
                // gets no dismissal and no prompt.
                if (context == null) {
                    return;
                }
                if (context instanceof Activity && ((Activity) context).isFinishing()) {
                    return;
                }

                // The install prompt appears only while the progress dialog is still showing, so a
                // download ending after that dialog was closed gives no prompt; a failed download
                // (operation false) just closes the progress dialog.
                if (updateProgressDialog != null && updateProgressDialog.isShowing()) {
                    updateProgressDialog.dismiss();
                    if (!operation) {
                        return;
                    }
                    Dialog dialog = com.callaria.superclass.ui.dialog.DialogUtils.dialogSigleButtonMessage(context, "升级更新", description, "立即安装", new CommonDialog.OnCommonDialogClickListener() {
                        @Override
                        public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                            switch (type) {
                                case Ok:
                                    ApkDownLoad.install(context, serverVersion);
                                    break;
                                default:
                                    break;
                            }
                        }
                    });
                    // Back and outside touches cannot cancel the prompt, and FLAG_NOT_FOCUSABLE
                    // keeps its window from taking input focus.
                    if (dialog != null) {
                        Window window = dialog.getWindow();
                        if (window != null) {
                            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
                        }
                        dialog.setCancelable(false);
                        dialog.setCanceledOnTouchOutside(false);
                    }
                }
            }
        }, true);
    }

    /**
     * True only when the stored value is non-empty and equals serverVersion exactly; for server
     * 3.1.0, a stored 3.1.0 gives true, while a stored 3.0.9, an empty string or null gives false.
     */
    public boolean hasHistoryVersionInfo(Context context, String serverVersion) {
        String value = CheckVersionHelper.getHistoryVersionInfo(context, serverVersion);
        return !TextUtils.isEmpty(value) && value.equals(serverVersion);
    }

    /**
     * Both buttons report with grade, and the dialog cannot be dismissed any other way.
     */
    public void installDialogCommon(final Context context, final String grade, final String serverVersion, final String description, final String downloadUrl) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        Dialog dialog = com.callaria.superclass.ui.dialog.DialogUtils.dialogMessage(context, "升级更新", description, "立即更新", "返回", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        LiveReportHelper.reportLiveUpgradeClick(context, "2", grade);
                        // An already stored package goes straight to the install prompt; otherwise
                        // the download with its progress dialog runs first.
                        if (hasHistoryVersionInfo(context, serverVersion))
                            installDialogForce(context, serverVersion, description, downloadUrl);
                        else
                            forceUpdateVersion(context, serverVersion, description, downloadUrl);
                        break;
                    case Cancel:
                        LiveReportHelper.reportLiveUpgradeClickBack(context, grade);
                        // Going back finishes the hosting Activity after clearing the exit
                        // listener through the live service at its ARouter path; a non-Activity
                        // context only sends the report.
                        if (context instanceof Activity) {
                            IPlayLiveService liveService = (IPlayLiveService) ARouter.getInstance().build("/gt_live/play_live/service").navigation();
                            liveService.removeExitListener();
                            ((Activity) context).finish();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        if (dialog != null) {
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * After starting the install, a BaseActivity host is told to exit; other hosts stay open.
     */
    public void installDialogForce(final Context context, final String serverVersion, String description, String downloadUrl) {
        if (context == null) {
            return;
        }
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        Dialog dialog = com.callaria.superclass.ui.dialog.DialogUtils.dialogSigleButtonMessage(context, "升级更新", description, "立即安装", new CommonDialog.OnCommonDialogClickListener() {
            @Override
            public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                switch (type) {
                    case Ok:
                        ApkDownLoad.install(context, serverVersion);
                        if (context instanceof BaseActivity) {
                            ((BaseActivity) context).exit();
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            }
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * The server version goes first and the installed version name second.
     */
    public boolean isUpdate(Context context, String severVer) {
        return CheckVersionHelper.comparVersion(severVer, AppUtil.getVersionNameDirectly(context));
    }

    public void startDownload(final Context context, String url, String version, IDownloadListener listener, boolean isManualDown) {
        // An empty or null url or version returns before the listener is registered, so that
        // listener never gets a callback.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(version)) {
            return;
        }

        // The listener is registered before execute so progress and completion for this download
        // reach it.
        ApkDownLoad apkDownLoad = ApkDownLoad.getInstance(context.getApplicationContext());
        apkDownLoad.registerDownloadListener(listener);

        DownloadHolder.DownloadHolderBuilder builder = new DownloadHolder.DownloadHolderBuilder(url).setVersion(version)
                .addTitle(context.getString(R.string.app_name))
                .addDescription("版本升级")
                .supportNetWorWifi();
        // Manual mode adds mobile networks to Wi-Fi; automatic mode keeps Wi-Fi as the only
        // network set here. Both callers in this class pass true.
        if (isManualDown) {
            builder.supportNetWorkMobileNet();
            builder.isManualDown();
        } else {
            builder.isAutoDown();
        }
        DownloadHolder downloadHolder = builder.build();

        apkDownLoad.execute(downloadHolder);
    }

    /**
     * Expects progressView to be in the content already, since completion removes it.
     */
    public void startDownloadApk(final Context context, String grade, String serverVersion, String description, String downloadUrl, LiveUpdateProgressView progressView) {
        startDownload(context, downloadUrl, serverVersion, new IDownloadListener() {
            @Override
            public void onDownloadStart(String url) {

            }

            @Override
            public void onDownloadingProgress(int curr) {
                progressView.setProgress(curr);
            }

            @Override
            public void onDownloadCompiled(boolean operation, String path) {
                // The progress overlay is removed on success and failure alike; only success adds
                // the install overlay.
                InContentViewUtils.removeFromContent(context, progressView);
                if (operation) {
                    // The downloaded file path fills the constructor's serverVersion argument, so
                    // the install button later hands that path to install.
                    LiveUpdateInstallView view = new LiveUpdateInstallView(context, grade, path);
                    InContentViewUtils.loadToAndroidContent(context, view);
                }
            }
        }, true);
    }
}
