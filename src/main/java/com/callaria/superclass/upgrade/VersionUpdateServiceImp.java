/*
 * ARouter service registered at the path the live views look up, giving callers that know only
 * LiveVersionUpdateService the upgrade operations. Check, forced upgrade and stored-package lookup
 * each build a new AppVersionUpdateManager and delegate to it. Install goes straight to
 * ApkDownLoad, and ordinary upgrade pairs a progress overlay with the in-content download.
 * showUpgradeApp works on its own: it posts to the UI thread and either offers the web upgrade or
 * shows an app-store toast.
 */
package com.callaria.superclass.upgrade;

import android.content.Context;
import android.content.res.Resources;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.base.storage.SettingPrefHelper;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.callaria.superclass.router.callback.ILiveVersionCallback;
import com.callaria.superclass.router.service.LiveVersionUpdateService;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.upgrade.UpdateApp4Webview;
import com.callaria.upgrade.user.ApkDownLoad;

import java.lang.ref.WeakReference;

/**
 * 版本升级
 */
@Route(path = "/gt_live/live/version/update")
public class VersionUpdateServiceImp implements LiveVersionUpdateService {

    /**
     * Nothing to prepare, since every call builds what it needs.
     */
    @Override
    public void init(Context context) {
    }

    @Override
    public boolean checkUpdate(Context context, String version) {
        AppVersionUpdateManager manager = new AppVersionUpdateManager();
        return manager.isUpdate(context, version);
    }

    /**
     * 这里只有直播间内强更的时候，记录上报
     */
    @Override
    public void forceUpdateVersion(Context context, String grade, String serverVersion, String description, String downloadUrl) {
        // The manager returns without a dialog for a null or finishing Activity, but the show
        // report with type 2 is still sent.
        AppVersionUpdateManager manager = new AppVersionUpdateManager();
        manager.installDialogCommon(context, grade, serverVersion, description, downloadUrl);
        LiveReportHelper.reportLiveUpgradeShow(context, "2", grade);
    }

    /**
     * 是否存在安装包
     */
    @Override
    public boolean hasVersion(Context context, String serverVersion) {
        AppVersionUpdateManager manager = new AppVersionUpdateManager();
        return manager.hasHistoryVersionInfo(context, serverVersion);
    }

    /**
     * 直接安装
     */
    @Override
    public void install(Context context, String serverVersion) {
        ApkDownLoad.install(context, serverVersion);
    }

    @Override
    public void showUpgradeApp(final Context baseActivity, final ILiveVersionCallback callback) {
        // The context is held weakly while the task waits on the UI thread; the raw type is why
        // every get() is cast to Context.
        final WeakReference actRef = new WeakReference<>(baseActivity);
        ThreadManager.getInstance().post(ThreadManager.ThreadType.UI, new Runnable() {
            @Override
            public void run() {
                // A collected context ends the task with no dialog, no toast and no callback.
                if (actRef.get() == null) {
                    return;
                }
                final Resources resources = ((Context) actRef.get()).getResources();
                // Without the new-version flag the user only gets the app-store toast, and
                // callback is not called on this path.
                if (SettingPrefHelper.getInstance((Context) actRef.get()).hasNewVersion()) {

                    DialogUtils.dialogMessage((Context) actRef.get(), resources.getString(R.string.str_warning_hint)
                            , resources.getString(R.string.str_low_app_version)
                            , "去更新"
                            , "取消", new CommonDialog.OnCommonDialogClickListener() {
                                @Override
                                public void onCommonDialogClick(CommonDialog.CommonDialogClickType type) {
                                    switch (type) {
                                        // Ok starts the web upgrade and reports true, Cancel
                                        // reports false, and other click types report nothing.
                                        case Ok:
                                            UpdateApp4Webview.upgrade((Context) actRef.get());
                                            callback.onVersionCallback(true);
                                            break;
                                        case Cancel:
                                            callback.onVersionCallback(false);
                                            break;
                                        default:
                                            break;
                                    }
                                }
                            });
                } else {
                    ToastManager.getInstance().showToast((Context) actRef.get()
                            , ((Context) actRef.get()).getResources().getString(R.string.str_low_app_version_appstore));

                }
            }
        });
    }

    /**
     * 直播间普通升级
     */
    @Override
    public void ordinaryUpdateVersion(Context context, String grade, String serverVersion, String description, String downloadUrl) {
        // The progress overlay is added before the download starts, so progress callbacks have a
        // view to update and completion can remove it.
        LiveUpdateProgressView progressView = new LiveUpdateProgressView(context, serverVersion, description, downloadUrl);
        InContentViewUtils.loadToAndroidContent(context, progressView);
        AppVersionUpdateManager manager = new AppVersionUpdateManager();
        manager.startDownloadApk(context, grade, serverVersion, description, downloadUrl, progressView);
    }
}
