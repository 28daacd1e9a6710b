/*
 * Shows a red-packet overlay inside the content view. It first plays a waiting animation with a
 * close button. A tap sends a claim request; on success it plays the opened animation, fades in
 * the coin count, then fades the overlay out and removes it. Instances are made only through the
 * Builder, which requires a packet id and takes an optional holder that supplies room numbers and
 * the live or playback mode. The mCanOpenRedPacket flag blocks repeated taps and is reset on
 * failure, on cancel, on an unusable response, or by a delayed check when that check is enabled.
 */
package com.callaria.superclass.redpacket.common;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valravia.android.zenberix_basesdk.util.TimeStampManager;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.common.rock.CommonRockHelper;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.HermesReportHelper;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;
import com.callaria.superclass.liveutils.AnimHelper;
import com.callaria.superclass.network.retrofit.exception.ApiException;
import com.callaria.superclass.skin.ISkinAdapter;
import com.callaria.superclass.skin.LiveSkinConfig;
import com.callaria.superclass.ui.toast.ToastManager;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import io.reactivex.disposables.Disposable;

import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

public final class RedPacketView extends BaseInContentViewView implements View.OnClickListener {
    //region static

    private static final String TAG = "RedPacketView";

    /**
     * Start offset of the coin row in dp. At 0 the translationY animator runs from 0 to 0, so the
     * coins only fade in and do not slide.
     */
    private static final int COIN_LAYOUT_TRANSLATION_Y_IN_DP = 0;

    /**
     * Length of the coin-count animator, which paces the sequence. The disappear fade starts
     * DISAPPEAR_DELAY after it ends and lasts DISAPPEAR_DURATION, so removal comes about 2000 +
     * 500 + 1000 = 3500 ms after the sequence starts.
     */
    private static final long OPEN_RED_PACKET_DURATION = 2000;
    private static final long COIN_DISPLAY_DURATION = 1000;
    private static final long DISAPPEAR_DELAY = 500;
    private static final long DISAPPEAR_DURATION = 1000;

    /**
     * Alpha out of 255 for the black backdrop behind the packet. At 128 the backdrop is roughly
     * half transparent.
     */
    private static final int BACKGROUND_DEFAULT_ALPHA = 128;

    /**
     * After a tap, the handler posts MSG_DELAY_CHECK with this delay; handling it makes the packet
     * tappable again.
     */
    private static final long DELAY_CHECK_DURATION = 1000;
    private static final int MSG_DELAY_CHECK = 101;

    /**
     * Set only by the request observer's callbacks. It is read only for the click log.
     */
    enum RedPacketRequestStatus {
        NONE,
        REQUESTING,
        CANCEL,
        DONE
    }


    //endregion

    @Nullable
    private RelativeLayout mRelativeLayoutRedPacket;
    @Nullable
    private SVGAImageView mImageViewRedPacket;
    @Nullable
    private LinearLayout mLinearLayoutCoin;
    @Nullable
    private ImageView mImageViewCoin;
    @Nullable
    private TextView mTextViewCoinCount;
    @Nullable
    private ImageView mImageClose;

    /**
     * Stays null when the builder had no holder. In that case mIsPlayback stays false and both
     * room numbers stay null.
     */
    private LiveFlavourHolder mHolder;
    //是否在回放模式
    private boolean mIsPlayback;

    @Nullable
    private String mRoomNumber;
    @Nullable
    private String mSubRoomNumber;

    /**
     * Called after every successful response callback, whether or not the response passed
     * checkResponse.
     */
    private PlaybackRedEnvelopeOpenListener listener;

    //防止重复点击, 请求失败/取消或延时校验后重置
    private volatile boolean mCanOpenRedPacket = true;

    //红包领取的延时校验
    @Nullable
    private DelayCheckHandler delayCheckHandler;

    //红包 id
    @NonNull
    private String mRedPacketId;


    /**
     * Moves to REQUESTING on start, then to DONE on complete or CANCEL on cancel.
     */
    private RedPacketRequestStatus redPacketRequestStatus = RedPacketRequestStatus.NONE;

    private ISkinAdapter mSkinAdapter;

    /**
     * Read once at construction. When true, each accepted tap also schedules the delayed reset of
     * mCanOpenRedPacket.
     */
    private boolean isRedPacketOutCheck = false;

