/*
 * Hosts a Noah web page fragment inside a screen that adds a native head bar, a row of
 * script-defined right-side buttons, status bar styling, fullscreen video and share flows.
 * onCreate reads intent extras and URL query flags in initConfig, builds the head bar from them in
 * initUI, styles the system bars in initImmersion, then attaches the fragment in initNoah; each
 * step reads fields set by the one before, so the order matters. The fragment calls back through
 * the NoahHostAbility methods to change titles, buttons, bars and back handling, while native
 * clicks and key events are sent into it as JavaScript or history navigation. Share data comes
 * either from the page as JSON or from a network request whose reply returns through
 * CourseShareListener, and both end in an intent for the share screen.
 */
package com.callaria.superclass.base.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.fragment.NoahWebViewFragment;
import com.callaria.superclass.base.logger.MyLogger;
import com.callaria.superclass.base.permission.RuntimePermissionManager;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.share.AnotherShareFragment;
import com.callaria.superclass.common.share.api.OnShareResponseListener;
import com.callaria.superclass.common.share.api.ShareRequestHelper;
import com.callaria.superclass.common.share.bean.KeChengKaShareModel;
import com.callaria.superclass.common.share.bean.ShareData;
import com.callaria.superclass.common.share.bean.ShareInfoModel;
import com.callaria.superclass.common.util.CommonUtilsKt;
import com.callaria.superclass.courser.common.network.api.ExplainsRequest;
import com.callaria.superclass.courser.common.ui.dialog.ContinueCourseIssueDialog;
import com.callaria.superclass.hybrid.R;
import com.callaria.superclass.hybrid.util.HybridHelperKt;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.service.SpeechAudioService;
import com.callaria.superclass.router.service.UploadFileToAliyunService;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.dialog.DialogManager;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.utils.ImageRender;
import com.callaria.superclass.whitelist.WebWhitelistHelper;
import com.google.gson.Gson;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.net.URLEncoder;

import kotlin.Unit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registered with ARouter under this path so other modules open it by route; onCreate also calls
 * ARouter inject for this instance.
 */
@Route(path = "/web/NoahWebViewV2Activity")
public class NoahWebViewV2Activity extends BaseActivity implements NoahHostAbility {
    /**
     * Intent extra keys read once in initConfig; the URL itself travels under the literal key
     * BUNDLE_CUSTOM_WEBKIT_URL, and all extras are also handed unchanged to the fragment.
     */
    public static final String BUNDLE_CUSTOM_WEBKIT_TITLE = "BUNDLE_CUSTOM_WEBKIT_TITLE";
    public static final String BUNDLE_DISABLE_SCREENSHOT_LISTEN = "BUNDLE_DISABLE_SCREENSHOT_LISTEN";
    public static final String BUNDLE_IS_FORBIDDEN_HARDBACK = "BUNDLE_IS_FORBIDDEN_HARDBACK";
    public static final String BUNDLE_ORIENTATION = "BUNDLE_ORIENTATION";
    public static final String BUNDLE_SHOW_NAVIGATION_BAR = "BUNDLE_SHOW_NAVIGATION_BAR";
    public static final String BUNDLE_SHOW_STATUS_BAR = "BUNDLE_SHOW_STATUS_BAR";
    public static final String HIDE_HEAD = "hide_head";
    public static final String IS_SHOW_CLOSE_ICON = "is_show_left_close";
    /**
     * Selects native behavior: renewal adds a question icon and the course-issue dialog, stage
     * report a share button, practice hides the head bar and makes back finish at once, select
     * class a search button; 0, the default, gets none of these.
     */
    public static final String PAGE_TYPE = "page_type";
    public static final int PAGE_TYPE_PRACTICE = 3;
    public static final int PAGE_TYPE_RENEWAL = 1;
    public static final int PAGE_TYPE_SELECT_CLASS = 4;
    public static final int PAGE_TYPE_STAGE_REPORT = 2;
    /**
     * A query parameter, not an extra: keepScreenOn is set only when the URL carries it with the
     * exact value true.
     */
    private static final String SCREEN_ALWAYS_ON = "isScreenAlwaysOn";
    public static final String SHOW_RIGHT_BTN = "SHOW_RIGHT_BTN";
    public static final String UNUSED_TITLE = "UNUSED_TITLE";
    /**
     * URL query parameters that override the matching extras when their value is exactly "0"; for
     * example a URL ending in ?showNavigationBar=0 hides the head bar even though
     * BUNDLE_SHOW_NAVIGATION_BAR defaults to true.
     */
    public static final String URL_CTRL_PARAM_NAVIGATION_BAR = "showNavigationBar";
    public static final String URL_CTRL_PARAM_STATUS_BAR = "showStatusBar";

