/*
 * Declares the teamwork contract: four non-null Observables stream team broadcasts, teamwork media
 * and string lists, and plain getters report the current teamwork and group ids.
 */
package com.zenberix.livecore.viewmodels;

import androidx.annotation.NonNull;

import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomTeamworkBroadcastResult;

import io.reactivex.Observable;

import java.util.List;

public interface TeamworkVM {

    @NonNull
    Observable<LPResRoomTeamworkBroadcastResult> getObservableOfTeamBroadcast();

    @NonNull
    Observable<IMediaModel> getObservableOfTeamworkMedia();

    @NonNull
    Observable<List<String>> getObservableOfTeamworkList();

    // 课程再学分组名变化
    @NonNull
    Observable<List<String>> getObservableOfTeamworkListChange();

    /**
     * 课程在学则需在Websocket 连接后调用
     */
    void requestTeamworkList();

    boolean isTAWatching();

    String getTeamworkId();

    String getTeamworkGroupId();

    /**
     * The event is typed as Object, so the interface leaves its shape to the implementation.
     */
    void sendTeamBroadcast(Object event);


    void destroy();

    void start();
}
