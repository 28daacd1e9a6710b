/*
 * Slides a rank board in from the right over the content, with a student-rank fragment and a
 * class-rank fragment under two tabs in frame_layout_rank. The constructor gets both fragments
 * from the subclass hooks. initData adds them, selects the student tab by simulating a click and
 * starts loading rank data. After layout it sizes the panel and plays the enter animation. One
 * request fills both fragments, and a loading area moves between loading, failure with a refresh
 * button, and hidden. Closing plays the exit animation first, and the fragments and the view are
 * removed only when that animation ends.
 */
package com.callaria.superclass.rankboard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.request.GetPKRankListRequest;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.skin.ISkinAdapter;
import com.callaria.superclass.skin.LiveSkinConfig;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.io.InputStream;

/**
 * 排名榜父类控件
 */
public abstract class BaseRankBoardView extends BaseInContentViewView implements View.OnClickListener {

    /**
     * Length in milliseconds shared by the slide-in and the slide-out animation.
     */
    private static final long ANIMATION_DURATION = 200L;

    // 皮肤适配器
    protected final ISkinAdapter mSkinAdapter = LiveSkinConfig.getSkinAdapter();

    // linear_layout_container
    @Nullable
    protected LinearLayout mLinearLayoutContainer;

    // relative_layout_rank_container
    @Nullable
    protected RelativeLayout mRelativeLayoutRankContainer;

    // linear_layout_tab
    @Nullable
    protected LinearLayout mLinearLayoutTab;

    // relative_layout_self_rank
    @Nullable
    protected RelativeLayout mRelativeLayoutSelfRank;

    // text_view_self_rank
    @Nullable
    protected TextView mTextViewSelfRank;

    // view_center_self_rank_tab
    @Nullable
    protected View mViewCenterSelfRankTab;

    // view_bottom_self_rank_tab
    @Nullable
    protected View mViewBottomSelfRankTab;

    // relative_layout_class_rank
    @Nullable
    protected RelativeLayout mRelativeLayoutClassRank;

    // text_view_class_rank
    @Nullable
    protected TextView mTextViewClassRank;

    // view_center_class_rank_tab
    @Nullable
    protected View mViewCenterClassRankTab;

    // view_bottom_class_rank_tab
    @Nullable
    protected View mViewBottomClassRankTab;

    // frame_layout_rank
    @Nullable
    protected FrameLayout mFrameLayoutRank;

    // relative_layout_loading
    @Nullable
    private RelativeLayout mRelativeLayoutLoading;

    // text_view_loading
    @Nullable
    protected TextView mTextViewLoading;

    // button_refresh
    @Nullable
    protected TextView mButtonRefresh;

    // 加载动画
    private SVGAImageView mBoardLoading;
    // 错误重试父容器
    private View mRelativeLayoutRefresh;

    // 房间号
    @NonNull
    protected String mRoomNumber;

    // 子房间号
    @NonNull
    protected String mSubRoomNumber;

    // 学生排名 Fragment
    @NonNull
    protected BaseSelfRankBoardFragment mSelfRankFragment;

    // 班级排名 Fragment
    @NonNull
    protected BaseClassRankBoardFragment mClassRankFragment;

    // 显示进入排行榜动画
    @Nullable
    private Animator mEnterAnimator;

    // 显示退出排行榜动画
    @Nullable
    private Animator mExitAnimator;

    /**
     * The two fragment hooks run inside this superclass constructor, so subclass overrides run
     * before the subclass's own field initialisers and must not rely on those fields. mSkinAdapter
     * is a field initialiser, so it is already set when init is called here.
     */
    public BaseRankBoardView(@NonNull Context context, @NonNull String roomNumber, @NonNull String subRoomNumber) {
        super(context);
        mSkinAdapter.init(mContext);
        mRoomNumber = roomNumber;
        mSubRoomNumber = subRoomNumber;
        mSelfRankFragment = getSelfRankFragment();
        mClassRankFragment = getClassRankFragment();
    }

