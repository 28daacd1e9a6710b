/*
 * Runs a page-configuration session: startAutoTrackConfig connects with a user id, and on success
 * marks the session connected and has the MonitorManager register lifecycle callbacks. For an
 * Activity or Fragment, uploadPageParams then shows a progress dialog, captures the window and
 * uploads the bitmap. It then sends the page parameters with the returned image_url and the stored
 * uuid. The isConnect flag and uuid are the shared session state: a failed connect or final upload
 * clears both, and every callback path ends by cancelling the dialog on the main thread.
 */
package com.valravia.hubble.sdk.autotrack.config;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Window;

import androidx.fragment.app.Fragment;

import com.valravia.hubble.sdk.autotrack.AutoTrackAPI;
import com.valravia.hubble.sdk.autotrack.config.repository.TrackConfigNetworkApi;
import com.valravia.hubble.sdk.autotrack.net.INetworkCallback;
import com.valravia.hubble.sdk.autotrack.util.BitmapUtils;
import com.valravia.hubble.sdk.autotrack.util.Logger;
import com.valravia.hubble.sdk.autotrack.util.ScreenShort;
import com.valravia.hubble.sdk.autotrack.util.ToastUtil;

import org.json.JSONObject;

public class AutoTrackConfigUploadManager {

    private static final String TAG = "AutoTrackConfigManager";

    private static volatile AutoTrackConfigUploadManager sInstance;

    /**
     * volatile so writes from the network callbacks are seen by later uploadPageParams calls on
     * any thread.
     */
    private volatile boolean isConnect = false;
    private TrackConfigNetworkApi api;


    /**
     * Only the most recent progress dialog is kept; an older one still showing is cancelled before
     * a new one is created.
     */
    Dialog dialog;
    private String uuid;//后面很多操作需要用到


    private AutoTrackConfigUploadManager() {
        api = new TrackConfigNetworkApi();
    }

    public static AutoTrackConfigUploadManager getInstance(){
        if (sInstance == null){
            synchronized (AutoTrackConfigUploadManager.class){
                if (sInstance == null){
                    sInstance = new AutoTrackConfigUploadManager();
                }
            }
        }
        return sInstance;
    }

    public String getUUID() {
        return uuid;
    }

    /**
     * 自动埋点配置开始
     */
    public void startAutoTrackConfig(String user) {
        // Stored before the connect result arrives, so getUUID returns the user while connecting;
        // a failed connect clears it again.
        this.uuid = user;
        api.connect(user, new INetworkCallback() {
            @Override
            public void onFailed(int code, String error) {
                isConnect = false;
                uuid = null;
                ToastUtil.safeToast("动态埋点配置模式连接建立失败，请重新扫码");
            }

            @Override
            public void onSuccess(JSONObject json) {
                ToastUtil.safeToast("已进入动态埋点配置模式");
                isConnect = true;
                // Requires AutoTrackAPI.init to have run, since getMonitorManager returns null
                // before that.
                AutoTrackAPI.getInstance().getMonitorManager().registerConfigUploadLifecycleCallbacks();
            }
        });
    }

    public void uploadPageParams(Object target) {
        if (!isConnect) {
            ToastUtil.safeToast("页面配置连接已断开，请重新扫码连接");
            return;
        }

        try {
            Window window = null;
            Context context = null;


            // Any other target type leaves context and window null. For a Fragment not attached to
            // an activity, requireActivity throws, and the catch below logs it.
            if (target instanceof Fragment) {
                context = ((Fragment) target).getContext();
                window = ((Fragment) target).requireActivity().getWindow();
            } else if (target instanceof Activity) {
                window = ((Activity) target).getWindow();
                context = ((Activity) target);
            }

            if (dialog != null && dialog.isShowing()) {
                dialog.cancel();
            }
            dialog = new AlertDialog.Builder(context).setMessage("页面埋点配置上传中，请稍等...").create();
            dialog.show();

            Bitmap bitmap = null;
            // Without a window no screenshot is taken, and a null bitmap is passed to the upload.
            if (window != null) {
                bitmap = ScreenShort.getScreenshotView(window);
            }

            api.uploadBitmap(context, bitmap, new INetworkCallback() {
                @Override
                public void onFailed(int code, String error) {
                    Logger.e(new Throwable(error));
                    ToastUtil.safeToast(error);
                    cancelDialog();
                }

                @Override
                public void onSuccess(JSONObject json) {
                    if (json == null) {
                        ToastUtil.safeToast("配置上传失败，请重新操作");
                        cancelDialog();
                        return;
                    }

                    String imageUrl = json.optString("image_url");
                    if (TextUtils.isEmpty(imageUrl)) {
                        ToastUtil.safeToast("配置上传失败，请重新操作");
                        cancelDialog();
                        return;
                    }

                    // image_path from the response is handed to BitmapUtils.delete before the
                    // second request starts.
                    String imagePath = json.optString("image_path");
                    BitmapUtils.delete(imagePath);

                    // uuid is read when this callback runs, not when the upload began.
                    api.uploadPageParams(uuid, target, imageUrl, new INetworkCallback() {
                        @Override
                        public void onFailed(int code, String error) {
                            // Any failure ends the session. CODE_CONNECT_LOSE also unregisters the
                            // lifecycle callbacks and asks the user to rescan.
                            isConnect = false;
                            uuid = null;
                            if (code == TrackConfigNetworkApi.CODE_CONNECT_LOSE) {
                                ToastUtil.safeToast("动态埋点配置模式连接已断开，请重新扫码连接");
                                AutoTrackAPI.getInstance().getMonitorManager().unRegisterConfigUploadLifecycleCallbacks();
                            }
                            Logger.e(new Throwable(error));
                            cancelDialog();
                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            if (json != null) {
                                Logger.d(json.toString());
                            }

                            cancelDialog();
                        }
                    });
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

    }

    private void cancelDialog() {
        // Posts to the main looper so the dialog is only touched on the UI thread, whichever
        // thread delivers the callback. The field is read when the runnable runs, so it cancels
        // whichever dialog is current at that moment.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.cancel();
                }
            }
        });
    }

}