    /**
     * Kept so onDestroy can dismiss it if it is still showing.
     */
    private ContinueCourseIssueDialog courseIssueDialog;
    /**
     * One listener reused for every groupon share request; resetCourseShareListener overwrites its
     * course fields before each request.
     */
    private CourseShareListener courseShareListener;
    private boolean disableScreenshotListen;
    /**
     * Scheme supplied by the page; when set, a back action navigates to it and finishes instead of
     * going back in web history.
     */
    private String finishScheme;
    /**
     * Created only for renewal pages in operateRenewal; stays null elsewhere and is passed to the
     * course-issue dialog.
     */
    private ExplainsRequest mExplainsRequest;
    private HeadBar headBar;
    /**
     * Holds the buttons built by setRightButtonStatus; cleared and refilled on each call.
     */
    private LinearLayout rightContainer;
    /**
     * Parent of the head bar, hidden while fullscreen video is shown.
     */
    private ViewGroup mHeadBarContainer;
    private boolean hideHead;
    private boolean hideNavigationBarFromUrl;
    private boolean hideStatusBarFromUrl;
    /**
     * Container that receives the web view's fullscreen video view.
     */
    private ViewGroup fullVideoView;
    private boolean isForbiddenHardback;
    private boolean isLeftClose;
    private boolean keepScreenOn;
    /**
     * Replaced with a fresh ImmersionBar.with(this) before most restyling, and read by the delayed
     * runnables, which skip their work while it is null.
     */
    private ImmersionBar mImmersionBar;
    /**
     * Package-private; every use checks it for null and most also for isRemoving, since initNoah
     * can fail and leave it unattached.
     */
    NoahWebViewFragment noahFragment;
    private boolean showNavigationBar;
    private boolean showStatusBar;
    private String title;
    /**
     * When true, titles the page reports through updateHeadTitle are stored but not shown; the
     * intent title set in initUI still appears.
     */
    private boolean unusedTitle;
    /**
     * Parsed form of url, used only to read the control query parameters.
     */
    private Uri uriForUrl;
    private String url;

