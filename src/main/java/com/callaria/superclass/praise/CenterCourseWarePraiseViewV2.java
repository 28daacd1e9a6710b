/*
 * Shows a praise overlay inside the live content area: a translucent backdrop, an SVGA praise
 * animation, then the praise message, an optional coin count and a row of reply-emoji buttons.
 * initData fills the texts and builds the emoji buttons from the praise result, using views bound
 * in initView, and then starts the animation. When playback reaches frame 8, the hidden views are
 * revealed and scaled in. When playback ends, a delayed task removes the overlay two seconds
 * later. For parent-room Hermes praises of type 3 or 4, the finished layout is also captured and
 * handed to the flavour proxy to save, and tapping close or an emoji stops playback and removes
 * the view at once.
 */
package com.callaria.superclass.praise;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.valravia.android.zenberix_basesdk.svga.Svga;
import com.valravia.android.zenberix_basesdk.svga.SvgaPlayCallback;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.hubble.HermesReportHelper;
import com.callaria.superclass.hubble.LiveReportHelper;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.livegroup.LivePkGainCoinEvent;
import com.callaria.superclass.liveutils.ImageUtils;
import com.callaria.superclass.liveutils.ViewScreenShotUtil;
import com.callaria.superclass.praise.request.SavePraiseRequestHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.opensource.svgaplayer.SVGAImageView;
import com.zenberix.livecore.models.LPMessageDataModel;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 展示位于直播内容区域的表扬视图
 **/
public class CenterCourseWarePraiseViewV2 extends BaseInContentViewView implements View.OnClickListener {

    private static final int PRAISE_SVGA_FINISHED_FRAME = 8; // 点赞svga动画播放到第8帧的时候，小图标、表扬文案、自定义表扬语等才会展示出来

    /**
     * 128 out of 255, so the backdrop is black at roughly half opacity.
     */
    private static final int BACKGROUND_DEFAULT_ALPHA = 128;

    /**
     * Milliseconds to wait after the animation finishes before the overlay removes itself.
     */
    private static final long AUTO_CLOSE_DURATION = 2000;

    /**
     * Milliseconds for the scale-in of the coin row and message once they are revealed.
     */
    private static final long ANIMATION_DISPLAY_DURATION = 200;

    /**
     * Uses the constructing thread's looper; it only carries the auto-close task, which onDestroy
     * clears.
     */
    private final Handler mHandler = new Handler();

    /**
     * Only stores the arguments; views are bound and filled later in the lifecycle overrides.
     */
    public CenterCourseWarePraiseViewV2(Context context, StudentPraiseResult studentPraiseResult, LiveFlavourHolder liveFlavourHolder, PraiseData praiseData, ILiveFlavourProxy liveFlavourProxy) {
        super(context);
        mStudentPraiseResult = studentPraiseResult;
        mHolder = liveFlavourHolder;
        mPraiseData = praiseData;
        mLiveFlavourProxy = liveFlavourProxy;
    }

    private RelativeLayout mRelativeLayoutPraise;
    /**
     * The sub-layout that is measured and drawn into a bitmap for the praise screenshot.
     */
    private RelativeLayout mRelativeLayoutViewPraise;
    private SVGAImageView mImageViewPraise;

    /**
     * Coin row, hidden until frame 8 and revealed only when the coin count is positive.
     */
    private LinearLayout mLinearLayoutCoin;
    private ImageView mImageViewCoin;
    private TextView mTextViewCoinCount;
    private ImageView mImageClose;

    private TextView mTextViewPraiseMessage;
    /**
     * Reply row holding the emoji container, revealed at frame 8 only when there is at least one
     * reply.
     */
    private LinearLayout mLinearLayoutReply;

    private LiveFlavourHolder mHolder;
    private PraiseData mPraiseData;
    /**
     * Receives one ImageView per reply info in bindHorizontalScrollViewData.
     */
    private LinearLayout container;

