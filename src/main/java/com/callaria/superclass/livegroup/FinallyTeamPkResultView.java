/*
 * Shows the end-of-match team PK result as a timed sequence driven by a
 * BaseFinallyPkResultAdapter. setAdapter wires the contribution list, registers an observer, fills
 * both team cards and the title and starts the sequence; the adapter can rerun it later through
 * onChanged. After about two seconds the self card switches to its post-level-up data while the
 * opponent card, title and VS icon hide, and the team content slides up over 500 ms. When the
 * slide ends, the contribution list, the level-up title and either an achievement button with an
 * adapter-driven countdown or the close countdown appear. Opening the achievement adds a share
 * view, and any close removes this view from its parent.
 */
package com.callaria.superclass.livegroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.LiveFlavourHolder;

import java.lang.ref.WeakReference;

public class FinallyTeamPkResultView extends RelativeLayout implements ICloseListener, View.OnClickListener {

    /**
     * Delay in ms before both the level-up swap and the upward slide begin.
     */
    private static final long ANIM_DELAY_DURATION = 2000;
    /**
     * Add-animation duration in ms for items entering the contribution list.
     */
    private static final long TRANSLATION_TEAM_ITEM_DURATION = 250;
    private static final long ANIM_TRANSLATION_TEAM_CONTENT_DURATION = 500;

    private PkTeamCardView mSelfTeamView;
    private PkTeamCardView mOpponentTeamView;
    private TextView mPkResultTitleView;
    private RecyclerView mPkContributionMembersView;
    private TextView mUpLevelTitle;
    private View mPkTeamContentView;
    private View mPkpVsIconView;
    private View mPkContributionView;

    private CloseCountdownView mCountdownCloseView;

    private BaseFinallyPkResultAdapter mAdapter;

    private RelativeLayout mAchievementContentView;

    private TextView mAchievementBtn;
    private View mAchievementBtnFinished;

    /**
     * Kept so the same observer can be unregistered from the old adapter or on detach.
     */
    private DataChangerObserver mDataChangerObserver;

    public FinallyTeamPkResultView(@NonNull Context context) {
        super(context);
        initView();
    }

