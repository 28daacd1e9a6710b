/*
 * Shows a floating image, either a banner's icon or a plan-guide icon with a link, and slides it
 * partly aside while a list is touch-scrolled. It slides back one second after scrolling turns
 * idle or flings. The same userNewHomeList() check picks both the inflated layout and the slide:
 * left by 60dp when true, right otherwise. One lazily created ObjectAnimator is reused for every
 * slide, and one Handler holds the delayed expand, which a new shrink cancels.
 */
package com.callaria.superclass.courser.homepage.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.base.storage.v2.Storage;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.banner.bean.ValdeNixBanner;
import com.callaria.superclass.common.banner.utils.BannerUtils;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.common.data.GlobalData;
import com.callaria.superclass.courser.common.util.ViewUtility;
import com.callaria.superclass.utils.feed.HomeFeedABTestManagerKt;

public class NewBagFloatingWindowView extends RelativeLayout implements AbsListView.OnScrollListener {

    public static final String SP_KEY_CLOSE_TIME = "sp_key_close_time";
    private static final long EXPAND_DELAY = 1 * 1000;
    private static final long ANIM_DURATION = 300;
    /**
     * Value in dp, converted by updateAdImageViewLocation; at density 2, 16 becomes 32px.
     */
    public int bottomMargin = 16;
    private Context mContext;
    /**
     * inflate with this view as root attaches the layout and returns the root, so this field is
     * this view itself; the slides, visibility checks and margin all act on the whole floating
     * view.
     */
    protected View ivFloatContainer;
    private View ivFloatClose;
    private ImageView ivFloatingWindow;
    private ValdeNixBanner bannerInfo;

    private ObjectAnimator mTranslationAxisAnim;
    private Runnable mExpandRunnable;

    private final Handler mHandler = new Handler();

    public NewBagFloatingWindowView(Context context) {
        this(context, null);
    }

