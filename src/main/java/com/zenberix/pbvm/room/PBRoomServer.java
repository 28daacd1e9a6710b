/*
 * Turns named room messages into lazily built, cached RxJava streams. On its first call, each
 * getter wraps a subscribe helper that is given this server, the model class to read into and one
 * message-name constant, stores the chain in a field, and returns that same instance afterwards.
 * Most streams are Flowable with BUFFER backpressure and five are Observable; some chains add
 * observeOn to the Android main thread, and page changes are also delayed. The media-change stream
 * is rebuilt on every call by merging two cached streams, and release drops three cached streams
 * so that their next getter call builds them anew.
 */
package com.zenberix.pbvm.room;

import com.zenberix.pbvm.LPConstants;
import com.zenberix.pbvm.LPMockWSServer;
import com.zenberix.pbvm.models.LPMediaModel;
import com.zenberix.pbvm.models.LPMockClearCacheModel;
import com.zenberix.pbvm.models.LPResRoomChatDisplayModel;
import com.zenberix.pbvm.models.LPResRoomDocAddModel;
import com.zenberix.pbvm.models.LPResRoomDocAllModel;
import com.zenberix.pbvm.models.LPResRoomDocAttachModel;
import com.zenberix.pbvm.models.LPResRoomDocDelModel;
import com.zenberix.pbvm.models.LPResRoomDocDetachModel;
import com.zenberix.pbvm.models.LPResRoomDocLibraryListModel;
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
import com.zenberix.pbvm.utils.LPWSResponseBackPressureOnSubscribe;
import com.zenberix.pbvm.utils.LPWSResponseOnSubscribe;
import com.zenberix.sae.SAEngine;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

/**
 * Each stream field starts null and is set by its getter. Because Flowable.create and
 * Observable.create run the helper's subscribe for every new subscriber, caching shares the
 * operator chain object, not one common run of events between subscribers.
 */
public class PBRoomServer extends LPMockWSServer implements IRoomServer {
    /**
     * Message-name keys. Each key is passed to exactly one getter below, together with the model
     * class that message is read into.
     */
    private static final String LP_ROOM_SERVER_CLASS_BREAK_LIST = "class_break_list";

    /**
     * Despite the constant's name, this is the key that getObservableOfReceiveMessage listens for.
     */
    private static final String LP_CHAT_SERVER_MESSAGE_RECEIVE = "message_send";
    private static final String LP_QUICK_STATS_UPDATE = "quick_stats_update";

    private static final String LP_CHAT_SERVER_MESSAGE_RECEIVE_LIST = "message_send_list";


    private static final String LP_ROOM_SERVER_VIDEO_START_TALK = "chant_video_invite";

    private static final String LP_ROOM_SERVER_CLASS_CHAT_DISPLAY = "chat_display";

    private static final String LP_ROOM_SERVER_DOC_ALL_RES = "doc_all_res";

    private static final String LP_ROOM_SERVER_DOC_ATTACH_RES = "doc_attach_res";

    private static final String LP_ROOM_SERVER_DOC_DETACH_RES = "doc_detach_res";

    private static final String LP_ROOM_SERVER_DOC_LIBRARY_LIST_RES = "doc_library_list_res";

    private static final String LP_ROOM_SERVER_SHAPE_ALL_RES = "shape_all_res";

    private static final String LP_ROOM_SERVER_CHAT_DISPLAY_RES = "chat_display_res";

    private static final String LP_ROOM_SERVER_PAGE_CHANGE_RES = "page_change";

    private static final String LP_ROOM_SERVER_SHAPE_DEL = "shape_del";

    private static final String LP_ROOM_SERVER_SHAPE_ADD = "shape_add";

    private static final String LP_ROOM_SERVER_SHAPE_LASER = "shape_laser";

    private static final String LP_ROOM_SERVER_SHAPE_UPDATE = "shape_update";

    private static final String LP_ROOM_SERVER_DOC_ADD_RES = "doc_add";

    private static final String LP_ROOM_SERVER_DOC_DEL_RES = "doc_del";


    private static final String LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST = "media_publish";
    private static final String LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST = "media_republish";
    private static final String LP_ROOM_SERVER_MOCK_CLEAR_CACHE = "mock_clear_cache";