    @Override
    protected void initView() {
        mRelativeLayoutPraise = findViewById(R.id.relative_layout_praise);
        mRelativeLayoutViewPraise = findViewById(R.id.relative_layout_view_praise);
        mImageViewPraise = findViewById(R.id.image_view_svga_praise);
        mLinearLayoutCoin = findViewById(R.id.linear_layout_coin);
        mImageViewCoin = findViewById(R.id.image_view_coin);
        mTextViewCoinCount = findViewById(R.id.text_view_coin_count);
        mTextViewPraiseMessage = findViewById(R.id.text_view_message);
        mImageClose = findViewById(R.id.image_praise_close);
        mLinearLayoutReply = findViewById(R.id.linear_layout_reply);

        mImageClose.setVisibility(View.VISIBLE);

        // HORIZONTAL_MARGIN and VERTICAL_MARGIN are declared further down, but as static constants
        // they already hold 8 and 10 here.
        expandViewTouchDelegate(mImageClose,
                HORIZONTAL_MARGIN,
                HORIZONTAL_MARGIN,
                VERTICAL_MARGIN,
                VERTICAL_MARGIN);

        if (mRelativeLayoutPraise != null) {
            mRelativeLayoutPraise.setBackgroundColor(Color.argb(BACKGROUND_DEFAULT_ALPHA, 0, 0, 0));
        }

        // All three start gone so they appear only after the praise graphic has played up to frame
        // 8.
        setViewsVisible(false, mLinearLayoutCoin, mTextViewPraiseMessage, mLinearLayoutReply);

        // Bound here because initData relies on it being set when it calls
        // bindHorizontalScrollViewData to add the emoji children.
        container = findViewById(R.id.linear_item_container);
    }

