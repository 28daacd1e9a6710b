/*
 * Checks the server for a newer app version and walks the user through the upgrade. The entry
 * point is loadAppVersion, which requires an Activity context and stores the listener;
 * requestAppVersion runs the request, and handleVersionResult picks the next step. That step is an
 * install dialog for a package already downloaded, a progress dialog for a download still running,
 * or an upgrade dialog whose confirm button starts a download. The listener, the incompatibility
 * flag and one reusable progress dialog are kept on the instance and shared by every check it
 * runs.
 */
package com.callaria.upgrade.user;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.valdenix.ui.dialog.LoadingDialog;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.utils.AppUtil;
import com.callaria.superclass.common.util.CommonHubbleStatisticalUtils;
import com.callaria.superclass.network.rx.base.BaseRxRequestExecutor;
import com.callaria.superclass.network.rx.base.ValdeNixRequestExecutor;
import com.callaria.superclass.network.rx.base.RxResponseObserver;
import com.callaria.superclass.upgrade.R;

public class AppVersionCheckManager {

    /**
     * Replaced on every loadAppVersion call, so only the listener from the latest call receives
     * results.
     */
    private ApkCheckListener checkListener;
    /**
     * Only read after a check finds no newer version, so it has to be set before that result
     * arrives.
     */
    private boolean appVersionIncompatible = false;
    /**
     * Created lazily and reused by later progress displays on this instance.
     */
    private CustomHorizontalProgressDialog progressDialog;

    public AppVersionCheckManager() {
    }

    /**
     * 版本不兼容，上报hubble
     */
    private void reportIncompatibleVersion(Context context) {
        // This is a one-shot report: the flag is cleared after uploading, so a second check on the
        // same instance reports again only if setAppVersionIncompatible(true) is called again.
        if (appVersionIncompatible) {
            // app版本兼容性问题，但是后台没有返回正常的版本信息，打点上报hubble
            CommonHubbleStatisticalUtils.uploadEventTriggerQingZhouWarn(
                    context, "2", "app version incompatible,but no version info");
            appVersionIncompatible = false;
        }
    }

    /**
     * 版本升级检查结果
     */
    private void handleVersionResult(Context context, String appVersion, AppVersion appVersionInfo) {
        if (context == null || appVersionInfo == null) {
            UpGradeLogger.Companion.e("context is null || version is null");
            return;
        }
        // The server version is compared against the installed version name, which
        // requestAppVersion read before sending the request.
        boolean newVersion = VersionHelper.compareVersion(appVersionInfo.getAppVersion(), appVersion);

        if (checkListener != null) {
            // Every check that reaches this point notifies the listener, whichever dialog follows.
            checkListener.onResult(newVersion);
        }

        if (!newVersion) {
            reportIncompatibleVersion(context);
            UpGradeLogger.Companion.d("\u6ca1\u6709\u65b0\u7248\u672c\uff0c\u62e6\u622a\u7ed3\u675f");
            return;
        }

        String historyVersionInfo = VersionHelper.getHistoryVersionInfo(context, appVersionInfo.getAppVersion());
        // The install dialog is used only when the stored history matches the server version
        // exactly and the jump switch is off. For example, history "2.1.0" against server "2.1.0"
        // with the switch off installs; with the switch on, the update dialog is shown instead.
        if (!TextUtils.isEmpty(historyVersionInfo) && (historyVersionInfo.equals(appVersionInfo.getAppVersion()) && !appVersionInfo.isHuaweiJumpSwitch())) {
            //历史下载过应用
            UpGradeLogger.Companion.d("\u5df2\u7ecf\u4e0b\u8f7d\u5b8c\u6210\uff0c\u5c55\u793a\u5b89\u88c5\u903b\u8f91");
            showInstallDialog(context, appVersionInfo.getAppVersion());
        } else {
            UpGradeLogger.Companion.d("\u672a\u4e0b\u8f7d\uff0c\u5c55\u793a\u66f4\u65b0\u903b\u8f91");
            showUpdateDialog(context, appVersionInfo);
        }
    }

    /**
     * 开始下载
     */
    private void startDownload(Context context, AppVersion appVersion) {
        if (context == null) {
            UpGradeLogger.Companion.e("context is null");
            return;
        }
        UpGradeLogger.Companion.d("\u6709\u6743\u9650\uff0c\u5f00\u59cb\u4e0b\u8f7d\u903b\u8f91");
        // The same download holder allows both Wi-Fi and mobile networks and is marked
        // incompatible before it is built.
        DownloadHolder.DownloadHolderBuilder builder = new DownloadHolder.DownloadHolderBuilder(appVersion.getUrl())
                .setVersion(appVersion.getAppVersion())
                .addTitle(context.getString(R.string.app_name))
                .addDescription("\u7248\u672c\u5347\u7ea7")
                .supportNetWorWifi()
                .supportNetWorkMobileNet()
                .isIncompatible();
        DownloadHolder downloadHolder = builder.build();
        executeDownload(context, downloadHolder);
    }

