/*
 * Builds the centre praise popup shown during courseware explanation, on top of BasePraiseView,
 * which receives the context, voice evaluation and animation timings collected by the Builder.
 * initView looks up the widgets, and initData fills them only when every one was found. It first
 * resets them, then fills them from a VoiceEvaluation if one was set, otherwise from a
 * StudentPraiseResult. In a parent room, when the PraiseData has isHermes set and praise type 3 or
 * 4, the finished layout is captured to a bitmap and passed to the live proxy with a save request.
 * The close button removes the popup.
 */
package com.callaria.superclass.praise;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.callaria.superclass.base.permission.PermissionCommon;
import com.callaria.superclass.base.permission.RuntimePermissionUtils;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.liveutils.ViewScreenShotUtil;
import com.callaria.superclass.praise.request.SavePraiseRequestHolder;
import com.callaria.superclass.voiceevaluation.VoiceEvaluation;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 课件讲解时 中间表扬弹窗
 */
public final class CenterCourseWarePraiseView extends BasePraiseView implements View.OnClickListener {
    /**
     * Receives the captured bitmap and save request; onPraiseScreenShotSuccess drops the bitmap
     * when this is null.
     */
    private ILiveFlavourProxy mLiveFlavourProxy;
    /**
     * Supplies the isHermes flag and praise type that decide whether a screenshot is taken and
     * which request type it maps to.
     */
    private PraiseData mPraiseData;
    /**
     * Gives the parent-room check in isScreenShot and the room and user numbers for the save
     * request.
     */
    private LiveFlavourHolder mLiveFlavourHolder;
    /**
     * Used by initData and getCoinCount only when no voice evaluation was set.
     */
    @Nullable
    private StudentPraiseResult mStudentPraiseResult;

    /**
     * These widgets are nullable because initData fills them only if initView found all of them;
     * any missing one skips the whole fill.
     */
    @Nullable
    private ImageView mImageViewAvatar;
    @Nullable
    private ImageView mImageViewAvatarRing;
    @Nullable
    private ImageView mImageViewStar1;
    @Nullable
    private ImageView mImageViewStar2;
    @Nullable
    private ImageView mImageViewStar3;
    @Nullable
    private TextView mTextViewTitle;
    @Nullable
    private ImageView mImageViewDecoration;
    @Nullable
    private ImageView mImageViewCoin;
    @Nullable
    private TextView mTextViewCoinCount;
    @Nullable
    private TextView mTextViewMessage;
    /**
     * Not marked nullable: initView and setWidgetListener dereference it directly, so the layout
     * must contain image_praise_close.
     */
    private ImageView mImageClose;

    /**
     * Durations and the coin-animation flag go to the base class; the remaining builder values are
     * kept here for filling and for the screenshot.
     */
    private CenterCourseWarePraiseView(@NonNull Builder builder) {
        super(builder.mContext,
                builder.mVoiceEvaluation,
                builder.mDisplayDuration,
                builder.mDismissDelayDuration,
                builder.mDismissDuration,
                builder.isShowAddCoinAnim);

        this.mStudentPraiseResult = builder.mStudentPraiseResult;
        this.mLiveFlavourProxy = builder.mLiveFlavourProxy;
        this.mPraiseData = builder.mPraiseData;
        this.mLiveFlavourHolder = builder.mLiveFlavourHolder;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.live_view_center_course_ware_praise;
    }

    @Override
    protected int getViewPosition() {
        return 0;
    }

    @Override
    protected String getComponentName() {
        return "表扬";
    }

    @Override
    protected void initView() {
        mImageViewAvatar = findViewById(R.id.image_view_avatar);
        mImageViewAvatarRing = findViewById(R.id.image_view_avatar_ring);
        mImageViewStar1 = findViewById(R.id.image_view_star_1);
        mImageViewStar2 = findViewById(R.id.image_view_star_2);
        mImageViewStar3 = findViewById(R.id.image_view_star_3);
        mImageViewDecoration = findViewById(R.id.image_view_decoration);
        mTextViewTitle = findViewById(R.id.text_view_title);
        mTextViewMessage = findViewById(R.id.text_view_message);
        mImageViewCoin = findViewById(R.id.image_view_coin);
        mTextViewCoinCount = findViewById(R.id.text_view_coin_count);
        mImageClose = findViewById(R.id.image_praise_close);
        // The close button is shown in every case, whatever data source is used.
        mImageClose.setVisibility(View.VISIBLE);

        expandViewTouchDelegate(mImageClose, 10, 10, 10, 10);
    }

