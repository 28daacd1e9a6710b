/*
 * Hosts a WebView page for express delivery details, lets that page ask the app for a photo, then
 * uploads the photo and hands the result back to the page. onCreate reads the launch URL from the
 * intent, appends session and client query parameters, wires the WebView clients and the
 * JavaScript bridge, then starts loading behind an error view that doubles as the loading
 * indicator. The page calls H5Interface to open a camera or album chooser. A camera shot comes
 * back through onActivityResult and an album pick through onEvent, and both feed uploadImage. The
 * upload result is passed back into the page by calling a fixed JavaScript function through
 * callJsMethod.
 */
package com.callaria.superclass.order.order_list.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.ui.extension.CameraOperateExtKt;
import com.valdenix.ui.extension.ImageOperateExtKt;
import com.callaria.superclass.base.permission.IPermissionRequestCallBack;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.storage.CompressManager;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DeviceUtils;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.base.utils.FileUtil;
import com.callaria.superclass.base.utils.NetworkUtils;
import com.callaria.superclass.order.R;
import com.callaria.superclass.order.pay.network.api.UploadFileRequest;
import com.callaria.superclass.order.pay.network.bean.UploadFileResult;
import com.callaria.superclass.router.event.AlbumPhotoSelectEvent;
import com.callaria.superclass.router.service.IntentService;
import com.callaria.superclass.ui.base.VideoEnabledWebChromeClient;
import com.callaria.superclass.ui.base.VideoEnabledWebView;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 快递跳转Activity
 */
@Deprecated
public final class ExpressDetailActivity extends BaseActivity {

    /**
     * Intent extra key holding the page URL; it is read in onCreate and onNewIntent, and
     * isLaunchHost reads it again each time it runs.
     */
    public static final String BUNDLE_CUSTOM_WEBKIT_URL = "BUNDLE_CUSTOM_WEBKIT_URL";

    private static final int REQUEST_CODE_CAMERA = 1;
    /**
     * Name of the page's JavaScript function that receives the upload result as its single
     * argument.
     */
    private static final String LOGISTICS_UPLOAD_IMAGE_CALLBACK = "logisticsUpLoadImageCallBack";

