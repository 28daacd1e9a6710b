/*
 * Shows a live-class check-in overlay, either as a large dimmed panel or as a small badge near the
 * bottom-start corner, and submits the student's check-in when the animated image is tapped.
 * Overrides of the base view supply the layout, look up the child views, wire the click listener
 * and set up the first animation, and they also fetch praise text in the background. The scale
 * button shrinks the large panel into the badge with a timed animation. The close button reports
 * that the student gave up and removes the view. A successful check-in plays a one-shot success
 * animation, fades in the coin reward, notifies the listener, posts a coin event, then fades the
 * panel out and removes it.
 */
package com.callaria.superclass.signin;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.HermesReportHelper;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;
import com.callaria.superclass.liveutils.AnimHelper;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.skin.ISkinAdapter;
import com.callaria.superclass.skin.LiveSkinConfig;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.toast.ToastManager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

public final class CheckInView extends BaseInContentViewView implements View.OnClickListener {
    /**
     * Server codes for mToClazzType in the praise info result; getPraiseInfo compares them with
     * equals, so a null or unknown code falls through to an empty string.
     */
    private static final Integer NOPRAISE = 0;

    private static final Integer FIRST = 1;

    private static final Integer SERIES = 2;

    private static final Integer REGRESSION = 3;

    /**
     * Animation timings in milliseconds; the zoom-out runs the background fade first and then
     * every 1200 ms size and margin change together, so the whole shrink takes about 1400 ms.
     */
    private static final long ZOOM_OUT_CHECK_IN_DURATION = 1200L;

    private static final long CHECK_IN_ALPHA_ANIMATION_DURATION = 800L;

    private static final long ZOOM_OUT_BACKGROUND_COLOR_DURATION = 200L;

    private static final long CHECK_IN_OTHER_ALPHA_ANIMATION_DURATION = 1000L;

    private static final long CHECK_IN_COIN_COUNT_ANIMATION_DURATION = 2000L;

    private static final long DISMISS_DURATION = 2000L;
    private static final int SCALE_RATIO = 4;
    /**
     * Alpha out of 255 for the black backdrop behind the large panel, about half opacity;
     * zoomOutCheckIn fades it from this value to 0.
     */
    private static final int CONTAINER_BACKGROUND_ALPHA = 128;
    /**
     * Target sizes and margins in dp for the compact badge, turned into pixels with
     * DisplayUtils.dip2px; initData applies them at once when the class is in progress, and
     * zoomOutCheckIn animates toward them otherwise.
     */
    private static final int ZOOM_OUT_CONTAINER_WIDTH_IN_DP = 78;
    private static final int ZOOM_OUT_CHECK_IN_IMAGE_VIEW_WIDTH_IN_DP = 60;
    private static final int ZOOM_OUT_CONTAINER_HEIGHT_IN_DP = 67;
    private static final int ZOOM_OUT_CHECK_IN_IMAGE_VIEW_HEIGHT_IN_DP = 67;
    private static final int ZOOM_OUT_CONTAINER_MARGIN_LEFT_DP = 10;
    private static final int ZOOM_OUT_CONTAINER_MARGIN_BOTTOM_DP = 63;
    private static final int ZOOM_OUT_COIN_IMAGE_VIEW_TOP_MARGIN_DP = 27;
    private static final int ZOOM_OUT_COIN_IMAGE_VIEW_WIDTH_HEIGHT_DP = 8;
    private static final int ZOOM_OUT_COIN_COUNT_TEXT_SIZE_DP = 6;
    @NonNull
    private String mRoomNumber;
    @NonNull
    private String mSubRoomNumber;
    @Nullable
    private TextView mTextViewContinuousCheckIn;
    @Nullable
    private ImageView mImageViewCoin;
    @Nullable
    private TextView mTextViewCoinCount;
    @Nullable
    private ConstraintLayout mConstraintLayoutCheckIn;
    @Nullable
    private SVGAImageView mImageViewCheckIn;
    @Nullable
    private OnCheckedInListener mCheckedInListener;
    @Nullable
    private AnimatorSet mCheckInAnimatorSet;
    @Nullable
    private AnimatorSet mZoomCheckInAnimatorSet;
    /**
     * Filled asynchronously by loadPraiseInfo and only on a non-null response, so it can still be
     * null when a check-in succeeds, in which case getPraiseInfo returns an empty string.
     */
    @Nullable
    private CheckInPraiseInfoResult mCheckInPraiseInfoResult;
    private ImageView mImageScale;
    private ImageView mImageClose;
    private ISkinAdapter mSkinAdapter;
    /**
     * Result of the latest check-in request; startAnimation shows praise text only when this is
     * non-null.
     */
    @Nullable
    private StudentCheckInResult mCheckedInResult;
    private boolean mIsInClass;
    private LiveFlavourHolder mHolder;
    /**
     * Gate for the check-in tap; cleared before a request is sent and while the zoom animation
     * runs, and set back to true only when the zoom ends or the server returns a null result, so
     * repeated taps cannot send a second request.
     */
    private volatile boolean mCanCheckIn = true;
    /**
     * Set once a check-in succeeds; zoomOutCheckIn then refuses to run, so the success animation
     * is not interrupted by a resize.
     */
    private volatile boolean mHasCheckedIn = false;
    /**
     * Which layout the view is in right now; BIG switches to SMALL only through zoomOutCheckIn,
     * and startAnimation reads it to choose the coin sizes and whether praise text appears.
     */
    private volatile int mCurrentCheckInType;
    /**
     * Whether the flying-coin effect is added on success; see the constructor for how it is
     * chosen.
     */
    private boolean isShowAddCoinAnim;
    private ILiveFlavourProxy mILiveFlavourProxy;

