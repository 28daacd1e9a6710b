/*
 * Renders a live room header with a logo or name, a description, and a follow or followed toggle
 * whose state is queried and changed through LiveSaleRequest. initCareStatus stores the share data
 * and room id, refreshes the icon and, when signed in, fetches the follow state; the lifecycle
 * observer repeats that fetch on each resume after a pause. Tapping follow plays an SVGA animation
 * and sends the follow request, while tapping followed asks for confirmation before unfollowing.
 * Either tap while signed out opens login and sets a pending flag that the SignInEvent subscriber
 * replays.
 */
package com.zenberix.live_sale.control;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewKt;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.accountapi.IAccountService;
import com.callaria.superclass.ad.api.model.InEndLiveAdData;
import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.extensions.ViewExtensionsKt;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.logic.LiveSaleHubbleUtils;
import com.callaria.superclass.common.logic.LiveSaleTrackerKt;
import com.callaria.superclass.common.util.CommonDataUtils;
import com.callaria.superclass.network.listener.LoadNetDataListener;
import com.callaria.superclass.router.Router;
import com.callaria.superclass.router.event.SignInEvent;
import com.callaria.superclass.ui.dialog.CommonDialog;
import com.callaria.superclass.ui.dialog.DialogUtils;
import com.callaria.superclass.ui.toast.ToastManager;
import com.callaria.superclass.ui.widget.CircleImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.zenberix.live_lesson_sale.R;
import com.zenberix.live_sale.api.LiveSaleRequest;
import com.zenberix.live_sale.data.CareStatus;
import com.zenberix.live_sale.data.LuckBagConditionItem;
import com.zenberix.live_sale.data.LuckyBagTaskEnum;
import com.zenberix.live_sale.luckybag.event.LuckyBagFinishTaskEvent;
import com.zenberix.live_sale.model.LiveShareData;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IconTitleView extends LinearLayout implements View.OnClickListener {

    private CircleImageView ivCircleValdenix;
    private AppCompatTextView tvCircleValdenix;

    private LinearLayout liveMarkLogoLl;
    private Drawable logoBackgroundDrawable;

    private AppCompatTextView liveDescribe;

    private ImageView ivCare;
    private ImageView ivAlreadyCare;
    private SVGAImageView svgCaring;

    //标识列表的直播间关注状态
    private boolean isCared;

    /**
     * Set by initCareStatus and null until then; every reader checks it for null before use.
     */
    private LiveShareData liveShareData;
    /**
     * Supplies the room id for follow requests; careAction is reached only when this is non-null.
     */
    private InEndLiveAdData inEndLiveAdData;
    /**
     * Room id from the last initCareStatus call, reused by the resume observer to refresh the
     * follow state.
     */
    private String roomId;

    /**
     * Pending flags set when a tap needs login first; onEvent replays the action after sign-in and
     * then clears the flag.
     */
    private boolean startCareAnimator;
    private boolean startCancelCareAnimator;

    /**
     * Created on the first follow animation and reused after that.
     */
    private SVGAParser parser;
    /**
     * Last decoded animation, handed to svgCaring by showAnimatorView.
     */
    private SVGADrawable svgaDrawable;

    private static final String svgName = "caring.svga";

    /**
     * Length in milliseconds of the width animation in restoreIvCareWidth.
     */
    private static final int ANIMATOR_DURATION = 300;

    public IconTitleView(Context context) {
        super(context);
        initView();
    }

    public IconTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public IconTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Runs after the follow animation ends or fails to load; if the followed icon is already
     * visible, the swap is skipped.
     */
    private void afterAnimator() {
        if (ivAlreadyCare.getVisibility() != VISIBLE) {
            addScaleX(true); //已关注状态已经展示不执行关注后的动画操作，直接布局调整
        }
    }

    /**
     * 取消关注
     */
    private void cancelCare() {
        // Hides the followed icon with INVISIBLE, so it keeps its space, then brings back the
        // follow button with a width animation.
        addScaleX(false);
        restoreIvCareWidth();
    }

    /**
     * 取消关注的弹窗
     */
    private void cancelDialog() {
        Tracker.d("展示确认不再关注弹窗").track();
        DialogUtils.dialogMessage(getContext(), "提示", "确认不再关注？", "继续关注", "取消关注", type -> {
            // The Cancel branch does the unfollow: the views are reset and isCared is cleared
            // locally, and a request with no lucky-bag item is sent only when inEndLiveAdData is
            // set.
            if (type == CommonDialog.CommonDialogClickType.Cancel) {
                Tracker.d("点击取消关注").track();
                LiveSaleHubbleUtils.liveDetailCancelFollowClick(getContext());
                cancelCare();
                isCared = false;
                if (inEndLiveAdData != null) {
                    careAction(false,null);
                }
            } else {
                Tracker.d("点击继续关注").track();
                LiveSaleHubbleUtils.liveDetailContinueFollowClick(getContext());
            }
        });
    }

    /**
     * 关注/取消关注
     */
    private void careAction(boolean status, LuckBagConditionItem item) {
        // Both ids default to empty strings when the share data or its collect info is missing, so
        // the request is still sent. On success a given item is reported as a finished follow task
        // through EventBus; on failure the server message is toasted only for calls that carry an
        // item.
        LiveShareData liveShareData = this.liveShareData;
        String liveCollectId = "";
        if (liveShareData != null && liveShareData.getLiveCollectInfoDTO() != null) {
            liveCollectId = this.liveShareData.getLiveCollectInfoDTO().getLiveCollectId();
        }
        String officialAccountId = "";
        if (this.liveShareData != null && this.liveShareData.getLiveCollectInfoDTO() != null) {
            officialAccountId = this.liveShareData.getLiveCollectInfoDTO().getOfficialAccountId();
        }
        // The room id comes from inEndLiveAdData, not from the roomId field set by initCareStatus.
        LiveSaleRequest.updateCareStatus(getContext(), status, inEndLiveAdData.getRoomId(), officialAccountId, liveCollectId, new LoadNetDataListener<Object>() {
            @Override
            public void onLoadDataSuccess(Object unused) {
                super.onLoadDataSuccess(unused);
                if (item != null) {
                    EventBus.getDefault().post(new LuckyBagFinishTaskEvent(LuckyBagTaskEnum.Care.getType(), item));
                }
            }

            @Override
            public void onLoadFail(Throwable error, String msg, int retCode) {
                super.onLoadFail(error, msg, retCode);
                if (item != null) {
                    ToastManager.getInstance().showToastCenter(IconTitleView.this.getContext(), msg);
                }
            }
        });
    }


    /**
     * Each call makes a fresh callback whose onFinished swaps to the followed icon.
     */
    private SVGACallback getAnimatorCallback() {
        return new SvgAnimatorCallbackImpl() {
            @Override
            public void onFinished() {
                afterAnimator();
            }
        };
    }

    private void initView() {
        // Inflating with this view as root attaches the layout's children directly to this
        // LinearLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_live_lesson_icon_title_view, this);
        liveMarkLogoLl = findViewById(R.id.live_mark_logo_ll);
        liveDescribe = findViewById(R.id.live_describe);

        ivCircleValdenix = findViewById(R.id.iv_circle_valdenix);
        tvCircleValdenix = findViewById(R.id.tv_circle_valdenix);

        ivCare = findViewById(R.id.iv_care);
        ivAlreadyCare = findViewById(R.id.iv_already_care);

        svgCaring = findViewById(R.id.caring_icon);

        // The same drawable is kept so that setCareStatus can reapply it after visibility changes.
        logoBackgroundDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_logo_container_bg);
        liveMarkLogoLl.setBackground(logoBackgroundDrawable);

        // Until initCareStatus supplies a collect name, the description shows the app's room name
        // followed by the live-room suffix.
        String liveRoomName = IAppContext.Companion.get().getLiveRoomName();
        tvCircleValdenix.setText(liveRoomName);
        StringBuilder condition = new StringBuilder();
        condition.append(liveRoomName).append("直播间");
        liveDescribe.setText(condition.toString());

        ivCare.setOnClickListener(this);
        ivAlreadyCare.setOnClickListener(this);

        // The logo and the name text both open the official account page, and each lambda returns
        // null to satisfy its Kotlin function type.
        ViewExtensionsKt.setSafeClickListener(ivCircleValdenix, view -> {
            jumpTuH5();
            return null;
        });

        ViewExtensionsKt.setSafeClickListener(tvCircleValdenix, view -> {
            jumpTuH5();
            return null;
        });
    }


    /**
     * Signed-out users are sent to login with the follow marked as pending, while signed-in users
     * follow at once with no lucky-bag item.
     */
    private void judgePlayAnimator() {
        if (!SignInUser.getInstance().isSignIn()) {
            Tracker.d("关注-跳转登录").track();
            startCareAnimator = true;
            navigateToLogin();
        } else {
            startCaringAnimator(null);
        }
    }

    /**
     * Navigates only when the share data, its collect info and a non-empty account URL are all
     * present; otherwise the tap does nothing.
     */
    private void jumpTuH5() {
        if (liveShareData != null) {
            if (liveShareData.getLiveCollectInfoDTO() != null) {
                if (!TextUtils.isEmpty(liveShareData.getLiveCollectInfoDTO().getOfficialAccountUrl())) {
                    LiveSaleTrackerKt.liveRoomTeacherIconClick(inEndLiveAdData, liveShareData.getLiveCollectInfoDTO().getLiveCollectId());
                    Router.navigation(getContext(), liveShareData.getLiveCollectInfoDTO().getOfficialAccountUrl());
                }
            }
        }
    }

    private void navigateToLogin() {
        // The account service is looked up by route path; if the lookup returns anything else, no
        // login screen opens.
        Object navigation = ARouter.getInstance().build("/account/service").navigation(getContext());
        if (navigation instanceof IAccountService) {
            ((IAccountService) navigation).navigateToLogin(getContext());
        }
    }

    /**
     * Applies a fetched state directly, without animation; the followed state also hides the
     * animation view.
     */
    private void setCareStatus(boolean isCare) {
        if (isCare) {
            ivCare.setVisibility(GONE);
            svgCaring.setVisibility(GONE);
            ivAlreadyCare.setVisibility(VISIBLE);
            ivAlreadyCare.requestLayout();
        } else {
            ivCare.setVisibility(VISIBLE);
            ivAlreadyCare.setVisibility(GONE);
        }

        liveMarkLogoLl.setBackground(logoBackgroundDrawable);
        liveMarkLogoLl.requestLayout();
    }

    /**
     * Plays the decoded animation once and hides the follow button so the animation takes its
     * place.
     */
    private void showAnimatorView() {
        svgCaring.setImageDrawable(svgaDrawable);
        svgCaring.setLoops(1);
        svgCaring.startAnimation();

        ivCare.setVisibility(GONE);
    }

    /**
     * 设置动画下的icon与文字
     */
    private void updateIconView() {
        // Returns early without touching any view when the share data or its collect info is
        // missing, which keeps the defaults from initView.
        if (liveShareData == null) {
            return;
        }
        if (liveShareData.getLiveCollectInfoDTO() == null) {
            return;
        }
        if (!TextUtils.isEmpty(liveShareData.getLiveCollectInfoDTO().getLiveCollectIcon())) {
            // The image loads asynchronously, and only a non-null result replaces the name text,
            // which becomes INVISIBLE so the header keeps its size.
            CommonDataUtils.getLoadImageDrawable(getContext(), liveShareData.getLiveCollectInfoDTO().getLiveCollectIcon(), new CommonDataUtils.GlideLoadDrawableCallback() {
                @Override
                public void getDrawableCallback(Drawable resource) {
                    if (resource != null) {
                        tvCircleValdenix.setVisibility(View.INVISIBLE);
                        ivCircleValdenix.setVisibility(VISIBLE);
                        ivCircleValdenix.setImageDrawable(resource);
                    }
                }
            });
        } else {
            //图标为空时展示名称文字
            tvCircleValdenix.setVisibility(VISIBLE);
            ivCircleValdenix.setVisibility(GONE);
        }
        // An empty collect name leaves the previous description in place.
        if (!TextUtils.isEmpty(liveShareData.getLiveCollectInfoDTO().getLiveCollectName())) {
            liveDescribe.setText(liveShareData.getLiveCollectInfoDTO().getLiveCollectName());
        }
    }

    /**
     * @param isShow true 展示已关注，false 隐藏已关注
     */
    public void addScaleX(boolean isShow) {
        // Showing also hides the animation view; hiding uses INVISIBLE, so the icon keeps its
        // laid-out width, which restoreIvCareWidth reads as its start value.
        if (isShow) {
            //展示已关注
            svgCaring.setVisibility(GONE);
            ivAlreadyCare.setVisibility(VISIBLE);
        } else {
            ivAlreadyCare.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Signed-out callers get onLoadDataSuccess(false) with no request sent. Signed-in callers get
     * true once a non-null status has been applied, or else the failure passed through. A null
     * status returns silently and the listener is not called. The boolean says whether the state
     * was fetched, not whether the room is followed.
     */
    public void initCareStatus(LiveShareData liveShareData, String roomIds, LoadNetDataListener<Boolean> listener) {
        this.liveShareData = liveShareData;
        this.roomId = roomIds;
        updateIconView();
        if (!SignInUser.getInstance().isSignIn()) {
            Tracker.d("未登录或者直播间数据为空，不请求关注状态").track();
            if (listener != null) {
                listener.onLoadDataSuccess(false);
            }
            return;
        }
        Tracker.d("请求关注状态").track();
        String liveCollectId = "";
        if (liveShareData != null && liveShareData.getLiveCollectInfoDTO() != null) {
            // liveCollectId stays empty when the collect info is missing.
            liveCollectId = liveShareData.getLiveCollectInfoDTO().getLiveCollectId();
        }

        LiveSaleRequest.judgeIsCareRoom(getContext(), roomIds, liveCollectId, new LoadNetDataListener<CareStatus>() {
            @Override
            public void onLoadFail(Throwable error, String msg, int retCode) {
                Tracker.d("请求关注状态失败").track();
                if (listener != null) {
                    listener.onLoadFail(error, msg, retCode);
                }
            }

            @Override
            public void onLoadDataSuccess(CareStatus careStatus) {
                if (careStatus == null) {
                    return;
                }
                isCared = careStatus.isFollow();
                setCareStatus(isCared);

                Tracker.d("请求关注状态成功").track();
                if (listener != null) {
                    listener.onLoadDataSuccess(true);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered here and unregistered in onDetachedFromWindow, so sign-in events arrive only
        // while the view is attached.
        EventBus.getDefault().register(this);

        LifecycleOwner lifecycleOwner = ViewKt.findViewTreeLifecycleOwner(this);
        // With no lifecycle owner in the view tree, no observer is added and resume refreshes do
        // not happen.
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().addObserver(lifecycleObserver);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The tracking id defaults to the string 0 when the collect info is missing, unlike the
        // empty string that careAction sends.
        String liveCollectId = "0";

        LiveShareData liveShareData = this.liveShareData;
        if (liveShareData != null
                && liveShareData.getLiveCollectInfoDTO() != null) {

            liveCollectId = this.liveShareData.getLiveCollectInfoDTO().getLiveCollectId();
        }
        if (id == R.id.iv_care) {
            // 关注 按钮点击
            LiveSaleTrackerKt.followAnchorButtonClick("关注", inEndLiveAdData,  liveCollectId);

            //关注关注未登录显示的关注按钮点击进行登录处理
            judgePlayAnimator();
        } else if (id == R.id.iv_already_care) {
            // 已关注 按钮点击
            LiveSaleTrackerKt.followAnchorButtonClick("已关注", inEndLiveAdData,  liveCollectId);

            Tracker.d("关注-点击取消关注处理").track();
            LiveSaleHubbleUtils.liveDetailFollowedIconClick(getContext());

            // A signed-out tap skips the dialog; after login, onEvent only calls cancelCare, with
            // no dialog and no request.
            if (SignInUser.getInstance().isSignIn()) {
                cancelDialog();
            } else {
                startCancelCareAnimator = true;
                navigateToLogin();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Mirrors onAttachedToWindow by unregistering from EventBus and removing the lifecycle
        // observer.
        EventBus.getDefault().unregister(this);

        LifecycleOwner lifecycleOwner = ViewKt.findViewTreeLifecycleOwner(this);
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
        }
        super.onDetachedFromWindow();
    }

    /**
     * POSTING runs the handler on whichever thread posted the event. Both flags are checked, so if
     * both were set, the follow runs first and the unfollow reset second.
     */
    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(SignInEvent event) {
        if (event == null) {
            return;
        }
        if (SignInUser.getInstance().isSignIn()) {
            if (startCareAnimator) {
                Tracker.d("登录成功-继续播放关注动画").track();
                startCaringAnimator(null);
                startCareAnimator = false;
            }
            if (startCancelCareAnimator) {
                Tracker.d("登录成功-继续播放取消关注动画").track();
                cancelCare();
                startCancelCareAnimator = false;
            }
        }
    }

    /**
     * canRequestObserver starts false, so the first resume does not refetch. After any pause,
     * every later resume calls initCareStatus again with a null listener, as long as the share
     * data and room id are set. The flag is never reset.
     */
    private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        private boolean canRequestObserver = false;

        @Override
        public void onResume(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onResume(owner);
            if (canRequestObserver
                    && liveShareData != null
                    && !TextUtils.isEmpty(roomId)) {

                initCareStatus(liveShareData, roomId, null);
            }

        }

        @Override
        public void onPause(@NonNull LifecycleOwner owner) {
            DefaultLifecycleObserver.super.onPause(owner);
            canRequestObserver = true;
        }
    };

    /**
     * 恢复关注按钮的属性
     */
    public void restoreIvCareWidth() {
        // Animates the ivCare layout width from the followed icon's width to ivCare's current
        // width over 300 ms; with widths of 120 and 80 px, for example, the value steps from 120
        // down to 80. Both widths are read when the animator is built.
        ivCare.setVisibility(VISIBLE);
        svgCaring.setVisibility(VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(ivAlreadyCare.getWidth(), ivCare.getWidth());
        animator.addUpdateListener(animation -> {
            ivCare.getLayoutParams().width = (int) animation.getAnimatedValue();
            ivCare.requestLayout();
        });
        animator.setDuration(ANIMATOR_DURATION);
        animator.start();
    }

    public void setInEndLiveAdData(InEndLiveAdData inEndLiveAdData) {
        this.inEndLiveAdData = inEndLiveAdData;
    }

    /**
     * The item may be null, as it is for taps. If the room is already followed, the item task is
     * reported at once with no request. If the user is signed in and not following, a follow
     * request is sent only when inEndLiveAdData exists, and isCared is set true right away, before
     * any response. The animation plays in every case.
     */
    void startCaringAnimator(LuckBagConditionItem item) {
            Tracker.d("关注-点击关注处理").track();
            LiveSaleHubbleUtils.liveDetailToFollowClick(getContext());

            if (isCared && item != null) {
                EventBus.getDefault().post(new LuckyBagFinishTaskEvent(LuckyBagTaskEnum.Care.getType(), item));
            }

            if (SignInUser.getInstance().isSignIn() && !isCared) {
                if (inEndLiveAdData != null) {
                    careAction(true,item);
                    isCared = true;
                    ToastManager.getInstance().showToastCenter(getContext(), "关注成功");
                }
            }
            // The asset is decoded on every call; only the parser is reused.
            if (parser == null) {
                parser = new SVGAParser(getContext());
            }
            parser.decodeFromAssets(svgName, new SVGAParser.ParseCompletion() {
                @Override
                public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                    SVGADrawable drawable = new SVGADrawable(videoItem);
                    // Playback is skipped if the view reference has been cleared.
                    if (svgCaring == null) {
                        return;
                    }
                    svgaDrawable = drawable;
                    svgCaring.setCallback(getAnimatorCallback());
                    showAnimatorView();
                }

                @Override
                public void onError() {
                    // On a decode failure the button is hidden and the followed icon is shown
                    // without animation.
                    ivCare.setVisibility(GONE);
                    afterAnimator();
                }
            });
    }
}
