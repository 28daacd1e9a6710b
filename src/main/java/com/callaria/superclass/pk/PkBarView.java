/*
 * Playback frame that hosts a LivePkFragment in non-live mode. addPkBar checks the wrapper's
 * playback detail and returns early for parent meetings, offline details, live groups or a context
 * that is not a FragmentActivity. Otherwise it replaces the fragment in pk_bar_content with one
 * built from the detail's user number, assistant name and big room id.
 */
package com.callaria.superclass.pk;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.model.PlaybackDetail;
import com.zenberix.playback.flow.base.IPlaybackParamsWrapper;

public class PkBarView extends FrameLayout {
    public PkBarView(Context context) {
        super(context);
        View.inflate(context, R.layout.playback_pk_bar_vew, this);
    }

    private boolean isOffline(PlaybackDetail playbackDetail) {
        return playbackDetail != null && playbackDetail.offlineDetail != null;
    }

    public void addPkBar(IPlaybackParamsWrapper wrapper) {
        if (wrapper == null) {
            return;
        }
        // instanceof is also false for null, so a missing detail returns here.
        if (!(wrapper.getPlaybackDetail() instanceof PlaybackDetail)) {
            return;
        }
        PlaybackDetail playbackDetail = (PlaybackDetail) wrapper.getPlaybackDetail();

        if (playbackDetail == null || wrapper.isParentMeeting() || isOffline(playbackDetail) || wrapper.isLiveGroup()) {
            return;
        }

        Context context = getContext();
        // The support fragment manager is only reachable from a FragmentActivity.
        if (!(context instanceof FragmentActivity)) {
            return;
        }
        FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment fragment = new LivePkFragment();
        Bundle args = new Bundle();
        // False here makes the fragment skip progress polling; no sub-room number is passed.
        args.putBoolean(LivePkFragment.KEY_IS_LIVE, false);
        args.putString(LivePkFragment.KEY_USE_NUMBER, playbackDetail.userNumber);
        // The assistant name fills the class teacher slot used in the class card title.
        args.putString(LivePkFragment.KEY_CLASS_TEACHER, playbackDetail.assistantName);
        args.putString(LivePkFragment.KEY_ROOM_NUMBER, playbackDetail.bigRoomId);
        fragment.setArguments(args);
        // replace with the fragment's tag swaps out an earlier PK fragment in this container
        // instead of stacking a second one.
        transaction.replace(R.id.pk_bar_content, fragment, LivePkFragment.TAG);
        // Commits even after state is saved; the change can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }
}
