/*
 * Tracks teamwork media invitations from the room server: on an invite it joins the teamwork AV
 * room and publishes the teamwork recorder, and when the invite closes or the invited user leaves
 * it unpublishes and leaves the room. The constructor calls start(), which subscribes to three
 * streams and handles their events on the main thread; destroy() disposes those subscriptions. The
 * field mediaInviteUserId is the state they share: the invite handler sets it, the close and
 * user-out handlers clear it, and isTAWatching reads it. The remaining methods pass room server
 * streams through, mapped to simpler types, or forward list requests and broadcasts tagged with
 * the context's teamwork id.
 */
package com.zenberix.livecore.viewmodels.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenberix.livecore.context.LPSDKContext;
import com.zenberix.livecore.models.LPMediaModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.roomresponse.LPResRoomTeamworkBroadcastResult;
import com.zenberix.livecore.models.roomresponse.LPResRoomTeamworkMediaInvite;
import com.zenberix.livecore.models.roomresponse.LPResRoomTeamworkUserList;
import com.zenberix.livecore.models.roomresponse.LPResRoomUserOutModel;
import com.zenberix.livecore.utils.InjectControl;
import com.zenberix.livecore.utils.LPErrorPrintSubscriber;
import com.zenberix.livecore.utils.LPFileLog;
import com.zenberix.livecore.utils.LPJsonUtils;
import com.zenberix.livecore.utils.LPRxUtils;
import com.zenberix.livecore.viewmodels.TeamworkVM;
import com.zenberix.livecore.wrapper.LPRecorder;
import com.zenberix.livecore.wrapper.impl.xstream.LPXStreamTeamworkRecorderImpl;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;

public class LPTeamworkViewModel extends LPBaseViewModel implements TeamworkVM {

    /**
     * user Id that is in teamwork
     */
    private String mediaInviteUserId = null;

    /**
     * Subscription handles created by start() and released by destroy(); destroy must run when the
     * view model is dropped, or the room server and user-out subscriptions stay active.
     */
    private Disposable disposableOfMediaInvite;

    private Disposable disposableOfMediaInviteClose;

    private Disposable disposableOfUserOut;

    public LPTeamworkViewModel(LPSDKContext contextBase) {
        super(contextBase);
        start();
    }

    @Override
    public boolean isTAWatching() {
        // A null id and an empty id both mean nobody is watching, which is why the close and
        // user-out handlers reset the id to null.
        return !TextUtils.isEmpty(mediaInviteUserId);
    }

    /**
     * Publishes the teamwork recorder and, when the camera is on, attaches video; the signal goes
     * out afterwards in every case except the one needSync rules out.
     */
    private void mediaPublish() {
        if (getLPSDKContext() == null) {
            LPFileLog.d(LPTeamworkViewModel.class, "getLPSDKContext == null");
            return;
        }

        LPRecorder recorder = getLPSDKContext().getAVManager().getTeamworkRecorder();
        recorder.publish();

        if (recorder.isCameraOn()) {
            recorder.attachVideo();

            // Example: an LPXStreamTeamworkRecorderImpl with the injected avatar filter flag set
            // gives needSync false, so no signal is sent; any other recorder class, or the flag
            // unset, gives true.
            boolean needSync = !(recorder instanceof LPXStreamTeamworkRecorderImpl) ||
                    !InjectControl.INSTANCE.getFilterAvatarMediaPublish();

            if (needSync) {
                recorder.sendSignal();
            }

        } else {
            recorder.sendSignal();
        }
    }

    /**
     * Acts only while the recorder is publishing, so a second close or user-out event does not
     * stop it or signal again.
     */
    private void mediaStop() {
        if (getLPSDKContext() == null) {
            LPFileLog.d(LPTeamworkViewModel.class, "getLPSDKContext == null");
            return;
        }
        LPRecorder recorder = getLPSDKContext().getAVManager().getTeamworkRecorder();
        if (recorder != null && recorder.isPublishing()) {
            recorder.stopPublishing();
            recorder.sendSignal();
        }
    }

    @Override
    public void destroy() {

        // Each handle is disposed separately, so one that start() never assigned does not stop the
        // others from being released.
        LPRxUtils.dispose(disposableOfMediaInvite);

        LPRxUtils.dispose(disposableOfMediaInviteClose);

        LPRxUtils.dispose(disposableOfUserOut);

    }

    @NonNull
    @Override
    public Observable<LPResRoomTeamworkBroadcastResult> getObservableOfTeamBroadcast() {
        // Passes the room server stream through unchanged and needs a non-null context, since
        // nothing here checks for one.
        return getLPSDKContext().getRoomServer().getObservableOfTeamworkQuizResult();
    }

    @NonNull
    @Override
    public Observable<List<String>> getObservableOfTeamworkList() {
        // Without a context or room server, callers still get a usable stream: it emits one empty
        // list and completes.
        if (getLPSDKContext() == null || getLPSDKContext().getRoomServer() == null) {
            LPFileLog.d(LPTeamworkViewModel.class, "getRoomServer == null");
            return Observable.just(new ArrayList<String>());
        }
        return getLPSDKContext().getRoomServer().getObservableOfTeamworkUserList()
                .map(new Function<LPResRoomTeamworkUserList, List<String>>() {
                    @Override
                    public List<String> apply(LPResRoomTeamworkUserList lpResRoomTeamworkUserList) throws Exception {
                        // Emits the response's user list object as it is, without copying or
                        // filtering it.
                        return lpResRoomTeamworkUserList.userList;
                    }
                });
    }