    @Override
    protected void initData() {
        // Every widget must be present, or filling is skipped while super.initData and the
        // screenshot check still run.
        if (mImageViewAvatar != null && mImageViewAvatarRing != null
                && mImageViewStar1 != null && mImageViewStar2 != null && mImageViewStar3 != null
                && mImageViewDecoration != null && mTextViewTitle != null && mTextViewMessage != null
                && mImageViewCoin != null && mTextViewCoinCount != null) {

            // Resets to defaults: default avatar, three half-transparent stars and empty texts,
            // before a data source decides what changes.
            mImageViewAvatar.setImageResource(R.drawable.ic_live_default_avatar);
            mImageViewStar1.setImageResource(R.drawable.ic_live_half_transparent_star);
            mImageViewStar2.setImageResource(R.drawable.ic_live_half_transparent_star);
            mImageViewStar3.setImageResource(R.drawable.ic_live_half_transparent_star);

            mTextViewTitle.setText("");
            mTextViewMessage.setText("");
            mTextViewCoinCount.setText("");

            LiveLog.record("RedPacket", "表扬 view 展示");

            // Hides everything but the title, so each branch below shows only the widgets it
            // fills.
            setViewsVisible(false, mImageViewAvatar, mImageViewAvatarRing, mImageViewStar1,
                    mImageViewStar2, mImageViewStar3, mTextViewMessage, mImageViewDecoration, mImageViewCoin,
                    mTextViewCoinCount);

            String imageUrl = null;
            Integer coinCount = null;

            // A voice evaluation takes precedence; the student result is read only when it is
            // null, and getCoinCount keeps the same order.
            if (mVoiceEvaluation != null) {
                imageUrl = mVoiceEvaluation.getTeacherAvatar();

                setViewsVisible(true, mImageViewStar1, mImageViewStar2, mImageViewStar3);

                // Example: 2 stars turns stars one and two gold and leaves three half transparent.
                // Only 3 also shows avatar, ring and decoration, so with 0 to 2 stars the avatar
                // is loaded below but stays hidden. A null count or a value above 3 leaves all
                // stars half transparent.
                if (mVoiceEvaluation.getStarCount() != null) {
                    switch (mVoiceEvaluation.getStarCount()) {
                        case 0:
                            break;
                        case 1:
                            mImageViewStar1.setImageResource(R.drawable.ic_live_voice_result_gold_star);
                            break;
                        case 2:
                            mImageViewStar1.setImageResource(R.drawable.ic_live_voice_result_gold_star);
                            mImageViewStar2.setImageResource(R.drawable.ic_live_voice_result_gold_star);
                            break;
                        case 3:
                            mImageViewStar1.setImageResource(R.drawable.ic_live_voice_result_gold_star);
                            mImageViewStar2.setImageResource(R.drawable.ic_live_voice_result_gold_star);
                            mImageViewStar3.setImageResource(R.drawable.ic_live_voice_result_gold_star);

                            setViewsVisible(true, mImageViewAvatar, mImageViewAvatarRing, mImageViewDecoration);

                            break;
                        default:
                            break;
                    }
                }

                // In this branch the show message goes into the title, and the message view stays
                // hidden.
                mTextViewTitle.setText(mVoiceEvaluation.getShowMessage() != null
                        ? mVoiceEvaluation.getShowMessage() : "");

                coinCount = mVoiceEvaluation.getCoinCount();
            } else if (mStudentPraiseResult != null) {
                // Avatar, ring, message and decoration are always shown here, and title and
                // message are filled separately.
                imageUrl = mStudentPraiseResult.getTeacherAvatar();
                setViewsVisible(true, mImageViewAvatar, mImageViewAvatarRing, mTextViewMessage, mImageViewDecoration);

                mTextViewTitle.setText(mStudentPraiseResult.getShowTitle() == null ? "" : mStudentPraiseResult.getShowTitle());
                mTextViewMessage.setText(mStudentPraiseResult.getShowMessage() != null ? mStudentPraiseResult.getShowMessage() : "");
                coinCount = mStudentPraiseResult.getCoinCount();
            }

            // The avatar is circle-cropped, with the default avatar as placeholder and error
            // image. A null URL keeps the default set above.
            if (imageUrl != null) {
                Glide.with(mActivity).asBitmap().apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_live_default_avatar).error(R.drawable.ic_live_default_avatar)).load(imageUrl).into(mImageViewAvatar);
            }

