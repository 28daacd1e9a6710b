/*
 * Declares the contract for a room connection that exposes each kind of incoming room event as its
 * own reactive stream, typed by the model class the event is read into, plus one request method.
 * Callers subscribe only to the streams they need. Most getters return a Flowable, so a subscriber
 * can apply backpressure; the survey and quick-stats getters return a plain Observable, which has
 * none.
 */
package com.zenberix.pbvm.room;

import com.zenberix.pbvm.BaseServer;
import com.zenberix.pbvm.models.LPMediaModel;
import com.zenberix.pbvm.models.LPMockClearCacheModel;
import com.zenberix.pbvm.models.LPResRoomChatDisplayModel;
import com.zenberix.pbvm.models.LPResRoomDocAddModel;
import com.zenberix.pbvm.models.LPResRoomDocAllModel;
import com.zenberix.pbvm.models.LPResRoomDocDelModel;
import com.zenberix.pbvm.models.LPResRoomPageChangeModel;
import com.zenberix.pbvm.models.LPResRoomShapeDelModel;
import com.zenberix.pbvm.models.LPResRoomShapeMultipleModel;
import com.zenberix.pbvm.models.LPResRoomShapeSingleModel;
import com.zenberix.pbvm.models.LPRoomChatDisplayModel;
import com.zenberix.pbvm.models.LPRoomRecessListModel;
import com.zenberix.pbvm.models.PBJsonModel;
import com.zenberix.pbvm.models.PBMessageListModel;
import com.zenberix.pbvm.models.PBMessageModel;
import com.zenberix.pbvm.models.PBQuickStatsUpdateModel;

import io.reactivex.Flowable;
import io.reactivex.Observable;

public interface IRoomServer extends BaseServer {
    Flowable<LPMediaModel> getObservableOfMedia();

    Flowable<LPMockClearCacheModel> getObservableOfMockClearCache();

    Flowable<LPMediaModel> getObservableOfMediaRepublish();

    Flowable<PBJsonModel> getObservableOfPhotoDisplay();

    Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeAll();

    Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel();

    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd();

    Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser();

    Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate();

    Flowable<LPResRoomPageChangeModel> getObservableOfPageChange();

    Flowable<LPResRoomDocAllModel> getObservableOfDocAll();

    /**
     * Named separately from the publish and republish getters above, although it carries the same
     * model type, so an implementation may derive it from them rather than from its own message.
     */
    Flowable<LPMediaModel> getObservableOfMediaChange();

    Flowable<LPResRoomDocAddModel> getObservableOfDocAdd();

    Flowable<LPResRoomDocDelModel> getObservableOfDocDel();

    Flowable<LPResRoomChatDisplayModel> getObservableOfChatDisplayRes();

    Flowable<LPRoomChatDisplayModel> getObservableOfChatDisplay();

    Flowable<PBJsonModel> getObservableOfVideoStartTalk();

    /**
     * This is one of only two getters that return Observable, so a subscriber cannot signal demand
     * here and must keep up with every event itself.
     */
    Observable<PBJsonModel> getObservableOfSurvey();

    Flowable<PBMessageModel> getObservableOfReceiveMessage();

    Flowable<PBMessageListModel> getObservableOfReceiveListMessage();

    Flowable<LPRoomRecessListModel> getObservableOfRecessList();

    Observable<PBQuickStatsUpdateModel> getObservableQuickStatsUpdate();

    void requestShapeAll(String tag, int id);
}