    @SuppressLint("InflateParams")
    public CheckInView(@NonNull Context context, @NonNull LiveFlavourHolder holder) {
        super(context);
        this.mHolder = holder;
        this.mRoomNumber = holder.getRoomNum();
        this.mSubRoomNumber = holder.getSubRoomNum();
        this.mIsInClass = holder.isInClass();
        // The flying-coin effect is enabled only for a parent room whose config does not turn on
        // group PK; a null config counts as no group PK.
        this.isShowAddCoinAnim = !(holder.getConfig() != null && holder.getConfig().isSupportGroupPk()) && holder.isParentRoom();
        // When the class is already in progress the view starts compact, and initData sizes it
        // directly rather than animating.
        this.mCurrentCheckInType = holder.isInClass() ? CheckInType.SMALL : CheckInType.BIG;
        this.mSkinAdapter = LiveSkinConfig.getSkinAdapter();
        this.mSkinAdapter.init(context);
    }

    private void addCheckInSuccessAnimCallback(int coinCount) {
        startAnimation(coinCount);
    }

    /**
     * Maps the stored praise type to a localized string. For example, type 2 with a continuous
     * count of 5 fills 5 into the series template. Type 0, an unknown type, or no result yet all
     * give an empty string, which startAnimation treats as "hide the praise line".
     */
    private String getPraiseInfo() {
        String praiseString = "";
        if (mCheckInPraiseInfoResult != null) {
            Integer toClazzType = mCheckInPraiseInfoResult.getmToClazzType();
            Integer continuousCount = mCheckInPraiseInfoResult.getmContinuousToClazz();
            if (NOPRAISE.equals(toClazzType)) {
                praiseString = "";
            } else if (FIRST.equals(toClazzType)) {
                praiseString = mContext.getString(R.string.checkin_praise_info_first);
            } else if (SERIES.equals(toClazzType)) {
                praiseString = String.format(mContext.getString(R.string.checkin_praise_info_series), continuousCount);
            } else if (REGRESSION.equals(toClazzType)) {
                praiseString = mContext.getString(R.string.checkin_praise_info_regression);
            }
        }
        return praiseString;
    }

    @SuppressLint("NewApi")
    private void restViews() {
        if (mImageViewCoin != null && mTextViewCoinCount != null && mTextViewContinuousCheckIn != null && mImageViewCheckIn != null) {
            mImageViewCoin.setVisibility(View.GONE);
            mTextViewCoinCount.setVisibility(View.GONE);
            mTextViewContinuousCheckIn.setVisibility(View.GONE);
            mImageViewCheckIn.setAlpha(1F);
            mImageViewCheckIn.setImageResource(R.color.transparent);
        }
    }

    /**
     * BIG plays the looping "check in" prompt animation. SMALL plays the one-shot success
     * animation, which then starts the coin reward, so callers in this class pass a count only for
     * SMALL.
     */
    private void loadCheckInImage(@CheckInType int checkInType, @Nullable Integer coinCount) {
        if (mImageViewCheckIn == null) {
            return;
        }
        switch (checkInType) {
            case CheckInType.BIG:
                showCheckInEnabledAnim(mContext.getString(R.string.svga_anim_file_check_in));
                break;

            case CheckInType.SMALL:
                showCheckInSuccess(coinCount);
                break;

            default:
        }
    }