    /**
     * 2秒之后自动关闭
     */
    private void autoClose() {
        // Called from onFinish, so the removal happens two seconds after the animation ends rather
        // than after it starts; posting on mHandler lets onDestroy cancel it.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeViewFromContentView();
            }
        }, AUTO_CLOSE_DURATION);
    }

    /**
     * Makes the frame-8 reveal run once per playback; set false in initData and again in onFinish.
     */
    private Boolean isStarted;
    private StudentPraiseResult mStudentPraiseResult;
    /**
     * After initData this is never null: it falls back to an empty list when the result or its
     * reply list is null, so later size() calls need no check.
     */
    private List<StudentPraiseResult.ReplyInfos> mReplyInfoList;

    @Override
    protected void setWidgetListener() {
        mImageClose.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_view_new_center_course_ware_praise;
    }

    @Override
    protected void initData() {
        // Cleared before playback starts so the reveal in onProgress can fire.
        isStarted = false;

        // Stays null when there is no praise result, which leads to the branch that hides the coin
        // icon.
        Integer coinCount = null;
        mReplyInfoList = new ArrayList<>();
        if (mStudentPraiseResult != null) {
            mTextViewPraiseMessage.setText(mStudentPraiseResult.getShowMessage() == null ? "" : mStudentPraiseResult.getShowMessage());
            coinCount = mStudentPraiseResult.getCoinCount();
            if (mStudentPraiseResult.getReplyInfoList() != null) {
                mReplyInfoList = mStudentPraiseResult.getReplyInfoList();
            } else {
                mReplyInfoList = new ArrayList<>();
            }
        }

        LiveLog.record(TAG, "表扬 展示");
        // 播放表扬动画
        showPraiseSvgaAnim();

        // 绑定数据到Item view中
        bindHorizontalScrollViewData();

        // The row is already gone from initView; onProgress also leaves it out when the list is
        // empty.
        if (mReplyInfoList.size() == 0) {
            mLinearLayoutReply.setVisibility(View.GONE);
        }

        // 有金币时展示金币数量
        if (coinCount != null && coinCount > 0) {
            // Only the icon and text are set here; the coin row itself becomes visible at frame 8.
            mTextViewCoinCount.setText(mContext.getString(R.string.live_coin_count, coinCount));

            mImageViewCoin.setVisibility(View.VISIBLE);

            // Posted on the default EventBus once for each shown praise with a positive coin
            // count.
            EventBus.getDefault().post(new LivePkGainCoinEvent());
        } else {
            // A null, zero or negative count hides the coin icon.
            mImageViewCoin.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.image_praise_close) {
            // Same stop-then-remove sequence that an emoji tap uses.
            stopAnimation();
            removeViewFromContentView();
        }
    }

    @Override
    protected String getComponentName() {
        return "表扬v2";
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the pending auto-close runnable so removeViewFromContentView is not called after
        // destruction.
        mHandler.removeCallbacksAndMessages(null);
    }

    private static final int HORIZONTAL_MARGIN = 8;
    private static final int VERTICAL_MARGIN = 10;

    /**
     * 绑定回复表情列表
     */
    private void bindHorizontalScrollViewData() {
        // One LayoutParams instance is set on every emoji view: 48 by 48 dp, centered, with 7.5 dp
        // horizontal and 5 dp vertical margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = dp2Px(mContext, 48);
        layoutParams.height = dp2Px(mContext, 48);
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.setMargins(dp2Px(mContext, 7.5f), dp2Px(mContext, 5), dp2Px(mContext, 7.5f), dp2Px(mContext, 5));
        // Adds one button per reply in list order; an empty list adds nothing.
        for (int i = 0; i < mReplyInfoList.size(); i++) {
            ImageView pdfImage =  new ImageView(mContext);
            ImageUtils.loadImageByGlide(pdfImage, R.drawable.image_emoji_bx, mReplyInfoList.get(i).getImgUrl());
            pdfImage.setBackgroundResource(R.drawable.bg_live_praise_emoji_view);
            pdfImage.setLayoutParams(layoutParams);
            // These 4s are raw pixels, not dp.
            pdfImage.setPadding(4,4,4,4);
            // Final copy of the index for the listener, which reads the reply at that index from
            // mReplyInfoList when tapped.
            final int j = i;
            pdfImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Sends the tapped reply's type, key and image URL as a chat emoji with an
                    // empty recipient, reports the click, then closes the overlay.
                    LPMessageDataModel msg = new LPMessageDataModel();
                    msg.type = mReplyInfoList.get(j) .getType();
                    msg.key = mReplyInfoList.get(j).getKey();
                    msg.url = mReplyInfoList.get(j).getImgUrl();
                    sendEmoji(msg, "");
                    LiveReportHelper.reportClickPraiseReplyEmoji(mContext, mHolder);
                    stopAnimation();
                    removeViewFromContentView();
                }
            });
            container.addView(pdfImage);
        }
    }

    private int dp2Px(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel. For example, 7.5 dp at density
        // 3 gives 22.5 + 0.5 = 23 px.
        return (int) (dp * scale + 0.5f);
    }

    private static final String TAG = "Praise";

    /**
     * 播放点赞动画
     */
    private void showPraiseSvgaAnim() {
        // Loads praise.svga from assets into mImageViewPraise; the callbacks below drive the
        // reveal, screenshot and closing.
        Svga.get(mContext).loadWithAssets("praise.svga").addCallback(new SvgaPlayCallback() {
            @Override
            public void onPrepare() {
                preparePraiseSvgaAnim();
            }

            @Override
            public void onProgress(int frameIndex, double percentage) {
                super.onProgress(frameIndex, percentage);
                Log.d("TAG", "onProgress: "+frameIndex);
                // The first progress call at or after frame 8 reveals the content; isStarted stops
                // later frames from repeating it.
                if (frameIndex >= PRAISE_SVGA_FINISHED_FRAME && !isStarted) {
                    isStarted = true;

                    // The message is always revealed. A positive coin count adds the coin row, and
                    // a non-empty reply list adds the reply row.
                    Integer coinCount = 0;
                    if (mStudentPraiseResult != null) {
                        coinCount = mStudentPraiseResult.getCoinCount();
                    }
                    if (coinCount != null && coinCount > 0) {
                        if (mReplyInfoList.size() == 0) {
                            setViewsVisible(true, mLinearLayoutCoin, mTextViewPraiseMessage);
                        } else {
                            setViewsVisible(true, mLinearLayoutCoin, mTextViewPraiseMessage, mLinearLayoutReply);
                        }
                    } else {
                        if (mReplyInfoList.size() == 0) {
                            setViewsVisible(true, mTextViewPraiseMessage);
                        } else {
                            setViewsVisible(true, mTextViewPraiseMessage,  mLinearLayoutReply);
                        }
                    }

                    // Started only after the views are visible, so the scale-in can be seen.
                    startPraiseAnimation();
                }
            }

            @Override
            public void onFinish() {
                LiveLog.record(TAG, "表扬 动画 结束");

                isStarted = false;
                // The playback settings from preparePraiseSvgaAnim keep the last frame on screen
                // after stopping, so the capture includes the finished graphic.
                if (isScreenShot()) {
                    savePraiseScreenShot();
                }
                // Runs whether or not a screenshot is taken.
                autoClose();
            }

            @Override
            public void onError() {
                super.onError();
                // A load or playback error removes the overlay at once, so no praise text is
                // shown.
                removeViewFromContentView();
            }
        }).into(mImageViewPraise);
    }

    /**
     * Receives the captured bitmap together with a save request in onPraiseScreenShotSuccess.
     */
    private ILiveFlavourProxy mLiveFlavourProxy;

    /**
     * 检测是否允许进行截图
     */
    private boolean isScreenShot() {
        // True only for a parent room with Hermes praise data of type 3 or 4; a null holder or
        // null data gives false.
        if (mHolder != null && mHolder.isParentRoom()) {
            if (mPraiseData != null && mPraiseData.isHermes()) {
                if (mPraiseData.getPraiseType() == 3 || mPraiseData.getPraiseType() == 4) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 设置点赞动画的播放参数
     */
    private void preparePraiseSvgaAnim() {
        // Play once, keep the drawn frame after stopping, and hold the final frame.
        mImageViewPraise.setLoops(1);
        mImageViewPraise.setClearsAfterStop(false);
        mImageViewPraise.setFillMode(SVGAImageView.FillMode.Forward);
    }

    /**
     * 保存点赞动画截图
     */
    private void savePraiseScreenShot() {
        if (mRelativeLayoutViewPraise == null) {
            return;
        }

        // Posted to the view so the capture runs after pending layout work and the measured size
        // below is current.
        mRelativeLayoutViewPraise.post(new Runnable() {
            @Override
            public void run() {
                savePraiseScreenShotByPptShotGranted();
            }
        });
    }

    /**
     * 授权后保存点赞截图
     */
    private void savePraiseScreenShotByPptShotGranted() {
        final View layoutView = mRelativeLayoutViewPraise;
        if (layoutView == null) {
            return;
        }
        final int width = layoutView.getMeasuredWidth();
        final int height = layoutView.getMeasuredHeight();
        // An unmeasured view has no size to draw, so nothing is captured.
        if (width == 0 || height == 0) {
            return;
        }

        // Observable.create runs subscribe on the subscribing thread, here the UI thread from the
        // post, so the view is drawn there. observeOn moves onNext, and with it the save call,
        // onto an IO thread. Errors are ignored and the subscription is not kept.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = ViewScreenShotUtil.getViewDrawable(layoutView, width, height);
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        }).observeOn(Schedulers.io()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Bitmap bitmap) {
                if (bitmap == null) {
                    return;
                }
                onPraiseScreenShotSuccess(bitmap);
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 截图成功后保存表扬截图
     */
    private void onPraiseScreenShotSuccess(Bitmap bitmap) {
        // mHolder is not checked here; the only path in goes through isScreenShot, which already
        // requires it to be non-null.
        if (mLiveFlavourProxy == null || mPraiseData == null) {
            return;
        }
        SavePraiseRequestHolder savePraiseRequestHolder = new SavePraiseRequestHolder();
        savePraiseRequestHolder.setRoomNumber(mHolder.getBigRoomNum());
        savePraiseRequestHolder.setUserNumber(mHolder.getUserNumber());
        // Maps praise type 4 to request type 3 and praise type 3 to request type 2; any other type
        // leaves the request type unset.
        if (mPraiseData.getPraiseType() == 4) {
            savePraiseRequestHolder.setType(3);
        } else if (mPraiseData.getPraiseType() == 3) {
            savePraiseRequestHolder.setType(2);
        }
        mLiveFlavourProxy.savePraiseScreenShot(bitmap, savePraiseRequestHolder);
    }

    /**
     * 点赞图片、点赞文案，展示之后播放一下缩放动画
     */
    private void startPraiseAnimation() {
        // Both views stretch horizontally from 30% to full width together over 200 ms; scaleY is
        // left alone.
        ObjectAnimator imageCoinAnimator = ObjectAnimator.ofFloat(mLinearLayoutCoin, "scaleX", 0.3f, 1f);
        ObjectAnimator textContentAnimator = ObjectAnimator.ofFloat(mTextViewPraiseMessage, "scaleX", 0.3f, 1f);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(imageCoinAnimator).with(textContentAnimator);
        animatorSet.setDuration(ANIMATION_DISPLAY_DURATION);
        animatorSet.start();
    }

    /**
     * 停止动画
     */
    private void stopAnimation() {
        // Stops playback only while it is running, so repeated calls do nothing.
        if (mImageViewPraise != null && mImageViewPraise.isAnimating()) {
            mImageViewPraise.stopAnimation();
        }
    }

    /**
     * 发送点赞回复表情
     */
    private void sendEmoji(LPMessageDataModel dataModel, String to) {
        // Without an app notifier the emoji is dropped silently.
        LiveSDKWithUI.LPAppNotify lpAppNotify = HermesReportHelper.getLPAppNotify();
        if (lpAppNotify == null) {
            return;
        }
        if (mHolder.getData() != null) {
            JsonParser jsonParser = new JsonParser();
            // The userRole passed with the emoji comes from the holder's JSON data, and it is 0
            // when the data is null or has no userRole key.
            JsonObject jsonObject = (JsonObject) jsonParser.parse(mHolder.getData());
            if (jsonObject == null || !jsonObject.has("userRole")){
                lpAppNotify.sendEmoji(dataModel, to, 0);
            }else {
                int userRole = jsonObject.get("userRole").getAsInt();
                lpAppNotify.sendEmoji(dataModel, to, userRole);
            }
        } else {
            lpAppNotify.sendEmoji(dataModel, to, 0);
        }
    }

    /**
     * 设置多个控件的显隐
     */
    private void setViewsVisible(boolean isVisible, @NonNull View... views) {
        // An empty argument list does nothing; hiding uses GONE, so hidden views take no layout
        // space.
        if (views.length > 0) {
            int visible = isVisible ? View.VISIBLE : View.GONE;
            for (View view : views) {
                view.setVisibility(visible);
            }
        }
    }
}