    private RedPacketView(@NonNull Builder builder) {
        super(builder.mContext);
        mRedPacketId = builder.mRedPacketId;
        if (builder.mHolder != null) {
            mHolder = builder.mHolder;
            // A holder that is not live means playback, and that value is sent as isPlayBack in
            // the claim request.
            mIsPlayback = !builder.mHolder.isLive();

            mRoomNumber = builder.mHolder.getRoomNum();
            mSubRoomNumber = builder.mHolder.getSubRoomNum();
        }
        // The skin adapter supplies the streams for both SVGA animations, so it is initialised
        // here before initData loads any animation.
        mSkinAdapter = LiveSkinConfig.getSkinAdapter();
        mSkinAdapter.init(builder.mContext);

        isRedPacketOutCheck = CommonRockHelper.isRedPacketOutCheck();
    }

    @Override
    protected String getComponentName() {
        return "红包";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_view_red_packet;
    }

    @Override
    protected void initView() {
        // Looks up the child views, tints the backdrop and hides the close button until the
        // waiting animation is ready.
        LiveLog.record("RedPacket", "红包 view 初始 RedPacketId " + mRedPacketId);
        mRelativeLayoutRedPacket = this.findViewById(R.id.relative_layout_red_packet);
        mImageViewRedPacket = this.findViewById(R.id.image_view_red_packet);
        mLinearLayoutCoin = this.findViewById(R.id.linear_layout_coin);
        mImageViewCoin = this.findViewById(R.id.image_view_coin);
        mTextViewCoinCount = this.findViewById(R.id.text_view_coin_count);
        mImageClose = this.findViewById(R.id.image_view_close);

        if (mRelativeLayoutRedPacket != null) {
            mRelativeLayoutRedPacket.setBackgroundColor(Color.argb(BACKGROUND_DEFAULT_ALPHA, 0, 0, 0));
        }
        // The close button is shown again only when the waiting animation has decoded. This line
        // dereferences the button without a null check.
        mImageClose.setVisibility(View.GONE);
        // Enlarges the close button's touch area by 10 on each side, using the base view's helper.
        this.expandViewTouchDelegate(mImageClose, 10, 10, 10, 10);
    }

