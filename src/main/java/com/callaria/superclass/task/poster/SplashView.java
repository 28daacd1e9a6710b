/*
 * A full-screen splash poster view inflates its layout, sizes its tip, skip and destination
 * controls for tablet or phone, and loads the poster file into an image (as a GIF when the path
 * ends in "gif"). Callers set the listener and the banner data with setData, then call show with a
 * parent. show attaches the view, notifies the listener, starts a one-second countdown on the
 * handler and reports exposure on an IO thread. The countdown ending, a skip tap and a destination
 * tap all go through dismiss. dismiss stops pending ticks, releases the Glide request, detaches
 * the view and notifies the listener. The handler and the click callbacks share the banner,
 * countdown, container and listener fields.
 */
package com.callaria.superclass.task.poster;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.callaria.superclass.base.statistical.HubbleStatisticsUtils;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.thread.ThreadManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.banner.utils.SplashBannerJumpManager;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.poster.R;
import com.callaria.superclass.poster.SplashPosterRuntime;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.HashMap;

public class SplashView extends ConstraintLayout implements View.OnClickListener {

    /**
     * Event key sent by both trackPosterStat and trackPosterType, so exposure and click reports
     * differ only in their extras.
     */
    public static final String KEY_SPLASH_POSTER = "6030719470757888";
    /**
     * Event key for the skip-button report, sent with the banner id as "banner_id".
     */
    public static final String KEY_CLICK_JUMP_BUTTON = "6375780460816384";

    /**
     * Display time in milliseconds; dividing it by 1000 gives the starting countdown value of 3.
     */
    private static final int SPLASH_DURATION = 3000;

    /**
     * The "what" code of the tick message; dismiss removes pending ticks by this code.
     */
    private static final int MSG_COUNTDOWN = 10000;

    /**
     * The no-argument Handler uses the looper of the constructing thread, so the ticks run on the
     * same thread as the view and may update jumpButton directly.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            if (msg.what == MSG_COUNTDOWN) {
                // countdown starts at 3. Each tick lowers it by one, shows the new value and
                // schedules the next tick a second later. The tick that brings it to 0 ends the splash.
                if (--countdown > 0) {
                    if (jumpButton != null) {
                        jumpButton.setText(String.format(getContext().getResources().getString(R.string.splash_jump_image), String.valueOf(countdown)));
                    }
                    // A new tick is posted only while the count stays positive, so no message is
                    // left pending after the tick that reaches 0.
                    sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    GTLoganUtil.w("log_tag_splash", "Main-SplashBanner : showPoster_onFinish,handle go2Home");

                    // The splash is removed first; the timeout report then runs on the IO thread
                    // and reads the banner id from the field.
                    dismiss();
                    if (banner != null && banner.adId != null) {
                        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                            @Override
                            public void run() {
                                HashMap<String, String> extras = new HashMap<>(1);
                                extras.put("banner_id", banner.adId);
                                HubbleStatisticsUtils.onEvent(contextRef.get(), "6375789196830720", extras);
                            }
                        });
                    }
                }
            }
        }
    };

    /**
     * Changed only by the handler. Ticks at 1 s, 2 s and 3 s after show take it 3→2→1→0, and
     * reaching 0 dismisses.
     */
    private int countdown = SPLASH_DURATION / 1000;

    /**
     * Background statistics tasks read the context through this reference when they run, not when
     * they are posted.
     */
    private WeakReference<Context> contextRef;

    /**
     * Parent set by show and used by dismiss to detach this view; while it is null, dismiss
     * detaches nothing.
     */
    private ViewGroup container;

    private ImageView splashImage;

    private TextView destButton;

    private Button jumpButton;

    private TextView tipView;

    /**
     * Gets onSplashShow from show before the view is added and onSplashDismiss at the end of
     * dismiss.
     */
    private SplashBannerListener listener;

    /**
     * Set by setData. The click paths and the countdown path check it for null before jumping or
     * reporting.
     */
    private ValdeNixBanner banner;

    /**
     * Copied from the banner material; any non-zero value makes the destination button visible.
     */
    private int jumpType;

    private File file;

    public SplashView(Context context) {
        this(context, null);
    }