            // Example: a count of 5 shows the coin icon with the count formatted by
            // live_coin_count. A count of null, 0 or below leaves both coin views hidden.
            if (coinCount != null && coinCount > 0) {
                LiveLog.record("Praise", "表扬 学币 展示");
                setViewsVisible(true, mImageViewCoin, mTextViewCoinCount);
                mTextViewCoinCount.setText(mContext.getString(R.string.live_coin_count, coinCount));
            }
        }
        // Runs after the widgets are filled, so the base class works with the finished content.
        super.initData();

        // The screenshot starts only after the base initialisation and only when isScreenShot
        // holds.
        if (isScreenShot()) {
            savePraiseScreenShot();
        }
    }

    /**
     * True only if all of these hold: a parent room, non-null praise data, isHermes, and praise
     * type 3 or 4. For example, type 2 in a parent room returns false.
     */
    private boolean isScreenShot() {
        if (mLiveFlavourHolder != null && mLiveFlavourHolder.isParentRoom()
                && mPraiseData != null) {
            return mPraiseData.isHermes() && (mPraiseData.getPraiseType() == 3 || mPraiseData.getPraiseType() == 4);
        }
        return false;
    }

    /***
     * 截屏，检测权限
     */
    private void savePraiseScreenShot() {
        // Without storage permission this returns silently; it does not ask the user for the
        // permission.
        if (!RuntimePermissionUtils.isPermissionsGranted(mContext, PermissionCommon.PERMISSION_STORAGE)) {
            return;
        }
        View pptView = getLayoutView();
        if (pptView == null) {
            return;
        }
        // Posting defers the capture until the UI thread finishes its current work, giving the
        // layout a chance to be measured first.
        pptView.post(new Runnable() {
            @Override
            public void run() {
                savePraiseScreenShotByPptShotGranted();
            }
        });
    }

    /**
     * 有权限时执行截屏方法
     */
    private void savePraiseScreenShotByPptShotGranted() {
        // The view is read again because the popup may have changed between posting and running.
        View pptView = getLayoutView();
        if (pptView == null) {
            return;
        }
        int width = pptView.getMeasuredWidth();
        int height = pptView.getMeasuredHeight();
        // A view that has not been measured has zero size, and nothing is captured.
        if (width == 0 || height == 0) {
            return;
        }

        // With no subscribeOn, the capture in subscribe runs on the thread that subscribes, which
        // is the UI thread via the posted runnable. observeOn then delivers onNext on an io
        // thread.
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                Bitmap bitmap = ViewScreenShotUtil.getViewDrawable(pptView, width, height);
                emitter.onNext(bitmap);
                emitter.onComplete();
            }
        }).observeOn(Schedulers.io()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(Bitmap bitmap) {
                // A null bitmap ends the flow without calling the proxy; errors are ignored as
                // well.
                if (null != bitmap) {
                    onPraiseScreenShotSuccess(bitmap);
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void onPraiseScreenShotSuccess(Bitmap bitmap) {
        // mLiveFlavourHolder is used below without a check. isScreenShot already required it to be
        // non-null before this path could start.
        if (mLiveFlavourProxy == null || mPraiseData == null) {
            return;
        }
        SavePraiseRequestHolder holder = new SavePraiseRequestHolder();
        holder.setRoomNumber(mLiveFlavourHolder.getBigRoomNum());
        holder.setUserNumber(mLiveFlavourHolder.getUserNumber());
        // Praise type 4 maps to request type 3, and type 3 maps to type 2. No other types reach
        // here, because isScreenShot allows only 3 and 4.
        if (mPraiseData.getPraiseType() == 4) {
            holder.setType(3);
        } else if (mPraiseData.getPraiseType() == 3) {
            holder.setType(2);
        }
        mLiveFlavourProxy.savePraiseScreenShot(bitmap, holder);
    }

    /**
     * GONE rather than INVISIBLE, so hidden widgets give up their layout space.
     */
    private void setViewsVisible(boolean isVisible, @NonNull View... views) {
        if (views.length <= 0) {
            return;
        }

        int visibility = isVisible ? View.VISIBLE : View.GONE;

        for (View view : views) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected void setWidgetListener() {
        // mImageClose is set in initView, so that lookup must already have run when this is
        // called.
        mImageClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click is matched by id; only the close button is registered for it.
        if (v.getId() == R.id.image_praise_close) {
            LiveLog.record("Praise", "表扬 点击关闭");
            removeViewFromContentView();
        }
    }

    /**
     * Exposes the coin icon to the base class. It is null when the layout lacks it.
     */
    @Override
    @Nullable
    ImageView getImageCoinView() {
        return mImageViewCoin;
    }

    /**
     * Unlike initData, this returns the raw count, including 0, negative values or null, with no
     * filtering.
     */
    @Override
    @Nullable
    Integer getCoinCount() {
        if (mVoiceEvaluation != null) {
            return mVoiceEvaluation.getCoinCount();
        } else if (mStudentPraiseResult != null) {
            return mStudentPraiseResult.getCoinCount();
        }

        return null;
    }

    /**
     * Collects the data sources, proxy, praise data and timing values. Only the context is
     * required by the constructor.
     */
    public static final class Builder {
        /**
         * Default timings passed to the base class when the matching setters are not called.
         */
        private static final long ANIMATION_DISPLAY_DURATION = 500;
        private static final long ANIMATION_DISMISS_DELAY_DURATION = 3000;
        private static final long ANIMATION_DISMISS_DURATION = 500;

        @NonNull
        private Context mContext;
        private VoiceEvaluation mVoiceEvaluation;
        private StudentPraiseResult mStudentPraiseResult;
        private long mDisplayDuration;
        private long mDismissDelayDuration;
        private long mDismissDuration;
        private boolean isShowAddCoinAnim = true;

        private ILiveFlavourProxy mLiveFlavourProxy;
        private PraiseData mPraiseData;
        private LiveFlavourHolder mLiveFlavourHolder;

        /**
         * Starts with the default timings above. The coin-animation flag starts as true.
         */
        public Builder(@NonNull Context context) {
            this.mContext = context;
            this.mDisplayDuration = ANIMATION_DISPLAY_DURATION;
            this.mDismissDelayDuration = ANIMATION_DISMISS_DELAY_DURATION;
            this.mDismissDuration = ANIMATION_DISMISS_DURATION;
        }

        /**
         * Passing false is forwarded to the base class through its last constructor argument.
         */
        public Builder isShowAddCoinAnim(boolean isShowAddCoinAnim) {
            this.isShowAddCoinAnim = isShowAddCoinAnim;
            return this;
        }


        public Builder setStudentPraiseResult(StudentPraiseResult studentPraiseResult) {
            this.mStudentPraiseResult = studentPraiseResult;
            return this;
        }

        public Builder setVoiceEvaluation(VoiceEvaluation voiceEvaluation) {
            this.mVoiceEvaluation = voiceEvaluation;
            return this;
        }

        public Builder setDisplayDuration(long displayDuration) {
            this.mDisplayDuration = displayDuration;
            return this;
        }

        public Builder setDismissDelayDuration(long dismissDelayDuration) {
            this.mDismissDelayDuration = dismissDelayDuration;
            return this;
        }

        public Builder setDismissDuration(long dismissDuration) {
            this.mDismissDuration = dismissDuration;
            return this;
        }


        public Builder setLiveProxy(ILiveFlavourProxy liveProxy) {
            this.mLiveFlavourProxy = liveProxy;
            return this;
        }

        public Builder setPraiseData(PraiseData mPraiseData) {
            this.mPraiseData = mPraiseData;
            return this;
        }

        public Builder setLiveFlavourHolder(LiveFlavourHolder mLiveFlavourHolder) {
            this.mLiveFlavourHolder = mLiveFlavourHolder;
            return this;
        }

        /**
         * No field is checked here. If neither data source is set, initData shows only an empty
         * title and the close button.
         */
        @NonNull
        public CenterCourseWarePraiseView build() {
            return new CenterCourseWarePraiseView(this);
        }
    }
}
