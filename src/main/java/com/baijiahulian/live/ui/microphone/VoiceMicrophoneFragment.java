/*
 * Drives a slide-out voice mic panel that lists online speakers, runs the raise-hand queue and
 * shows the local user once they are on the mic. Presenter callbacks such as microllApply,
 * microllOrderUpdate, microllSuccess and microllDown change the two flags isApplyUp and isMicUp,
 * then call updateOrder or updateUserState to redraw text and visibility from those flags. User
 * taps on the wait view go back to the presenter through requestMicroll and
 * requestMicrophoneCancel. One shared ObjectAnimator handles both collapsing and expanding the
 * panel. setPresenter must run before init, or the online-user controller never gets group, room
 * or player data.
 */
package com.baijiahulian.live.ui.microphone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.micpresenter.MicUpContract;
import com.baijiahulian.live.ui.utils.DisplayUtils;
import com.baijiahulian.live.ui.utils.LinkTextHelperKt;
import com.baijiahulian.live.ui.viewsupport.MicVolumeView;
import com.baijiahulian.live.ui.viewsupport.MicrollWaitView;
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment;
import com.valravia.android.zenberix_dynamic_skin.dynamic.SkinManager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollApplyModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollOrderUpdate;
import com.zenberix.livecore.models.roomresponse.LPResRoomMicrollPickModel;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class VoiceMicrophoneFragment extends BaseFragment implements MicUpContract.View {
    public static final String TAG = "VoiceMicrophoneFragment";
    /**
     * True once initRecordingView has published media; microllDown and onStop clear it. It picks
     * the branch in both updateOrder and updateUserState.
     */
    private boolean isMicUp;
    /**
     * Argument key read by setMicLayoutWidth. A missing key or a 0 value leaves the left margin at
     * 0.
     */
    public static final String LEFT_MARGIN = "leftMargin";
    /**
     * Argument key read by setMicLayoutWidth. A missing key or a 0 value makes the content match
     * its parent's width.
     */
    public static final String VIEW_WIDTH = "viewWidth";
    private View mMOnlineContentLayout;
    //弹出时左侧图标位置
    private View mMicrophoneLeftIcon;
    //上麦用户的小黄点
    private MicVolumeView mSelfIconHalo;
    private ImageView mSelfIconView;
    private RelativeLayout mMicrophoneContent;
    //用户信息显示
    private TextView mMicrophoneTitle;
    private TextView mMicrophoneSummary;
    private TextView mExtraTitle;
    private MicrollWaitView microllWaitView;
    //按钮动画
    private ObjectAnimator mTranslationXAnim;
    private LinearLayout mOnlineUsersView;
    private ImageView mSwitch;
    private MicVoicesOnlineViewController mOnlineUsersViewController;
    private MicUpContract.Presenter mPresenter;
    private Map<String, AtomicBoolean> mClickableWithKey = new ConcurrentHashMap<>();
    private ViewGroup mMarginLeft;  //同屏课件左侧MarginLeft位
    private final Handler mHandler = new Handler();
    private HorizontalScrollView onlineVoiceSl;
    /**
     * Set by requestMicroll only after the mic permission check passes. It is cleared on cancel,
     * on going on mic, on microllDown and on onStop. microllSuccess uses it to tell an expected
     * pick from one that arrives with no hand raised.
     */
    private boolean isApplyUp = false;

    /**
     * Animates from the panel's current offset, not from a fixed start, so tapping while a shrink
     * is still running reverses smoothly from where the panel is. The speaker scroll view is made
     * visible before the slide begins.
     */
    private void expand() {
        if (mMOnlineContentLayout == null) {
            return;
        }
        ObjectAnimator objectAnimator =
                getTranslationXAnim();

        //从当前偏移位置恢复到完全显示
        objectAnimator.setTarget(mMOnlineContentLayout);
        objectAnimator.setFloatValues(mMOnlineContentLayout.getTranslationX(), 0);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
            }
        });

        onlineVoiceSl.setVisibility(View.VISIBLE);

        objectAnimator.start();
    }

    /**
     * Returns 0 for a null or empty string and the character count otherwise. getSpanText uses it
     * to size its spans.
     */
    private int getDescribeLength(String describe) {
        int length = 0;
        if (TextUtils.isEmpty(describe)) {
            return length;
        }
        length = describe.length();
        return length;
    }

    private int getResColor(Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context, colorId);
    }

    private String getResString(Context context, @StringRes int stringId) {
        return context.getResources().getString(stringId);
    }

    /**
     * Keeps a single translationX animator with a 200 ms duration. On reuse, resetAnim cancels any
     * running animation and strips its listeners, so repeated toggles never stack listeners or run
     * two animations on the panel at once.
     */
    private ObjectAnimator getTranslationXAnim() {
        if (mTranslationXAnim != null) {
            resetAnim();
            return mTranslationXAnim;
        }
        mTranslationXAnim = new ObjectAnimator();
        mTranslationXAnim.setPropertyName("translationX");
        mTranslationXAnim.setDuration(200);
        return mTranslationXAnim;
    }

    /**
     * The switch's selected state marks the panel as collapsed. A click expands the panel when it
     * is selected and shrinks it otherwise, then flips the selected state of both the switch and
     * the content layout so the next click does the reverse.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initListeners() {
        mSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isExpand = mSwitch.isSelected();
                if (isExpand) {
                    expand();
                } else {
                    shrink();
                }
                mSwitch.setSelected(!isExpand);
                mMOnlineContentLayout.setSelected(!isExpand);
            }
        });

        //设置申请举手状态监听
        microllWaitView.setOnSelectStateChangeListener(new MicrollWaitView.OnSelectStateChangeListener() {
            @Override
            public void selectStateChange(MicrollWaitView.SelectState state) {
                switch (state) {
                    case REQUEST_MICROLL:
                        requestMicroll();
                        break;
                    case CANCEL_MICROLL:
                        requestMicrophoneCancel();
                        break;
                }
            }
        });

        // This listener only changes the summary's link tips, and only when the presenter reports
        // isCurVod. The select-state listener above is the one that sends the apply or cancel
        // request.
        microllWaitView.setOnStateChangeListener(state -> {
            if (mPresenter == null) {
                return;
            }
            if (mPresenter.isCurVod()) {
                switch (state) {
                    case REQUEST_MICROLL:
                        LinkTextHelperKt.changeLinkTips(mMicrophoneSummary, true);
                        break;
                    case CANCEL_MICROLL:
                        LinkTextHelperKt.changeLinkTips(mMicrophoneSummary, false);
                        break;
                }
            }
        });
    }

    /**
     * Looks up every widget in view. It must run before any other method here reads these fields,
     * which is why init calls it first.
     */
    private void initViews() {
        mMOnlineContentLayout = view.findViewById(R.id.microphone_online_content);
        mMarginLeft = view.findViewById(R.id.microphone_adapter_margin_left);
        mMicrophoneContent = view.findViewById(R.id.microphone_content_view);
        mOnlineUsersView = view.findViewById(R.id.microphone_online_info);
        mMicrophoneLeftIcon = view.findViewById(R.id.microphone_keep_icon_content);
        mSelfIconView = view.findViewById(R.id.microphone_self_icon);
        mSelfIconHalo = view.findViewById(R.id.microphone_self_icon_halo);
        mMicrophoneTitle = view.findViewById(R.id.microphone_title);
        mMicrophoneSummary = view.findViewById(R.id.microphone_summary);
        mExtraTitle = view.findViewById(R.id.microphone_extra_title);
        mSwitch = view.findViewById(R.id.microphone_content_switch_btn);
        microllWaitView = view.findViewById(R.id.microphone_waiting_mwv);
        onlineVoiceSl = view.findViewById(R.id.online_voice_scrollview);
    }

    //取消举手
    private void requestMicrophoneCancel() {
        isApplyUp = false;
        if (mPresenter != null) {
            mPresenter.detachAudio();
            mPresenter.requestMicrollApplyCancel();
        }
    }

    /**
     * Safe to call when no animator exists yet. Removing the listeners matters because expand and
     * shrink each add a new adapter on every use.
     */
    private void resetAnim() {
        if (mTranslationXAnim != null) {
            if (mTranslationXAnim.isRunning()) {
                mTranslationXAnim.cancel();
            }
            mTranslationXAnim.removeAllListeners();
            mTranslationXAnim.removeAllUpdateListeners();
        }
    }

    //设置麦克风区域动画效果时前外层容器宽度
    private void setMicLayoutWidth() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mMicrophoneContent.getLayoutParams();
        int marginLeft = arguments.getInt(LEFT_MARGIN);
        params.leftMargin = marginLeft != 0 ? marginLeft : 0;
        int viewWidth = arguments.getInt(VIEW_WIDTH);
        params.width = viewWidth != 0 ? viewWidth : RelativeLayout.LayoutParams.MATCH_PARENT;
        params.bottomMargin = arguments.getInt("bottom_margin", 0);
        mMicrophoneContent.setLayoutParams(params);
    }

    //显示连麦提示信息
    private void showMicrophoneHint(String hintMsg) {
        if (mPresenter != null) {
            mPresenter.showMicrophoneHint(hintMsg);
        }
    }

    /**
     * Slides the panel left so that only the switch and the left icon, plus 20 dp of padding, stay
     * on screen. For example, with getRight() at 600 px, widths of 40 and 50 px, and 20 dp equal
     * to 40 px at density 2, keepWidth is 130. The target offset is then -470, leaving 130 px
     * visible.
     */
    private void shrink() {

        if (mMOnlineContentLayout == null) {
            return;
        }
        int keepWidth = 0;
        if (mSwitch != null) {
            keepWidth += mSwitch.getMeasuredWidth();
        }
        if (mMicrophoneLeftIcon != null) {
            keepWidth += mMicrophoneLeftIcon.getMeasuredWidth();
        }

        // The padding is added only when something was measured. Before layout, both widths are 0
        // and the panel slides fully out of view.
        if (keepWidth > 0) {
            keepWidth += DisplayUtils.dip2px(mContext, 20);
        }

        ObjectAnimator objectAnimator =
                getTranslationXAnim();

        //收起时只保留左侧图标和切换按钮的宽度
        objectAnimator.setTarget(mMOnlineContentLayout);
        objectAnimator.setFloatValues(0, -mMOnlineContentLayout.getRight() + keepWidth);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        // INVISIBLE rather than GONE keeps the scroll view's space in the layout while the panel
        // is collapsed.
        onlineVoiceSl.setVisibility(View.INVISIBLE);

        objectAnimator.start();
    }

    private void supportSkinChanged() {
        /**
         * 语音连麦上麦者 光环
         */
        mSelfIconHalo.setPaintColor(SkinManager.getInstance().getColor(R.color.live_sk_voice_speak_other_mic_below_shake_color),
                SkinManager.getInstance().getColor(R.color.live_sk_voice_speak_other_mic_shake_color));
    }

    /**
     * When on the mic, it shows the user's name and hides the summary. When idle, it shows the
     * fixed title and the queue total. While waiting, it shows the queue position through
     * getSpanText.
     */
    private void updateOrder(String order, int total) {
        //更新连麦信息
        if (isMicUp) {
            mMicrophoneTitle.setText(mPresenter.getCurrentUser().getName());
            mMicrophoneSummary.setVisibility(View.GONE);
        } else {
            mMicrophoneSummary.setVisibility(View.VISIBLE);
            if (!isApplyUp) {
                mMicrophoneTitle.setText("语音上麦");
                SpannableString spSpan = new SpannableString(String.format(getString(R.string.live_queue_up_mic_video_total),
                        total > 99 ? "99+" : Integer.valueOf(total)));
                // Colours the characters from index 2, covering as many characters as total has
                // digits. For example, total 7 colours [2,3) and total 42 colours [2,4). This
                // assumes the formatted resource string places the number at index 2.
                spSpan.setSpan(new ForegroundColorSpan(SkinManager.getInstance().getColor(R.color.live_sk_voice_count_color_text)),
                        2, String.valueOf(total).length() + 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mMicrophoneSummary.setText(spSpan);
            } else {
                mMicrophoneTitle.setText("排队中…");
                mMicrophoneSummary.setText(getSpanText(MicrollWaitView.SelectState.REQUEST_MICROLL, order, total));
            }
        }
    }

    /**
     * Makes the avatar and its halo visible, then has Glide load the URL circle-cropped into the
     * avatar view.
     */
    private void updateSelfIcon(String url) {
        mSelfIconView.setVisibility(View.VISIBLE);
        mSelfIconHalo.setVisibility(View.VISIBLE);
        Glide.with(mContext)
                .asDrawable()
                .load(url)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mSelfIconView);
    }

    /**
     * The extra title is hidden for the Gsx client type and shown for every other type. When the
     * presenter has no group name for the id, a fixed sample name goes through the same MicHelper
     * call and format.
     */
    private void updateSelfTeacherName(String groupId) {
        if (mPresenter == null) {
            return;
        }
        if (mPresenter.getClientType() == LiveSDKWithUI.LPClientType.Gsx) {
            mExtraTitle.setVisibility(View.GONE);
        } else {
            mExtraTitle.setVisibility(View.VISIBLE);
        }
        String teacherName = mPresenter.getGroupName(groupId);
        if (TextUtils.isEmpty(teacherName)) {
            mExtraTitle.setText(String.format(mContext.getString(R.string.live_mic_teacher_diff_format),
                    MicHelper.dealWithLengthName("示例老师")));
        } else {
            mExtraTitle.setText(String.format(mContext.getString(R.string.live_mic_teacher_diff_format),
                    MicHelper.dealWithLengthName(teacherName)));
        }
    }

    /**
     * Returns without any change when there is no presenter. When off the mic, it shows the wait
     * view and hides the avatar, halo and extra title. When on the mic, it loads the avatar and
     * group name, then hides and resets the wait view.
     */
    private void updateUserState() {
        if (mPresenter == null) {
            return;
        }
        if (!isMicUp) {
            mSelfIconView.setVisibility(View.GONE);//自己的头像
            mSelfIconHalo.setVisibility(View.GONE);//自己的光环区
            microllWaitView.setVisibility(View.VISIBLE);
            mExtraTitle.setVisibility(View.GONE);//隐藏extraTitle显示
            mMicrophoneSummary.setVisibility(View.VISIBLE);
        } else {
            mMicrophoneSummary.setVisibility(View.GONE);
            updateSelfIcon(mPresenter.getCurrentUser().getAvatar());
            updateSelfTeacherName(mPresenter.getCurrentUserGroupId());
            microllWaitView.setVisibility(View.GONE);
            microllWaitView.reset();
        }
    }

    @Override
    public void checkPermissionFailed() {
        microllWaitView.reset();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_microphone_voice;
    }

    /**
     * The prefix literal is 8 characters long, so the order text starts at index 8. Both the 13 dp
     * size span and the red colour span cover [8, 8 + length). For example, order "5" gives [8,9)
     * and "99+" gives [8,11). A null order becomes the text "null" with a 4-character span. Any
     * other state returns an empty builder.
     */
    public SpannableStringBuilder getSpanText(MicrollWaitView.SelectState state, String order, int total) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        if (state == MicrollWaitView.SelectState.REQUEST_MICROLL) {
            spannableString.append("已举手,前面还有").append(String.valueOf(order)).append("人")
                    .setSpan(new AbsoluteSizeSpan(13, true), 8,
                            8 + getDescribeLength(String.valueOf(order)), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.live_red)), 8,
                    8 + getDescribeLength(String.valueOf(order)), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return spannableString;
    }

    /**
     * Order matters here. initViews fills the fields that the online-user controller,
     * setMicLayoutWidth and initListeners then use. The controller receives presenter data only if
     * setPresenter was already called.
     */
    @Override
    protected void init(Bundle first) {
        super.init(first);
        initViews();
        mOnlineUsersViewController = new MicVoicesOnlineViewController(getContext(), mOnlineUsersView);
        if (mPresenter != null) {
            mOnlineUsersViewController.setGroupModel(mPresenter.getGroupMap(), mPresenter.getRoomParam(), mPresenter
                .isParentRoom());
        }
        if (mPresenter != null) {
            mOnlineUsersViewController.setSubClassInfo(mPresenter.getSubClassInfos());
            mOnlineUsersViewController.setPlayer(mPresenter);
            mOnlineUsersViewController.setClientType(mPresenter.getClientType());
        }
        setMicLayoutWidth();
        initListeners();
        supportSkinChanged();
    }

    @Override
    public void initMediaList(List<IMediaModel> mediaList) {
        // 生成在线麦克风在线用户视图
        mOnlineUsersViewController.addView(mediaList);
    }

    /**
     * A selected wait view means the hand is raised. In that case it publishes media, attaches
     * audio and moves the flags to on-mic. It then always answers the pick with 0 when selected
     * and 2 otherwise.
     */
    @Override
    public void initRecordingView() {
        //未开启推流 主动申请推流 连麦排麦
        if (microllWaitView.isSelected()) {
            if (mPresenter != null) {
                mPresenter.mediaPublish();
                mPresenter.attachAudio();
                showMicrophoneHint("连麦成功");
                isApplyUp = false;
                isMicUp = true;
            }
        }
        mPresenter.requestMicrollPick(microllWaitView.isSelected() ? 0 : 2);
    }

    @Override
    public void mediaChange(IMediaModel media) {
        mOnlineUsersViewController.updateViewView(media);
    }

    @Override
    public void mediaClose(IMediaModel media) {
        if (media != null) {
            mOnlineUsersViewController.removeView(media);
        }
    }

    @Override
    public void mediaNew(IMediaModel media) {
        mOnlineUsersViewController.addView(media);
    }

    /**
     * Counts the application through goldCoinsIncrease and passes the microll id in the VOD case.
     * It then shows the queue position. The total argument is 0 because the waiting branch of
     * updateOrder ignores it.
     */
    @Override
    public void microllApply(LPResRoomMicrollApplyModel model) {
        if (mPresenter != null) {
            if (mPresenter.isCurVod()) {
                mPresenter.goldCoinsIncrease(1, 1, "1", mPresenter.getMicrollId());
            } else {
                mPresenter.goldCoinsIncrease(1, 1);
            }
        }
        int order = model.order;
        String orderText;
        // Shows positions 0 to 99 as numbers and any other value, including a negative one, as
        // "99+". For example, 120 becomes "99+".
        if (order >= 0 && order <= 99) {
            orderText = String.valueOf(order);
        } else {
            orderText = "99+";
        }
        updateOrder(orderText, 0);
    }

    @Override
    public void microllChange(boolean isCamOpen, boolean isMicOpen) {

    }

    /**
     * Tears down the local mic by clearing both flags, detaching audio and stopping publishing.
     * The hint is shown only while the fragment is attached. updateUserState then brings back the
     * wait view.
     */
    @Override
    public void microllDown() {
        isApplyUp = false;
        isMicUp = false;
        if (mPresenter != null) {
            mPresenter.detachAudio();
            mPresenter.mediaStopPublish();
        }
        if (isAdded()) {
            showMicrophoneHint("连麦结束");
        }
        updateUserState();
    }

    /**
     * Ignores a null update. It clamps the position the same way as microllApply, and it also
     * passes the queue total.
     */
    @Override
    public void microllOrderUpdate(LPResRoomMicrollOrderUpdate res) {
        if (res != null) {
            int order = res.order;
            String orderText;
            if (order >= 0 && order <= 99) {
                orderText = String.valueOf(order);
            } else {
                orderText = "99+";
            }
            updateOrder(orderText, res.total);
        }
    }

    /**
     * A pick that arrives with no pending hand-raise is answered with code 2 and the wait view is
     * reset, without going on the mic. Otherwise initRecordingView sets isMicUp first, so the
     * updateUserState call at the end renders the on-mic layout.
     */
    @Override
    public void microllSuccess(LPResRoomMicrollPickModel model) {
        if (!isApplyUp) {
            if (mPresenter != null) {
                mPresenter.requestMicrollPick(2);
                microllWaitView.reset();
                return;
            }
        }
        initRecordingView();
        if (mPresenter != null) {
            mPresenter.goldCoinsIncrease(1, 2);
        }
        updateUserState();
    }

    /**
     * Shows the hint only when the picked student number differs from the current user's and the
     * pick mode is 1.
     */
    @Override
    public void microllSuccessNotice(LPResRoomMicrollPickModel microllPickModel) {
        // 学生收到上麦通知
        if (!microllPickModel.studentNum.equals(mPresenter.getCurrentUser()
                .getUser()
                .getNumber()) && microllPickModel.mode == 1) {
            showMicrophoneHint("随机连麦");
        }
    }

    /**
     * Nulls the animator after resetAnim, so any later getTranslationXAnim builds a fresh one.
     * onDestroy also removes every pending handler message and recycles the online-user views.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        resetAnim();
        mTranslationXAnim = null;
        // 清除所有待处理消息
        mHandler.removeCallbacksAndMessages(null);

        if (mOnlineUsersViewController != null) {
            mOnlineUsersViewController.recycle();
        }
    }

    /**
     * Leaving the screen always drops the local mic. Both flags are cleared and media publishing
     * stops before super.onStop runs, and the wait view is shown again.
     */
    @Override
    public void onStop() {
        isMicUp = false;
        isApplyUp = false;
        if (mPresenter != null) {
            mPresenter.mediaOnStop();
            mPresenter.mediaStopPublish();
        }
        updateUserState();
        super.onStop();
    }

    /**
     * Does nothing unless the presenter exists and the mic permission check passes. The room's
     * continue-student value is sent when the whole chain of room param, extra info and chat
     * extension is present, and -1 is sent otherwise.
     */
    @Override
    public void requestMicroll() {
        if (mPresenter != null && mPresenter.checkMicPermission()) {
            isApplyUp = true;
            if (mPresenter.getRoomParam() != null && mPresenter.getRoomParam().lPExtraInfo != null
                    && mPresenter.getRoomParam().lPExtraInfo.chatExtension != null) {
                mPresenter.requestMicrollApply(mPresenter.getRoomParam().lPExtraInfo.chatExtension.isContinueStudent);
            } else {
                mPresenter.requestMicrollApply(-1);
            }
        }
    }

    @Override
    public void videoRenderComplete(String uniqueKey) {

    }

    /**
     * Stores the presenter both in the base fragment and locally. Every null check on mPresenter
     * in this class depends on this call.
     */
    @Override
    public void setPresenter(MicUpContract.Presenter presenter) {
        super.setBasePresenter(presenter);
        mPresenter = presenter;
    }
}