    private HeadBar headBar;
    private VideoEnabledWebView customWebview;
    private VideoEnabledWebChromeClient chromeClient;
    /**
     * Set when a load reports an error and cleared when the next page starts, so onPageFinished
     * knows whether to hide the error view.
     */
    private boolean isReceivedError = false;
    private Handler handler;
    private String url;
    private DefaultErrorView errorView;
    /**
     * Written by openCamera before the camera starts and read by onActivityResult, so it must
     * outlive the trip to the camera app.
     */
    private File mCameraFile;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_expressdetailactivity);
        url = getIntent().getStringExtra(BUNDLE_CUSTOM_WEBKIT_URL);
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Build.VERSION.SDK is a string, so it is parsed here; any failure while parsing or
        // setting the flag is ignored and loading goes on without the flag.
        try {
            // 在 Android 3.0 及以上开启硬件加速
            if (Integer.parseInt(Build.VERSION.SDK) >= Build.VERSION_CODES.HONEYCOMB) {
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
            }
        } catch (Exception e) {
        }
        headBar = findViewById(R.id.custom_webview_headbar);
        headBar.setOnHeadBarClickListener(onHeadBarClickListener);
        customWebview = findViewById(R.id.custom_webview);
        ViewGroup videoLayout = findViewById(R.id.custom_full_video_view);
        // Falls back to a main-looper Handler, so runnables posted from the JavaScript bridge
        // thread always run on the UI thread.
        handler = ThreadManager.getInstance().getUIHandler();
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        errorView = findViewById(R.id.custom_webview_error_view);
        errorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                startLoading();
            }
        });
        // Runs before loading, so the first load already carries sid (when signed in) and the os,
        // client and version parameters.
        addSessionId(true);

        WebSettings settings = customWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The bridge is exposed to page script under the name valdenixJSBridge; its methods run on
        // a WebView background thread, not the UI thread.
        customWebview.addJavascriptInterface(new H5Interface(this), "valdenixJSBridge");
        customWebview.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                handleLoadPageFinished(view, url, isReceivedError);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                isReceivedError = false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                isReceivedError = true;
                handleLoadPageError();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every URL is handled here and true is always returned, so the WebView never
                // loads one by itself. tel: opens the dialer and same-host http(s) links load in
                // place. Other hosts open in an outside app, and any other scheme is dropped.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                } else if (url.startsWith("http:") || url.startsWith("https:")) {
                    if (isLaunchHost(url)) {
                        view.loadUrl(url);
                    } else {
                        // 外站链接交给浏览器打开，不带着 valdenixJSBridge 加载
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                }
                return true;
            }
        });

        chromeClient = new VideoEnabledWebChromeClient(customWebview, videoLayout, headBar, customWebview) {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // A non-empty alert is shown as a native dialog and confirmed at once, so page
                // script does not stay blocked. An empty message, or one arriving while the
                // activity is finishing, falls back to the default handling.
                if (!TextUtils.isEmpty(message) && !isFinishing()) {
                    DialogUtils.dialogSigleButtonMessage(ExpressDetailActivity.this, message, "", null);
                    result.confirm();
                    return true;
                }
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (headBar != null) {
                    headBar.setTitle(title == null ? "" : title);
                }
            }
        };
        chromeClient.setOnToggledFullscreen(fullscreenCallback);
        customWebview.setWebChromeClient(chromeClient);

        // 开启 DOM storage 供 JS 使用
        customWebview.getSettings().setDomStorageEnabled(true);
        // The EventBus registration after loading is paired with the unregister in onDestroy.
        startLoading();
        EventBus.getDefault().register(this);
    }

    /**
     * Entering video fullscreen forces landscape and hides the header bar; leaving restores
     * portrait and shows it again.
     */
    private VideoEnabledWebChromeClient.ToggledFullscreenCallback fullscreenCallback = new VideoEnabledWebChromeClient.ToggledFullscreenCallback() {
        @Override
        public void toggledFullscreen(boolean fullscreen) {
            if (fullscreen) {
                DisplayUtils.setFullscreen(ExpressDetailActivity.this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                headBar.setVisibility(View.GONE);
            } else {
                DisplayUtils.quitFullScreen(ExpressDetailActivity.this);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                headBar.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA: {
                    // The file must exist and be non-empty, because a result of RESULT_OK alone
                    // does not prove the camera wrote an image to the given output URI.
                    if (mCameraFile != null && mCameraFile.exists() && mCameraFile.length() > 0) {
                        uploadImage(mCameraFile.getAbsolutePath());
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Replacing the intent also changes which host isLaunchHost compares against. The new URL
        // loads as given, without the parameters that addSessionId appends.
        setIntent(intent);
        url = intent.getStringExtra(BUNDLE_CUSTOM_WEBKIT_URL);
        customWebview.stopLoading();
        customWebview.loadUrl(url);
        super.onNewIntent(intent);
    }

    @Override
    public void onBackPressed() {
        // Back first leaves fullscreen video, then steps back in web history, and only finishes
        // the activity when neither applies.
        if (chromeClient.isVideoFullscreen()) {
            chromeClient.onHideCustomView();
        } else if (customWebview.canGoBack()) {
            customWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (customWebview != null) {
            customWebview.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (customWebview != null) {
            customWebview.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The cache is cleared before destroy because the WebView cannot be used once destroyed.
        if (customWebview != null) {
            customWebview.clearCache(true);
            customWebview.destroy();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private HeadBar.OnHeadBarClickListener onHeadBarClickListener = new HeadBar.OnHeadBarClickListener() {
        @Override
        public void onHeadBarClick(HeadBar.ClickType type) {
            switch (type) {
                case Back: {
                    onBackPressed();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * The error view stays visible when an error was recorded during this load; otherwise it is
     * hidden when the page finishes.
     */
    private void handleLoadPageFinished(WebView view, String url, boolean isReceivedError) {
        if (!isReceivedError) {
            errorView.setVisibility(View.GONE);
        }
    }

    private void handleLoadPageError() {
        errorView.setVisibility(View.VISIBLE);
        errorView.setErrorType(BaseErrorView.ErrorType.Error);
    }

    /**
     * With no network nothing is loaded and the error view's refresh calls back here. Otherwise
     * the view shows its Loading state until onPageFinished hides it.
     */
    private void startLoading() {
        if (!NetworkUtils.isConnected(this)) {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.NetworkNotAvailable);
        } else {
            errorView.setVisibility(View.VISIBLE);
            errorView.setErrorType(BaseErrorView.ErrorType.Loading);
            customWebview.stopLoading();
            customWebview.loadUrl(url);
        }
    }

    /**
     * JavaScript bridge object; calls from the page arrive off the UI thread, so UI work is posted
     * through the activity's handler.
     */
    public class H5Interface {
        private static final String WAP_URL_KEY = "wap_url";

        @NonNull
        Context context;
        @NonNull
        private Gson gson;

        H5Interface(@NonNull Context context) {
            this.context = context;
            this.gson = new Gson();
        }

        @JavascriptInterface
        public void showUpLoadImage(@NonNull String text) {
            // The image chooser dialog is built on the UI thread; the first option opens the
            // camera and the second opens the album. The text argument is not read.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.dialogCustomImageSelectView(context, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int id = view.getId();
                            if (id == R.id.view_custom_selector_first) {
                                openCamera();
                            } else if (id == R.id.view_custom_selector_second) {
                                openAlbum();
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void showWapUrlToNative(@NonNull String wap) {
            // Expects a JSON object string; a missing or JSON-null wap_url returns without loading
            // anything.
            JsonObject jsonObject = gson.fromJson(wap, JsonObject.class);
            JsonElement jsonElement = jsonObject.get(WAP_URL_KEY);
            if (jsonElement == null || jsonElement instanceof JsonNull) {
                return;
            }
            url = jsonElement.getAsString();
            // sid is added only when the new URL has the same host as the launch URL; the os,
            // client and version parameters are added either way. The shared url field is
            // overwritten before the load is posted.
            addSessionId(isLaunchHost(url));
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (customWebview != null) {
                        customWebview.loadUrl(url);
                    }
                }
            });
        }

        private void openAlbum() {
            // After permission is granted the album screen is started through the router service.
            // Selected photos are handled by onEvent, which takes AlbumPhotoSelectEvent.
            ImageOperateExtKt.checkImagesPermission(1, ExpressDetailActivity.this.mPermissionManager, this, new IPermissionRequestCallBack() {
                @Override
                public void onPermissionGainedFailed(int permissionCode) {
                    Log.w("TAG", "onPermissionGainedFailed : " + permissionCode);
                }

                @Override
                public void onPermissionGainedSuccess(int permissionCode) {
                    ((IntentService) ARouter.getInstance().build("/scheme/intent_service")
                            .navigation(ExpressDetailActivity.this))
                            .startAlbumPhotoWallActivity(ExpressDetailActivity.this);
                }
            });
        }

        private void openCamera() {
            CameraOperateExtKt.checkCameraPermission(ExpressDetailActivity.this, null, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // The two checks stop with an error toast before any file is created, so
                    // mCameraFile keeps its old value in those cases.
                    if (!DeviceUtils.isExitsSdcard()) {
                        showToast(R.string.album_photo_picker_no_exist_sdcard, ToastManager.TOAST_TYPE.ERROR);
                        return Unit.INSTANCE;
                    }

                    if (!DeviceUtils.hasCamera()) {
                        showToast(R.string.album_photo_picker_no_camera, ToastManager.TOAST_TYPE.ERROR);
                        return Unit.INSTANCE;
                    }
                    //设置图片Uri的保存路径
                    mCameraFile = new File(FileUtil.getCameraImagePath(context));
                    // Creates the parent folder so the camera app can write the image at that
                    // path.
                    mCameraFile.getParentFile().mkdirs();
                    //使用意图调用系统相机
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // The authority is the package name plus ".fileprovider"; it must match a
                    // FileProvider declared for this app, or getUriForFile throws.
                    Uri uriForFile = FileProvider.getUriForFile(ExpressDetailActivity.this, ExpressDetailActivity.this.getApplicationContext().getPackageName() + ".fileprovider", mCameraFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uriForFile);
                    //开启系统Activity
                    startActivityForResult(intent, REQUEST_CODE_CAMERA);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    /**
     * POSTING mode runs this on the thread that posted the event. Only the first path in a
     * non-empty list is uploaded, and a null or empty list is ignored.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(@NonNull AlbumPhotoSelectEvent event) {
        // 接收相册图片路径，且只接受一张
        List<String> photos = event.photos;
        if (photos != null && !photos.isEmpty()) {
            uploadImage(event.photos.get(0));
        }
    }

    /**
     * 上传物流相关图片
     *
     * @param path 图片保存路径
     */
    private void uploadImage(@NonNull String path) {
        // The blocking dialog opens on the calling thread and is dismissed in both the success and
        // error callbacks of UploadImageObserver.
        DialogManager.getInstance(this).showDialog(true, getString(R.string.uploading_image));
        // Compression and the request start on the IO scheduler. The observer gets an empty view
        // array and the local path, so it can report that path back to the page.
        Observable.just(path)
                .subscribeOn(Schedulers.io())
                .map(new Function<String, byte[]>() {
                    @Override
                    public byte[] apply(String s) {
                        return CompressManager.compressImage(s);
                    }
                })
                .flatMap(new Function<byte[], ObservableSource<Object>>() {
                    @Override
                    public ObservableSource<Object> apply(byte[] bytes) {
                        UploadFileRequest request = new UploadFileRequest();
                        request.setType(UploadFileRequest.FileTye.JPG);
                        request.setFile(bytes);
                        return executeRequest(request);
                    }
                }).subscribe(new UploadImageObserver(this, new View[0], path));
    }

    /**
     * Turns the upload response into the page callback, using the local path recorded when the
     * upload started.
     */
    class UploadImageObserver extends ValdeNixResponseObserver<Object> {

        final ExpressDetailActivity activity;
        final String imagePath; //上传的图片路径

        UploadImageObserver(ExpressDetailActivity activity, View[] views, String imagePath) {
            super(views);
            this.activity = activity;
            this.imagePath = imagePath;
        }

        @Override
        protected void onRequestError(@NonNull Throwable throwable) {
            super.onRequestError(throwable);
            DialogManager.getInstance(activity).dismissDialog();
        }

        @Override
        protected void onRequestSuccess(@NonNull Object data) {
            super.onRequestSuccess(data);
            DialogManager.getInstance(activity).dismissDialog();
            // Only a response that passes checkResponse for UploadFileResult is cast and reported;
            // anything else ends silently once the dialog is closed.
            if (checkResponse(UploadFileResult.class, data)) {
                final UploadFileResult fileResult = (UploadFileResult) data;
                fileResult.setClientUrl("file://" + imagePath);
                activity.callJsMethod(LOGISTICS_UPLOAD_IMAGE_CALLBACK, fileResult.getH5Json());
            }
        }
    }

    /**
     * Whether the url is on the host of the page that this screen was opened with.
     */
    private boolean isLaunchHost(String url) {
        // Compares against the URL in the current intent, so it changes after onNewIntent. It is
        // false when there is no launch URL or either host is null.
        String launchUrl = getIntent().getStringExtra(BUNDLE_CUSTOM_WEBKIT_URL);
        String launchHost = launchUrl == null ? null : Uri.parse(launchUrl).getHost();
        return launchHost != null && launchHost.equals(Uri.parse(url).getHost());
    }

    /**
     * 给webview追加sid参数
     */
    private void addSessionId(boolean withSessionId) {
        // Only http(s) URLs get parameters. A null or empty url, or any other scheme, is left
        // unchanged.
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return;
        }
        // sid goes first and the fixed parameters after it. For example, a URL with no '?' becomes
        // URL?sid=S&os=Android&client=…&version=V when signed in, or URL?os=Android&… when not.
        if (withSessionId && SignInUser.getInstance().isSignIn()) {
            if (!url.contains("?")) {
                url += "?sid=" + SignInUser.getInstance().getSessionId();
            } else {
                url += "&sid=" + SignInUser.getInstance().getSessionId();
            }
        }
        // The '?' check is repeated because the sid step may already have added the query
        // separator.
        if (!url.contains("?")) {
            url += "?os=Android&client=gaotuclass&version=" + getResources().getString(R.string.app_version_name);
        } else {
            url += "&os=Android&client=gaotuclass&version=" + getResources().getString(R.string.app_version_name);
        }
    }

    private void callJsMethod(@NonNull String key, @NonNull String value) {
        if (customWebview != null) {
            // The value goes in unquoted, so it must already be a valid JavaScript expression such
            // as a JSON object, giving javascript:name({...}).
            customWebview.loadUrl("javascript:" + key + "(" + value + ")");
        }
    }
}
