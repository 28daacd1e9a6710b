/*
 * Slide-in panel that hosts the ranking tabs. The container is sized to the teacher area width,
 * slides in from the right by that width, and binds a ViewPager of rank pages to a TabLayout.
 * Tapping the background view slides the panel out; when that animation ends, the rank fragments
 * are removed from the activity's fragment manager and the view detaches itself from the content
 * view. The context is cast to FragmentActivity, so it must be one.
 */
package com.callaria.superclass.livegroup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.BaseInContentViewView;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.google.android.material.tabs.TabLayout;

public class LiveGroupRankBoardView extends BaseInContentViewView implements View.OnClickListener {

    /**
     * Shared by the enter and exit slides so both take the same time.
     */
    private static final long ANIMATION_DURATION = 200L;
    private ViewGroup clBoardRankContainer;

    private final String mRoomNumber;
    private final String mSubRoomNumber;
    private final String mUserNumber;

    public LiveGroupRankBoardView(@NonNull Context context,
                                  @NonNull String roomNumber,
                                  @NonNull String subRoomNumber,
                                  @NonNull String userNumber) {
        super(context);
        mRoomNumber = roomNumber;
        mSubRoomNumber = subRoomNumber;
        mUserNumber = userNumber;
    }

    @Override
    protected String getComponentName() {
        return "小组PK";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_group_board_rank;
    }

    @Override
    protected void setWidgetListener() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {

        clBoardRankContainer = findViewById(R.id.cl_live_group_container);
        // The same teacher area width serves as the off-screen offset for both animations, so the
        // panel always slides exactly its own width.
        ViewGroup.LayoutParams params = clBoardRankContainer.getLayoutParams();
        params.width = LiveScreenUtils.getTeacherAreaWidth(mActivity);
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        clBoardRankContainer.setLayoutParams(params);
        // The container takes the click listener, but onClick acts only on the background id, so
        // taps on the container itself do nothing there.
        clBoardRankContainer.setOnClickListener(this);

        final View liveBackground = findViewById(R.id.ll_live_group_board_live_background);

        // Uses the activity's fragment manager, not a child one, so the page fragments outlive
        // this view unless removeRankPageFragments removes them.
        LiveGroupRankPagerAdapter adapter = new LiveGroupRankPagerAdapter(mContext, ((FragmentActivity) mContext).getSupportFragmentManager(), mSubRoomNumber, mRoomNumber, mUserNumber);
        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(adapter);
        final TabLayout tabLayout = findViewById(R.id.tl_live_group_board_rank);

        tabLayout.setupWithViewPager(viewPager);
        liveBackground.setOnClickListener(this);
        // Starts from translationX equal to the panel width, just off the right edge, and slides
        // to 0.
        startEnterAnimation();
    }

    @Override
    public void onClick(@NonNull View v) {
        if (v.getId() == R.id.ll_live_group_board_live_background) {
            startExitAnimation(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Fragments are removed before the view is detached, once the exit slide has
                    // finished.
                    removeRankPageFragments();
                    removeViewFromContentView();
                }
            });
        }
    }

    private void removeRankPageFragments() {
        FragmentManager fm = ((FragmentActivity) mContext).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Removes every LiveGroupRankBoardFragment in the activity's manager, not only the pages
        // of this board.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof LiveGroupRankBoardFragment) {
                ft.remove(f);
            }
        }
        // Allows the commit even after the activity has saved its state; if that state is later
        // restored, the removal may be lost.
        ft.commitAllowingStateLoss();
    }

    private void startEnterAnimation() {
        if (clBoardRankContainer != null) {
            ObjectAnimator keepBubbleAnimator = ObjectAnimator
                    .ofFloat(clBoardRankContainer, "translationX",
                            LiveScreenUtils.getTeacherAreaWidth(mActivity), 0);
            keepBubbleAnimator.setDuration(ANIMATION_DURATION);
            keepBubbleAnimator.start();
        }

    }

    /**
     * Only the end value is given, so the animator starts from the current translationX; when the
     * container is null the listener never fires and the cleanup in onClick does not run.
     */
    private void startExitAnimation(@NonNull AnimatorListenerAdapter animatorListenerAdapter) {
        if (clBoardRankContainer != null) {
            ObjectAnimator keepBubbleAnimator = ObjectAnimator
                    .ofFloat(clBoardRankContainer, "translationX",
                            LiveScreenUtils.getTeacherAreaWidth(mActivity));
            keepBubbleAnimator.addListener(animatorListenerAdapter);
            keepBubbleAnimator.setDuration(ANIMATION_DURATION);
            keepBubbleAnimator.start();
        }
    }
}