    /**
     * Fetches the praise info once per initData; the result only becomes visible if it arrives
     * before a successful check-in reaches startAnimation.
     */
    private void loadPraiseInfo() {
        CheckInPraiseInfoRequestHolder requestHolder = new CheckInPraiseInfoRequestHolder();
        requestHolder.setRoomNumber(mRoomNumber);
        requestHolder.setSubRoomNumber(mSubRoomNumber);
        LiveAPIFactory.getInstance().getApiService().checkInPraiseInfo(requestHolder)
                .compose(TransformHelper.observableIO2Main(mContext))
                .subscribe(new LiveBaseObserver<CheckInPraiseInfoResult>() {
                    @Override
                    public boolean onFailure(@NonNull Throwable throwable, @NonNull String errmsg, int code) {
                        // When the base observer reports the failure as handled, the extra toast
                        // is skipped.
                        if (super.onFailure(throwable, errmsg, code)) {
                            return true;
                        }
                        ToastManager.getInstance().showToast(mContext, errmsg);
                        return false;
                    }

                    @Override
                    public void onSuccess(CheckInPraiseInfoResult checkInPraiseInfoResult) {
                        super.onSuccess(checkInPraiseInfoResult);
                        if (checkInPraiseInfoResult != null) {
                            mCheckInPraiseInfoResult = checkInPraiseInfoResult;
                        }
                    }
                });
    }

    private void notifyReport(String errorMsg) {
        if (null == mILiveFlavourProxy) {
            return;
        }
        mILiveFlavourProxy.notifyReport(errorMsg);
    }