    // -1: status bar hidden, 0: full status bar style, 1: light status bar style
    private int mStatusBarState = 0;
    /**
     * Main-looper handler for the delayed status bar runnables; onDestroy clears all its pending
     * posts so none runs after teardown.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps head bar clicks to page-type behavior; a button type with no meaning for the current
     * pageType does nothing.
     */
    private HeadBar.OnHeadBarClickListener onHeadBarClickListener = new HeadBar.OnHeadBarClickListener() {
        @Override
        public void onHeadBarClick(HeadBar.ClickType clickType) {
            switch (clickType) {
                case Back:
                    // Goes through the same path as the system back press, including the finish
                    // scheme and web history.
                    NoahWebViewV2Activity.this.onBackPressed();
                    break;
                case Right:
                case Share:
                    if (pageType == PAGE_TYPE_STAGE_REPORT) {
                        // Analytics event logged before the web page is asked to share its report.
                        HubbleStatisticsUtils.onEvent(NoahWebViewV2Activity.this, "5665850652518400");
                        onShareStageReport();
                        break;
                    }
                    // other page types fall through to the renewal handling
                case Download:
                    // Only renewal pages show the dialog; any other page type reaching here does
                    // nothing.
                    if (pageType == PAGE_TYPE_RENEWAL) {
                        showCourseIssueDialog();
                    }
                    break;
                case Search:
                    if (pageType == PAGE_TYPE_SELECT_CLASS) {
                        HubbleStatisticsUtils.onEvent(NoahWebViewV2Activity.this, "8435488070789120");
                        // Opens the course search screen by route.
                        ARouter.getInstance().build("/course/ui/activity/NewCourseSearchActivity").navigation(NoahWebViewV2Activity.this);
                    }
                    break;
                case Close:
                    // Close finishes directly, skipping the finish scheme and web history that
                    // Back would try.
                    NoahWebViewV2Activity.this.finish();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * From SHOW_RIGHT_BTN, default true; false hides the head bar's own right button container in
     * initUI.
     */
    private boolean isShowRightBtn;
    private int pageType;
    /**
     * Set by the page; when true the hardware back key goes to the fragment's plugin back handler
     * instead of native back logic.
     */
    private boolean isSetPressBack = false;
    /**
     * Orientation restored when fullscreen video ends; initConfig overwrites it with the value
     * from HybridHelperKt.handleUrlOrientation.
     */
    private int pageOrientation = 1;

    @Override
    public void setWebBackScheme(String finishScheme) {
        this.finishScheme = finishScheme;
    }

    /**
     * Prefers the fragment's URL, which follows navigation inside the page, and falls back to the
     * intent URL when no fragment exists.
     */
    public String getUrl() {
        NoahWebViewFragment noahWebViewFragment = this.noahFragment;
        return noahWebViewFragment != null ? noahWebViewFragment.getUrl() : this.url;
    }

    /**
     * Receives the groupon share reply; holds the activity weakly so a late reply after the
     * activity is collected is dropped rather than keeping it alive.
     */
    private static class CourseShareListener implements OnShareResponseListener {
        private String courseId;
        private int courseType;
        private WeakReference<NoahWebViewV2Activity> mWebActivity;

        CourseShareListener(NoahWebViewV2Activity noahWebViewV2Activity) {
            this.mWebActivity = new WeakReference<>(noahWebViewV2Activity);
        }

        @Override
        public void onResponse(ShareData shareData) {
            // Both callbacks first dismiss the loading dialog opened by onShareGrouponInfo, then
            // hand over the result.
            NoahWebViewV2Activity noahWebViewV2Activity = this.mWebActivity.get();
            if (noahWebViewV2Activity != null) {
                noahWebViewV2Activity.finishRequest();
                noahWebViewV2Activity.handleShare(shareData, this.courseId, this.courseType);
            }
        }

        @Override
        public void onErrorResponse(Throwable th) {
            NoahWebViewV2Activity noahWebViewV2Activity = this.mWebActivity.get();
            if (noahWebViewV2Activity != null) {
                noahWebViewV2Activity.finishRequest();
                // A null or empty message falls back to the default failure text in
                // getShareInfoError.
                noahWebViewV2Activity.getShareInfoError(th.getMessage());
            }
        }
    }

    /**
     * Creates the listener on first use and then mutates it, so if two requests overlap both
     * replies use the course id and type of the latest one.
     */
    private void resetCourseShareListener(String courseId, int courseType) {
        if (this.courseShareListener == null) {
            this.courseShareListener = new CourseShareListener(this);
        }
        this.courseShareListener.courseId = courseId;
        this.courseShareListener.courseType = courseType;
    }

    @Override
    public void setRightButtonStatus(String result) {
        try {
            JSONArray jsonArray = new JSONObject(result).getJSONArray("Buttons");
            if (jsonArray.length() >= 0) {
                // Old buttons are removed before new ones are added, so each call replaces the
                // whole row.
                this.rightContainer.removeAllViews();
                boolean isMargin = true;
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i) != null) {
                        String type2 = jsonArray.getJSONObject(i).optString("type");
                        String content = jsonArray.getJSONObject(i).optString("content");
                        String text = jsonArray.getJSONObject(i).optString("text");
                        // Non-numeric space text is converted with 0 passed as the default.
                        int spaceInt = CommonUtilsKt.convertToInt(jsonArray.getJSONObject(i).optString("space"), 0);
                        String js = jsonArray.getJSONObject(i).optString("js");
                        int shareType = jsonArray.getJSONObject(i).optInt("shareType");
                        String shareContent = jsonArray.getJSONObject(i).optString("shareContent");
                        // Plain text button; tapping it runs its js snippet in the page.
                        if ("text".equals(type2)) {
                            TextView rightTextView = new TextView(this);
                            rightTextView.setText(content);
                            rightTextView.setTextColor(Color.BLACK);
                            rightTextView.setGravity(Gravity.CENTER);
                            rightTextView.setSingleLine();
                            rightTextView.setMaxEms(7);
                            this.rightContainer.setVisibility(View.VISIBLE);
                            this.rightContainer.addView(rightTextView);
                            rightTextView.setOnClickListener(v -> loadJs(js));
                        } else if ("image".equals(type2)) {
                            // content is a Base64 image decoded with default flags and shown as a
                            // 28 dp icon; its tap goes through onShareButtonClick, so shareType 2
                            // opens a promotion share instead of running js.
                            byte[] decode = Base64.decode(content, 0);
                            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(decode, 0, decode.length);
                            ImageView rightIcon = new ImageView(this);
                            rightIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            rightIcon.setDuplicateParentStateEnabled(true);
                            rightIcon.setImageBitmap(decodeByteArray);
                            this.rightContainer.setVisibility(View.VISIBLE);
                            this.rightContainer.addView(rightIcon);
                            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) rightIcon.getLayoutParams();
                            iconParams.width = DisplayUtils.dp2px(this, 28.0f);
                            iconParams.height = DisplayUtils.dp2px(this, 28.0f);
                            rightIcon.setLayoutParams(iconParams);
                            rightIcon.setOnClickListener(v -> onShareButtonClick(shareType, shareContent, js));
                        } else if ("textImage".equals(type2)) {
                            // Loaded asynchronously; the text and icon are added later by
                            // addTextImageButton, after the margin pass below has run, which is
                            // why this type turns that pass off.
                            CommonUtilsKt.loadImageDrawable(this, content,
                                    drawable -> addTextImageButton(this, text, spaceInt, shareType, shareContent, js, drawable));
                            isMargin = false;
                        } else if ("url".equals(type2)) {
                            // Without text the URL image is shown as a 28 dp icon; with text, a
                            // captioned icon is built asynchronously by addUrlTextButton.
                            if (TextUtils.isEmpty(text)) {
                                ImageView rightIcon2 = new ImageView(this);
                                rightIcon2.setScaleType(ImageView.ScaleType.FIT_CENTER);
                                rightIcon2.setDuplicateParentStateEnabled(true);
                                ImageRender.getInstance().setImage(rightIcon2, content, 0);
                                this.rightContainer.setVisibility(View.VISIBLE);
                                this.rightContainer.addView(rightIcon2);
                                LinearLayout.LayoutParams iconParams2 = (LinearLayout.LayoutParams) rightIcon2.getLayoutParams();
                                iconParams2.width = DisplayUtils.dp2px(this, 28.0f);
                                iconParams2.height = DisplayUtils.dp2px(this, 28.0f);
                                rightIcon2.setLayoutParams(iconParams2);
                                rightIcon2.setOnClickListener(v -> loadJs(js));
                            } else {
                                // Whether this entry is last in the JSON array, not in the
                                // container; it decides the 23 dp gap in addUrlTextButton.
                                final boolean lastItem = i == jsonArray.length() - 1;
                                CommonUtilsKt.loadImageDrawable(this, content,
                                        drawable -> addUrlTextButton(text, lastItem, js, drawable));
                            }
                        }
                    }
                }
                // Spaces the synchronously added buttons 12 dp apart. Example: three text buttons
                // give the first two a 12 dp right margin and the last none; a single button gets
                // no margin.
                if (isMargin) {
                    int count = this.rightContainer.getChildCount();
                    if (count > 1) {
                        for (int i2 = 0; i2 < count; i2++) {
                            View view = this.rightContainer.getChildAt(i2);
                            ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                            if (i2 != count - 1 && layoutParams != null) {
                                layoutParams.setMargins(0, 0, DisplayUtils.dip2px(12.0f), 0);
                                view.setLayoutParams(layoutParams);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called when the textImage drawable has loaded; adds the caption and, if the drawable is not
     * null, a 28 dp icon to its right offset by margin dp. The click listener is set on the whole
     * container, not on these views, so the last textImage button to load decides what a tap on
     * the row does outside views with their own listener. Returns null as the Kotlin callback's
     * Unit result.
     */
    Unit addTextImageButton(Context context, String title2, int margin, int shareType, String sc, String js, Drawable image) {
        TextView rightTextView = new TextView(context);
        rightTextView.setText(title2);
        rightTextView.setTextColor(Color.BLACK);
        rightTextView.setGravity(Gravity.CENTER);
        rightTextView.setSingleLine();
        rightTextView.setMaxEms(7);
        this.rightContainer.setVisibility(View.VISIBLE);
        this.rightContainer.addView(rightTextView);
        ((LinearLayout.LayoutParams) rightTextView.getLayoutParams()).rightMargin = 0;
        if (image != null) {
            ImageView rightIcon = new ImageView(context);
            rightIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            rightIcon.setDuplicateParentStateEnabled(true);
            rightIcon.setImageDrawable(image);
            this.rightContainer.addView(rightIcon);
            LinearLayout.LayoutParams iconParams = (LinearLayout.LayoutParams) rightIcon.getLayoutParams();
            iconParams.width = DisplayUtils.dp2px(context, 28.0f);
            iconParams.height = DisplayUtils.dp2px(context, 28.0f);
            iconParams.leftMargin = DisplayUtils.dpToPx(this, margin);
            rightIcon.setLayoutParams(iconParams);
        }
        this.rightContainer.setOnClickListener(v -> onShareButtonClick(shareType, sc, js));
        return null;
    }

    @Override
    public void updateHeadTitle(String title2) {
        HeadBar headBar = this.headBar;
        if (!(headBar == null || title2 == null || this.unusedTitle)) {
            headBar.setTitle(title2);
        }
        this.title = title2;
    }

    @Override
    public void setHeadBarTitle(String title2) {
        HeadBar headBar = this.headBar;
        if (headBar != null) {
            headBar.setTitle(title2);
        }
    }

    @Override
    public void hideHeadBar() {
        this.headBar.setVisibility(View.GONE);
        hideRightContainer();
    }

    @Override
    public void showHeadBar() {
        this.headBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideRightContainer() {
        LinearLayout linearLayout = this.rightContainer;
        if (linearLayout != null) {
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A null or empty message shows a default failure text instead.
     */
    public void getShareInfoError(String error) {
        ToastManager.getInstance().showToast(this, TextUtils.isEmpty(error) ? "获取分享信息失败" : error);
    }

    /**
     * Builds the intent for the share screen: content is JSON parsed into KeChengKaShareModel, and
     * the intent targets this app's own package with the share fragment class named in the extras.
     * When state is true the study-report flag is set; when false the course number and type are
     * read from the model's share_course, which must then be present. data is passed as the link
     * to copy and may be null.
     */
    public Intent getShareIntent(Context object, String content, String data, boolean state) {
        KeChengKaShareModel shareModel = new Gson().fromJson(content, KeChengKaShareModel.class);
        Intent jumpIntent = new Intent("com.valravia.plugins.share.noanim");
        jumpIntent.setPackage(object.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT", AnotherShareFragment.class.getName());
        bundle.putParcelable("ShareModel", shareModel);
        bundle.putString("copy_share_url", data);
        if (state) {
            bundle.putString("isStudyReport", "true");
        } else {
            bundle.putString("course_number", shareModel.share_course.course_number);
            bundle.putInt("course_type", shareModel.share_course.course_type);
        }
        jumpIntent.putExtras(bundle);
        return jumpIntent;
    }

    @Override
    public void handlerCourseShare(String jsonStr) {
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonobj = new JSONObject(jsonStr);
                String courseId = jsonobj.optString("course_id");
                jsonobj.optString("product_id");
                int course_type = jsonobj.optInt("course_type");
                jsonobj.optInt("grade");
                int activity_type = jsonobj.optInt("activity_type");
                String activity_number = jsonobj.optString("activity_number");
                String activity_ext_info = jsonobj.optString("activity_ext_info");
                onShareGrouponInfo(courseId, course_type, activity_type, activity_number, activity_ext_info);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reapplies the style recorded in mStatusBarState 100 ms after the call: -1 hides the status
     * bar, 0 restores the full style with fitsSystemWindows and a colored status bar, and 1 the
     * lighter style with dark icons only.
     */
    private void revertStatusBarState() {
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NoahWebViewV2Activity.this.mImmersionBar != null) {
                    NoahWebViewV2Activity.this.mImmersionBar.reset();
                    int i = NoahWebViewV2Activity.this.mStatusBarState;
                    if (i != -1) {
                        if (i == 0) {
                            NoahWebViewV2Activity.this.mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).keyboardEnable(true).statusBarColor(R.color.common_head_divider_color).navigationBarColor(R.color.white).init();
                        } else if (i == 1) {
                            NoahWebViewV2Activity.this.mImmersionBar.statusBarDarkFont(true).navigationBarColor(R.color.white).init();
                        }
                    } else {
                        NoahWebViewV2Activity.this.mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).statusBarDarkFont(true).init();
                    }
                }
            }
        }, 100);
    }

    /**
     * Hides the status bar 100 ms after the call; used whenever the screen is in landscape.
     */
    private void hideStateBarDelay() {
        this.mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (NoahWebViewV2Activity.this.mImmersionBar != null) {
                    NoahWebViewV2Activity.this.mImmersionBar.reset().hideBar(BarHide.FLAG_HIDE_STATUS_BAR).statusBarDarkFont(true).navigationBarColor(R.color.white).init();
                }
            }
        }, 100);
    }

    @Override
    public void hideBar(int hideFlag) {
        if (hideFlag == 2 || hideFlag == 3 || hideFlag == 4) {
            this.mImmersionBar = ImmersionBar.with(this).reset();
            if (hideFlag == 2) {
                this.mStatusBarState = 1;
                this.mImmersionBar.statusBarDarkFont(true).navigationBarColor(R.color.white).init();
            } else if (hideFlag == 3) {
                this.mStatusBarState = -1;
                this.mImmersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).statusBarDarkFont(true).init();
            } else if (hideFlag == 4) {
                this.mStatusBarState = 0;
                this.mImmersionBar.statusBarDarkFont(true).navigationBarColor(R.color.white).init();
            }
            hideHeadBar();
        }
    }

    /**
     * Picks the first status bar style: if either showStatusBar or the URL flag turns the bar off,
     * the lighter style and state 1 are used, otherwise the full style and state 0. It also sets
     * the window to resize for the keyboard with the keyboard hidden at start, enables hardware
     * acceleration, and installs the insets listener that re-hides the status bar in landscape.
     */
    protected void initImmersion() {
        this.mImmersionBar = ImmersionBar.with(this);
        if (!this.showStatusBar || this.hideStatusBarFromUrl) {
            this.mStatusBarState = 1;
            this.mImmersionBar.statusBarDarkFont(true).navigationBarColor(R.color.white).init();
        } else {
            this.mStatusBarState = 0;
            this.mImmersionBar.statusBarDarkFont(true).fitsSystemWindows(true).keyboardEnable(true).statusBarColor(R.color.common_head_divider_color).navigationBarColor(R.color.white).init();
        }
        Window window = getWindow();
        window.setFormat(PixelFormat.TRANSLUCENT);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        window.setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        ViewCompat.setOnApplyWindowInsetsListener(window.getDecorView(),
                (view, windowInsetsCompat) -> handleWindowInsets(view, windowInsetsCompat));
    }

    // Re-hides the status bar whenever the system UI changes while in landscape
    private WindowInsetsCompat handleWindowInsets(View view, WindowInsetsCompat insets) {
        // Each inset dispatch in landscape takes a fresh ImmersionBar and schedules a hide;
        // default inset handling still runs.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.mImmersionBar = ImmersionBar.with(this);
            hideStateBarDelay();
            MyLogger.d("Activity Life Cycle ", "监听系统UI可见性变化，隐藏状态栏");
        }
        return ViewCompat.onApplyWindowInsets(view, insets);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        MyLogger.d("Activity Life Cycle ", "onConfigurationChanged: " + newConfig.orientation);
        this.mImmersionBar = ImmersionBar.with(this);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            hideStateBarDelay();
        } else {
            revertStatusBarState();
        }
    }

    /**
     * Reads intent extras and URL flags into fields before initUI and initImmersion use them; with
     * no intent every field keeps its default. A null URL becomes an empty string so parsing, the
     * whitelist check and getUrl get a value.
     */
    private void initConfig() {
        Intent intent = getIntent();
        if (intent != null) {
            this.pageType = intent.getIntExtra(PAGE_TYPE, 0);
            this.title = intent.getStringExtra(BUNDLE_CUSTOM_WEBKIT_TITLE);
            this.unusedTitle = intent.getBooleanExtra("UNUSED_TITLE", false);
            this.hideHead = intent.getBooleanExtra(HIDE_HEAD, false);
            this.isShowRightBtn = intent.getBooleanExtra(SHOW_RIGHT_BTN, true);
            this.isLeftClose = intent.getBooleanExtra(IS_SHOW_CLOSE_ICON, false);
            this.showNavigationBar = intent.getBooleanExtra(BUNDLE_SHOW_NAVIGATION_BAR, true);
            this.showStatusBar = intent.getBooleanExtra(BUNDLE_SHOW_STATUS_BAR, true);
            this.isForbiddenHardback = intent.getBooleanExtra(BUNDLE_IS_FORBIDDEN_HARDBACK, false);
            this.disableScreenshotListen = intent.getBooleanExtra(BUNDLE_DISABLE_SCREENSHOT_LISTEN, false);
            this.url = intent.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL");
            String str = this.url;
            if (str == null) {
                str = "";
            }
            this.url = str;
            // A parse failure is tracked and leaves the URL flags false.
            try {
                this.uriForUrl = Uri.parse(this.url);
                this.hideNavigationBarFromUrl = TextUtils.equals(this.uriForUrl.getQueryParameter(URL_CTRL_PARAM_NAVIGATION_BAR), "0");
                this.keepScreenOn = TextUtils.equals(this.uriForUrl.getQueryParameter(SCREEN_ALWAYS_ON), "true");
                this.hideStatusBarFromUrl = TextUtils.equals(this.uriForUrl.getQueryParameter(URL_CTRL_PARAM_STATUS_BAR), "0");
            } catch (Exception e) {
                Tracker.e(e).trackToBizTable();
            }
            // An explicit orientation extra is applied at once; -1 means none was given.
            this.pageOrientation = intent.getIntExtra(BUNDLE_ORIENTATION, -1);
            int i = this.pageOrientation;
            if (i != -1) {
                setRequestedOrientation(i);
            }
            // The stored orientation is then replaced by the helper's result for the URL, and that
            // value is what onCustomViewChanged restores.
            this.pageOrientation = HybridHelperKt.handleUrlOrientation(this.url, this);
        }
    }

    /**
     * Hands all intent extras to the fragment, registers this activity as its host and places it
     * in the web view container; a failure is tracked and the screen is left without a working
     * page.
     */
    private void initNoah() {
        try {
            this.noahFragment = NoahWebViewFragment.newInstance(getIntent() != null ? getIntent().getExtras() : null);
            this.noahFragment.setNoahHost(this);
            getSupportFragmentManager().beginTransaction().replace(R.id.webview_container, this.noahFragment).commit();
        } catch (Exception e) {
            Tracker.e(e).trackToBizTable();
        }
    }

    /**
     * Shows a toast naming the v2 framework, with an extra note when the fragment reports its
     * resource release switch on.
     */
    private void showNoahV2ResourceToast() {
        StringBuilder sb = new StringBuilder();
        sb.append("Noah框架(v2)");
        NoahWebViewFragment noahWebViewFragment = this.noahFragment;
        if (noahWebViewFragment != null && noahWebViewFragment.isNoahV2Destroy()) {
            sb.append("，资源释放开关开启");
        }
        ToastManager.getInstance().showToast(this, sb.toString());
    }

    /**
     * Configures the head bar from the fields set by initConfig, so it must run after
     * setContentView and initConfig.
     */
    protected void initUI() {
        this.mHeadBarContainer = findViewById(R.id.webview_headbar_container);
        this.headBar = findViewById(R.id.custom_webview_headbar);
        this.headBar.setDividerVisibility(View.GONE);
        // A URL outside the whitelist gets the back-and-close left button.
        if (!WebWhitelistHelper.inWhitelist(this.url)) {
            this.headBar.setLeftButtonType(HeadBar.LEFT_BACK_AND_CLOSE);
        }
        this.rightContainer = findViewById(R.id.right_container);
        this.fullVideoView = findViewById(R.id.custom_full_video_view);
        // Hidden only when the extra turns it off; the page type branch below can show it again.
        if (!this.isShowRightBtn && this.headBar.getRightBtnContainer() != null) {
            this.headBar.getRightBtnContainer().setVisibility(View.GONE);
        }
        if (this.isLeftClose) {
            this.headBar.setLeftBtnIcon(R.drawable.black_back);
        }
        // Later steps may still hide it: the practice page type and either navigation bar switch
        // override this.
        this.headBar.setVisibility(this.hideHead ? View.GONE : View.VISIBLE);
        int i = this.pageType;
        if (i == PAGE_TYPE_RENEWAL) {
            this.headBar.getRightBtnContainer().setVisibility(View.VISIBLE);
            this.headBar.setRightBtnIcon(R.drawable.ic_error_book_head_bar_right_question);
        } else if (i == PAGE_TYPE_STAGE_REPORT) {
            this.headBar.getRightBtnContainer().setVisibility(View.VISIBLE);
            this.headBar.setRightButtonType(HeadBar.RIGHT_SHARE);
            this.headBar.setRightBtnIcon(R.drawable.titlebar_right_share_black);
        } else if (i == PAGE_TYPE_PRACTICE) {
            this.headBar.setVisibility(View.GONE);
        } else if (i == PAGE_TYPE_SELECT_CLASS) {
            this.headBar.getRightBtnContainer().setVisibility(View.VISIBLE);
            this.headBar.setRightButtonType(HeadBar.RIGHT_SEARCH);
            this.headBar.setRightBtnIcon(R.drawable.titlebar_right_search_black);
        } else {
            this.headBar.getRightBtnContainer().setVisibility(View.GONE);
        }
        this.headBar.setTitle(this.title);
        this.headBar.setOnHeadBarClickListener(this.onHeadBarClickListener);
        this.headBar.getRightTextView().setVisibility(View.GONE);
        // Either the extra or showNavigationBar=0 in the URL hides the head bar, whatever the page
        // type chose.
        if (!this.showNavigationBar || this.hideNavigationBarFromUrl) {
            this.headBar.setVisibility(View.GONE);
        }
        // Keeps the screen on only when the URL asked for it with isScreenAlwaysOn=true.
        getWindow().getDecorView().setKeepScreenOn(this.keepScreenOn);
    }

    @Override
    public void setPermissionManager(RuntimePermissionManager runtimePermissionManager) {
        // Stores the manager in the field inherited from the base activity.
        this.mPermissionManager = runtimePermissionManager;
    }

    @Override
    @SuppressLint({"SetJavaScriptEnabled"})
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_noah_webviewactivity);
        initConfig();
        initUI();
        initImmersion();
        initNoah();
        // Renewal pages start fetching the explanation data used by the course-issue dialog.
        operateRenewal(this.pageType);
        UploadFileToAliyunService aliyunService = (UploadFileToAliyunService) ARouter.getInstance().build("/homework/upload_aliyun_service").navigation(this);
        // The upload client is set up only when a signed-in user has no local token yet.
        if (aliyunService != null && TextUtils.isEmpty(aliyunService.getLocalToken()) && SignInUser.getInstance().isSignIn()) {
            aliyunService.initOSSClient(this);
        }
    }

    @Override
    protected void onDestroy() {
        this.mHandler.removeCallbacksAndMessages(null);
        releaseRecord();
        dismissDialog(this.courseIssueDialog);
        this.courseShareListener = null;
        UploadFileToAliyunService aliyunService = (UploadFileToAliyunService) ARouter.getInstance().build("/homework/upload_aliyun_service").navigation(this);
        if (aliyunService != null) {
            aliyunService.cancelTask(this);
        }
        super.onDestroy();
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        NoahWebViewFragment noahWebViewFragment = this.noahFragment;
        if (noahWebViewFragment != null && !noahWebViewFragment.isRemoving()) {
            this.noahFragment.reloadOnNewIntent(intent.getStringExtra("BUNDLE_CUSTOM_WEBKIT_URL"));
        }
        // Hides the head bar's right text view again for the newly loaded page.
        this.headBar.getRightTextView().setVisibility(View.GONE);
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            this.mImmersionBar = ImmersionBar.with(this);
            hideStateBarDelay();
            MyLogger.d("Activity Life Cycle ", "onResume: show, 横屏模式，隐藏状态栏");
        }
    }

    /**
     * Fetches the speech audio service by route and tells it to release its recorder.
     */
    private void releaseRecord() {
        ((SpeechAudioService) ARouter.getInstance().build("/homework/speech_audil/service").navigation()).releaseRecord();
    }

    @Override
    public void setPressBack(boolean isBack) {
        this.isSetPressBack = isBack;
    }

    /**
     * Returns true only when the page took over back, the key is back and a live fragment exists;
     * then the fragment's plugin back handler runs instead of native back.
     */
    public boolean interceptKeyBack(int keyCode) {
        NoahWebViewFragment noahWebViewFragment;
        if (!this.isSetPressBack || keyCode != KeyEvent.KEYCODE_BACK || (noahWebViewFragment = this.noahFragment) == null || noahWebViewFragment.isRemoving()) {
            return false;
        }
        this.noahFragment.onPluginBackPress();
        return true;
    }

    /**
     * Only the renewal page type needs the explanation request.
     */
    private void operateRenewal(int i) {
        if (i == PAGE_TYPE_RENEWAL) {
            this.mExplainsRequest = new ExplainsRequest();
            this.mExplainsRequest.fetchExplains(this);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.pageType == PAGE_TYPE_PRACTICE) {
            finish();
            return;
        }
        if (!openFinishScheme()) {
            NoahWebViewFragment noahWebViewFragment = this.noahFragment;
            if (noahWebViewFragment == null || noahWebViewFragment.isRemoving() || !this.noahFragment.backHistory()) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        NoahWebViewFragment noahWebViewFragment = this.noahFragment;
        if (noahWebViewFragment != null) {
            noahWebViewFragment.onFragmentResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCustomViewChanged(boolean show, View view) {
        if (show) {
            if (view != null) {
                this.fullVideoView.removeAllViews();
                // -1 for both sizes is MATCH_PARENT.
                this.fullVideoView.addView(view, new ViewGroup.LayoutParams(-1, -1));
                this.mHeadBarContainer.setVisibility(View.GONE);
                this.fullVideoView.setVisibility(View.VISIBLE);
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    MyLogger.d("Activity Life Cycle ", "onCustomViewChanged: show, 横屏模式");
                    return;
                }
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                MyLogger.d("Activity Life Cycle ", "onCustomViewChanged: show, 竖屏模式");
                return;
            }
            Tracker.d("Activity Life Cycle ", "Web: 视频全屏-customView is null").track();
        } else {
            this.mHeadBarContainer.setVisibility(View.VISIBLE);
            this.fullVideoView.removeAllViews();
            this.fullVideoView.setBackgroundColor(Color.BLACK);
            this.fullVideoView.setVisibility(View.GONE);
            setRequestedOrientation(this.pageOrientation);
        }
    }

    @Override
    public void onScreenshotComplete(String event) {
        if (this.disableScreenshotListen) {
            MyLogger.d(NoahWebViewV2Activity.class.getSimpleName(), "监听到截屏，过滤掉，不触发反馈");
            Tracker.d("NoahWebView监听截屏：关闭").withString("methodName", "onScreenshotComplete").withString("data", event).track("6182011583293440");
            return;
        }
        super.onScreenshotComplete(event);
    }

    /**
     * Turns a network share reply into the share intent: the reply becomes a ShareInfoModel, is
     * written to JSON and read back by getShareIntent as KeChengKaShareModel, so field names must
     * match between the two models. A null reply shows the default failure toast.
     */
    private void handleShare(ShareData info, String courseId, int courseType) {
        if (info != null) {
            ShareInfoModel data = new ShareInfoModel(info.url);
            data.img = info.image;
            data.content = info.content;
            data.title = info.title;
            data.share_course = new ShareInfoModel.ShareCourse();
            data.share_course.course_number = courseId;
            data.share_course.course_type = courseType;
            startActivity(getShareIntent(this, new Gson().toJson(data), info.link_content, true));
            return;
        }
        getShareInfoError("");
    }

    /**
     * Handles a page-supplied promotion share in JSON with title, content, img, url and page. A
     * missing url shows the failure toast, an empty img uses a fixed default image, malformed JSON
     * is logged and ignored, and empty content does nothing.
     */
    private void handleSharePromotion(String content) {
        if (!TextUtils.isEmpty(content)) {
            try {
                JSONObject info = new JSONObject(content);
                String titlebar = info.optString("title");
                String desc = info.optString("content");
                String img = info.optString("img");
                String url3 = info.optString("url");
                String pageType2 = info.optString("page");
                if (!TextUtils.isEmpty(url3)) {
                    ShareInfoModel data = new ShareInfoModel(url3);
                    data.img = TextUtils.isEmpty(img) ? "https://img.cdn.example/share_default.png" : img;
                    data.content = desc;
                    data.title = titlebar;
                    data.url = url3;
                    data.page = pageType2;
                    startActivity(getShareIntent(this, new Gson().toJson(data), null, true));
                } else {
                    getShareInfoError("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (interceptKeyBack(keyCode)) {
                return false;
            }
            if (this.isForbiddenHardback) {
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Navigates to the page-set scheme and finishes, returning true; with no scheme set it returns
     * false and does nothing.
     */
    private boolean openFinishScheme() {
        if (TextUtils.isEmpty(this.finishScheme)) {
            return false;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(this.finishScheme));
        Router.navigation(this, intent);
        finish();
        return true;
    }

    @Override
    @SuppressLint({"RestrictedApi"})
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() != KeyEvent.KEYCODE_BACK || event.getAction() != KeyEvent.ACTION_UP || !openFinishScheme()) {
            return super.dispatchKeyEvent(event);
        }
        return false;
    }

    /**
     * Runs script in the page only while the fragment exists and is not being removed; otherwise
     * the tap does nothing.
     */
    private void loadJs(String js) {
        Fragment fragment = this.noahFragment;
        if (fragment != null && !fragment.isRemoving()) {
            this.noahFragment.loadJavaScript(js);
        }
    }

    /**
     * Asks the page to share its stage report, with the same fragment guard as loadJs.
     */
    private void onShareStageReport() {
        Fragment fragment = this.noahFragment;
        if (fragment != null && !fragment.isRemoving()) {
            this.noahFragment.shareStageReport();
        }
    }

    /**
     * Logs an analytics event and shows a new dialog built with the explanation request started
     * for renewal pages; the stored reference is replaced each time.
     */
    private void showCourseIssueDialog() {
        HubbleStatisticsUtils.onEvent(this, "4008762916169728");
        this.courseIssueDialog = new ContinueCourseIssueDialog(this, this.mExplainsRequest);
        this.courseIssueDialog.show();
    }

    /**
     * Shows the shared loading dialog; finishRequest dismisses it when the share reply arrives.
     */
    private void showLoadingDialog() {
        DialogManager.getInstance(this).showDialog(true, getResources().getString(R.string.dialog_loading_info));
    }

    private void finishRequest() {
        DialogManager.getInstance(this).dismissDialog();
    }

    /**
     * Shows loading, points the shared listener at this course and requests groupon share data;
     * the extra info is URL-encoded, or sent as an empty string when empty.
     */
    private void onShareGrouponInfo(String courseId, int courseType, int activityType, String activityNumber, String activityExtInfo) {
        showLoadingDialog();
        resetCourseShareListener(courseId, courseType);
        ShareRequestHelper.getGrouponShareData(this, courseId, courseType, activityType, activityNumber, !TextUtils.isEmpty(activityExtInfo) ? URLEncoder.encode(activityExtInfo) : "", this.courseShareListener);
    }

    // Share type 2 opens the promotion share sheet, any other type runs the button's script
    private void onShareButtonClick(int shareType, String shareContent, String js) {
        if (shareType == 2) {
            if (!TextUtils.isEmpty(shareContent)) {
                handleSharePromotion(shareContent);
            } else {
                // With share type 2 but no content, the whole button row is hidden.
                this.rightContainer.setVisibility(View.GONE);
            }
        } else {
            loadJs(js);
        }
    }

    /**
     * Called when a url button's image has loaded; shows the image, sized to 20 dp square when
     * present, above 11 sp text, and a tap runs js. Every button except the last in the JSON gets
     * a 23 dp right margin. Returns null as the Kotlin callback's Unit result.
     */
    private Unit addUrlTextButton(String text, boolean lastItem, String js, Drawable drawable) {
        TextView rightTextView = new TextView(this);
        if (drawable != null) {
            int currentImageSize = DisplayUtils.dp2px(this, 20.0f);
            drawable.setBounds(0, 0, currentImageSize, currentImageSize);
        }
        rightTextView.setCompoundDrawables(null, drawable, null, null);
        rightTextView.setText(text);
        rightTextView.setTextSize(11.0f);
        rightTextView.setTextColor(getResources().getColor(R.color.gtui_color_font_gy_1));
        rightTextView.setSingleLine();
        rightTextView.setMaxEms(7);
        this.rightContainer.setVisibility(View.VISIBLE);
        this.rightContainer.addView(rightTextView);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightTextView.getLayoutParams();
        if (!lastItem) {
            params.rightMargin = DisplayUtils.dpToPx(this, 23);
        }
        rightTextView.setOnClickListener(v -> loadJs(js));
        return null;
    }
}