    /**
     * 展示下载进度条
     */
    private void showDownloadProgressDialog(final Context context) {
        if (progressDialog == null) {
            progressDialog = new CustomHorizontalProgressDialog(context, R.style.Dialog_NO_BG_Style);
            progressDialog.setTitle("\u6b63\u5728\u4e0b\u8f7d");
            // Detaching the download listener on close stops progress and completion callbacks
            // from reaching a dialog the user has closed.
            progressDialog.addCloseListener(v -> {
                //关闭弹窗时移除下载监听
                ApkDownLoad.getInstance(context).registerDownloadListener(null);
            });
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        // A new listener is registered on every call, including when the dialog is reused, so it
        // always captures the context of the latest call.
        ApkDownLoad.getInstance(context).registerDownloadListener(new IDownloadListener() {
            @Override
            public void onDownloadStart(String url) {

            }

            @Override
            public void onDownloadingProgress(int progress) {
                // Progress values are ignored while the dialog is hidden rather than queued.
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.setProgress(progress);
                }
            }

            @Override
            public void onDownloadCompiled(boolean successfully, String version) {
                // A failed download only dismisses the dialog, with no install prompt and no
                // retry.
                if (successfully) {
                    showInstallDialog(context, version);
                }
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }
        });
        progressDialog.show();
    }

    /**
     * 展示安装标准弹框
     */
    private void showInstallDialog(final Context context, String appVersion) {
        UpGradeDialogHelperKt.displayNormalInstallDialog(context, appVersion, null, false);
    }

    /**
     * 展示升级标准弹框
     */
    private void showUpdateDialog(final Context context, final AppVersion version) {
        if (context == null || version == null) {
            UpGradeLogger.Companion.e("context is null");
            return;
        }
        // If a download for this exact version is running, it is resumed and its progress is
        // shown, so a second download for the same version is not started.
        if (ApkDownLoad.isDownloadRunning(context, version.getAppVersion())) {
            UpGradeLogger.Companion.d("\u6b63\u5728\u4e0b\u8f7d\uff0c\u5c55\u793a\u8fdb\u5ea6\u5f39\u7a97");
            ApkDownLoad.getInstance(context).resumeDownload();
            showDownloadProgressDialog(context);
        } else {
            HubbleStatisticsUtils.onEvent(context, "49329578");// 升级弹框事件
            UpGradeDialogHelperKt.displayNormalUpgradeDialog(context, version.getDesc(), version.isHuaweiJumpSwitch(),
                    () -> {
                        startDownload(context, version);
                        HubbleStatisticsUtils.onEvent(context, "49329607");// 立即升级弹框事件
                        return null;
                    },
                    () -> {
                        HubbleStatisticsUtils.onEvent(context, "49329593");
                        return null;
                    });
        }
    }

    /**
     * 执行下载逻辑
     */
    private void executeDownload(final Context context, DownloadHolder downloadHolder) {
        if (context == null) {
            UpGradeLogger.Companion.e("context is null");
            return;
        }
        // The progress dialog, and with it the download listener, is set up before execute so that
        // the first progress callbacks have a receiver.
        showDownloadProgressDialog(context);
        ApkDownLoad apkDownLoad = ApkDownLoad.getInstance(context);
        UpGradeLogger.Companion.d("ApkDownLoad \u6267\u884c");
        apkDownLoad.execute(downloadHolder);
    }

    /**
     * 请求升级接口
     */
    private void requestAppVersion(Context context, boolean loading, final int scene) {
        // Non-Activity contexts are rejected before any request is made, and the listener is never
        // notified in that case.
        if (!(context instanceof Activity)) {
            UpGradeLogger.Companion.e("context not activity \u62e6\u622a");
            return;
        }
        final Activity activity = (Activity) context;
        UpGradeLogger.Companion.d("\u5f00\u59cb\u8bf7\u6c42\u5347\u7ea7\u63a5\u53e3");
        BaseRxRequestExecutor requestExecutor = new ValdeNixRequestExecutor(activity);
        CheckAppVersionRequest request = new CheckAppVersionRequest(IAppContext.Companion.get().getUpgradeCategory(), scene);
        String appVersion = AppUtil.getVersionName(context);
        // The loading dialog is shown on subscribe and hidden on terminate, so it closes on
        // success and on error alike.
        requestExecutor.executeRequest(request).doOnSubscribe(disposable -> {
            if (loading) {
                LoadingDialog.Companion.show(context);
            }
        }).doOnTerminate(() -> {
            if (loading) {
                LoadingDialog.Companion.hide();
            }
        }).subscribe(new RxResponseObserver<Object>(requestExecutor) {
            @Override
            protected void onRequestSuccess(@NonNull Object o) {
                super.onRequestSuccess(o);
                // A response of an unexpected type ends the check without notifying the listener.
                if (!(o instanceof AppVersion)) {
                    UpGradeLogger.Companion.e("\u8bf7\u6c42\u5b8c\u6210 response is not app version");
                    return;
                }

                AppVersion version = (AppVersion) o;
                // When the server says not to prompt, the listener gets false and no version
                // comparison is done.
                if (!version.isPrompt()) {
                    if (checkListener != null) {
                        checkListener.onResult(false);
                    }
                    UpGradeLogger.Companion.d("isPrompt is false, scene = " + scene);
                    return;
                }
                // A finishing activity suppresses all dialogs, and the listener is not notified.
                if (activity.isFinishing()) {
                    UpGradeLogger.Companion.e("\u8bf7\u6c42\u5b8c\u6210 activity already finish");
                    return;
                }
                handleVersionResult(activity, appVersion, version);
            }
        });
    }

    public void loadAppVersion(Context context, int scene) {
        // Shows no loading dialog and clears any previously stored listener.
        loadAppVersion(context, false, scene, null);
    }

    public interface ApkCheckListener {
        void onResult(boolean hasUpdate);
    }

    public void setAppVersionIncompatible(boolean appVersionIncompatible) {
        this.appVersionIncompatible = appVersionIncompatible;
    }

    public void loadAppVersion(Context context, boolean loading, final int scene, ApkCheckListener listener) {
        this.checkListener = listener;
        requestAppVersion(context, loading, scene);
    }
}
