/*
 * Declares the entry point to the room's audio/video engine. init sets it up from a player type
 * and media server info. After that, the player, recorder and teamwork getters hand out the
 * playback and publishing objects, and destroy tears it down. The statistics, VOD position, rate
 * and window-lookup methods are defaults that return null, -1 or 1. An implementation that does
 * not override them reports "nothing available" instead of failing.
 */
package com.zenberix.livecore.wrapper;

import androidx.annotation.Nullable;

import com.ixtavan.wenzaizhibo.liveplayer.LivePlayer;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.logic.CountStatisticsModel;
import com.zenberix.livecore.logic.InteractiveStatistics;
import com.zenberix.livecore.logic.VodSignalHolder;
import com.zenberix.livecore.models.roomresponse.LPStageWindowMoveModel;
import com.zenberix.livecore.wrapper.impl.WZWBPaint;
import com.zenberix.livecore.wrapper.listener.LPAVListener;
import com.zenberix.livecore.wrapper.model.LPMediaServerInfoModel;

import java.util.Map;

public interface LPAVManager {

    void init(int playerType, LPMediaServerInfoModel mediaServerInfoModel);

    void destroy();

    LPPlayerType getPlayerType();

    LPPlayer getPlayer();

    LPRecorder getRecorder();

    String getVersion();

    void enterTeamworkRoom();

    LPPlayer getTeamworkPlayer();

    LPRecorder getTeamworkRecorder();

    void leaveTeamworkRoom();

    LivePlayer getLivePlayer();

    void setAudioModel(int audioModel);

    int getAudioModel();

    void setLPPlayerListener(LPAVListener lpPlayerListener);

    void setVolumeMode(boolean isOn);

    void setDownLinkType(LPConstants.LPLinkType linkType);

    void handleBeauty(boolean isOpen);

    @Nullable
    default Map<String, Long> touchRoomNetWorkStatus() {
        return null;
    }

    @Nullable
    default CountStatisticsModel touchCountStatisticsModel() {
        return null;
    }

    @Nullable
    default InteractiveStatistics touchInteractiveStatistics() {
        return null;
    }

    @Nullable
    WZWBPaint getPaint();

    @Nullable
    default VodSignalHolder touchVodSignalHolder() {
        return null;
    }

    /**
     * -1 is the default that means no playback position is available.
     */
    default int touchVodCurrentPositionMilli() {
        return -1;
    }

    /**
     * 1 is the default rate, meaning playback at normal speed.
     */
    default float touchVodPlayRate() {
        return 1;
    }

    @Nullable
    default LPStageWindowMoveModel findVodLastWindowSync(int fromMilli, int toMilli) {
        return null;
    }

}
