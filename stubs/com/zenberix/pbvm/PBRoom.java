// Stand-in for the playback SDK's room (com.zenberix.pbvm.PBRoom): the SDK that loads a
// playback's room data (chat, courseware, signals) is not in the tree and no registry serves it.
package com.zenberix.pbvm;

import com.zenberix.pbvm.chat.ChatVM;
import com.zenberix.pbvm.models.LPMediaModel;
import com.zenberix.pbvm.models.LPResRoomChatDisplayModel;
import com.zenberix.pbvm.models.LPRoomChatDisplayModel;
import com.zenberix.pbvm.models.LPRoomRecessListModel;
import com.zenberix.pbvm.models.PBJsonModel;
import com.zenberix.pbvm.models.enterroomparams.IVideoInfoParams;
import com.zenberix.wzzbvideoplayer.ZenbeRixVideoPlayer;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface PBRoom {

    void bindVideoPlayer(ZenbeRixVideoPlayer player);

    void enterRoom();

    void reset(IVideoInfoParams params);

    void quitRoom();

    ChatVM getChatVM();

    RoomServer getPBRoomServer();

    void memoryHelperUpdateImmediately();

    void setTaOnly(boolean taOnly);

    /** The room's signal streams that the playback views subscribe to. */
    interface RoomServer {

        Observable<PBJsonModel> getObservableOfSurvey();

        Flowable<LPMediaModel> getObservableOfMediaChange();

        Flowable<LPResRoomChatDisplayModel> getObservableOfChatDisplayRes();

        Flowable<LPRoomChatDisplayModel> getObservableOfChatDisplay();

        Flowable<LPRoomRecessListModel> getObservableOfRecessList();

        Flowable<PBJsonModel> getObservableOfVideoStartTalk();

        Flowable<PBJsonModel> getObservableOfPhotoDisplay();
    }
}