    public NewBagFloatingWindowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewBagFloatingWindowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        initView();
    }

    private void initView() {
        initViewLayout();
        ivFloatClose = ivFloatContainer.findViewById(R.id.new_bag_floating_iv_close);
        ivFloatClose.setOnClickListener(v -> dismiss());
        setBackgroundColor(0);
        ivFloatingWindow = ivFloatContainer.findViewById(R.id.new_bag_floating_window);
    }

    protected void initViewLayout() {
        if (HomeFeedABTestManagerKt.userNewHomeList()) {
            ivFloatContainer = LayoutInflater.from(mContext).inflate(R.layout.view_new_bag_floating_window_left, this);
        } else {
            ivFloatContainer = LayoutInflater.from(mContext).inflate(R.layout.view_new_bag_floating_window, this);
        }
    }


    /**
     * 开启或关闭关闭按钮
     */
    public void enableClose(boolean enable) {
        ivFloatClose.setVisibility(enable ? View.VISIBLE : View.GONE);
    }

    /**
     * A null token removes every pending callback, including a queued expand.
     */
    public void reset() {
        mHandler.removeCallbacksAndMessages(null);
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        updateAdImageViewLocation();
    }


    /**
     * Overloads View.setOnClickListener rather than overriding it, and sets the listener on the
     * image only. A tap always reports the click. Signed-in users are sent to the banner's
     * destination; others get click type 2 recorded and go to login.
     */
    public void setOnClickListener(ValdeNixBanner giftFloatBanner) {
        ivFloatingWindow.setOnClickListener(v -> {
            BannerUtils.clickHubble(mContext, giftFloatBanner, 0);
            if (SignInUser.getInstance().isSignIn()) {
                BannerUtils.jumpToActivity(mContext, giftFloatBanner);
            } else {
                GlobalData.getInstance().setClickNewBagType(2);
                ViewUtility.navigateToLogin(mContext);
            }
        });
        GTLoganUtil.w("log_tag_home", "SelectCourseMainFragment : gift float");
    }

    /**
     * 展示礼包入口
     */
    public void show(ValdeNixBanner bannerInfo) {
        // Assigned before the null check, so a null banner clears the previous one and dismiss
        // then sends no tracking.
        this.bannerInfo = bannerInfo;
        if (bannerInfo == null || bannerInfo.material == null) {
            return;
        }
        setVisibility(View.VISIBLE);
        updateAdImageViewLocation();
        showFloatingWindow(bannerInfo.material.icon);
        setOnClickListener(bannerInfo);
    }


    public void showFloatingWindow(String icon) {
        try {
            Glide.with(mContext).load(icon).into(ivFloatingWindow);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects RelativeLayout.LayoutParams from the parent. The margin is reapplied through
     * setLayoutParams so that the next layout pass uses it.
     */
    public void updateAdImageViewLocation() {
        if (ivFloatContainer != null) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ivFloatContainer.getLayoutParams();
            layoutParams.bottomMargin = DisplayUtils.dip2px(bottomMargin);
            ivFloatContainer.setLayoutParams(layoutParams);
        }

    }

    /**
     * The first call creates a 300ms translationX animator. Later calls cancel a running slide, so
     * the next slide starts from the current translationX.
     */
    private void resetTranslationAxisAnim() {
        if (mTranslationAxisAnim == null) {
            mTranslationAxisAnim = new ObjectAnimator();
            mTranslationAxisAnim.setPropertyName("translationX");
            mTranslationAxisAnim.setDuration(ANIM_DURATION);
        } else {
            if (mTranslationAxisAnim.isRunning()) {
                mTranslationAxisAnim.cancel();
            }
        }
    }

    /**
     * Cancels any pending expand, then slides right to the image width minus 15dp; a 120px image
     * at density 2 gives 90px. Returns early when already at or past that point, so repeated
     * scroll events do not restart the slide.
     */
    private void shrinkAdImage() {
        if (mExpandRunnable != null) {
            mHandler.removeCallbacks(mExpandRunnable);
        }
        if (ivFloatContainer.getTranslationX() >= ivFloatingWindow.getWidth() - DisplayUtils.dip2px(15f)) {
            return;
        }
        resetTranslationAxisAnim();
        mTranslationAxisAnim.setTarget(ivFloatContainer);
        mTranslationAxisAnim.setFloatValues(ivFloatContainer.getTranslationX(), ivFloatingWindow.getWidth() - DisplayUtils.dip2px(15f));
        mTranslationAxisAnim.start();
    }

    private void shrinkAdImageToLeft() {
        if (mExpandRunnable != null) {
            mHandler.removeCallbacks(mExpandRunnable);
        }
        // Target is -60dp, -120px at density 2.
        if (ivFloatContainer.getTranslationX() <= -DisplayUtils.dip2px(60f)) {
            return;
        }
        resetTranslationAxisAnim();
        mTranslationAxisAnim.setTarget(ivFloatContainer);
        mTranslationAxisAnim.setFloatValues(ivFloatContainer.getTranslationX(), -DisplayUtils.dip2px(60f));
        mTranslationAxisAnim.start();
    }

    private void dismiss() {
        Storage.INSTANCE.getCommonPrefs().putLong(SP_KEY_CLOSE_TIME, System.currentTimeMillis());
        setVisibility(View.GONE);
        if(bannerInfo != null) {
            Tracker.d("点击关闭按钮关闭浮窗广告").withString("gt_ad_id", bannerInfo.adId)
                    .withString("gt_adsolt_name", bannerInfo.name)
                    .track("10308582659024896");
        }
    }

    /**
     * The runnable is created once so that shrink can remove that same instance from the Handler.
     */
    private void expandAdImageDelay() {
        if (mExpandRunnable == null) {
            mExpandRunnable = new Runnable() {
                @Override
                public void run() {
                    expendAdImage();
                }
            };
        }
        mHandler.postDelayed(mExpandRunnable, EXPAND_DELAY);
    }

    private void expendAdImage() {
        // Skips when the view is GONE or already at 0; otherwise it slides back from wherever it
        // is, even in the middle of a shrink.
        if (ivFloatContainer != null && ivFloatContainer.getVisibility() != GONE && ivFloatContainer.getTranslationX() != 0) {
            resetTranslationAxisAnim();
            mTranslationAxisAnim.setTarget(ivFloatContainer);
            mTranslationAxisAnim.setFloatValues(ivFloatContainer.getTranslationX(), 0);
            mTranslationAxisAnim.start();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE: {
                expandAdImageDelay();
                break;
            }
            case SCROLL_STATE_TOUCH_SCROLL: {
                if(HomeFeedABTestManagerKt.userNewHomeList()){
                    shrinkAdImageToLeft();
                }else {
                    shrinkAdImage();
                }

                break;
            }
            case SCROLL_STATE_FLING: {
                expandAdImageDelay();
                break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    public void showPlanGuide(String icon, String link) {
        if (icon == null || link == null) {
            return;
        }
        // Clears any earlier banner so that closing this window sends no banner close tracking.
        this.bannerInfo = null;

        setVisibility(View.VISIBLE);
        updateAdImageViewLocation();
        showFloatingWindow(icon);
        setPlanGuideOnClickListener(link);
    }

    private void setPlanGuideOnClickListener(final String jumpUrl) {
        ivFloatingWindow.setOnClickListener(v -> {
            BannerUtils.jumpToWeb(mContext, jumpUrl);
            Tracker.d("点击规划指南浮窗").track("13401770971785216");
        });
    }

}
