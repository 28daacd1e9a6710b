/*
 * Shows the result of a team PK: two team cards, a title and a list of contribution members, all
 * filled from a BasePkResultAdapter. setAdapter registers a weakly held observer, so each later
 * adapter change reruns notifyDataChanged, which rebinds every view and restarts the result
 * animation. The animation runs in steps. First the cards animate. After a delay the team block
 * slides up by the contribution area's height, and when that ends the members list is filled and
 * the title and contribution area appear. A few seconds later a close countdown starts. A close
 * from the countdown is forwarded to the listener given to setCloseListener.
 */
package com.callaria.superclass.livegroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.callaria.superclass.live.R;
import com.callaria.superclass.liveutils.AnimHelper;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class TeamPkResultView extends RelativeLayout implements ICloseListener {

    private View mPkTeamContentView;
    private PkTeamCardView mSelfTeamView;
    private PkTeamCardView mOpponentTeamView;
    private TextView mPkResultTitleView;
    private View mPkContributionView;
    private RecyclerView mPkContributionMembersView;
    private CloseCountdownView mCountdownCloseView;
    /**
     * Source of all displayed data; null until setAdapter is called.
     */
    private BasePkResultAdapter mAdapter;
    /**
     * Observer currently registered on mAdapter, kept so it can be unregistered when the adapter
     * changes or the view leaves the window.
     */
    private DataChangerObserver mDataChangerObserver;
    private ICloseListener mCloseListener;

    /**
     * Add-animation length for each contribution member row, in milliseconds.
     */
    private static final long TRANSLATION_TEAM_ITEM_DURATION = 250;

    /**
     * The team block waits 2000 ms after the result animation starts, then slides for 500 ms.
     */
    private static final long TRANSLATION_TEAM_CONTENT_DELAY = 2 * 1000;
    private static final long TRANSLATION_TEAM_CONTENT_DURATION = 500;

    /**
     * Wait between the end of the slide and showing the close countdown: 5000 ms.
     */
    private static final long SHOW_AUTO_CLOSE_DELAY = 5 * 1000;

    private static final long FLY_SUN_DELAY = 4 * 1000;



    public TeamPkResultView(@NonNull Context context) {
        super(context);
        initView();
    }

    public TeamPkResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public TeamPkResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Called from all three constructors, so every child reference is set before setAdapter can
     * run; the view registers itself as the countdown's close listener so onClosed can forward the
     * event.
     */
    protected void initView() {
        inflate(getContext(), R.layout.view_group_pk_result, this);
        mPkTeamContentView = findViewById(R.id.pk_teams);
        mSelfTeamView = findViewById(R.id.pk_team_self);
        mOpponentTeamView = findViewById(R.id.pk_team_opponent);
        mPkResultTitleView = findViewById(R.id.pk_result_title);
        mPkContributionView = findViewById(R.id.team_contribution);
        mPkContributionMembersView = findViewById(R.id.team_contribution_members);
        mCountdownCloseView = findViewById(R.id.countdown_close);

        mCountdownCloseView.setCloseListener(this);

        // Both titles load the same asset font, whose path comes from a string resource;
        // Typeface.createFromAsset throws if that asset cannot be found.
        mPkResultTitleView.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.team_pk_font)));
        TextView mPkContributionTitle = findViewById(R.id.team_contribution_title);
        mPkContributionTitle.setTypeface(Typeface.createFromAsset(getContext().getAssets(), getResources().getString(R.string.team_pk_font)));
    }

    /**
     * Holds the view only weakly, so being registered with the adapter does not keep the result
     * view alive; once the view is collected, onChanged does nothing.
     */
    private static class DataChangerObserver implements IObservable {

        private WeakReference<TeamPkResultView> mView;

        DataChangerObserver(TeamPkResultView layout) {
            mView = new WeakReference<>(layout);
        }

        @Override
        public void onChanged() {
            TeamPkResultView view = mView.get();
            if (view != null) {
                view.notifyDataChanged();
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops adapter changes from reaching this view once it has left the window.
        if (mAdapter != null && mDataChangerObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataChangerObserver);
        }
    }

    /**
     * The old observer is dropped first so the previous adapter stops driving this view; the new
     * adapter also gets the view's attach and detach callbacks, and its data is shown and animated
     * at once.
     */
    public void setAdapter(BasePkResultAdapter adapter) {
        if (mAdapter != null && mDataChangerObserver != null) {
            mAdapter.unregisterDataSetObserver(mDataChangerObserver);
        }
        mAdapter = adapter;
        addOnAttachStateChangeListener(adapter);

        registerDataChangedObservable();
        notifyDataChanged();
    }

    private void registerDataChangedObservable() {
        if (mAdapter != null) {
            mDataChangerObserver = new DataChangerObserver(this);
            mAdapter.registerDataSetObserver(mDataChangerObserver);
        }
    }

    public void setCloseListener(ICloseListener listener) {
        mCloseListener = listener;
    }

    @Override
    public void onClosed() {
        if (mCloseListener != null) {
            mCloseListener.onClosed();
        }
    }

    /**
     * Rebinds from the adapter in a fixed order: the members list is reset before the cards, title
     * and contribution area are set, and the animation starts last so it runs on the fresh data;
     * with no adapter nothing changes.
     */
    private void notifyDataChanged() {
        if (mAdapter != null) {
            resetMembersView();
            updateSelfTeamData(mAdapter.getSelfTeamInfo());
            updateOpponentTeamData(mAdapter.getOpponentTeamInfo());
            updateTitle(mAdapter.getTitle(), mAdapter.isWin());
            updateMembersView(mAdapter.isShowMembers());
            startPkResultAnim();
        }
    }

    /**
     * Runs after the slide and sets the contribution area's top to the team block's current
     * bottom; getY includes the translation, so a block at Y 100 after sliding with measured
     * height 300 puts the area at 400. A contribution count of 0 keeps the area invisible but
     * still laid out.
     */
    private void updatePkTeamContentView() {
        mPkContributionView.setY(mPkTeamContentView.getY() + mPkTeamContentView.getMeasuredHeight());
        if (mAdapter != null && mAdapter.getContributionCount() == 0) {
            mPkContributionView.setVisibility(INVISIBLE);
        } else {
            mPkContributionView.setVisibility(VISIBLE);
        }
    }

    /**
     * A null team info leaves the card showing what it had before.
     */
    private void updateSelfTeamData(PkTeamInfoHolder teamInfo) {
        if (teamInfo != null) {
            mSelfTeamView.setTeamInfo(teamInfo);
        }
    }

    private void updateOpponentTeamData(PkTeamInfoHolder teamInfo) {
        if (teamInfo != null) {
            mOpponentTeamView.setTeamInfo(teamInfo);
        }
    }

    private void updateTitle(String title, boolean win) {
        mPkResultTitleView.setText(title);
        mPkResultTitleView.setSelected(win);
    }

    /**
     * The area is not made visible here: with showMembers it stays INVISIBLE so it keeps a
     * measured height for the slide distance, otherwise it is GONE and takes no space;
     * updatePkTeamContentView shows it later.
     */
    private void updateMembersView(boolean showMembers) {
        mPkContributionView.setVisibility(showMembers ? INVISIBLE : GONE);
    }

    private void updatePkContributionMembers() {
        if (mAdapter != null) {
            mAdapter.updatePkContributionMembers();
        }
    }

    /**
     * Reinstalls the members adapter and layout manager on every data change, with a new
     * translation item animator whose add animations last 250 ms.
     */
    private void resetMembersView() {
        if (mAdapter != null) {
            mPkContributionMembersView.setAdapter(mAdapter.getMembersViewAdapter());
            mPkContributionMembersView.setLayoutManager(mAdapter.getMembersLayoutManager());
            RecyclerView.ItemAnimator itemAnimator = new TranslationYItemAnimator();
            itemAnimator.setAddDuration(TRANSLATION_TEAM_ITEM_DURATION);
            mPkContributionMembersView.setItemAnimator(itemAnimator);
        }
    }

    /**
     * Posted to the view's queue, so the cards and the slide start after the current call returns,
     * and the measured heights used in translationTeamContent are read then.
     */
    private void startPkResultAnim() {
        post(new Runnable() {
            @Override
            public void run() {
                mSelfTeamView.startAnim();
                mOpponentTeamView.startAnim();
                showMembersAnim();
            }
        });
    }

    private void showMembersAnim() {
        translationTeamContent();
    }

    private void translationTeamContent() {
        // Slides the team block from 0 up to minus the contribution area's measured height, which
        // leaves room for the area beneath it; a height of 0 gives no movement.
        ObjectAnimator animator = ObjectAnimator.ofFloat(mPkTeamContentView, "translationY", 0, -mPkContributionView.getMeasuredHeight());
        animator.setStartDelay(TRANSLATION_TEAM_CONTENT_DELAY);
        animator.setDuration(TRANSLATION_TEAM_CONTENT_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end steps keep this order. Members are filled first so their add animations
                // play. Then the title shows, the contribution area is placed from the block's
                // final Y, and the delayed countdown is queued.
                super.onAnimationEnd(animation);
                updatePkContributionMembers();
                showPkResultTitleView();
                updatePkTeamContentView();
                showCountdownClose();
            }
        });
        animator.start();

    }

    private void showPkResultTitleView() {
        mPkResultTitleView.setVisibility(VISIBLE);
    }

    /**
     * Shows the countdown 5 seconds after the slide ends and starts it with a length read from an
     * integer resource.
     */
    private void showCountdownClose() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mCountdownCloseView.setVisibility(VISIBLE);
                mCountdownCloseView.closeCountdown(getResources().getInteger(R.integer.pk_result_close_countdown));
            }
        }, SHOW_AUTO_CLOSE_DELAY);
    }

    private void startFlyAnim() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (needRefreshPKBar()) {
                    EventBus.getDefault().post(new LivePkGainEnergyEvent());
                }
                if (needShowEnergyAward()) {
                    ViewGroup root = getParent() instanceof RelativeLayout || getParent() instanceof FrameLayout
                            ? (ViewGroup) getParent() : null;
                    AnimHelper.liveFlyAnimToPkBar(getContext(), mSelfTeamView.getFlyPoint(), root);
                }
            }
        }, FLY_SUN_DELAY);
    }

    private boolean needRefreshPKBar() {
        return mAdapter.getSelfTeamInfo().getContribution() != 0 || mAdapter.isFail() || mAdapter.isWin();
    }

    private boolean needShowEnergyAward() {
        return (mAdapter != null
                && mAdapter.getSelfTeamInfo() != null
                && mAdapter.getSelfTeamInfo().getContribution() > 0
                && !mAdapter.isFail());
    }
}