    /**
     * Loads an SVGA asset through the skin adapter so the current skin can replace it, decodes it
     * and starts it with the library's default looping. A missing asset or a decode error leaves
     * the image unchanged without any message.
     */
    private void showCheckInEnabledAnim(String anim) {
        if (mImageViewCheckIn == null) {
            return;
        }
        SVGAParser parser = new SVGAParser(mContext);
        InputStream inputStream = mSkinAdapter.loadAssetsRes(mContext, anim);
        if (inputStream == null) {
            return;
        }
        parser.decodeFromInputStream(inputStream, anim, new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                mImageViewCheckIn.setImageDrawable(drawable);
                mImageViewCheckIn.startAnimation();
            }
        }, true);
    }

    /**
     * Plays the success animation once and holds its last frame (forward fill, no clearing on
     * stop), so the finished image stays visible while the coin reward fades in over it.
     */
    private void showCheckInSuccess(int coinCount) {
        if (mImageViewCheckIn == null) {
            return;
        }
        SVGAParser parser = new SVGAParser(mContext);
        InputStream inputStream = mSkinAdapter.loadAssetsRes(mContext, mContext.getString(R.string.svga_anim_file_check_in_success));
        if (inputStream == null) {
            return;
        }
        parser.decodeFromInputStream(inputStream, mContext.getString(R.string.svga_anim_file_check_in_success), new SVGAParser.ParseCompletion() {
            @Override
            public void onError() {
            }

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                mImageViewCheckIn.setLoops(1);
                mImageViewCheckIn.setFillMode(SVGAImageView.FillMode.Forward);
                mImageViewCheckIn.setClearsAfterStop(false);
                mImageViewCheckIn.setImageDrawable(drawable);
                mImageViewCheckIn.startAnimation();
                // The coin reward starts as soon as the success animation begins, not when it
                // ends, so both run at the same time.
                addCheckInSuccessAnimCallback(coinCount);
            }
        }, true);
    }

    @Override
    protected String getComponentName() {
        // Component label passed to the base view.
        return "签到";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_live_check_in;
    }

    /**
     * The in-class path places the container at the bottom-start with its final compact size and
     * margins in one step, using the same values zoomOutCheckIn animates toward, and shows the
     * close button instead of the scale button. The other path keeps the full-size layout and
     * shows the scale button. Both paths then request praise info.
     */
    @Override
    protected void initData() {
        if (mIsInClass) {
            if (mConstraintLayoutCheckIn != null && mImageViewCheckIn != null) {
                mConstraintLayoutCheckIn.setBackgroundColor(Color.argb(0, 0, 0, 0));
                FrameLayout.LayoutParams containerLayoutParams = (FrameLayout.LayoutParams) mConstraintLayoutCheckIn.getLayoutParams();
                containerLayoutParams.width = DisplayUtils.dip2px(ZOOM_OUT_CONTAINER_WIDTH_IN_DP);
                containerLayoutParams.height = DisplayUtils.dip2px(ZOOM_OUT_CONTAINER_HEIGHT_IN_DP);
                // The start margin adds the live area's own start offset to the 10dp gap, so the
                // badge lines up with the live area rather than the screen edge.
                containerLayoutParams.setMarginStart(LiveScreenUtils.getLiveAreaMarginStart(mActivity) + DisplayUtils.dip2px(ZOOM_OUT_CONTAINER_MARGIN_LEFT_DP));
                containerLayoutParams.bottomMargin = DisplayUtils.dip2px(ZOOM_OUT_CONTAINER_MARGIN_BOTTOM_DP);
                containerLayoutParams.gravity = Gravity.BOTTOM | Gravity.START;
                mConstraintLayoutCheckIn.setLayoutParams(containerLayoutParams);
                ViewGroup.LayoutParams imageVIewLayoutParams = mImageViewCheckIn.getLayoutParams();
                imageVIewLayoutParams.width = DisplayUtils.dip2px(ZOOM_OUT_CHECK_IN_IMAGE_VIEW_WIDTH_IN_DP);
                imageVIewLayoutParams.height = DisplayUtils.dip2px(ZOOM_OUT_CHECK_IN_IMAGE_VIEW_HEIGHT_IN_DP);
                mImageViewCheckIn.setLayoutParams(imageVIewLayoutParams);
                showCheckInEnabledAnim(mContext.getString(R.string.svga_anim_file_check_in));
                mImageScale.setVisibility(View.GONE);
                mImageClose.setVisibility(View.VISIBLE);
                LiveLog.record("CheckIn", "签到 展示左下角签到" + System.currentTimeMillis());
            }
        } else {
            LiveLog.record("CheckIn", "签到 展示签到" + System.currentTimeMillis());
            loadCheckInImage(CheckInType.BIG, null);
            mImageScale.setVisibility(View.VISIBLE);
            mImageClose.setVisibility(View.GONE);
        }
        loadPraiseInfo();
    }

    @Override
    protected void initView() {
        mConstraintLayoutCheckIn = findViewById(R.id.constraint_layout_check_in);
        mImageViewCheckIn = findViewById(R.id.image_view_check_in);
        mImageViewCoin = findViewById(R.id.image_view_coin);
        mTextViewCoinCount = findViewById(R.id.text_view_coin_count);
        mTextViewContinuousCheckIn = findViewById(R.id.text_view_continuous_check_in);
        mImageScale = findViewById(R.id.image_view_scale);
        mImageClose = findViewById(R.id.image_view_close);
        if (mCurrentCheckInType == CheckInType.BIG && mConstraintLayoutCheckIn != null) {
            mConstraintLayoutCheckIn.setBackgroundColor(Color.argb(CONTAINER_BACKGROUND_ALPHA, 0, 0, 0));
        }
        // Reports how long the panel took to open, measured from a timestamp saved elsewhere under
        // the "signIn_loading_time" key.
        long clickDuration = TimeStampManager.getInstance().getTimeMillisOffset("signIn_loading_time");
        LiveReportHelper.reportCheckInOpenTime(mContext, mHolder, String.valueOf(clickDuration));
        LiveReportHelper.reportClickSignInShow(mContext, mHolder);

    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.image_view_check_in) {
            // Saved before the gate check, so the duration reported after success runs from the
            // latest tap, even a tap that was ignored.
            TimeStampManager.getInstance().saveTime("signIn_click_time");
            if (mCanCheckIn) {
                // The scale button is hidden once a request is under way, so the panel cannot be
                // shrunk while the request is in flight.
                mImageScale.setVisibility(View.GONE);
                mCanCheckIn = false;
                LiveReportHelper.reportClickCheckIn(mContext, mHolder);
                LiveReportHelper.reportClickSignIn(mContext, mHolder);
                StudentCheckInRequestHolder requestHolder = new StudentCheckInRequestHolder();
                requestHolder.setRoomNumber(mRoomNumber);
                requestHolder.setSubRoomNumber(mSubRoomNumber);
                requestHolder.setSessionId(mHolder.getSessionId());
                requestHolder.setClazzNumber(HermesReportHelper.getClazzNumber());
                requestHolder.setCurClassType(mHolder.getCurClassType());
                LiveAPIFactory.getInstance().getApiService().studentCheckIn(requestHolder)
                        .compose(TransformHelper.observableIO2Main(mContext))
                        .subscribe(new LiveBaseObserver<StudentCheckInResult>() {
                            @Override
                            public boolean onFailure(@NonNull Throwable throwable, @NonNull String errmsg, int code) {
                                // Any failure removes the whole view before the base observer
                                // decides whether to handle it, so the student cannot retry from
                                // this panel.
                                removeViewFromContentView();
                                if (super.onFailure(throwable, errmsg, code)) {
                                    return true;
                                }
                                ToastManager.getInstance().showToast(mContext, "签到失败");
                                LiveLog.record("CheckIn", "签到失败");
                                return false;
                            }

                            @Override
                            public void onSuccess(StudentCheckInResult studentCheckInResult) {
                                super.onSuccess(studentCheckInResult);
                                mCheckedInResult = studentCheckInResult;
                                if (studentCheckInResult != null) {
                                    // A missing coin count is treated as 0. The value -1 is the
                                    // server's signal for an existing check-in, shown to the user
                                    // as a repeat.
                                    int checkCoin = mCheckedInResult.getCoinCount() == null ? 0 : mCheckedInResult.getCoinCount();
                                    if (checkCoin != -1) {
                                        LiveLog.record("CheckIn", "签到成功");
                                        mHasCheckedIn = true;
                                        // The success animation is chosen here by passing SMALL,
                                        // whatever the current layout is; mCurrentCheckInType
                                        // stays as it was, and startAnimation still reads it to
                                        // size the coin views.
                                        loadCheckInImage(CheckInType.SMALL, mCheckedInResult.getCoinCount() == null ? 0 : mCheckedInResult.getCoinCount());
                                        if (mCheckedInListener != null) {
                                            // The listener gets the coin count and whatever praise
                                            // text has loaded so far. The tap-to-success duration
                                            // is reported only when a listener is set.
                                            mCheckedInListener.onCheckedIn(mCheckedInResult.getCoinCount() != null ? mCheckedInResult.getCoinCount() : 0, getPraiseInfo());
                                            long clickDuration = TimeStampManager.getInstance().getTimeMillisOffset("signIn_click_time");
                                            LiveReportHelper.reportCheckClickTime(mContext, mHolder, String.valueOf(clickDuration));
                                        }
                                    } else {
                                        LiveLog.record("CheckIn", "重复签到");
                                        if (mCheckedInResult.getMessage() != null) {
                                            ToastManager.getInstance().showToast(mContext, mCheckedInResult.getMessage());
                                        } else {
                                            ToastManager.getInstance().showToast(mContext, "已经签过到啦，下次再来");
                                        }
                                        stopAnimation();
                                        removeViewFromContentView();
                                    }
                                } else {
                                    // A null result leaves the panel in place and reopens the
                                    // gate, so the student can tap again.
                                    mCanCheckIn = true;
                                }
                            }
                        });
            }
        } else if (v.getId() == R.id.image_view_scale) {
            // Shrinks the large panel into the corner badge; zoomOutCheckIn ignores the call after
            // a successful check-in or once the panel is already compact.
            zoomOutCheckIn();
            mImageScale.setVisibility(View.GONE);
        } else if (v.getId() == R.id.image_view_close) {
            LiveLog.record("CheckIn", "用户点击关闭签到");
            LiveReportHelper.reportClickCheckInClose(mContext, mHolder);
            StudentCheckInRequestHolder requestHolder = new StudentCheckInRequestHolder();
            requestHolder.setRoomNumber(mRoomNumber);
            requestHolder.setSubRoomNumber(mSubRoomNumber);
            // The give-up request runs without waiting; the view is removed right away, whatever
            // the request's outcome.
            LiveAPIFactory.getInstance().getApiService().studentGiveUpCheckIn(requestHolder)
                    .compose(TransformHelper.observableIO2Main(mContext))
                    .subscribe(new LiveBaseObserver<Object>() {
                        @Override
                        public boolean onFailure(@NotNull Throwable throwable, @NotNull String errmsg, int code) {
                            return super.onFailure(throwable, errmsg, code);
                        }
                    });
            mImageClose.setVisibility(View.GONE);
            stopAnimation();
            removeViewFromContentView();
        }
    }

    @Override
    public void removeViewFromContentView() {
        super.removeViewFromContentView();
    }

    public void setCheckedInListener(@Nullable OnCheckedInListener checkedInListener) {
        mCheckedInListener = checkedInListener;
    }

    @Override
    protected void setWidgetListener() {
        if (mImageViewCheckIn != null) {
            mImageViewCheckIn.setOnClickListener(this);
        }
        if (mImageScale != null) {
            mImageScale.setOnClickListener(this);
        }
        if (mImageClose != null) {
            mImageClose.setOnClickListener(this);
        }
    }

    @SuppressLint("NewApi")
    public void zoomOutCheckIn() {
        if (mImageViewCheckIn == null || mConstraintLayoutCheckIn == null) {
            return;
        }
        if (mHasCheckedIn || mCurrentCheckInType == CheckInType.SMALL) {
            return;
        }
        mCanCheckIn = false;
        mCurrentCheckInType = CheckInType.SMALL;
        restViews();
        ValueAnimator backgroundColorAnimator = ValueAnimator.ofInt(CONTAINER_BACKGROUND_ALPHA, 0);
        backgroundColorAnimator.setDuration(ZOOM_OUT_BACKGROUND_COLOR_DURATION);
        backgroundColorAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mConstraintLayoutCheckIn != null) {
                    mConstraintLayoutCheckIn.setBackgroundColor(Color.argb((Integer) animation.getAnimatedValue(), 0, 0, 0));
                }
            }
        });
        // Width and height start from the container's current measured size, so this only animates
        // correctly after the view has been laid out.
        ValueAnimator widthAnimator = ValueAnimator.ofInt(mConstraintLayoutCheckIn.getWidth(), DisplayUtils.dip2px(ZOOM_OUT_CONTAINER_WIDTH_IN_DP));
        widthAnimator.setDuration(ZOOM_OUT_CHECK_IN_DURATION);
        widthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = mConstraintLayoutCheckIn.getLayoutParams();
                params.width = (Integer) animation.getAnimatedValue();
                mConstraintLayoutCheckIn.setLayoutParams(params);
            }
        });
        ValueAnimator heightAnimator = ValueAnimator.ofInt(mConstraintLayoutCheckIn.getHeight(), DisplayUtils.dip2px(ZOOM_OUT_CONTAINER_HEIGHT_IN_DP));
        heightAnimator.setDuration(ZOOM_OUT_CHECK_IN_DURATION);
        heightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = mConstraintLayoutCheckIn.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                mConstraintLayoutCheckIn.setLayoutParams(params);
            }
        });
        ValueAnimator marginStartAnimator = ValueAnimator.ofInt(0, LiveScreenUtils.getLiveAreaMarginStart(mActivity) + DisplayUtils.dip2px(ZOOM_OUT_CONTAINER_MARGIN_LEFT_DP));
        marginStartAnimator.setDuration(ZOOM_OUT_CHECK_IN_DURATION);
        marginStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mConstraintLayoutCheckIn.getLayoutParams();
                params.setMarginStart((Integer) animation.getAnimatedValue());
                mConstraintLayoutCheckIn.setLayoutParams(params);
            }
        });
        // The top margin end value puts the badge's bottom edge 63dp above the container's
        // original bottom. For example, at 2 pixels per dp with an original height of 1000 px, the
        // end margin is 1000 − 126 − 134 = 740 px, and a 134 px badge then ends at 874 px, which
        // is 126 px above the bottom.
        ValueAnimator topMarginAnimator = ValueAnimator.ofInt(0, mConstraintLayoutCheckIn.getHeight() -
                DisplayUtils.dip2px(ZOOM_OUT_CONTAINER_MARGIN_BOTTOM_DP) - DisplayUtils.dip2px(ZOOM_OUT_CONTAINER_HEIGHT_IN_DP));
        topMarginAnimator.setDuration(ZOOM_OUT_CHECK_IN_DURATION);
        topMarginAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mConstraintLayoutCheckIn.getLayoutParams();
                params.topMargin = (Integer) animation.getAnimatedValue();
                mConstraintLayoutCheckIn.setLayoutParams(params);
            }
        });
        ValueAnimator imageWidthAnimator = ValueAnimator.ofInt(mImageViewCheckIn.getWidth(), DisplayUtils.dip2px(ZOOM_OUT_CHECK_IN_IMAGE_VIEW_WIDTH_IN_DP));
        imageWidthAnimator.setDuration(ZOOM_OUT_CHECK_IN_DURATION);
        imageWidthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mImageViewCheckIn != null) {
                    ViewGroup.LayoutParams params = mImageViewCheckIn.getLayoutParams();
                    params.width = (Integer) animation.getAnimatedValue();
                    mImageViewCheckIn.setLayoutParams(params);
                }
            }
        });
        ValueAnimator imageHeightAnimator = ValueAnimator.ofInt(mImageViewCheckIn.getHeight(), DisplayUtils.dip2px(ZOOM_OUT_CHECK_IN_IMAGE_VIEW_HEIGHT_IN_DP));
        imageHeightAnimator.setDuration(ZOOM_OUT_CHECK_IN_DURATION);
        imageHeightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mImageViewCheckIn != null) {
                    ViewGroup.LayoutParams params = mImageViewCheckIn.getLayoutParams();
                    params.height = (Integer) animation.getAnimatedValue();
                    mImageViewCheckIn.setLayoutParams(params);
                }
            }
        });
        // Moves the image 18dp away from the container's end edge as it shrinks; setMargins also
        // resets its other three margins to 0.
        ValueAnimator imageMarginRightAnimator = ValueAnimator.ofInt(0, DisplayUtils.dip2px(18.0F));
        imageMarginRightAnimator.setDuration(ZOOM_OUT_CHECK_IN_DURATION);
        imageMarginRightAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mImageViewCheckIn.getLayoutParams();
                params.setMargins(0, 0, (Integer) animation.getAnimatedValue(), 0);
                mImageViewCheckIn.setLayoutParams(params);
            }
        });
        mZoomCheckInAnimatorSet = new AnimatorSet();
        // after() makes the background fade finish before the seven size and margin animators
        // start.
        mZoomCheckInAnimatorSet.play(widthAnimator)
                .with(heightAnimator)
                .with(marginStartAnimator)
                .with(topMarginAnimator)
                .with(imageWidthAnimator)
                .with(imageHeightAnimator)
                .with(imageMarginRightAnimator)
                .after(backgroundColorAnimator);
        mZoomCheckInAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                mCanCheckIn = true;
                if (mImageViewCheckIn != null) {
                    mImageClose.setVisibility(View.VISIBLE);
                    showCheckInEnabledAnim(mContext.getString(R.string.svga_anim_file_check_in));
                }
            }
        });
        mZoomCheckInAnimatorSet.start();
        LiveLog.record("CheckIn", "签到 展示左下角签到");
    }

    /**
     * Shows the coin reward and then dismisses the panel. The praise line appears only in the
     * large layout and only when the text is non-empty; if it contains a line break, the text up
     * to the first break is bold. The coin icon and count fade in together over 1000 ms. A
     * 0-to-coinCount animator of 2000 ms starts with them, the panel fades from 1 to 0 over the
     * next 2000 ms, and the view is removed when the whole set ends, about 4000 ms after the
     * start.
     */
    private void startAnimation(int coinCount) {
        if (mConstraintLayoutCheckIn == null || mImageViewCheckIn == null || mImageViewCoin == null || mTextViewCoinCount == null || mTextViewContinuousCheckIn == null) {
            return;
        }
        if (null != mCheckedInResult) {
            if (!getPraiseInfo().isEmpty() && mCurrentCheckInType == CheckInType.BIG) {
                String checkInSuccessInfo = getPraiseInfo();
                if (checkInSuccessInfo.contains("\n")) {
                    SpannableStringBuilder style = new SpannableStringBuilder(checkInSuccessInfo);
                    style.setSpan(new StyleSpan(Typeface.BOLD), 0, checkInSuccessInfo.indexOf("\n"),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTextViewContinuousCheckIn.setText(style);
                } else {
                    mTextViewContinuousCheckIn.setText(checkInSuccessInfo);
                }
                mTextViewContinuousCheckIn.setVisibility(View.VISIBLE);
            } else {
                mTextViewContinuousCheckIn.setVisibility(View.GONE);
            }
        } else {
            mTextViewContinuousCheckIn.setVisibility(View.GONE);
        }
        mImageViewCoin.setVisibility(View.VISIBLE);
        mImageViewCoin.setAlpha(0);
        // The compact badge shrinks the coin icon to 8dp and moves it 27dp down so it fits inside
        // the 67dp-high badge.
        if (mCurrentCheckInType == CheckInType.SMALL) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) mImageViewCoin.getLayoutParams();
            params.height = DisplayUtils.dip2px(ZOOM_OUT_COIN_IMAGE_VIEW_WIDTH_HEIGHT_DP);
            params.width = DisplayUtils.dip2px(ZOOM_OUT_COIN_IMAGE_VIEW_WIDTH_HEIGHT_DP);
            params.topMargin = DisplayUtils.dip2px(ZOOM_OUT_COIN_IMAGE_VIEW_TOP_MARGIN_DP);
            mImageViewCoin.setLayoutParams(params);
        }
        if (isShowAddCoinAnim) {
            AnimHelper.createAnimFlayCoinViewGroup(mActivity);
        }
        ObjectAnimator coinAnimator =
                ObjectAnimator.ofFloat(mImageViewCoin, "alpha", 0, 1);
        coinAnimator.setDuration(CHECK_IN_OTHER_ALPHA_ANIMATION_DURATION);
        mTextViewCoinCount.setVisibility(View.VISIBLE);
        mTextViewCoinCount.setText(mContext.getString(R.string.check_in_coin_count, coinCount));
        mTextViewCoinCount.setAlpha(0);
        if (mCurrentCheckInType == CheckInType.SMALL) {
            // The one-argument setTextSize uses scaled pixels, so this is 6sp.
            mTextViewCoinCount.setTextSize(ZOOM_OUT_COIN_COUNT_TEXT_SIZE_DP);
        }
        ObjectAnimator alphaAnimator =
                ObjectAnimator.ofFloat(mTextViewCoinCount, "alpha", 0, 1);
        alphaAnimator.setDuration(CHECK_IN_OTHER_ALPHA_ANIMATION_DURATION);
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, coinCount);
        valueAnimator.setDuration(CHECK_IN_COIN_COUNT_ANIMATION_DURATION);
        ValueAnimator dismissAnimator = ValueAnimator.ofFloat(1, 0);
        dismissAnimator.setDuration(DISMISS_DURATION);
        dismissAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mConstraintLayoutCheckIn != null) {
                    mConstraintLayoutCheckIn.setAlpha((float) animation.getAnimatedValue());
                }
            }
        });
        mCheckInAnimatorSet = new AnimatorSet();
        mCheckInAnimatorSet.play(alphaAnimator).with(coinAnimator);
        mCheckInAnimatorSet.play(valueAnimator).with(alphaAnimator);
        // Because dismissAnimator is placed after valueAnimator, the fade-out waits for the full
        // 2000 ms count, not for the shorter 1000 ms fades.
        mCheckInAnimatorSet.play(dismissAnimator).after(valueAnimator);
        mCheckInAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeViewFromContentView();
            }
        });
        mCheckInAnimatorSet.start();
        // Posted once per successful reward animation, right after the set starts.
        EventBus.getDefault().post(new LivePkGainCoinEvent());
    }

    /**
     * Stops the SVGA image only while it is playing; the AnimatorSets are not touched here.
     */
    private void stopAnimation() {
        if (mImageViewCheckIn != null && mImageViewCheckIn.isAnimating()) {
            mImageViewCheckIn.stopAnimation();
        }
    }

    /**
     * 签到类型
     */
    @IntDef({
            CheckInType.BIG,
            CheckInType.SMALL
    })
    @Retention(RetentionPolicy.SOURCE)
    private @interface CheckInType {
        // BIG is the full-size dimmed panel with a scale button. SMALL is the corner badge with a
        // close button.
        int BIG = 0;

        int SMALL = 1;
    }

    /**
     * 图片类型
     */
    @IntDef({
            ImageType.CLOSE,
            ImageType.OPEN
    })
    @Retention(RetentionPolicy.SOURCE)
    private @interface ImageType {
        int CLOSE = 0;

        int OPEN = 1;
    }

    /**
     * Stores the proxy that notifyReport forwards to; until it is set, notifyReport returns
     * without doing anything.
     */
    public void addLiveNotifyCallBack(ILiveFlavourProxy iLiveFlavourProxy) {
        mILiveFlavourProxy = iLiveFlavourProxy;
    }

    /**
     * Called once per successful check-in, with the coin count (0 when the server sent none) and
     * the praise text, which is empty if the praise info had not arrived yet.
     */
    public interface OnCheckedInListener {
        void onCheckedIn(int coinCount, String message);
    }
}
