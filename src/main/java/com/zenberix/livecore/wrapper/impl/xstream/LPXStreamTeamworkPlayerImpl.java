/*
 * A teamwork-mode player whose playback operations all do nothing. Both playVideo overloads report
 * false, status and map queries return false or null, and the audio, mute, log-view and z-order
 * methods are empty. Only setSJEnv has an effect: it stores the room, device manager and render
 * manager handed in by the caller.
 */
package com.zenberix.livecore.wrapper.impl.xstream;

import android.view.View;

import com.norsaro.devicemanager.DeviceManager;
import com.norsaro.rendermanager.RenderManager;
import com.norsaro.room.Room;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.imodels.IUserModel;
import com.zenberix.livecore.wrapper.impl.LPPlayerBase;
import com.zenberix.livecore.wrapper.impl.LPPlayerView;
import com.zenberix.livecore.wrapper.model.LPAVMediaModel;
import com.zenberix.livecore.wrapper.model.LPXStreamReportInfo;
import com.zenberix.livecore.wrapper.model.LPXStreamStreamStatus;

import java.util.concurrent.ConcurrentHashMap;

public class LPXStreamTeamworkPlayerImpl  extends LPPlayerBase {


    private Room sjRoom;
    private RenderManager renderManager;
    private DeviceManager deviceManager;


    public LPXStreamTeamworkPlayerImpl(LPSDKContext sdkContext) {
        super(sdkContext);

    }



    @Override
    public boolean playVideo(IUserModel user, LPPlayerView playerView) {
        return false;
    }

    /**
     * The fill flag is ignored and the call goes to the two-argument overload, so it also returns
     * false.
     */
    @Override
    public boolean playVideo(IUserModel user, LPPlayerView playerView, boolean fill) {
        return playVideo(user, playerView);
    }

    @Override
    public boolean isVideoPlaying(String userNumber) {
        return false;
    }

    /**
     * Returns null rather than an empty map, as getChmUserStream does, so callers get no map to
     * iterate.
     */
    @Override
    public ConcurrentHashMap<Integer, LPMediaModel> getChmUserMediaModel() {
        return null;
    }

    @Override
    public ConcurrentHashMap<Integer, LPAVMediaModel> getChmUserStream() {
        return null;
    }

    @Override
    public void playAudio(String s) {
    }

    @Override
    public void setNewLogView(View logView) {

    }

    @Override
    public void playAVClose(String userNumber) {

    }

    @Override
    public void mute() {

    }

    @Override
    public void unMute() {

    }


    /**
     * Report and stream status are both null here, so callers receive no information from this
     * player.
     */
    @Override
    public LPXStreamReportInfo getReportInfo() {
        return null;
    }

    @Override
    public LPXStreamStreamStatus getStreamStatus() {
        return null;
    }

    @Override
    public void changeZOrderMediaOverlayByUserId(String userNumber, boolean onTop) {

    }

    /**
     * Only stores the three references; nothing in this class reads them back.
     */
    public void setSJEnv(Room sjRoom, DeviceManager deviceManager,RenderManager renderManager) {
        this.sjRoom = sjRoom;
        this.renderManager = renderManager;
        this.deviceManager = deviceManager;
    }
}
