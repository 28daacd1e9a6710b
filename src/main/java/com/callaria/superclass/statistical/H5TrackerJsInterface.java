/*
 * Takes page-view and screenshot requests from H5 pages through a JavaScript bridge method and
 * turns them into statistics events or an uploaded screenshot. A page view first closes the
 * previous page by reporting its stay duration, then opens a PageEntry that times the new page.
 * onPause also closes the current page and marks it as background. onResume only marks it as
 * foreground, so timing restarts at the next page view. Bridge work is posted to the main looper,
 * and screenshot results go back to the page through a JavaScript callback.
 */
package com.callaria.superclass.statistical;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.JavascriptInterface;

import androidx.annotation.NonNull;

import com.valravia.hubble.sdk.HubbleStatisticsSDK;
import com.valravia.hubble.sdk.model.EventType;
import com.callaria.superclass.autotrack.refer.AutoTrackRefer;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.runtime.Env;
import com.callaria.superclass.base.storage.FilePathManager;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.bean.UploadAliyunResult;
import com.callaria.superclass.bean.UploadFileData;
import com.callaria.superclass.common.image.utils.ImageUtil;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.utils.UploadCallback;
import com.callaria.superclass.utils.UploadFileUtils;
import com.callaria.superclass.utils.UploadType;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class H5TrackerJsInterface {
    public static final String JS_NAME = "hubbleDataNativeTracker";
    /**
     * The page-side function receives an object whose img_url is the uploaded URL, or an empty
     * string when the upload fails.
     */
    public static final String JS_CALLBACK_SCREENSHOT = "compassTrackScreenShotCallback";

    private static final String TAG = "H5TrackerJsInterface";
    private static final String EVENT_KEY_TYPE = "type";
    private static final String EVENT_TYPE_PV = "pv";
    private static final String EVENT_TYPE_SCREENSHOT = "screenshot";
    private static final String EVENT_KEY_DATA = "data";
    private static final String EVENT_KEY_EVENT_ID = "event_id";

    private WebView mWebView;
    private Activity mActivity;
    private volatile boolean mIsForeground = false; // 页面在前台时才上报pv
    /**
     * The page being timed right now. It is null before the first page view and again once its
     * stay has been reported.
     */
    private PageEntry mCurPage;
    private Handler mainHandler;
    /**
     * Read from common prefs only in debug builds, so it stays false in any other build.
     */
    private boolean mEnableDebugTip; //  调试环境下启用提示

    public H5TrackerJsInterface(Activity activity, WebView webView) {
        this.mActivity = activity;
        mWebView = webView;
        mainHandler = new Handler(Looper.getMainLooper());

        if (Env.isDebug) {
            mEnableDebugTip = Storage.INSTANCE.getCommonPrefs().getBoolean("debug_web_tracker_tip", false);
        }
    }

    @JavascriptInterface
    public void trackFromH5WithEvent(String jsonStr) {
        MyLogger.e(TAG, "前端端能力调用：trackFromH5WithEvent params=" + jsonStr);
        // Malformed JSON or a missing type stops here with a log entry and, in debug, a toast.
        // Unknown types are handled the same way below.
        JSONObject params;
        try {
            params = new JSONObject(jsonStr);
        } catch (JSONException e) {
            MyLogger.e(TAG, Log.getStackTraceString(e));
            showToastInDebug("H5事件: JSON异常");
            return;
        }
        String type = params.optString(EVENT_KEY_TYPE);
        final JSONObject data = params.optJSONObject(EVENT_KEY_DATA);
        if (TextUtils.isEmpty(type)) {
            MyLogger.e(TAG, "type is empty");
            showToastInDebug("H5事件: type缺失");
            return;
        }
        switch (type) {
            // PV handling and the screenshot are posted to the main looper.
            case EVENT_TYPE_PV:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePvEvent(data);
                    }
                });
                break;
            case EVENT_TYPE_SCREENSHOT:
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleScreenshot();
                    }
                });
                break;
            default:
                MyLogger.e(TAG, "unkown type: " + type);
                showToastInDebug("H5事件: 未知类型=" + type);
                break;
        }
    }

    private void handlePvEvent(JSONObject data) {
        if (!mIsForeground) {
            MyLogger.e(TAG, "页面不在前台，不上报页面浏览");
            return;
        }
        // A null data gives an empty event_id, so the return below also keeps data.put from ever
        // running on a null object.
        String eventId = data == null ? "" : data.optString(EVENT_KEY_EVENT_ID);
        if (TextUtils.isEmpty(eventId)) {
            MyLogger.e(TAG, "event_id is empty");
            showToastInDebug("H5事件: event_id为空");
            return;
        }

        // pv事件
        handleStayEvent(); // 先上报上个页面的时长
        // The page's stored data is a copy, so the referrer added to data below and the event_id
        // that PageEntry overwrites stay separate. If copying fails, the entry starts from an
        // empty object.
        JSONObject extraInfo = new JSONObject();
        try {
            extraInfo = new JSONObject(data.toString());
        } catch (JSONException e) {
            MyLogger.e(TAG, Log.getStackTraceString(e));
        }

        mCurPage = new PageEntry(extraInfo);
        JSONObject refer = AutoTrackRefer.getPageViewRefer();
        try {
            data.put(AutoTrackRefer.REFERRER, refer);
        } catch (JSONException e) {
            MyLogger.w(TAG, Log.getStackTraceString(e));
        }
        HubbleStatisticsSDK.onEvent(
                IAppContext.Companion.getApplication(),
                "default_tag",
                EventType.PAGE.getType(),
                eventId,
                "",
                data,
                new HashMap<String, String>()
        );
        AutoTrackRefer.updatePageViewRefer(data);
        MyLogger.d(TAG, "H5页面浏览：" + data);
        showToastInDebug("H5页面浏览上报：" + data);
    }

    private void handleScreenshot() {
        if (mActivity == null) {
            MyLogger.e(TAG, "activity is null ");
            
            return;
        }
        // The image is saved under an autotrack folder in external cache and uploaded with file
        // type 1. The local file is deleted only after a successful upload.
        Bitmap screenshotView = getScreenshotView(mActivity.getWindow());
        String path = ImageUtil.saveImage(screenshotView,
                new File(FilePathManager.getExternalCacheDir().getAbsolutePath(), "autotrack").getAbsolutePath());
        UploadFileData data = new UploadFileData();
        data.filePath = path;
        data.fileType = 1;
        UploadFileUtils.getInstance().asyncUploadFile(mActivity, "autotrack", data, new UploadCallback() {
            @Override
            public void onSwitchUploadType(UploadType uploadType) {
            }

            @Override
            public void onFailed(UploadFileData uploadFileData, int i) {
                // Upload callbacks are posted to the main looper before the WebView is touched. On
                // failure the page receives an empty img_url string.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            mWebView.loadUrl("javascript:" + JS_CALLBACK_SCREENSHOT + "(" + "{\"img_url\":" + "\"\"" + "}" + ")");
                            if (Env.isDebug) {
                                ToastManager.getInstance().showToast(IAppContext.Companion.getApplication(), "页面截图上传失败");
                            }
                        }
                    }
                });
            }

            @Override
            public void onProgress(long l, long l1) {
            }

            @Override
            public void onSuccess(UploadType uploadType, UploadFileData uploadFileData, UploadAliyunResult uploadAliyunResult) {
                FileUtil.deleteFile(uploadFileData.filePath);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mWebView != null) {
                            // The URL is wrapped in quotes and spliced into the script as a JSON
                            // string, giving {"img_url":"<url>"}.
                            String imgUrl = "\"" + uploadFileData.uploadedUrl + "\"";
                            mWebView.loadUrl("javascript:" + JS_CALLBACK_SCREENSHOT + "(" + "{\"img_url\":" + imgUrl + "}" + ")");
                            if (Env.isDebug) {
                                ToastManager.getInstance().showToast(IAppContext.Companion.getApplication(), "页面截图已上传：" + uploadFileData.uploadedUrl);
                            }
                        }
                    }
                });
            }
        });
    }

    private static Bitmap getScreenshotView(@NonNull Window window) {
        Bitmap bitmap = null;
        try {
            View view = window.getDecorView();
            // A window that has not been laid out yet has zero size and returns null here, because
            // createBitmap rejects zero dimensions.
            if (view.getWidth() <= 0 || view.getHeight() <= 0) {
                return null;
            }
            view.setDrawingCacheEnabled(true);
            // RGB_565 uses 2 bytes per pixel and drops alpha, so a 1080 × 2340 view takes 1080 ×
            // 2340 × 2 = 5,054,400 bytes. Exceptions are printed, and whatever bitmap exists at
            // that point is returned.
            bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            view.setDrawingCacheEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Reports how long the current page was shown, then clears it. Duration is the seconds since
     * the PageEntry was made: a pageStart of 10,000 ms and a current time of 13,500 ms give 3.5.
     */
    private void handleStayEvent() {// 上报时长
        if (mCurPage == null) {
            MyLogger.e(TAG, "h5页面时长，无起点信息");
            return;
        }
        long pageEnd = SystemClock.elapsedRealtime();
        float duration = (pageEnd - mCurPage.pageStart) / 1000.0f;
        // A non-positive duration sends an error event instead. It returns before mCurPage is
        // cleared, so the same entry is timed again on the next call.
        if (duration <= 0) {
            HashMap<String, String> errJson = new HashMap<>();
            errJson.put("error_type", "duration_error_h5");
            errJson.put("error_value", String.valueOf(duration));
            HubbleStatisticsSDK.onEvent(
                    IAppContext.Companion.getApplication(),
                    EventType.CLICK.getType(),
                    AutoTrackRefer.INVALID_EVENT_ID,
                    "",
                    errJson
            );
            return;
        } else {
            JSONObject refer = AutoTrackRefer.getPageLeaveRefer();
            try {
                // The leave event reuses the page's stored data, whose event_id PageEntry already
                // set to PAGE_LEAVE_ID, and adds the duration, the referrer and a crashed value of
                // "0".
                mCurPage.pageData.put(AutoTrackRefer.PAGE_DURATION, String.valueOf(duration));
                mCurPage.pageData.put(AutoTrackRefer.REFERRER, refer);
                mCurPage.pageData.put(AutoTrackRefer.CRASHED, "0");
            } catch (JSONException e) {
                MyLogger.w(TAG, Log.getStackTraceString(e));
            }
            HubbleStatisticsSDK.onEvent(
                    IAppContext.Companion.getApplication(),
                    "default_tag",
                    EventType.PAGE.getType(),
                    AutoTrackRefer.PAGE_LEAVE_ID,
                    "",
                    mCurPage.pageData,
                    new HashMap<String, String>()
            );
            AutoTrackRefer.updatePageLeaveRefer(mCurPage.pageData);
            MyLogger.d(TAG, "H5页面时长：" + mCurPage.pageData);
            showToastInDebug("H5页面时长上报：" + mCurPage.pageData);
        }
        mCurPage = null;
    }

    private void showToastInDebug(String toast) {
        // Shows only when the build is debug and the pref read in the constructor is on. The toast
        // is posted because trackFromH5WithEvent also reaches this before any posting.
        if (Env.isDebug && mEnableDebugTip) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastManager.getInstance().showToast(IAppContext.Companion.getApplication(), toast);
                }
            });
        }
    }

    /**
     * The page is marked as background first, so page views already posted but not yet run are
     * dropped. Then the current page's timing is closed.
     */
    public void onPause() {
        mIsForeground = false;
        handleStayEvent(); // 先上报上个h5页面的时长
    }

    /**
     * Only allows page views again. No PageEntry is created here, so timing restarts at the next
     * pv event from the page.
     */
    public void onResume() {
        mIsForeground = true;
    }

    /**
     * Holds a start time from elapsedRealtime, which keeps counting in deep sleep and ignores
     * wall-clock changes, plus the data to send when the page is left.
     */
    class PageEntry {
        public long pageStart;
        public JSONObject pageData;

        public PageEntry(JSONObject pageData) {
            pageStart = SystemClock.elapsedRealtime();
            this.pageData = pageData;
            if (pageData == null) {
                this.pageData = new JSONObject();
            }
            try {
                // Overwrites any event_id copied from the page view, so the stored data is ready
                // for the leave event.
                this.pageData.put(EVENT_KEY_EVENT_ID, AutoTrackRefer.PAGE_LEAVE_ID);
            } catch (JSONException e) {
                MyLogger.e(TAG, Log.getStackTraceString(e));
            }
        }
    }
}