    public SplashView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        contextRef = new WeakReference<>(getContext());
        init();
    }

    /**
     * Does nothing when the type, the context or its value is missing. For example, POSTER_UV on a
     * cold start sends splash_poster_type "2" and is_cold "true".
     */
    private void trackPosterStat(Context context, SplashPosterType type, boolean isCold) {
        if (type != null && context != null && !TextUtils.isEmpty(type.mValue)) {
            HashMap<String, String> extras = new HashMap<String, String>();
            // 点击还是被UV
            extras.put("splash_poster_type", type.mValue);
            // 是否为冷启动
            extras.put("is_cold", String.valueOf(isCold));
            HubbleStatisticsUtils.onEvent(context, KEY_SPLASH_POSTER, extras);
        }
    }

    /**
     * Called only from the destination-button path with a non-null banner, after dismiss. It
     * cancels the launch statistic, tracks the click with the ad and material ids, then opens the
     * banner target.
     */
    private void jumpToBanner() {
        SplashPosterRuntime.cancelLaunchStat();

        if (banner != null) {
            Tracker.d("开屏广告点击").withString("gt_ad_id", banner.adId).withString("gt_material_id", banner.materialId).track("8434633684838400");
        }

        BannerUtils.jumpToActivity(getContext(), banner);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.splash_view_layout, this);

        splashImage = findViewById(R.id.splash_imageview);
        // The listener makes the image consume taps and only log them, so tapping the poster
        // itself never navigates; only the destination button does.
        splashImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("Splash", "click splash image, nothing to do");
            }
        });
        tipView = findViewById(R.id.splash_tip);
        destButton = findViewById(R.id.splash_dest_btn);
        destButton.setOnClickListener(this);
        jumpButton = findViewById(R.id.splash_jump_btn);
        jumpButton.setOnClickListener(this);

        // The initial label shows the full count of 3 before the first tick arrives.
        jumpButton.setText(String.format(getContext().getResources().getString(R.string.splash_jump_image),
                String.valueOf(countdown)));

        tipView.setVisibility(View.VISIBLE);
        jumpButton.setVisibility(View.VISIBLE);
        splashImage.setVisibility(View.VISIBLE);

        SplashBannerViewHelperKt.updateViewStyle(getContext(), jumpButton, destButton);
        // These run after the style update and set sizes, margins and text sizes for tablet or
        // phone.
        adjustJumpButton();
        adjustDestButton();
        adjustTipLayout();

        // Display cutout information exists only from API 28, so older versions keep the default
        // jump-button margin.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            OnApplyWindowInsetsListener listener = new OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    // Requires the view's context to be an Activity, since the window is reached
                    // through this cast.
                    WindowInsets rootWindowInsets = ((Activity) getContext()).getWindow().getDecorView().getRootWindowInsets();
                    if (rootWindowInsets != null && rootWindowInsets.getDisplayCutout() != null && jumpButton != null) {
                        LayoutParams params = (LayoutParams) jumpButton.getLayoutParams();
                        // On a device with a cutout the skip button moves down 15 dp. For example,
                        // the phone top margin of 20 dp becomes 35 dp.
                        params.topMargin = params.topMargin + DisplayUtils.dip2px(15);
                        jumpButton.setLayoutParams(params);
                    }
                    ((Activity) getContext()).getWindow().getDecorView().setOnApplyWindowInsetsListener(null);
                    // Hands the insets to the view's default handling so normal inset processing
                    // still happens.
                    return v.onApplyWindowInsets(insets);
                }
            };
            ((Activity) getContext()).getWindow().getDecorView().setOnApplyWindowInsetsListener(listener);
        }
    }

    /**
     * Same event as trackPosterStat without the is_cold flag; used for destination-button clicks.
     */
    private void trackPosterType(Context context, SplashPosterType type) {
        if (type != null && context != null && !TextUtils.isEmpty(type.mValue)) {
            HashMap<String, String> extras = new HashMap<>();
            // 点击还是UV
            extras.put("splash_poster_type", type.mValue);
            HubbleStatisticsUtils.onEvent(context, KEY_SPLASH_POSTER, extras);
        }

    }

    private void adjustTipLayout() {
        LayoutParams params = (LayoutParams) tipView.getLayoutParams();
        // Tablets get a taller tip (24 dp vs 20 dp), larger text and a wider left margin.
        if (DisplayUtils.isTablet(getContext())) {
            params.height = DisplayUtils.dip2px(24);
            tipView.setTextSize(14);
            params.leftMargin = DisplayUtils.dip2px(20);
        } else {
            params.height = DisplayUtils.dip2px(20);
            tipView.setTextSize(12);
            params.leftMargin = DisplayUtils.dip2px(16);
        }

        tipView.setLayoutParams(params);
    }

    private void adjustJumpButton() {
        LayoutParams params = (LayoutParams) jumpButton.getLayoutParams();
        // Tablet sizes are larger in every dimension; the cutout listener may later add to
        // topMargin.
        if (DisplayUtils.isTablet(getContext())) {
            params.height = DisplayUtils.dip2px(40);
            params.width = DisplayUtils.dip2px(80);
            params.rightMargin = DisplayUtils.dip2px(20);
            params.topMargin = DisplayUtils.dip2px(35);
            jumpButton.setTextSize(16);
        } else {
            params.height = DisplayUtils.dip2px(28);
            params.width = DisplayUtils.dip2px(60);
            params.rightMargin = DisplayUtils.dip2px(16);
            params.topMargin = DisplayUtils.dip2px(20);
            jumpButton.setTextSize(12);
        }

        jumpButton.setLayoutParams(params);
    }

    private void adjustDestButton() {
        // Applied to both left and right. A phone gets 24 dp on each side and a tablet 80 dp.
        int paddingLR = 0;
        LayoutParams params = (LayoutParams) destButton.getLayoutParams();
        if (DisplayUtils.isTablet(getContext())) {
            params.height = DisplayUtils.dip2px(64);
            destButton.setTextSize(20);
            paddingLR = DisplayUtils.dip2px(80);
        } else {
            params.height = DisplayUtils.dip2px(48);
            destButton.setTextSize(16);
            paddingLR = DisplayUtils.dip2px(24);
        }

        destButton.setPadding(paddingLR, 0, paddingLR, 0);
        destButton.setLayoutParams(params);
    }

    public void dismiss() {
        if (handler != null) {
            // Clearing pending ticks stops a skip or destination tap from being followed by a
            // second dismiss from the countdown.
            handler.removeMessages(MSG_COUNTDOWN);
        }

        // Glide.with on a destroyed Activity throws, hence the state checks plus the try/catch;
        // otherwise the request is left as is.
        if (splashImage != null && getContext() != null && getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                try {
                    Glide.with(getContext()).clear(splashImage);
                } catch (Exception e) {
                    Log.w("SplashView", Log.getStackTraceString(e));
                }

            }

        }

        if (container != null) {
            container.removeView(this);
        }

        // The listener is notified only after the view has left the container.
        if (listener != null) {
            listener.onSplashDismiss();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.splash_jump_btn) {
            // Disabling the button stops further taps from adding skip counts or running dismiss
            // again.
            jumpButton.setEnabled(false);
            if (banner != null) {
                // 点击跳过时更新广告跳过次数
                SplashBannerJumpManager.INSTANCE.addJumpTime(banner.adId);
            }
            GTLoganUtil.w("log_tag_splash", "Main-SplashBanner : splash_jump_btn click -> go2Home");
            dismiss();

            if (banner != null && banner.adId != null) {
                ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                    @Override
                    public void run() {
                        HashMap<String, String> extras = new HashMap<>(1);
                        extras.put("banner_id", banner.adId);
                        HubbleStatisticsUtils.onEvent(contextRef.get(), KEY_CLICK_JUMP_BUTTON, extras);
                    }
                });
            }
        } else if (v.getId() == R.id.splash_dest_btn) {
            // The splash is dismissed and the listener told before the target activity is opened.
            dismiss();
            if (banner != null) {
                jumpToBanner();

                ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
                    @Override
                    public void run() {
                        // The context may have been collected by the time this IO task runs; if it
                        // has, the click statistics are skipped.
                        if (contextRef != null && contextRef.get() != null) {
                            BannerUtils.clickHubble(contextRef.get(), banner, 0);

                            // 开屏点击
                            trackPosterType(contextRef.get(), SplashPosterType.POSTER_CLICK);
                        }

                    }
                });
            }
        }
    }

    /**
     * Requires a non-null banner with a material, since jumpType is read at once. For example,
     * "/p/a.gif" loads with asGif, while "a.GIF" or "a.png" use the plain load.
     */
    public void setData(ValdeNixBanner banner, File file) {
        this.banner = banner;
        this.file = file;
        jumpType = banner.material.jumpType;
        if (jumpType != 0 && destButton != null) {
            destButton.setVisibility(View.VISIBLE);
        }

        boolean destroyed = false;
        boolean finishing = false;
        if (getContext() instanceof Activity) {
            destroyed = ((Activity) getContext()).isDestroyed();
            finishing = ((Activity) getContext()).isFinishing();
        }

        // When the context is not an Activity, both flags stay false and the image still loads.
        if (!finishing && !destroyed) {
            if (file.getAbsolutePath().endsWith("gif")) {
                Glide.with(getContext()).asGif().load(file).into(splashImage);
            } else {
                Glide.with(getContext()).load(file).into(splashImage);
            }
        }

    }

    public void setSplashListener(SplashBannerListener splashListener) {
        this.listener = splashListener;
    }

    /**
     * Call after setData and setSplashListener. A null container returns without notifying the
     * listener or starting the countdown.
     */
    public void show(ViewGroup container) {
        if (container == null) {
            return;
        }

        if (listener != null) {
            listener.onSplashShow();
        }

        this.container = container;
        container.addView(this);
        // The first tick comes one second after the view is added, so the third tick ends the
        // splash at about SPLASH_DURATION.
        handler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);

        ThreadManager.getInstance().post(ThreadManager.ThreadType.IO, new Runnable() {
            @Override
            public void run() {
                if (contextRef != null && contextRef.get() != null) {
                    // Exposure is reported once per show call, on the IO thread, after the view
                    // has been added.
                    BannerUtils.exposureHubble(contextRef.get(), banner, 0);

                    // 开屏被曝光
                    trackPosterStat(contextRef.get(), SplashPosterType.POSTER_UV, SplashPosterRuntime.isColdStart());
                }

            }
        });

    }

    /**
     * mValue is the string sent as "splash_poster_type"; an empty value suppresses the event.
     */
    enum SplashPosterType {
        // 开屏点击
        POSTER_CLICK("1"),
        // 开屏被uv
        POSTER_UV("2");
        @NonNull
        public String mValue;

        SplashPosterType(@NonNull String value) {
            this.mValue = value;
        }
    }


}