    @Override
    protected void setWidgetListener() {
        if (mImageViewRedPacket != null) {
            mImageViewRedPacket.setOnClickListener(this);
        }
        if (mImageClose != null) {
            mImageClose.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // CLOSE selects the waiting animation. No coin count is needed for it.
        loadGifImage(ImageType.CLOSE, null);
    }

    /**
     * Does nothing if the SVGA view was not found. Only OPEN plays the opened animation; any other
     * type shows the waiting one. The coin count is unboxed to int on the OPEN path, so OPEN must
     * come with a non-null count.
     */
    private void loadGifImage(@ImageType int type, @Nullable Integer coinCount) {
        if (mImageViewRedPacket != null) {
            if (type != ImageType.OPEN) {
                showRedPacketWaitingOpen();
            } else {
                showRedPacketOpened(coinCount);
            }
        }
    }

    /**
     * If the skin asset stream is null, this only logs a warning and returns, so the show event is
     * not reported and the close button stays hidden. Otherwise it reports the show and decodes
     * asynchronously; the callback sets the drawable, starts the animation and reveals the close
     * button.
     */
    private void showRedPacketWaitingOpen() {
        SVGAParser parser = new SVGAParser(mContext);
        InputStream inputStream = mSkinAdapter.loadAssetsRes(mContext, mContext.getString(R.string.svga_anim_file_red_packet_waiting_open));
        if (inputStream == null) {
            LiveLog.recordWarn("RedPacket", "红包动画展示异常 " + mRedPacketId);
            return;
        } else {
            LiveLog.record("RedPacket", "红包动画展示 RedPacketId " + mRedPacketId);
            LiveReportHelper.reportRedPacketShow(mContext,mRedPacketId,mHolder);
        }
        parser.decodeFromInputStream(inputStream, mContext.getString(R.string.svga_anim_file_red_packet_waiting_open), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                // Skips drawing if the view was not found in the layout.
                if (mImageViewRedPacket == null) {
                    return;
                }
                mImageViewRedPacket.setImageDrawable(drawable);
                mImageViewRedPacket.startAnimation();

                mImageClose.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                LiveLog.recordWarn("RedPacket", "红包动画展示异常 onError " + mRedPacketId);
            }
        }, true);
    }

    /**
     * Plays the opened animation once and leaves it on its last frame. The coin sequence starts
     * only from the decode callback. A null stream or a decode error just logs, so the overlay
     * then stays and is not removed automatically.
     */
    private void showRedPacketOpened(final int coinCount) {
        SVGAParser parser = new SVGAParser(mContext);
        InputStream inputStream = mSkinAdapter.loadAssetsRes(mContext, mContext.getString(R.string.svga_anim_file_red_packet_opened));
        if (inputStream == null) {
            LiveLog.record("RedPacket", "inputStream is null:" + mRedPacketId);
            return;
        }
        parser.decodeFromInputStream(inputStream, mContext.getString(R.string.svga_anim_file_red_packet_opened), new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                if (mImageViewRedPacket == null) {
                    return;
                }
                // A single loop, together with no clearing and forward fill, keeps the final
                // opened frame visible while the coins show.
                mImageViewRedPacket.setLoops(1);
                mImageViewRedPacket.setClearsAfterStop(false);
                mImageViewRedPacket.setFillMode(SVGAImageView.FillMode.Forward);
                mImageViewRedPacket.setImageDrawable(drawable);
                mImageViewRedPacket.startAnimation();

                showRedPacketCoins(coinCount);
            }

            @Override
            public void onError() {
                LiveLog.record("RedPacket", "SVGAParser onError:" + mRedPacketId);
            }
        }, true);
    }

    private void showRedPacketCoins(int coinCount) {
        startOpenRedPacketAnimation(coinCount);
    }

    /**
     * Runs only if the container, coin row and count text were all found; otherwise nothing
     * animates and no coin event is posted. The count text is set to the full value at once. The
     * int animator has no update listener, so it only sets the timing for the fade-out.
     */
    @SuppressLint("NewApi")
    private void startOpenRedPacketAnimation(int coinCount) {
        if (mRelativeLayoutRedPacket != null && mLinearLayoutCoin != null && mTextViewCoinCount != null) {
            AnimHelper.createAnimFlayCoinViewGroup(mActivity);

            int coinTranslationY = DisplayUtils.dpToPx(mContext, COIN_LAYOUT_TRANSLATION_Y_IN_DP);

            mLinearLayoutCoin.setVisibility(View.VISIBLE);
            mLinearLayoutCoin.setAlpha(0);
            mLinearLayoutCoin.setTranslationY(coinTranslationY);

            mTextViewCoinCount.setText(mContext.getString(R.string.check_in_coin_count, coinCount));

            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mLinearLayoutCoin, "alpha", 0.0f, 1.0f);
            alphaAnimator.setDuration(COIN_DISPLAY_DURATION);

            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(mLinearLayoutCoin, "translationY", coinTranslationY, 0);
            translationYAnimator.setDuration(COIN_DISPLAY_DURATION);

            ValueAnimator coinAnimator = ValueAnimator.ofInt(0, coinCount);
            coinAnimator.setDuration(OPEN_RED_PACKET_DURATION);

            // Cannot return null here, because the outer check already confirmed the container
            // exists.
            ObjectAnimator disappearAnimator = getDisappearAnimator();
            disappearAnimator.setStartDelay(DISAPPEAR_DELAY);

            AnimatorSet animatorSet = new AnimatorSet();
            // Alpha, translation and the count animator start together, taking 1000, 1000 and 2000
            // ms. The fade-out is chained after the count animator, so it waits for the longer
            // 2000 ms run.
            animatorSet.play(alphaAnimator);
            animatorSet.play(translationYAnimator).with(alphaAnimator);
            animatorSet.play(coinAnimator).with(translationYAnimator);
            animatorSet.play(disappearAnimator).after(coinAnimator);
            animatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Removal waits for the whole set, including the delayed fade-out, to end.
                    RedPacketView.this.removeViewFromContentView();
                }
            });

            animatorSet.start();

            // Posted as soon as the set starts, not when the overlay is removed.
            EventBus.getDefault().post(new LivePkGainCoinEvent());
        }
    }

    @SuppressLint("NewApi")
    private ObjectAnimator getDisappearAnimator() {
        if (mRelativeLayoutRedPacket != null) {
            ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mRelativeLayoutRedPacket, "alpha", 1.0f, 0.0f);
            alphaAnimator.setDuration(DISAPPEAR_DURATION);

            return alphaAnimator;
        }
        return null;
    }

    @Override
    public void onClick(@NonNull View view) {
        if (view.getId() == R.id.image_view_red_packet) {
            // Stores a click timestamp keyed by tag and packet id. Both result reports later read
            // the offset from it, so it must be saved before the request goes out.
            TimeStampManager.getInstance().saveTimeByTag("red_packet_time",mRedPacketId);
            // Hidden while claiming. Failures that keep the overlay show it again, but a cancel
            // does not.
            mImageClose.setVisibility(View.GONE);
            LiveLog.record("RedPacket", "红包 用户点击红包 RedPacketId " + mRedPacketId + ";requestStatus = " + redPacketRequestStatus.name() + ";canOpen = " + mCanOpenRedPacket);
            if (mCanOpenRedPacket) {
                // Cleared before sending so that a second tap toasts instead of sending again. A
                // successful claim leaves it false.
                mCanOpenRedPacket = false;

                LiveLog.record("RedPacket", "执行延迟校验：" + isRedPacketOutCheck);
                if (isRedPacketOutCheck){
                    if (delayCheckHandler == null) {
                        delayCheckHandler = new DelayCheckHandler(this);
                    }
                    // Any pending check is dropped before scheduling a new one. After 1000 ms the
                    // flag becomes true whatever state the request is in, so a later tap can send
                    // another request.
                    delayCheckHandler.removeMessages(MSG_DELAY_CHECK);
                    delayCheckHandler.sendEmptyMessageDelayed(MSG_DELAY_CHECK, DELAY_CHECK_DURATION);
                }

                LiveReportHelper.reportClickRedPacket(mContext, mRedPacketId, mHolder);

                LiveLog.record("RedPacket", "redPacket request: " + mRedPacketId);
                StudentApplyRedPacketRequest request = new StudentApplyRedPacketRequest();
                request.setRedPacketId(mRedPacketId);
                request.setIsPlayback(mIsPlayback);
                request.setRoomNumber(mRoomNumber);
                request.setSubRoomNumber(mSubRoomNumber);
                //上报参数 {sessionId,classNumber,isBigRoom,lessonNumber}
                if (mHolder != null) {
                    request.setIsBigRoom(mHolder.isParentRoom());
                    request.setSessionId(mHolder.getSessionId());
                    request.setClazzLessonNumber(mHolder.getLessonId());
                }
                request.setClazzNumber(HermesReportHelper.getClazzNumber());

                // The callbacks update the status and the tap flag: start leads to REQUESTING,
                // complete to DONE, and cancel to CANCEL with the flag reset.
                executeRequest(request).subscribe(new ValdeNixResponseObserver<Object>() {
                    @Override
                    protected void onRequestComplete() {
                        super.onRequestComplete();
                        redPacketRequestStatus = RedPacketRequestStatus.DONE;
                    }

                    @Override
                    protected void onRequestError(@NonNull Throwable throwable) {
                        super.onRequestError(throwable);
                        LiveLog.record("RedPacket", "open redPacket error: " + mRedPacketId);

                        // Result "0" marks a failed claim, and the success path sends "1". Both
                        // use the time since the saved click timestamp.
                        LiveReportHelper.reportRedPacketTime(mContext,mHolder,TimeStampManager.getInstance().getTimeMillisOffsetByTag("red_packet_time",mRedPacketId),mRedPacketId,"click", "0");

                        // A server-side ApiException shows the server's message, fades the overlay
                        // out and removes it. The return skips the generic toast and the flag
                        // reset. If there is no container to fade, it falls through to the generic
                        // failure handling.
                        if (throwable instanceof ApiException) {
                            ToastManager.getInstance().showToast(mContext, ((ApiException) throwable).getMsg());
                            ObjectAnimator disappearAnimator = getDisappearAnimator();
                            if (disappearAnimator != null) {
                                disappearAnimator.addListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        RedPacketView.this.removeViewFromContentView();
                                    }
                                });
                                disappearAnimator.start();
                                return;
                            }
                        }
                        // Other failures keep the overlay: they show a generic failure toast, make
                        // the packet tappable again and restore the close button.
                        ToastManager.getInstance().showToast(mContext, "抢红包失败");
                        mCanOpenRedPacket = true;
                        if (mImageClose != null) {
                            mImageClose.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    protected void onRequestStart(@NonNull Disposable disposable) {
                        super.onRequestStart(disposable);
                        redPacketRequestStatus = RedPacketRequestStatus.REQUESTING;
                    }

                    @Override
                    protected void onRequestCancel() {
                        super.onRequestCancel();
                        // Allows another tap, but the close button stays hidden.
                        mCanOpenRedPacket = true;
                        redPacketRequestStatus = RedPacketRequestStatus.CANCEL;
                    }

                    @Override
                    protected void onRequestSuccess(@NonNull Object response) {
                        super.onRequestSuccess(response);
                        // Only a response of type ApplyRedPacketResult counts as a claim. Its coin
                        // count drives the opened animation; any other response re-enables tapping
                        // and restores the close button.
                        if (checkResponse(ApplyRedPacketResult.class, response)) {
                            LiveLog.record("RedPacket", "红包 开启 上传红包结果成功 RedPacketId " + mRedPacketId);
                            LiveReportHelper.reportRedPacketTime(mContext, mHolder, TimeStampManager.getInstance().getTimeMillisOffsetByTag("red_packet_time", mRedPacketId), mRedPacketId, "click", "1");
                            ApplyRedPacketResult result = (ApplyRedPacketResult) response;
                            loadGifImage(ImageType.OPEN, result.getCoinCount());
                        } else {
                            LiveLog.record("RedPacket", "checkResponse fail:" + mRedPacketId);
                            mCanOpenRedPacket = true;
                            if (mImageClose != null) {
                                mImageClose.setVisibility(View.VISIBLE);
                            }
                        }
                        if (listener != null) {
                            listener.onOpen(mRedPacketId);
                        }
                    }
                });
            } else {
                // A tap while the flag is false only shows a toast asking the user not to tap
                // again.
                ToastManager.getInstance().showToast(mContext, "正在领红包，请勿重复点击");
            }
        } else if (view.getId() == R.id.image_view_close) {
            LiveLog.record("RedPacket", "用户点击关闭红包");
            LiveReportHelper.reportClickRedPacketClose(mContext, mRedPacketId, mHolder);
            // The animation is stopped before the view is removed from the content view.
            stopAnimation();
            removeViewFromContentView();
        }
    }

    private void stopAnimation() {
        // Stops the SVGA view only while it is animating; otherwise nothing happens.
        if (mImageViewRedPacket != null && mImageViewRedPacket.isAnimating()) {
            mImageViewRedPacket.stopAnimation();
        }
    }

    public void setPBRedenvelopeOpenListener(PlaybackRedEnvelopeOpenListener listener) {
        this.listener = listener;
    }


    /**
     * Runs on the main looper and holds the view only weakly, so a pending check does not keep the
     * view alive. If the view has been collected, the message is ignored.
     */
    private static class DelayCheckHandler extends Handler{
        private WeakReference<RedPacketView> redPacketViewRef;

        public DelayCheckHandler(RedPacketView redPacketView){
            super(Looper.getMainLooper());
            redPacketViewRef = new WeakReference<>(redPacketView);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_DELAY_CHECK && redPacketViewRef != null && redPacketViewRef.get() != null){
                redPacketViewRef.get().mCanOpenRedPacket = true;
                LiveLog.record("RedPacket","命中延时放开重复点击红包");
            }
        }
    }

    /**
     * Receives the packet id after a successful claim response. It is registered through
     * setPBRedenvelopeOpenListener.
     */
    interface PlaybackRedEnvelopeOpenListener {
        void onOpen(String redPacketId);
    }

    public static final class Builder {

        @NonNull
        private Context mContext;

        private String mRedPacketId;

        private LiveFlavourHolder mHolder;

        public Builder(@NonNull Context context) {
            mContext = context;
        }

        public Builder setRedPacketId(@NonNull String redPacketId) {
            mRedPacketId = redPacketId;
            return this;
        }

        public Builder setLiveFlavourHolder(LiveFlavourHolder holder) {
            mHolder = holder;
            return this;
        }

        public RedPacketView build() {
            // Throws NullPointerException if no packet id was set. The holder is optional.
            Objects.requireNonNull(mRedPacketId);

            return new RedPacketView(this);
        }

    }

    /**
     * Int constants checked only at compile time for the image-type parameter of loadGifImage.
     */
    @Retention(RetentionPolicy.SOURCE)
    private @interface ImageType {
        int CLOSE = 0;
        int OPEN = 1;
    }

    /**
     * True only when a holder is present and it is not offline.
     */
    private boolean isOnline(LiveFlavourHolder mHolder){
        return mHolder != null && !mHolder.isOffline();
    }
}
