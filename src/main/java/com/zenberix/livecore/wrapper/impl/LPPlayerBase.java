/*
 * Gives live players shared state and default behaviour, and subclasses override only what their
 * engine supports. It holds four things: a replayed stream of first-frame video sizes, volume
 * subjects for each user, a listener list and a map of user media models. The constructor calls
 * Rock.INSTANCE.initRock with the current user's number and the deploy type, so the SDK context
 * must already have a context and a current user. When a user's first frame renders, subclasses
 * call publishFirstFrame, which feeds both the stream and the listeners. release clears the shared
 * state and ends the first-frame stream.
 */
package com.zenberix.livecore.wrapper.impl;

import android.app.Application;
import android.util.Log;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;

import com.zenberix.live.infs.log.rock.Rock;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.LPVideoSizeModel;
import com.zenberix.livecore.utils.LPKVOSubject;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.listener.LPPlayerListener;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.subjects.ReplaySubject;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 播放基类
 *
 */
abstract public class LPPlayerBase implements LPPlayer {

    public LPSDKContext sdkContext;

    public ConcurrentHashMap<Integer ,LPMediaModel> chmUserMediaModel;

    /**
     * A ReplaySubject hands every size emitted so far to each new subscriber, so a subscriber that
     * arrives after the first frame still receives it.
     */
    private ReplaySubject<LPVideoSizeModel> publishSubjectOfFirstFrameRendered;

    /**
     * Keyed by userId; getObservableOfVolumeChange creates each entry on first request, and
     * notifyVolumeChange only writes to entries that already exist.
     */
    private ConcurrentHashMap<String, LPKVOSubject<Integer>> observableOfVolumeChanges;

    /**
     * A plain ArrayList, so publishFirstFrame iterates over a copy of it.
     */
    public ArrayList<LPPlayerListener> playerListeners;

    public LPPlayerBase(LPSDKContext context) {
        this.sdkContext = context;
        this.chmUserMediaModel = new ConcurrentHashMap<>();
        this.publishSubjectOfFirstFrameRendered = ReplaySubject.create();
        this.observableOfVolumeChanges = new ConcurrentHashMap<>();
        this.playerListeners = new ArrayList<>();
        // Runs after sdkContext is assigned, because initRock reads the current user and the
        // application context from it.
        initRock();
    }

    private void initRock() {
        int deployType = LiveSDK.getDeployType().getType();
        Log.d("rock","userId " + sdkContext.getCurrentUser().userId);
        // The application context is cast to Application, so the context must come from an Android
        // app.
        Rock.INSTANCE.initRock((Application) sdkContext.getContext().getApplicationContext(), sdkContext.getCurrentUser().number,"1", deployType);
    }

    @Override
    public void addPlayerListener(LPPlayerListener listener) {
        // contains uses equals, so adding the same listener twice keeps a single entry and it is
        // notified once.
        if (!playerListeners.contains(listener)) {
            playerListeners.add(listener);
        }
    }

    @Override
    public int getCurrentUdpDownLinkIndex() {
        // Default: download link index 0.
        return 0;
    }

    @Override
    public LPConstants.LPLinkType getLinkType() {
        // Default: UDP, and the link type cannot change here because setLinkType returns false.
        return LPConstants.LPLinkType.UDP;
    }

    @Override
    public Observable<LPVideoSizeModel> getObservableOfFirstFrame() {
        return publishSubjectOfFirstFrameRendered;
    }

    @Override
    public Observable<LPConstants.LPLinkType> getObservableOfLinkType() {
        return Observable.empty();
    }

    @Override
    public Flowable<Integer> getObservableOfVolumeChange(String userId) {
        LPKVOSubject<Integer> subViewAudioState = observableOfVolumeChanges.get(userId);
        // The subject is created on demand so that later volume reports for this user have
        // somewhere to go; each call returns a new observable on the same subject.
        if (subViewAudioState == null) {
            subViewAudioState = new LPKVOSubject<>();
            observableOfVolumeChanges.put(userId, subViewAudioState);
        }
        return subViewAudioState.newObservableOfParameterChanged();
    }

    @Override
    public void goneVideoView() {

    }

    /**
     * 回传音量信息
     *
     * @param volume
     */
    public void notifyVolumeChange(String userId, Integer volume) {
        LPKVOSubject<Integer> subject = observableOfVolumeChanges.get(userId);
        // Volumes for a user nobody has subscribed to are dropped.
        if (subject != null) {
            subject.setParameter(volume);
        }
    }

    @Override
    public void onSizeChanged(String userId) {
    }

    public final void publishFirstFrame(LPVideoSizeModel videoSizeModel) {
        publishSubjectOfFirstFrameRendered.onNext(videoSizeModel);
        // Iterating a copy lets a listener add or remove listeners inside onReadyToPlay without a
        // ConcurrentModificationException.
        for (LPPlayerListener listener : new ArrayList<>(playerListeners)) {
            listener.onReadyToPlay(videoSizeModel.userId);
        }
    }

    @Override
    public void rePlaySetBuffer() {
    }

    @CallSuper
    @Override
    public void release() {
        // Overrides must call this, as @CallSuper marks; after onComplete, new subscribers to the
        // first-frame stream get the replayed sizes and then completion.
        playerListeners.clear();
        chmUserMediaModel.clear();
        publishSubjectOfFirstFrameRendered.onComplete();
    }

    @Override
    public void removePlayerListener(LPPlayerListener listener) {
        playerListeners.remove(listener);
    }

    @Override
    public void replay(String userId) {

    }

    @Override
    public void setCurrentUdpDownLinkIndex(int index) {

    }

    @Override
    public void setLayoutParams(RelativeLayout.LayoutParams vodLayoutParams, RelativeLayout.LayoutParams PPTlayoutParams) {

    }

    @Override
    public boolean setLinkType(LPConstants.LPLinkType  type) {
        return false;
    }

    @Override
    public void setWhiteboardPaintEnable(boolean enable) {
    }

    @Override
    public void visibilityVideoView() {

    }
}
