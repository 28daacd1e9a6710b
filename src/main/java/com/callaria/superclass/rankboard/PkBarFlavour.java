/*
 * A live-room flavour that adds a PK bar fragment to the activity's PK container on entry. Tapping
 * that bar opens a rank board over the live content. The room config picks the bar:
 * LiveGroupPKFragment with LiveGroupRankBoardView for group PK, or LivePkFragment with a board
 * from RankBoardManager. The context, the fragment and whichever board is open are kept in fields.
 * onExit removes the fragment and board, and update asks a plain LivePkFragment to reload. Each
 * click removes both boards before opening one, so at most one board field is set at a time.
 */
package com.callaria.superclass.rankboard;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.baijiahulian.live.ui.R;
import com.callaria.superclass.gtlog.LiveLog;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.livegroup.LiveGroupPKFragment;
import com.callaria.superclass.livegroup.LiveGroupRankBoardView;
import com.callaria.superclass.liveutils.InContentViewUtils;
import com.callaria.superclass.pk.LivePkFragment;

public class PkBarFlavour extends BaseLiveFlavour {

    /**
     * Holds either bar fragment. It is null before a load method adds one and after onExit.
     */
    private Fragment mPkFragment;
    private BaseRankBoardView mRankBoardView;
    /**
     * Captured by the load methods, because onExit and removeRankView receive no context of their
     * own.
     */
    private Context mContext;
    private LiveGroupRankBoardView liveGroupRankBoardView;

    public PkBarFlavour(ILiveFlavourProxy component) {
        super(component);
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder liveFlavourHolder) {
        // Needs a FragmentActivity for its fragment manager. A null holder or any other context
        // does nothing.
        if (liveFlavourHolder != null && context instanceof FragmentActivity) {

            if (liveFlavourHolder.getConfig().isSupportGroupPk()) {
                loadLiveGroupPKBar(context, liveFlavourHolder);
                LiveLog.record("Rank", "排行榜 展示分组课堂排行榜");
            } else {
                loadPKBar(context, liveFlavourHolder);
                LiveLog.record("Rank", "排行榜 展示普通排行榜");
            }
        }
    }

    private void loadLiveGroupPKBar(Context context, LiveFlavourHolder liveFlavourHolder) {
        mContext = context;
        FragmentActivity activity = (FragmentActivity) context;
        // If a fragment with this tag is already attached, the method returns without adding
        // another and leaves mPkFragment as it was.
        Fragment preFragment = activity.getSupportFragmentManager().findFragmentByTag("LiveGroupPKFragment");
        boolean exist = preFragment != null;

        if (exist) {
            return;
        } else {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            LiveGroupPKFragment pkFragment =
                    LiveGroupPKFragment.newInstance(liveFlavourHolder.getSubRoomNum(),
                            liveFlavourHolder.getUserNumber(), liveFlavourHolder.getRoomNum());
            // Removes any open board first, so repeated taps never stack boards. It hides the live
            // control view even when no new board is built.
            pkFragment.setPkClickListener(v -> {
                removeRankView();
                mLiveFlavourService.showLiveControlView(false);
                // The group board needs room, sub-room and user number. If any is null or empty,
                // no board opens, but the old one has already been removed.
                if (!TextUtils.isEmpty(liveFlavourHolder.getRoomNum()) && !TextUtils.isEmpty(liveFlavourHolder.getSubRoomNum()) && !TextUtils.isEmpty(liveFlavourHolder.getUserNumber())) {
                    liveGroupRankBoardView = new LiveGroupRankBoardView(context,
                            liveFlavourHolder.getRoomNum(),
                            liveFlavourHolder.getSubRoomNum(),
                            liveFlavourHolder.getUserNumber());
                    InContentViewUtils.loadToLiveContent(context,
                            liveGroupRankBoardView);
                }
            });
            mPkFragment = pkFragment;
            transaction.add(R.id.activity_live_room_business_pk, pkFragment,
                    "LiveGroupPKFragment");
            // commitAllowingStateLoss still commits after the activity has saved its state. The
            // added fragment may then be missing if that saved state is restored.
            transaction.commitAllowingStateLoss();
        }
    }

    private void loadPKBar(Context context, LiveFlavourHolder liveFlavourHolder) {
        mContext = context;
        FragmentActivity activity = (FragmentActivity) context;
        Fragment preFragment = activity.getSupportFragmentManager().findFragmentByTag("LivePkFragment");
        boolean exist = preFragment != null;

        if (exist) {
            return;
        } else {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            LivePkFragment pkFragment = new LivePkFragment();
            pkFragment.setPkClickListener(v -> {
                removeRankView();
                mLiveFlavourService.showLiveControlView(false);
                // Only room and sub-room are checked. RankBoardView.Builder.build throws
                // NullPointerException when either is empty, so this check keeps that out of the
                // click.
                if (!TextUtils.isEmpty(liveFlavourHolder.getRoomNum()) && !TextUtils.isEmpty(liveFlavourHolder.getSubRoomNum())) {
                    // RankBoardManager has already attached the board to the live content. Only
                    // the reference is kept, for removeRankView.
                    mRankBoardView =
                            RankBoardManager.loadRankBoardByGrade(context, liveFlavourHolder.getGrade(),
                                    liveFlavourHolder.getRoomNum(),
                                    liveFlavourHolder.getSubRoomNum());
                }
            });
            mPkFragment = pkFragment;
            // LivePkFragment reads these argument keys, so the names must match that fragment.
            Bundle arguments = new Bundle();
            arguments.putBoolean("is_live", true);
            arguments.putString("use_number", liveFlavourHolder.getUserNumber());
            arguments.putString("class_teacher", liveFlavourHolder.getTeacherName());
            arguments.putString("sub_room_number", liveFlavourHolder.getSubRoomNum());
            arguments.putString("room_number", liveFlavourHolder.getRoomNum());
            mPkFragment.setArguments(arguments);
            transaction.add(R.id.activity_live_room_business_pk, mPkFragment,
                    "LivePkFragment");
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public boolean onExit() {
        // Tears down and returns false when a fragment was added; otherwise returns true and
        // changes nothing.
        if (mContext != null && mContext instanceof FragmentActivity && mPkFragment != null) {
            FragmentActivity activity = (FragmentActivity) mContext;
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.remove(mPkFragment);
            transaction.commitAllowingStateLoss();
            // Cleared so that a second onExit returns true and update stops reloading.
            mPkFragment = null;
            removeRankView();
            return false;
        }
        return true;
    }

    /**
     * Removes each open board and clears its reference, so a repeated call does nothing.
     */
    private void removeRankView() {
        // 普通排行榜
        if (mRankBoardView != null) {
            InContentViewUtils.removeFromContent(mContext, mRankBoardView);
            mRankBoardView = null;
        }

        // 分组排行榜
        if (liveGroupRankBoardView != null) {
            InContentViewUtils.removeFromContent(mContext, liveGroupRankBoardView);
            liveGroupRankBoardView = null;
        }
    }

    @Override
    public void update(LiveFlavourHolder liveFlavorHolder) {
        // Only a plain LivePkFragment that is still added reloads its data. The group fragment is
        // skipped.
        if (mPkFragment != null && mPkFragment.isAdded()) {
            if (mPkFragment instanceof LivePkFragment) {
                ((LivePkFragment) mPkFragment).loadPkData();
            }
        }
    }
}