    @NonNull
    @Override
    public Observable<List<String>> getObservableOfTeamworkListChange() {

        if (getLPSDKContext() == null || getLPSDKContext().getRoomServer() == null) {
            LPFileLog.d(LPTeamworkViewModel.class, "getRoomServer == null");
            return Observable.just(new ArrayList<String>());
        }
        // Same fallback and mapping as getObservableOfTeamworkList, but built on the
        // user-list-change stream.
        return getLPSDKContext().getRoomServer().getObservableOfTeamworkUserListChange()
                .map(new Function<LPResRoomTeamworkUserList, List<String>>() {
                    @Override
                    public List<String> apply(LPResRoomTeamworkUserList lpResRoomTeamworkUserList) throws Exception {
                        return lpResRoomTeamworkUserList.userList;
                    }
                });
    }

    @NonNull
    @Override
    public Observable<IMediaModel> getObservableOfTeamworkMedia() {
        // The map only widens LPMediaModel to IMediaModel and returns the same object;
        // toObservable() then turns the result into the Observable type this method returns.
        return getLPSDKContext().getRoomServer().getObservableOfTeamworkMediaPublish().map(new Function<LPMediaModel, IMediaModel>() {
            @Override
            public IMediaModel apply(LPMediaModel lpMediaModel) throws Exception {
                return lpMediaModel;
            }
        }).toObservable();
    }

    @Override
    public String getTeamworkGroupId() {
        return getLPSDKContext().getTeamworkGroupId();
    }

    @Override
    public String getTeamworkId() {
        return getLPSDKContext().getTeamworkId();
    }

    @Override
    public void requestTeamworkList() {
        if (getLPSDKContext() == null) {
            LPFileLog.d(LPTeamworkViewModel.class, "getLPSDKContext == null");
            return;
        }
        String id = getLPSDKContext().getTeamworkId();
        // The id is read from the context when the call is made, so a teamwork id changed later is
        // picked up by the next request.
        getLPSDKContext().getRoomServer().requestTeamworkUserList(id);
    }

    @Override
    public void sendTeamBroadcast(Object object) {
        if (getLPSDKContext() == null) {
            LPFileLog.d(LPTeamworkViewModel.class, "getLPSDKContext == null");
            return;
        }
        // The object is converted to a JSON object by LPJsonUtils and sent with the current
        // teamwork id.
        getLPSDKContext().getRoomServer().requestTeamworkSend(getTeamworkId(), LPJsonUtils.toJsonObject(object));
    }

    @Override
    public void start() {
        if (getLPSDKContext() == null) {
            LPFileLog.d(LPTeamworkViewModel.class, "getLPSDKContext == null");
            return;
        }
        // The invite handler stores the inviting user's id, then enters the teamwork room, and
        // publishes only if the camera is already on; an invite with the camera off joins the room
        // without publishing.
        disposableOfMediaInvite = getLPSDKContext().getRoomServer().getObservableOfTeamworkMediaInvite()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LPResRoomTeamworkMediaInvite>() {
                    @Override
                    public void accept(LPResRoomTeamworkMediaInvite resRoomTeamworkMediaInvite) throws Exception {

                        mediaInviteUserId = resRoomTeamworkMediaInvite.userId;

                        // join teamworkRoom
                        getLPSDKContext().getAVManager().enterTeamworkRoom();

                        // publish
                        if (getLPSDKContext().getAVManager().getTeamworkRecorder().isCameraOn()) {
                            mediaPublish();
                        }
                    }
                });

        // The id is cleared first so isTAWatching reports false at once; publishing stops before
        // the room is left, so the stop signal is sent while still in the room.
        disposableOfMediaInviteClose = getLPSDKContext().getRoomServer().getObservableOfTeamworkMediaInviteClose()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<LPResRoomTeamworkMediaInvite>() {
                    @Override
                    public void accept(LPResRoomTeamworkMediaInvite object) throws Exception {


                        mediaInviteUserId = null;

                        // unpublish
                        mediaStop();

                        // leave teamworkRoom
                        getLPSDKContext().getAVManager().leaveTeamworkRoom();


                    }
                });

        // A user leaving triggers the same teardown as an invite close, but only when that user's
        // id equals the stored invite id; any other departure is ignored.
        disposableOfUserOut = getLPSDKContext().getGlobalVM()
                .getPublishSubjectUserOut()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new LPErrorPrintSubscriber<LPResRoomUserOutModel>() {
                    @Override
                    public void call(LPResRoomUserOutModel out) {
                        if (mediaInviteUserId != null && mediaInviteUserId.equals(out.userId)) {

                            mediaInviteUserId = null;

                            // unpublish
                            mediaStop();

                            // leave teamworkRoom
                            getLPSDKContext().getAVManager().leaveTeamworkRoom();


                        }

                    }
                });
    }


}