    private static final String LP_ROOM_SERVER_PHOTO_DISPLAY = "photo_display";
    /**
     * Key for the survey stream, which is built as an Observable rather than a Flowable.
     */
    private static final String LP_ROOM_SERVER_BROAD_CAST_RECEIVE = "broadcast_receive";
    /**
     * Cached streams, one per getter, each null until its getter first runs. release resets only
     * the quick-stats, message and message-list fields, so the others stay cached for the life of
     * the object.
     */
    private Flowable<LPResRoomDocAllModel> observableOfDocAll;

    private Observable<LPResRoomDocAttachModel> observableOfDocAttach;

    private Observable<LPResRoomDocDetachModel> observableOfDocDetach;

    private Observable<LPResRoomDocLibraryListModel> observableOfDocLibraryList;

    private Flowable<LPResRoomChatDisplayModel> observableOfChatDisplayRes;

    private Flowable<LPResRoomPageChangeModel> observableOfPageChange;

    private Flowable<LPResRoomShapeMultipleModel> observableOfShapeAll;

    private Flowable<LPResRoomShapeDelModel> observableOfShapeDel;

    private Flowable<LPResRoomShapeSingleModel> observableOfShapeAdd;

    private Flowable<LPResRoomShapeSingleModel> observableOfShapeLaser;

    private Flowable<LPResRoomShapeMultipleModel> observableOfShapeUpdate;

    private Flowable<LPResRoomDocAddModel> observableOfDocAdd;

    private Flowable<LPResRoomDocDelModel> observableOfDocDel;

    private Flowable<LPMediaModel> observableOfMedia;

    private Flowable<LPMockClearCacheModel> observableOfMockClearCache;

    private Flowable<LPMediaModel> observableOfMediaRepublish;

    private Flowable<PBJsonModel> observableOfPhotoDisplay;

    private Flowable<PBJsonModel> observableOfVideoStartTalk;

    private Flowable<PBMessageModel> observableOfReceiveMessage;

    private Flowable<PBMessageListModel> observableOfReceiveListMessage;

    private Observable<PBQuickStatsUpdateModel> observableOfQuickStatsUpdate;

    private Flowable<LPRoomChatDisplayModel> observableOfChatDisplay;

    private Observable<PBJsonModel>        observableOfsurvey;

    private Flowable<LPRoomRecessListModel> observableOfRecessList;

    /**
     * Hands the engine to the superclass; the getters pass this server, not the engine, to each
     * subscribe helper.
     */
    public PBRoomServer(SAEngine client) {
        super(client);
    }