    public FinallyTeamPkResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FinallyTeamPkResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    protected void initView() {
        inflate(getContext(), R.layout.view_group_pk_finally_result, this);

        // 组队结算内容总布局
        mPkTeamContentView = findViewById(R.id.finally_pk_teams);

        // 左边展示自己组队信息
        mSelfTeamView = findViewById(R.id.finally_pk_team_self);
        // pk的vs图标
        mPkpVsIconView = findViewById(R.id.finally_pk_icon_vs);
        // 对面展示对面组队信息
        mOpponentTeamView = findViewById(R.id.finally_pk_team_opponent);
        // pk的结果标题
        mPkResultTitleView = findViewById(R.id.finally_pk_result_title);

        // 进步贡献总布局
        mPkContributionView = findViewById(R.id.finally_team_contribution);
        // 贡献的用户
        mPkContributionMembersView = findViewById(R.id.finally_team_contribution_members);

        // 倒计时关闭布局
        mCountdownCloseView = findViewById(R.id.finally_countdown_close);

        // 成就布局按钮
        mAchievementBtn = findViewById(R.id.achievement_btn);
        // 倒计时结束后的成就分享按钮
        mAchievementBtnFinished = findViewById(R.id.achievement_btn_finished);
        // 展示升级标题
        mUpLevelTitle = findViewById(R.id.up_level_title);
        // 成就详情页的根节点
        mAchievementContentView = findViewById(R.id.achievement_parent);

        // Both ways the countdown view closes, a tap or a finished countdown, end in onClosed,
        // which removes this whole panel.
        mCountdownCloseView.setCloseListener(this);

        mPkResultTitleView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.team_pk_font)));

        ((TextView) findViewById(R.id.finally_team_contribution_title)).setTypeface(Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.team_pk_font)));

        mAchievementBtn.setOnClickListener(this);
        mAchievementBtnFinished.setOnClickListener(this);
    }

    public void setAdapter(BaseFinallyPkResultAdapter adapter) {
        // Only the previous adapter's data observer is dropped. The new adapter is also registered
        // as an attach-state listener, so it is told when this view attaches or detaches.
        if (mAdapter != null && mDataChangerObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataChangerObserver);
        }
        mAdapter = adapter;
        addOnAttachStateChangeListener(adapter);
        registerDataChangedObservable();
        initMembersView();
        notifyDataChanged();
    }

    private void initMembersView() {
        if (mAdapter != null) {
            mPkContributionMembersView.setAdapter(mAdapter.getMembersViewAdapter());
            mPkContributionMembersView.setLayoutManager(mAdapter.getMembersLayoutManager());
            // Added contribution items animate in with a vertical translation; the list's adapter
            // and layout manager both come from the panel adapter.
            TranslationYItemAnimator animator = new TranslationYItemAnimator();
            animator.setAddDuration(TRANSLATION_TEAM_ITEM_DURATION);
            mPkContributionMembersView.setItemAnimator(animator);
        }
    }

    private void registerDataChangedObservable() {
        if (mAdapter != null) {
            mDataChangerObserver = new DataChangerObserver(this);
            mAdapter.registerDataSetObserver(mDataChangerObserver);
        }
    }

    private void notifyDataChanged() {
        if (mAdapter != null) {
            // The cards first show the pre-level-up self info, and showLevelUp swaps in the
            // post-level-up info later. Null team info leaves a card's earlier data in place.
            updateSelfTeamData(mAdapter.getSelfTeamInfoBeforeLevelUp());
            updateOpponentTeamData(mAdapter.getOpponentTeamInfo());
            updateTitle(mAdapter.getTitle(), mAdapter.isWin());

            startPkResultAnim();
        }
    }

    /**
     * onChanged can rerun this sequence, so the opponent card and VS icon hidden by an earlier
     * showLevelUp are shown again first. The achievement button and contribution panel are made
     * INVISIBLE rather than GONE, so they keep their place in layout and their measured heights
     * stay available for the slide distance.
     */
    private void startPkResultAnim() {
        // 重新展示上次showLevelUp隐藏的对手团队和pk中间图标
        mOpponentTeamView.setVisibility(VISIBLE);
        mPkpVsIconView.setVisibility(VISIBLE);
        // pk结果动画
        mSelfTeamView.startAnim();
        mOpponentTeamView.startAnim();
        // 先隐藏成就按钮
        mAchievementBtn.setVisibility(INVISIBLE);
        // 先隐藏pk贡献用户布局
        mPkContributionView.setVisibility(INVISIBLE);


        // delay等待pk动画播放结束后，展示自己升级后的数据
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs ANIM_DELAY_DURATION ms after the sequence starts, the same moment the
                // slide's start delay ends, so the swap and the slide begin together.
                dispatchShowLevelUp(FinallyTeamPkResultView.this);
            }
        }, ANIM_DELAY_DURATION);


        // 先等delay，然后我方团队整体向上动画
        showMembersAnim();
    }

    /**
     * Forwarders like this one let the anonymous runnables, listeners and the observer call back
     * into the view.
     */
    private static void dispatchShowLevelUp(FinallyTeamPkResultView view) {
        view.showLevelUp();
    }

    private static void dispatchShowAchievementBtn(FinallyTeamPkResultView view) {
        view.showAchievementBtn();

    }

    private static void dispatchShowUpLevelTitle(FinallyTeamPkResultView view) {
        view.showUpLevelTitle();
    }

    /**
     * Posting defers creation of the animator to a later main-thread message, so the heights used
     * for the slide distance are read then rather than during this call.
     */
    private void showMembersAnim() {
        // 团队内容整体上移
        post(new Runnable() {
            @Override
            public void run() {
                dispatchTranslationTeamContent(FinallyTeamPkResultView.this);
            }
        });
    }

    private static void dispatchTranslationTeamContent(FinallyTeamPkResultView view) {
        view.translationTeamContent();
    }

    /**
     * 团队成员动画、pk排名成就按钮出现动画
     */
    private void translationTeamContent() {
        // Slides the whole team block from its rest position to a negative translationY, that is
        // upward. The distance is computed once, when the animator is created.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mPkTeamContentView, "translationY", 0f, getTeamContentTranslationY());
        objectAnimator.setStartDelay(ANIM_DELAY_DURATION);
        objectAnimator.setDuration(ANIM_TRANSLATION_TEAM_CONTENT_DURATION);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // In this order: the contribution panel is placed under the moved content, members
                // are added through the adapter, the achievement button or close countdown
                // appears, and the level-up title takes the new offset.
                super.onAnimationEnd(animation);
                dispatchUpdatePkTeamContentView(FinallyTeamPkResultView.this);
                dispatchUpdatePkContributionMembers(FinallyTeamPkResultView.this);
                dispatchShowAchievementBtn(FinallyTeamPkResultView.this);
                dispatchShowUpLevelTitle(FinallyTeamPkResultView.this);
            }
        });
        objectAnimator.start();
    }

    private void updatePkContributionMembers() {
        if (mAdapter != null) {
            mAdapter.updatePkContributionMembers();
        }
    }

    private static void dispatchUpdatePkContributionMembers(FinallyTeamPkResultView view) {
        view.updatePkContributionMembers();
    }

    private float getTeamContentTranslationY() {
        // Without the achievement, the block moves up by the contribution panel's height minus the
        // content's bottom padding; with it, by the panel's height plus the button's height. With
        // padding 20 and panel 300 this gives -280; with button 120 and panel 300 it gives -420.
        float appearanceOfAchievement = mPkTeamContentView.getPaddingBottom();

        if (mAdapter != null && mAdapter.isShowAchievement()) {
            appearanceOfAchievement = -(mAchievementBtn.getMeasuredHeight());
        }
        return appearanceOfAchievement - mPkContributionView.getMeasuredHeight();
    }

    /**
     * 设置倒计时关闭或者关闭按钮可见
     */
    private void showCountdownClose() {
        mCountdownCloseView.setVisibility(VISIBLE);
    }

    /**
     * 展示自己升级后的数据
     */
    private void showLevelUp() {
        // 隐藏对手团队
        mOpponentTeamView.setVisibility(GONE);
        // 隐藏pk结果title
        mPkResultTitleView.setVisibility(GONE);
        //隐藏pk中间图标
        mPkpVsIconView.setVisibility(GONE);

        if (mAdapter != null) {
            // Without an adapter the self card keeps what it already showed.
            mSelfTeamView.setTeamInfo(mAdapter.getSelfTeamInfoAfterLevelUp());
        }
    }

    /**
     * 展示升级标题，位置跟随团队内容的位移
     */
    private void showUpLevelTitle() {
        // The title takes the same vertical offset as the team content so it lines up with the
        // moved block. It is hidden when there is no adapter or the adapter's title is empty.
        mUpLevelTitle.setTranslationY(mPkTeamContentView.getTranslationY());
        if (mAdapter != null && !TextUtils.isEmpty(mAdapter.getUpLevelTitle())) {
            mUpLevelTitle.setVisibility(VISIBLE);
            mUpLevelTitle.setText(mAdapter.getUpLevelTitle());
        } else {
            mUpLevelTitle.setVisibility(GONE);
        }
    }

    /**
     * 更新贡献布局的显示状态，并将其放在团队内容下方
     */
    private void updatePkTeamContentView() {
        // An empty contribution list keeps the panel INVISIBLE, so it still takes space; with no
        // adapter the panel is shown.
        if (mAdapter != null && mAdapter.getContributionCount() == 0) {
            mPkContributionView.setVisibility(INVISIBLE);
        } else {
            mPkContributionView.setVisibility(VISIBLE);
        }
        // getY already includes the slide's translation, so the panel sits directly under the
        // moved block.
        mPkContributionView.setY(mPkTeamContentView.getY() + mPkTeamContentView.getMeasuredHeight());
    }

    private static void dispatchUpdatePkTeamContentView(FinallyTeamPkResultView view) {
        view.updatePkTeamContentView();
    }

    /**
     * 展示进入成就详情页按钮
     */
    private void showAchievementBtn() {

        if (mAdapter != null && mAdapter.isShowAchievement()) {
            mAchievementBtn.setVisibility(VISIBLE);
            if (mAdapter != null) {
                // The countdown length comes from an integer resource. The adapter reports each
                // tick and the end through the observer, which updates this button's text and then
                // opens the achievement.
                mAdapter.startShowAchievementCountdown(getResources().getInteger(R.integer.finally_pk_achievement_countdown));
            }
        } else {
            mAchievementBtn.setVisibility(INVISIBLE);
            // With no achievement, the close countdown view is shown right away instead.
            showCountdownClose();
        }
    }

    /**
     * 倒计时结束后：
     * 进入成就页面，展示分享内容
     */
    private void onCountdownFinished() {
        toAchievement();
    }

    /**
     * 倒计时数字显示
     */
    private void onCountdownUpdate(long second) {
        // 成就倒计时
        mAchievementBtn.setText(String.format(getResources().getString(R.string.live_achievement_countdown), second));
    }

    private static void dispatchCountdownUpdate(FinallyTeamPkResultView view, long second) {
        view.onCountdownUpdate(second);
    }

    private static void dispatchCountdownFinished(FinallyTeamPkResultView view) {
        view.onCountdownFinished();
    }

    /**
     * 展示成就弹层
     */
    private void toAchievement() {

        if (mAdapter != null) {
            // Asks the adapter to stop its countdown, since the achievement is being opened now.
            mAdapter.cancelCountDownTime();
        }
        mAchievementBtn.setVisibility(View.GONE);
        mAchievementBtnFinished.setVisibility(VISIBLE);
        showCountdownClose();

        LiveFlavourHolder dataHolder = mAdapter.getLiveFlavourHolder();
        String subRoomId = dataHolder.getSubRoomNum();
        String userNum = dataHolder.getUserNumber();
        String roomNum = dataHolder.getRoomNum();
        // The share view gets the sub-room, user and room numbers from the adapter's holder. Its
        // close callback is onClosed, so closing it removes this whole panel.
        LiveGroupResultShareView achievementDialog = new LiveGroupResultShareView(getContext(), subRoomId, userNum, roomNum, this::onClosed);

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // Added to the achievement container at full size after its existing children.
        mAchievementContentView.addView(achievementDialog, layoutParams);
    }

    /**
     * 更新我方团队数据
     */
    private void updateSelfTeamData(PkTeamInfoHolder teamInfo) {
        if (teamInfo != null) {
            mSelfTeamView.setTeamInfo(teamInfo);
        }
    }

    /**
     * 更新对手团队数据
     */
    private void updateOpponentTeamData(PkTeamInfoHolder teamInfo) {
        if (teamInfo != null) {
            mOpponentTeamView.setTeamInfo(teamInfo);
        }
    }

    /**
     * 更新pk结果标题，获胜时为选中态
     */
    private void updateTitle(String title, boolean isWin) {
        mPkResultTitleView.setText(title);
        mPkResultTitleView.setVisibility(VISIBLE);
        // The selected state marks a win, for state-based styling of the title.
        mPkResultTitleView.setSelected(isWin);
    }


    @Override
    public void onClick(View v) {
        // The countdown button and the button shown after the countdown both open the same
        // achievement view.
        if (v.getId() == R.id.achievement_btn || v.getId() == R.id.achievement_btn_finished) {
            toAchievement();
        }
    }

    @Override
    public void onClosed() {
        ViewParent viewParent = getParent();
        // Removing the view from its parent detaches it, which unregisters the observer here and
        // cancels the close countdown's timer in that view's own detach.
        if (viewParent instanceof ViewGroup) {
            ((ViewGroup) viewParent).removeView(FinallyTeamPkResultView.this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAdapter != null) {
            // Stops adapter callbacks once the view leaves the window. Re-attaching does not
            // register the observer again; only setAdapter does.
            mAdapter.unregisterDataSetObserver(mDataChangerObserver);
        }
    }

    /**
     * Holds the view weakly, so the adapter's reference to this observer does not keep a removed
     * view alive. Once the view is collected, each callback is dropped.
     */
    private static class DataChangerObserver implements IFinallyPkResultObservable {
        private WeakReference<FinallyTeamPkResultView> mView;

        DataChangerObserver(FinallyTeamPkResultView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void onChanged() {

            FinallyTeamPkResultView finallyResultView = mView.get();

            if (finallyResultView != null) {
                dispatchDataChanged(finallyResultView);
            }

        }



        @Override
        public void onAchievementCountdownFinished() {
            FinallyTeamPkResultView finallyResultView = mView.get();

            if (finallyResultView != null) {
                dispatchCountdownFinished(finallyResultView);
            }
        }

        @Override
        public void onAchievementCountdownUpdate(long second) {
            FinallyTeamPkResultView finallyResultView = mView.get();

            if (finallyResultView != null) {
                dispatchCountdownUpdate(finallyResultView, second);
            }
        }
    }

    private static void dispatchDataChanged(FinallyTeamPkResultView view) {
        view.notifyDataChanged();
    }
}