    /**
     * 获取学生排名 Fragment
     *
     * @return {@link BaseSelfRankBoardFragment}
     */
    @NonNull
    protected abstract BaseSelfRankBoardFragment getSelfRankFragment();

    /**
     * 获取班级排名 Fragment
     *
     * @return {@link BaseClassRankBoardFragment}
     */
    @NonNull
    protected abstract BaseClassRankBoardFragment getClassRankFragment();

    /**
     * 点击学生排名标签时回调
     */
    protected abstract void onSelfRankClick();

    /**
     * Hook called when the class tab is clicked, before the class fragment is shown and the
     * student fragment hidden.
     */
    protected abstract void onClassRankClick();

    @Override
    protected int getLayoutId() {
        return R.layout.live_view_rank_board;
    }

    @Override
    protected void initView() {
        // Binds each widget from live_view_rank_board; the loading, refresh and SVGA views found
        // here are the ones the status methods below switch between.
        mLinearLayoutContainer = findViewById(R.id.linear_layout_container);
        mRelativeLayoutRankContainer = findViewById(R.id.relative_layout_rank_container);
        mLinearLayoutTab = findViewById(R.id.linear_layout_tab);
        mRelativeLayoutSelfRank = findViewById(R.id.relative_layout_self_rank);
        mTextViewSelfRank = findViewById(R.id.text_view_self_rank);
        mViewCenterSelfRankTab = findViewById(R.id.view_center_self_rank_tab);
        mViewBottomSelfRankTab = findViewById(R.id.view_bottom_self_rank_tab);
        mRelativeLayoutClassRank = findViewById(R.id.relative_layout_class_rank);
        mTextViewClassRank = findViewById(R.id.text_view_class_rank);
        mViewCenterClassRankTab = findViewById(R.id.view_center_class_rank_tab);
        mViewBottomClassRankTab = findViewById(R.id.view_bottom_class_rank_tab);
        mFrameLayoutRank = findViewById(R.id.frame_layout_rank);
        mRelativeLayoutLoading = findViewById(R.id.relative_layout_loading);
        mTextViewLoading = findViewById(R.id.text_view_loading);
        mButtonRefresh = findViewById(R.id.button_refresh);
        mRelativeLayoutRefresh = findViewById(R.id.rl_refresh_container);
        mBoardLoading = findViewById(R.id.image_board_loading);
    }

    @Override
    protected void setWidgetListener() {
        // Listeners are attached only when all four targets exist, so one missing view leaves all
        // four without clicks, including the tab click that initData simulates.
        if (mLinearLayoutContainer != null && mRelativeLayoutSelfRank != null && mRelativeLayoutClassRank != null
            && mButtonRefresh != null) {
            mLinearLayoutContainer.setOnClickListener(this);
            mRelativeLayoutSelfRank.setOnClickListener(this);
            mRelativeLayoutClassRank.setOnClickListener(this);
            mButtonRefresh.setOnClickListener(this);
        }
    }

