/*
 * Implements LPAVManager by having init create one engine-specific manager, chosen from the room's
 * configured engine type, and forwarding nearly every call to it. Before init, the getters return
 * null and the forwarding calls do nothing. The exception is setLPPlayerListener, which stores the
 * listener so init can pass it to the new manager. The whiteboard paint wrapper is created only
 * for the XStream and TRTC engines. destroy releases the manager and clears the SDK context.
 * getVersion checks for that, but init and getTeamworkRecorder read the context unchecked, so they
 * belong before destroy.
 */
package com.zenberix.livecore.wrapper.impl;

import android.util.Log;

import androidx.annotation.Nullable;

import com.ixtavan.wenzaizhibo.liveplayer.LivePlayer;
import com.norsaro.room.Room;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.logic.CountStatisticsModel;
import com.zenberix.livecore.logic.InteractiveStatistics;
import com.zenberix.livecore.logic.VodSignalHolder;
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.wrapper.LPAVManager;
import com.zenberix.livecore.wrapper.LPPlayer;
import com.zenberix.livecore.wrapper.LPPlayerType;
import com.zenberix.livecore.wrapper.LPRecorder;
import com.zenberix.livecore.wrapper.impl.avsdk.LPAVSDKManager;
import com.zenberix.livecore.wrapper.impl.trtc.LPTRTCManager;
import com.zenberix.livecore.wrapper.impl.vod.LPVodManager;
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamManager;
import com.zenberix.livecore.wrapper.listener.LPAVListener;
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel;

import java.util.Map;

public class LPAVManagerImpl implements LPAVManager {

    /**
     * Null before init, and it stays null for the AV and VOD engines, because init sets it only
     * for XStream and TRTC.
     */
    @Nullable
    private WZWBPaint wzwbPaint;

    /**
     * Holds a listener set while no manager exists, until init hands it over. A listener set after
     * init goes straight to the manager and does not update this field.
     */
    private LPAVListener lpavListener;

    /**
     * The engine-specific manager. It is created once by init, and every forwarding method checks
     * it for null.
     */
    private LPAVManagerBase managerGlobal;

    /**
     * Starts at 3 and is only stored here; setAudioModel does not pass the value on to the engine
     * manager.
     */
    private int audioModel = 3;

    private LPSDKContext sdkContext;

    public LPAVManagerImpl(LPSDKContext mSdkContext) {
        sdkContext = mSdkContext;
    }

    @Override
    public LPRecorder getRecorder() {
        // The field is read into a local once, so the null check and the call use the same
        // reference.
        LPAVManagerBase avInterface = this.managerGlobal;
        if (avInterface != null) {
            return avInterface.getLPRecorder();
        }
        return null;
    }

    @Override
    public LPPlayer getTeamworkPlayer() {
        LPAVManagerBase avInterface = this.managerGlobal;
        if (avInterface != null) {
            return avInterface.getLPPlayer();
        }
        return null;
    }

    @Override
    public LPRecorder getTeamworkRecorder() {
        LPAVManagerBase avInterface = this.managerGlobal;
        if (avInterface == null)
            return null;

        // The choice goes by the room's engine type, not the manager's class. XStream uses
        // getTeamworkRecoder. VOD prefers its teamwork recorder and falls back to the main
        // recorder. Every other type, AV and TRTC alike, gets the main recorder.
        if (sdkContext.getRoomInfo().roomEngineType == LPPlayerType.XStream_SDK) {
            return avInterface.getTeamworkRecoder();
        }
        if (sdkContext.getRoomInfo().roomEngineType == LPPlayerType.VOD_SDK) {
            if (avInterface.getTeamworkRecorder() != null) {
                return avInterface.getTeamworkRecorder();
            }
            return avInterface.getLPRecorder();
        }
        if (sdkContext.getRoomInfo().roomEngineType == LPPlayerType.AV_SDK) {
            return avInterface.getLPRecorder();
        }
        return avInterface.getLPRecorder();
    }

    @Override
    public LPPlayerType getPlayerType() {
        // Derives the type from the manager's class. Before init there is no manager, and this
        // reports XStream_SDK rather than null.
        LPAVManagerBase avInterface = this.managerGlobal;
        if (avInterface instanceof LPAVSDKManager) {
            return LPPlayerType.AV_SDK;
        } else if (avInterface instanceof LPXStreamManager) {
            return LPPlayerType.XStream_SDK;
        } else if (avInterface instanceof LPTRTCManager) {
            return LPPlayerType.TRTC_SDK;
        } else if (avInterface instanceof LPVodManager) {
            return LPPlayerType.VOD_SDK;
        }
        return LPPlayerType.XStream_SDK;
    }

    @Override
    public void enterTeamworkRoom() {
        LPAVManagerBase avInterface = this.managerGlobal;
        if (avInterface != null) {
            avInterface.enterTeamworkRoom();
        }
    }

    @Override
    public void leaveTeamworkRoom() {
        LPAVManagerBase avInterface = this.managerGlobal;
        if (avInterface != null) {
            avInterface.leaveTeamworkRoom();
        }
    }

    @Override
    public LivePlayer getLivePlayer() {
        LPAVManagerBase avInterface = this.managerGlobal;
        // Only the AV engine manager exposes a LivePlayer. Other engines, and the state before
        // init, give null.
        if (avInterface instanceof LPAVSDKManager) {
            return ((LPAVSDKManager) avInterface).getLivePlayer();
        }
        return null;
    }

    @Override
    public LPPlayer getPlayer() {
        LPAVManagerBase avInterface = this.managerGlobal;
        if (avInterface != null) {
            return avInterface.getLPPlayer();
        }
        return null;
    }