    @Override
    public Flowable<LPRoomChatDisplayModel> getObservableOfChatDisplay() {
        // The first call builds and caches the chain, and later calls return the same instance.
        // There is no observeOn here, so subscribers run on whatever thread the helper emits from.
        if (observableOfChatDisplay == null){
            // BUFFER queues every item the subscriber has not yet requested, without bound, rather
            // than dropping any, so a stalled subscriber grows memory instead of losing events.
            // The other Flowable getters use the same strategy.
            observableOfChatDisplay = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPRoomChatDisplayModel.class,
                            LP_ROOM_SERVER_CLASS_CHAT_DISPLAY), BackpressureStrategy.BUFFER);
        }
        return observableOfChatDisplay;
    }

    @Override
    public Flowable<LPResRoomChatDisplayModel> getObservableOfChatDisplayRes() {
        if (observableOfChatDisplayRes == null) {
            observableOfChatDisplayRes = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomChatDisplayModel.class, LP_ROOM_SERVER_CHAT_DISPLAY_RES), BackpressureStrategy.BUFFER);
        }
        return observableOfChatDisplayRes;
    }

    @Override
    public Flowable<LPResRoomDocAddModel> getObservableOfDocAdd() {
        if (observableOfDocAdd == null) {
            observableOfDocAdd = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomDocAddModel.class, LP_ROOM_SERVER_DOC_ADD_RES), BackpressureStrategy.BUFFER);
        }
        return observableOfDocAdd;
    }

    @Override
    public Flowable<LPResRoomDocAllModel> getObservableOfDocAll() {
        if (observableOfDocAll == null) {
            // observeOn is part of the cached chain, so every subscriber to the full document list
            // receives it on the Android main thread.
            observableOfDocAll = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomDocAllModel.class, LP_ROOM_SERVER_DOC_ALL_RES), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocAll;
    }

    public Observable<LPResRoomDocAttachModel> getObservableOfDocAttach() {
        if (observableOfDocAttach == null) {
            // Observable.create gives no backpressure. The non-backpressure helper is used here,
            // as it is for detach, library list, survey and quick stats.
            observableOfDocAttach = Observable.create(
                    new LPWSResponseOnSubscribe<>(this, LPResRoomDocAttachModel.class, LP_ROOM_SERVER_DOC_ATTACH_RES)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocAttach;
    }

    @Override
    public Flowable<LPResRoomDocDelModel> getObservableOfDocDel() {
        if (observableOfDocDel == null) {
            observableOfDocDel = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomDocDelModel.class, LP_ROOM_SERVER_DOC_DEL_RES), BackpressureStrategy.BUFFER);
        }
        return observableOfDocDel;
    }

    public Observable<LPResRoomDocDetachModel> getObservableOfDocDetach() {
        if (observableOfDocDetach == null) {
            observableOfDocDetach = Observable.create(
                    new LPWSResponseOnSubscribe<>(this, LPResRoomDocDetachModel.class, LP_ROOM_SERVER_DOC_DETACH_RES)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocDetach;
    }

    public Observable<LPResRoomDocLibraryListModel> getObservableOfDocLibraryList() {
        if (observableOfDocLibraryList == null) {
            observableOfDocLibraryList = Observable.create(
                    new LPWSResponseOnSubscribe<>(this, LPResRoomDocLibraryListModel.class, LP_ROOM_SERVER_DOC_LIBRARY_LIST_RES)).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfDocLibraryList;
    }

    @Override
    public Flowable<LPMediaModel> getObservableOfMedia() {
        if (observableOfMedia == null) {
            observableOfMedia = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPMediaModel.class, LP_ROOM_SERVER_MEDIA_PUBLISH_BROADCAST), BackpressureStrategy.BUFFER);
        }
        return observableOfMedia;
    }

    @Override
    public Flowable<LPMediaModel> getObservableOfMediaChange() {
        // Not cached: each call builds a fresh chain over the two cached sources, so callers that
        // need one shared pipeline should keep the returned instance. Both sources emit
        // LPMediaModel, which is what lets mergeWith combine publish and republish events into one
        // stream.
        return getObservableOfMedia().mergeWith(getObservableOfMediaRepublish())
                .filter(model -> model.getUser().getType() == LPConstants.LPUserType.Teacher)
                .throttleLast(200, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Flowable<LPMediaModel> getObservableOfMediaRepublish() {
        // Shares the LPMediaModel type with the publish stream so that getObservableOfMediaChange
        // can merge the two.
        if (observableOfMediaRepublish == null) {
            observableOfMediaRepublish = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPMediaModel.class, LP_ROOM_SERVER_MEDIA_REPUBLISH_BROADCAST), BackpressureStrategy.BUFFER);
        }
        return observableOfMediaRepublish;
    }

    @Override
    public Flowable<LPMockClearCacheModel> getObservableOfMockClearCache() {
        if (observableOfMockClearCache == null) {
            observableOfMockClearCache = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPMockClearCacheModel.class, LP_ROOM_SERVER_MOCK_CLEAR_CACHE), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfMockClearCache;
    }

    @Override
    public Flowable<LPResRoomPageChangeModel> getObservableOfPageChange() {
        if (observableOfPageChange == null) {
            // The order matters: delay shifts each page change 300 ms later, then observeOn moves
            // delivery to the main thread. For example, a change received at t=0 is emitted at
            // t=300 ms. Moving delay or observeOn changes which thread subscribers run on.
            observableOfPageChange = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomPageChangeModel.class, LP_ROOM_SERVER_PAGE_CHANGE_RES), BackpressureStrategy.BUFFER)
                    .delay(300, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfPageChange;
    }

    @Override
    public Flowable<PBJsonModel> getObservableOfPhotoDisplay() {
        if (observableOfPhotoDisplay == null) {
            // PBJsonModel is the model used for the photo-display, video-invite and survey streams
            // alike, each read under its own key.
            observableOfPhotoDisplay = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, PBJsonModel.class, LP_ROOM_SERVER_PHOTO_DISPLAY), BackpressureStrategy.BUFFER);
        }
        return observableOfPhotoDisplay;
    }

    @Override
    public Flowable<PBMessageListModel> getObservableOfReceiveListMessage() {
        if (observableOfReceiveListMessage == null) {
            // The message-list stream is cleared by release along with the single-message stream,
            // and both deliver on the main thread.
            observableOfReceiveListMessage = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, PBMessageListModel.class, LP_CHAT_SERVER_MESSAGE_RECEIVE_LIST), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfReceiveListMessage;
    }

    @Override
    public Flowable<PBMessageModel> getObservableOfReceiveMessage() {
        if (observableOfReceiveMessage == null) {
            observableOfReceiveMessage = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, PBMessageModel.class, LP_CHAT_SERVER_MESSAGE_RECEIVE), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfReceiveMessage;
    }

    @Override
    public Flowable<LPRoomRecessListModel> getObservableOfRecessList() {
        if (observableOfRecessList == null) {
            // The recess list has no observeOn, so it is delivered on the helper's thread rather
            // than the main thread.
            observableOfRecessList = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPRoomRecessListModel.class, LP_ROOM_SERVER_CLASS_BREAK_LIST), BackpressureStrategy.BUFFER);
        }
        return observableOfRecessList;
    }

    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeAdd() {
        if (observableOfShapeAdd == null) {
            observableOfShapeAdd = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomShapeSingleModel.class, LP_ROOM_SERVER_SHAPE_ADD), BackpressureStrategy.BUFFER);
        }
        return observableOfShapeAdd;
    }

    @Override
    public Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeAll() {
        if (observableOfShapeAll == null) {
            // Of the five shape streams, only the full list is moved to the main thread; add,
            // delete, laser and update deliver on the helper's thread.
            observableOfShapeAll = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomShapeMultipleModel.class, LP_ROOM_SERVER_SHAPE_ALL_RES), BackpressureStrategy.BUFFER)
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfShapeAll;
    }

    @Override
    public Flowable<LPResRoomShapeDelModel> getObservableOfShapeDel() {
        if (observableOfShapeDel == null) {
            observableOfShapeDel = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomShapeDelModel.class, LP_ROOM_SERVER_SHAPE_DEL), BackpressureStrategy.BUFFER);
        }
        return observableOfShapeDel;
    }

    @Override
    public Flowable<LPResRoomShapeSingleModel> getObservableOfShapeLaser() {
        if (observableOfShapeLaser == null) {
            // Laser uses the same single-shape model as shape add, but it has a separate key and
            // its own cached stream.
            observableOfShapeLaser = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomShapeSingleModel.class, LP_ROOM_SERVER_SHAPE_LASER), BackpressureStrategy.BUFFER);
        }
        return observableOfShapeLaser;
    }

    @Override
    public Flowable<LPResRoomShapeMultipleModel> getObservableOfShapeUpdate() {
        if (observableOfShapeUpdate == null) {
            // Updates are read into the multiple-shape model, as the full shape list is, yet
            // unlike that list they are not moved to the main thread.
            observableOfShapeUpdate = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, LPResRoomShapeMultipleModel.class, LP_ROOM_SERVER_SHAPE_UPDATE), BackpressureStrategy.BUFFER);
        }
        return observableOfShapeUpdate;
    }

    @Override
    public Observable<PBJsonModel> getObservableOfSurvey() {
        if (observableOfsurvey == null) {
            // The survey stream listens on the broadcast-receive key and has no backpressure, so a
            // slow main-thread subscriber relies on observeOn's internal queue to hold pending
            // items.
            observableOfsurvey = Observable.create(
                    new LPWSResponseOnSubscribe<>(this, PBJsonModel.class, LP_ROOM_SERVER_BROAD_CAST_RECEIVE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfsurvey;
    }

    @Override
    public Flowable<PBJsonModel> getObservableOfVideoStartTalk() {
        if (observableOfVideoStartTalk == null) {
            observableOfVideoStartTalk = Flowable.create(
                    new LPWSResponseBackPressureOnSubscribe<>(this, PBJsonModel.class, LP_ROOM_SERVER_VIDEO_START_TALK), BackpressureStrategy.BUFFER);
        }
        return observableOfVideoStartTalk;
    }

    @Override
    public Observable<PBQuickStatsUpdateModel> getObservableQuickStatsUpdate() {
        if (observableOfQuickStatsUpdate == null){
            // Quick-stats updates form one of the three streams that release resets; after
            // release, the next call here builds a new chain.
            observableOfQuickStatsUpdate = Observable.create(
                    new LPWSResponseOnSubscribe<>(this, PBQuickStatsUpdateModel.class, LP_QUICK_STATS_UPDATE))
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return observableOfQuickStatsUpdate;
    }

    @Override
    public void requestShapeAll(String tag, int id) {
    }


    @Override
    public void release() {
        observableOfQuickStatsUpdate = null;
        observableOfReceiveMessage = null;
        observableOfReceiveListMessage = null;
    }
}