    @Override
    protected void initData() {
        // The host activity is cast to FragmentActivity, so this view needs a FragmentActivity
        // host.
        FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
        if (manager != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            // Both fragments go into the same container in one transaction, and the visible one is
            // later chosen by show and hide. commitAllowingStateLoss lets the commit go through
            // even after the activity has saved its state, where commit would throw.
            transaction.add(R.id.frame_layout_rank, mSelfRankFragment).add(R.id.frame_layout_rank, mClassRankFragment)
                .commitAllowingStateLoss();
        }
        if (mRelativeLayoutSelfRank != null) {
            // Goes through onClick, so the subclass tab hook runs and the student fragment is
            // shown with the class fragment hidden as the starting tab; this relies on
            // setWidgetListener having attached the listener.
            mRelativeLayoutSelfRank.performClick();
        }
        // First load of the rank data for both fragments.
        loadRankListData();
        if (mRelativeLayoutRankContainer != null) {
            // Kept invisible until its width is set, so the panel does not appear at its layout
            // size before sliding in.
            mRelativeLayoutRankContainer.setVisibility(View.INVISIBLE);
            // post waits until the view has been laid out before the panel is resized and the
            // animation started.
            mRelativeLayoutRankContainer.post(new Runnable() {
                @Override
                public void run() {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRelativeLayoutRankContainer
                        .getLayoutParams();
                    // Example: a teacher area width of 480 gives a panel width of 481, and
                    // startEnterAnimation reads this value as its starting offset.
                    layoutParams.width = LiveScreenUtils.getTeacherAreaWidth(mActivity) + 1;
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mRelativeLayoutRankContainer.setVisibility(View.VISIBLE);
                    mRelativeLayoutRankContainer.setLayoutParams(layoutParams);
                    startEnterAnimation();
                }
            });
        }
    }

    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();
        if (id == R.id.linear_layout_container) {
            // A click on the outer container closes the board through the exit animation.
            removeViewFromContentView();
        } else if (id == R.id.relative_layout_self_rank) {
            onSelfRankClick();
            FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            if (manager != null) {
                // Only visibility changes, so each fragment keeps its list and state while the
                // other tab is shown.
                manager.beginTransaction().show(mSelfRankFragment).hide(mClassRankFragment).commitAllowingStateLoss();
            }
        } else if (id == R.id.relative_layout_class_rank) {
            onClassRankClick();
            FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
            if (manager != null) {
                manager.beginTransaction().show(mClassRankFragment).hide(mSelfRankFragment).commitAllowingStateLoss();
            }
        } else if (id == R.id.button_refresh) {
            // Retries the request and puts the loading state back.
            loadRankListData();
        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void removeViewFromContentView() {
        // A close during the slide-in stops it where it is, so the exit starts from the current
        // offset.
        if (mEnterAnimator != null && mEnterAnimator.isRunning()) {
            mEnterAnimator.cancel();
        }
        // mExitAnimator is never reset, so once an exit has started, every later call returns here
        // and the removal runs once.
        if (mExitAnimator != null) {
            return;
        }
        startExitAnimation(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The fragments are removed first, and the view is detached after that by the
                // super call.
                FragmentManager manager = ((FragmentActivity) mActivity).getSupportFragmentManager();
                if (manager != null) {
                    manager.beginTransaction().remove(mSelfRankFragment).remove(mClassRankFragment)
                        .commitAllowingStateLoss();
                }
                BaseRankBoardView.super.removeViewFromContentView();
            }
        });
    }

    /**
     * Each call, at first load and on refresh, shows the loading state and sends a new request
     * built from the stored room and sub-room numbers.
     */
    private void loadRankListData() {
        if (mRelativeLayoutLoading != null) {
            showBoardLoadingStatus();
        }
        GetPKRankListRequest request = new GetPKRankListRequest();
        request.setRoomNumber(mRoomNumber);
        request.setSubRoomNumber(mSubRoomNumber);
        executeRequest(request).subscribe(new ValdeNixResponseObserver<Object>() {
            @Override
            protected void onRequestError(@NonNull Throwable e) {
                // A failed request turns the loading area into the failure state with the refresh
                // button.
                super.onRequestError(e);
                if (mRelativeLayoutLoading != null) {
                    showBoardFailStatus();
                }
            }

            @Override
            protected void onRequestSuccess(@NonNull Object response) {
                super.onRequestSuccess(response);
                // Data reaches the fragments only when checkResponse accepts the response as a
                // PKRankListResult. Otherwise the fragments keep their old rows, and the loading
                // area is still hidden below.
                if (checkResponse(PKRankListResult.class, response)) {
                    PKRankListResult result = (PKRankListResult) response;
                    // The student fragment also receives the finished flag, which controls whether
                    // MVP marks appear.
                    mSelfRankFragment.updateData(result.getSelfRank(), result.getSelfRankList(), result.hasFinishedPK());
                    mClassRankFragment.updateData(result.getClassRank(), result.getClassRankList());
                }
                if (mRelativeLayoutLoading != null) {
                    showBoardSuccessStatus();
                }
            }
        });
    }

    /**
     * 显示排行榜加载失败状态
     */
    private void showBoardFailStatus() {
        // The loading area stays visible; its text changes to the error message, the SVGA is
        // paused rather than cleared, and the refresh container appears.
        if (mRelativeLayoutLoading == null || mTextViewLoading == null) {
            return;
        }
        mTextViewLoading.setText(R.string.live_load_error);
        if (mBoardLoading.isAnimating()) {
            mBoardLoading.pauseAnimation();
        }
        mRelativeLayoutRefresh.setVisibility(View.VISIBLE);
    }

    private void showBoardLoading() {
        // Parses the loading SVGA from the skin's assets each time loading is shown. If the skin
        // returns no stream, no animation plays, but the loading text still shows.
        SVGAParser parser = new SVGAParser(mContext);
        InputStream inputStream = mSkinAdapter.loadAssetsRes(mContext,
            mContext.getString(R.string.svga_anim_file_board_loading));
        if (inputStream == null) {
            return;
        }
        parser.decodeFromInputStream(inputStream, mContext.getString(R.string.svga_anim_file_board_loading),
            new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem) ;
                    // The callback checks the target view before setting the drawable and starting
                    // playback.
                    if (mBoardLoading == null) {
                        return;
                    }
                    mBoardLoading.setImageDrawable(drawable);
                    mBoardLoading.startAnimation();
                }

                @Override
                public void onError() {

                }
            }, true);
    }

    /**
     * 设置排行榜加载中状态
     */
    private void showBoardLoadingStatus() {
        if (mRelativeLayoutLoading == null || mTextViewLoading == null) {
            return;
        }
        mTextViewLoading.setText(R.string.live_loading_rank);
        mRelativeLayoutLoading.setVisibility(View.VISIBLE);
        showBoardLoading();
        // Hiding the refresh container lets a retry from the failure state go back to the plain
        // loading view.
        mRelativeLayoutRefresh.setVisibility(View.GONE);
    }

    /**
     * 显示排行榜加载成功状态
     */
    private void showBoardSuccessStatus() {
        if (mRelativeLayoutLoading == null) {
            return;
        }
        // The animation is paused before the area is hidden, so the SVGA does not keep playing in
        // a gone view.
        if (mBoardLoading.isAnimating()) {
            mBoardLoading.pauseAnimation();
        }
        mRelativeLayoutLoading.setVisibility(View.GONE);
    }

    @SuppressLint("NewApi")
    private void startEnterAnimation() {
        if (mRelativeLayoutRankContainer != null) {
            mRelativeLayoutRankContainer.setVisibility(View.INVISIBLE);
            // Starts shifted right by the panel's full width, for example 481, then animates
            // translationX to 0, so the panel enters from the right edge. The width comes from the
            // layout params set in initData, not from getWidth, because the new width may not have
            // been laid out yet.
            mRelativeLayoutRankContainer.setTranslationX(mRelativeLayoutRankContainer.getLayoutParams().width);
            mRelativeLayoutRankContainer.setVisibility(View.VISIBLE);
            mEnterAnimator = ObjectAnimator.ofFloat(mRelativeLayoutRankContainer, "translationX", 0);
            mEnterAnimator.setDuration(ANIMATION_DURATION);
            mEnterAnimator.start();
        }
    }

    @SuppressLint("NewApi")
    private void startExitAnimation(@NonNull AnimatorListenerAdapter listenerAdapter) {
        if (mRelativeLayoutRankContainer != null) {
            // Animates to the current measured width, which moves the panel fully off to the
            // right. The listener is added before start, so its onAnimationEnd performs the
            // removal.
            mExitAnimator = ObjectAnimator.ofFloat(mRelativeLayoutRankContainer, "translationX",
                mRelativeLayoutRankContainer.getWidth());
            mExitAnimator.addListener(listenerAdapter);
            mExitAnimator.setDuration(ANIMATION_DURATION);
            mExitAnimator.start();
        }
    }
}