    @Override
    public void setLPPlayerListener(LPAVListener lpPlayerListener) {
        LPAVManagerBase avInterface = this.managerGlobal;
        // Before init the listener is only stored. After init it goes directly to the manager.
        if (avInterface == null) {
            this.lpavListener = lpPlayerListener;
        } else {
            avInterface.setLPPlayerListener(lpPlayerListener);
        }
    }

    @Override
    public void setVolumeMode(boolean isOn) {
        LPAVManagerBase avInterface = this.managerGlobal;
        if (avInterface != null) {
            avInterface.setVolumeMode(isOn);
        }
    }

    @Override
    public void setDownLinkType(LPConstants.LPLinkType linkType) {
        LPAVManagerBase avInterface = this.managerGlobal;
        if (avInterface != null) {
            avInterface.setDownLink(linkType);
        }
    }

    @Override
    public void handleBeauty(boolean isOpen) {
        LPAVManagerBase avInterface = this.managerGlobal;
        if (avInterface != null) {
            avInterface.handleBeauty(isOpen);
        }
    }

    @Override
    public void setAudioModel(int audioModel) {
        this.audioModel = audioModel;
    }

    @Override
    public int getAudioModel() {
        return audioModel;
    }

    @Override
    public String getVersion() {
        // 只有xstream初始化时才有
        if (sdkContext!=null) {
            // Handles both missing room info and a context cleared by destroy. Every engine other
            // than XStream yields an empty string.
            boolean isTileHasThis = sdkContext.getRoomInfo() != null;
            if (isTileHasThis && sdkContext.getRoomInfo().roomEngineType == LPPlayerType.XStream_SDK) {
                return "XStream_SDK：" + Room.getEngineVersion();
            }
        }
        return "";
    }

    @Override
    public void init(int publishIndex, LPMediaServerInfoModel mediaServerInfoModel) {
        // The global play status is reset first, so a repeated init that returns early below still
        // resets it.
        LiveSDK.videoPlayStatus = LPConstants.LiveVideoPlayStatus.UNKNOW;
        Log.d("lly","LPPlayerType playerType  init");
        // Read before the guard, so init needs a context whose room info is set, even on a
        // repeated call.
        LPPlayerType playerType = sdkContext.getRoomInfo().roomEngineType;
        // A second init keeps the existing manager and ignores the new publishIndex and server
        // info.
        if (managerGlobal != null) {
            LPFileLog.d(LPAVManagerImpl.class,  "managerGlobal != null");
            return;
        }

        if (playerType == LPPlayerType.XStream_SDK) {
            managerGlobal = new LPXStreamManager(sdkContext, mediaServerInfoModel, publishIndex);
            // Wraps the engine's whiteboard paint so that getPaint can return it.
            wzwbPaint = new WZWBPaint(((LPXStreamManager) managerGlobal).getWBPaint());

        } else if (playerType == LPPlayerType.AV_SDK) {
            managerGlobal = new LPAVSDKManager(sdkContext, mediaServerInfoModel, publishIndex);

        } else if (playerType == LPPlayerType.VOD_SDK) {
            // The VOD manager takes only the context, so publishIndex and the media server info go
            // unused for it.
            managerGlobal = new LPVodManager(sdkContext);

        } else if (playerType == LPPlayerType.TRTC_SDK) {
            managerGlobal = new LPTRTCManager(sdkContext, mediaServerInfoModel, publishIndex);
            wzwbPaint = new WZWBPaint(((LPTRTCManager) managerGlobal).getWBClient());
        }

        // Passes on the listener stored by setLPPlayerListener before init, which may still be
        // null.
        managerGlobal.setLPPlayerListener(lpavListener);
    }

    @Override
    public void destroy() {
        // The context is cleared only when a manager existed. managerGlobal keeps its reference,
        // so the getters still forward to the destroyed manager.
        if (managerGlobal != null) {
            managerGlobal.destroy();
            sdkContext = null;
        }
    }

    @Nullable
    public Map<String, Long> touchRoomNetWorkStatus() {
        if (managerGlobal != null) {
            return managerGlobal.touchRoomNetWorkStatus();
        }
        return null;
    }

    @Nullable
    public CountStatisticsModel touchCountStatisticsModel() {
        if (managerGlobal != null) {
            return managerGlobal.touchCountStatisticsModel();
        }
        return null;
    }

    @Nullable
    public InteractiveStatistics touchInteractiveStatistics() {
        if (managerGlobal != null) {
            return managerGlobal.touchInteractiveStatistics();
        }
        return null;
    }

    @Nullable
    public VodSignalHolder touchVodSignalHolder() {
        if (managerGlobal != null) {
            return managerGlobal.touchVodSignalHolder();
        }

        return null;
    }

    @Nullable
    @Override
    public WZWBPaint getPaint() {
        return wzwbPaint;
    }

    /**
     * Falls back to -1 when no manager exists, the same value as the interface default.
     */
    public int touchVodCurrentPositionMilli() {
        if (managerGlobal != null) {
            return managerGlobal.touchVodCurrentPositionMilli();
        }
        return -1;
    }

    /**
     * Falls back to a rate of 1 when no manager exists, matching the interface default.
     */
    public float touchVodPlayRate() {
        if (managerGlobal != null) {
            return managerGlobal.touchVodPlayRate();
        }
        return 1;
    }

    @Nullable
    @Override
    public LPStageWindowMoveModel findVodLastWindowSync(int fromMilli, int toMilli) {
        if (managerGlobal != null) {
            return managerGlobal.findVodLastWindowSync(fromMilli, toMilli);
        }
        return null;
    }
}
