/*
 * Plays the team grouping ceremony inside a dialog without dimming the window behind it. Once the
 * view is created, it asks the presenter to start, which calls back startCeremony. That shows the
 * SVGA view, starts the background music, shades the background after 3 s, and loads the animation
 * with the team's icon and texts. At frame 300 it posts a LivePkGainEnergyEvent. When the
 * animation finishes, the member list replaces it and the dialog closes itself 10 s later; a load
 * or play error dismisses at once. Lifecycle callbacks mute and unmute the music and free the
 * player, item handler and close timer.
 */
package com.callaria.superclass.livegroup;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.valravia.android.zenberix_basesdk.svga.ImageDynamicAttr;
import com.valravia.android.zenberix_basesdk.svga.Loader;
import com.valravia.android.zenberix_basesdk.svga.Svga;
import com.valravia.android.zenberix_basesdk.svga.SvgaPlayCallback;
import com.valravia.android.zenberix_basesdk.svga.TextDynamicAttr;
import com.callaria.superclass.base.av.audio.AudioPlayer;
import com.callaria.superclass.live.LiveSharedPreference;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.fragment.BaseLiveFlavourDialogFragment;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.callaria.superclass.live.view.anim.AddItemHandler;
import com.callaria.superclass.live.view.model.ResourceAudio;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PkStartCeremonyFragment extends BaseLiveFlavourDialogFragment<PkStartCeremonyPresent> implements IPkStartCeremonyView {

    /**
     * Progress frame at which the energy-gain event is posted while the animation plays.
     */
    private static final int PK_GROUPING_FINISHED_FRAME = 300;

    private SVGAImageView mCeremonyAnimView;
    private View mRootView;
    private AudioPlayer mAudioPlayer;
    private TeamPkMembersView mMembersView;
    private TeamPkMemberAdapter mMemberAdapter;
    private AddItemHandler<PkStudentInfo> mAddItemHandler;
    private static final ResourceAudio AUDIO_BGM = new ResourceAudio(R.raw.live_team_pk_bgm);
    //自动关闭的延时毫秒数
    private static final int CLOSE_TEAM_MEMBER_COUNTDOWN = 10 * 1000;
    //背景阴影延迟毫秒数
    private static final long BACKGROUND_SHADOW_DELAY = 3 * 1000;

    private Handler handler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pk_start_ceremony_layout;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        initView(root);

        // Views must be bound before this call, because the presenter calls straight back into
        // startCeremony, which touches the animation and member views.
        if (mPresent != null) {
            mPresent.onStartCeremony(getContext());
        }
        return root;
    }

    private void initView(View root) {
        mCeremonyAnimView = root.findViewById(R.id.pk_start_ceremony_anim_view);
        mRootView = root.findViewById(R.id.pk_ceremony_root);
        mMembersView = root.findViewById(R.id.team_members);
        mAddItemHandler = new AddItemHandler<>();
        mMemberAdapter = new TeamPkMemberAdapter(getContext(), mAddItemHandler);
        mMembersView.setAdapter(mMemberAdapter);
    }

    /**
     * 未开启后台播放时需要静音背景音乐
     */
    private boolean needSilentBgm() {
        boolean isOpenedBackgroundMusic = LiveSharedPreference.isOpenedLiveBackgroundPlay(getContext());
        return !isOpenedBackgroundMusic;
    }

    private void preparePkCeremonyAnim() {
        // Plays once and keeps the last frame on screen after stopping, instead of clearing to
        // blank.
        mCeremonyAnimView.setLoops(1);
        mCeremonyAnimView.setClearsAfterStop(false);
        mCeremonyAnimView.setFillMode(SVGAImageView.FillMode.Forward);
    }

    private void showBackgroundShadow() {
        // Posted on the root view after 3000 ms; the shade stays set for the rest of the dialog's
        // life.
        mRootView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRootView.setBackgroundResource(R.drawable.pk_background_shade);
            }
        }, BACKGROUND_SHADOW_DELAY);
    }

    private void showGroupResult() {
        mCeremonyAnimView.setVisibility(View.GONE);
        // With no presenter or no team the member list stays hidden, but the auto-close timer is
        // still scheduled.
        if (mPresent != null && mPresent.getPkTeam() != null) {
            PkTeam team = mPresent.getPkTeam();
            mMembersView.setVisibility(View.VISIBLE);
            mMemberAdapter.updateMembers(team);
            mMemberAdapter.notifyDataSetChanged();
        }
        autoClose();
    }

    private void autoClose() {
        // The Handler binds to the calling thread's looper; keeping it in a field lets onDestroy
        // remove the pending dismiss so it does not run 10 000 ms later on a destroyed fragment.
        handler = new Handler();
        handler.postDelayed(PkStartCeremonyFragment.this::dismissAllowingStateLoss, CLOSE_TEAM_MEMBER_COUNTDOWN);
    }

    private void showGroupingCeremonyAnim() {
        // Dynamic images and texts are attached before into(); if there is no presenter the asset
        // plays with its built-in content.
        Loader loader = Svga.get(getContext()).loadWithAssets(getString(R.string.svga_pk_start_ceremony));
        if (mPresent != null) {
            List<ImageDynamicAttr> images = mPresent.getStartCeremonyAnimImages(getContext());
            List<TextDynamicAttr> texts = mPresent.getStartCeremonyAnimTexts(getContext());
            for (ImageDynamicAttr image : images) {
                loader.addImage(image);
            }
            for (TextDynamicAttr text : texts) {
                loader.addText(text);
            }
        }
        loader.addCallback(new SvgaPlayCallback() {
            @Override
            public void onError() {
                // A failed load or playback closes the dialog instead of leaving an empty window.
                super.onError();
                dismissAllowingStateLoss();
            }

            @Override
            public void onFinish() {
                showGroupResult();
            }

            @Override
            public void onPrepare() {
                preparePkCeremonyAnim();
            }

            @Override
            public void onProgress(int frame, double percentage) {
                super.onProgress(frame, percentage);
                // Exact match, so the event is posted only if the progress callback reports frame
                // 300 itself.
                if (frame == PK_GROUPING_FINISHED_FRAME) {
                    EventBus.getDefault().post(new LivePkGainEnergyEvent());
                }
            }
        })
        .into(mCeremonyAnimView);
    }


    @Override
    public void open(LiveFlavourHolder data) {

    }

    @Override
    public void update(LiveFlavourHolder data) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player, recycles the item handler and clears every message and callback on
        // the close handler, so no dismiss runs after destruction.
        if (mAudioPlayer != null) {
            mAudioPlayer.release();
        }

        if (mAddItemHandler != null) {
            mAddItemHandler.recycle();
        }

        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Unmutes when visible again; paired with onStop, which mutes only when background
        // playback is turned off in preferences.
        if (mAudioPlayer != null) {
            mAudioPlayer.setSilent(false);
        }
    }

    private void startPlayBgm() {
        mAudioPlayer = AudioPlayer.getInstance();
        mAudioPlayer.init(getContext().getApplicationContext());
        mAudioPlayer.play(AUDIO_BGM);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mAudioPlayer != null && needSilentBgm()) {
            mAudioPlayer.setSilent(true);
        }
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        super.setWindowParams(params);
        //去掉蒙层背景
        params.dimAmount = 0;
    }

    @Override
    public void startCeremony() {
        // Resets to the animation stage: SVGA visible, member list hidden until onFinish calls
        // showGroupResult.
        mCeremonyAnimView.setVisibility(View.VISIBLE);
        mMembersView.setVisibility(View.GONE);
        startPlayBgm();
        showBackgroundShadow();
        showGroupingCeremonyAnim();
    }
}
