/*
 * Two subscription sets drive the presenter. preSubscribe binds the events needed while the room
 * is being entered into preDisposables, and only destroy releases them. subscribe binds the rest
 * into disposables, which every subscribe, unSubscribe and destroy clears. Every room stream moves
 * to the Android main thread before it reaches the router. The chat-forbid flags and the teacher's
 * last media state are kept between events, so each message reports a change rather than a raw
 * value. Two one-second countdowns, one to the class start and one for the study room, run apart,
 * and a new run of either kind replaces its earlier run.
 */
package com.baijiahulian.live.ui.activity;

import com.google.gson.JsonObject;
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.context.LPConstants;
import com.zenberix.livecore.context.LiveRoom;
import com.zenberix.livecore.manager.LPHubbleManager;
import com.zenberix.livecore.models.LPJsonModel;
import com.zenberix.livecore.models.imodels.IMediaModel;
import com.zenberix.livecore.models.imodels.IUserModel;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The room-wide events of a live room, passed to its router: class start, end and switch, chat forbidding,
 * announcements, the alarm clock, cloud recording, the teacher's arrival and media, and the countdowns to the
 * class start and to the study room's end.
 */
public class GlobalPresenter implements BasePresenter {

    /**
     * Set by setRouter; most methods dereference it at once, so setRouter has to come before
     * subscribing, counting down or reporting.
     */
    private LiveRoomRouterListener router;
    /**
     * Holds only preSubscribe's handlers; unSubscribe leaves them running, so class state, forbid
     * and announcement events keep arriving until destroy.
     */
    private CompositeDisposable preDisposables = new CompositeDisposable();
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The running class-start countdown, or null once stopTimeCountDown has run.
     */
    private Disposable timeCountDown;
    private Disposable studyRoomCountDown;
    /**
     * The teacher's last known media; null counts as audio and video both off when the next media
     * event is compared.
     */
    private IMediaModel teacherMedia;
    /**
     * False from subscribe until destroy; the router can read it to skip work for a torn-down
     * room.
     */
    private boolean isDestroyed;
    /**
     * Seeded from the room in preSubscribe, then kept current by the forbid events; before
     * preSubscribe both flags are false.
     */
    private boolean isForbidAll;
    private boolean isForbidSelf;

    @Override
    public void setRouter(BaseRouter router) {
        // The router has to implement LiveRoomRouterListener, or this cast throws
        // ClassCastException.
        this.router = (LiveRoomRouterListener) router;
    }

    /** Events the room sends while it is still being entered: class state, chat forbidding, announcements. */
    public void preSubscribe() {
        LiveRoom liveRoom = router.getLiveRoom();
        if (liveRoom == null) return;
        // Start from the room's present status so isCanSendForbidMsg is right before any forbid
        // event arrives.
        isForbidAll = liveRoom.getForbidStatus();
        isForbidSelf = liveRoom.getSelfForbidStatus();
        preDisposables.add(ui(liveRoom.getObservableOfClassStart()).subscribe(s -> router.showMessageClassStart(), Throwable::printStackTrace));
        preDisposables.add(ui(liveRoom.getObservableOfClassEnd()).subscribe(s -> router.showMessageClassEnd(), Throwable::printStackTrace));
        preDisposables.add(ui(liveRoom.getObservableOfClassSwitch()).subscribe(s -> router.showClassSwitch(true), Throwable::printStackTrace));
        // Each forbid event updates its own flag and reports it paired with the other kept flag,
        // so the message always shows both states.
        preDisposables.add(ui(liveRoom.getObservableOfForbidAllChatStatus()).subscribe(isOn -> {
            isForbidAll = isOn;
            // The self flag goes first: if this student is already forbidden and the whole room
            // turns forbidden, the router gets (true, true).
            router.showMessageForbidChat(isForbidSelf, isOn);
        }, Throwable::printStackTrace));
        preDisposables.add(ui(liveRoom.getObservableOfForbidByTeacher()).subscribe(isOn -> {
            isForbidSelf = isOn;
            router.showMessageForbidChat(isOn, isForbidAll);
        }, Throwable::printStackTrace));
        preDisposables.add(ui(liveRoom.getObservableOfAnnouncementChange()).subscribe(router::notifyNewAnnouncement, Throwable::printStackTrace));
    }

    @Override
    public void subscribe() {
        // Reset so a presenter subscribed again after destroy reports itself live.
        isDestroyed = false;
        LiveRoom liveRoom = router.getLiveRoom();
        if (liveRoom == null) return;
        // Cleared first so a repeated subscribe replaces the handlers instead of adding a second
        // set that would deliver each event twice.
        disposables.clear();
        disposables.add(ui(liveRoom.getObservableOfTimerSync()).subscribe(router::notifyAlarmClockStatusChange, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfCloudRecordStatus()).subscribe(router::reportCloudRecordStatus, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfCloudRecordStatusBroadcast()).subscribe(router::notifyCloudRecordBroadcastStatusChange, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfSetNextStage()).subscribe(m -> router.notifyNextStageChange(), Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfStreamStatus()).subscribe(router::notifyStreamStatus, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfVideoSizeChange()).subscribe(router::resizeFullScreenWaterMark, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfMicrollStart()).subscribe(router::roomMicrollStart, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfMicrollEnd()).subscribe(router::roomMicrollEnd, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfIFrameOperation()).subscribe(router::iFrameOperation, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfChatDisplay()).subscribe(router::onChatDisplay, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfChatDisplayRes()).subscribe(router::onChatDisplayRes, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getStageWindowMoveOption()).subscribe(router::moveStageView, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfAutoSwitchRoom()).subscribe(i -> router.doAutoSwitchRoom(), Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getPublishSubjectOfEndClazz()).subscribe(m -> router.notifyEndClazz(), Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getObservableOfStudyRoomTypeChange()).subscribe(m -> {
            JsonObject data = m.data;
            // A missing data object or a missing "type" key gives room type 0.
            router.onStudyRoomTypeChange(data != null && data.has("type") ? data.get("type").getAsInt() : 0);
        }, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getOnlineUserVM().getObservableOfUserIn()).subscribe(userIn -> {
            // Only the Teacher user type counts; an assistant entering shows nothing.
            if (isTeacher(userIn.getUser())) router.showMessageTeacherEnterRoom();
        }, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getOnlineUserVM().getObservableOfUserOut()).subscribe(userId -> {
            // The teacher is looked up when the event arrives, and the leaving id is compared with
            // that teacher's id; with no teacher in the room the event is ignored.
            IUserModel teacher = liveRoom.getTeacherUser();
            if (teacher != null && userId.equals(teacher.getUserId())) router.showMessageTeacherExitRoom();
        }, Throwable::printStackTrace));
        // New and changed teacher media share one path, so both are compared against the same kept
        // state in onTeacherMedia.
        disposables.add(ui(Observable.merge(liveRoom.getSpeakQueueVM().getObservableOfMediaNew(),
                liveRoom.getSpeakQueueVM().getObservableOfMediaChange()))
                .filter(media -> isTeacher(media.getUser()))
                .subscribe(this::onTeacherMedia, Throwable::printStackTrace));
        disposables.add(ui(liveRoom.getSpeakQueueVM().getObservableOfMediaClose())
                .filter(media -> isTeacher(media.getUser()))
                .subscribe(media -> {
                    // The close message only shows if the last kept state had audio or video on,
                    // so closing media that was already off stays silent.
                    if (teacherMedia != null && (teacherMedia.isAudioOn() || teacherMedia.isVideoOn())) {
                        router.showMessageTeacherCloseAV();
                    }
                    // Cleared so the next media event is compared as if from all off: reopening
                    // audio alone then shows the open-audio message.
                    teacherMedia = null;
                    router.saveTeacherMediaStatus(media);
                }, Throwable::printStackTrace));
    }

    /** What the teacher's media changed from the last state: the message for it, then the state is kept. */
    private void onTeacherMedia(IMediaModel media) {
        boolean audioWas = teacherMedia != null && teacherMedia.isAudioOn();
        boolean videoWas = teacherMedia != null && teacherMedia.isVideoOn();
        boolean audio = media.isAudioOn();
        boolean video = media.isVideoOn();
        // When both changed, the new pair picks the message. For example, audio on and video off
        // becoming audio off and video on takes the last branch, so only the open-video message
        // shows.
        if (audio != audioWas && video != videoWas) {
            if (audio && video) router.showMessageTeacherOpenAV();
            else if (!audio && !video) router.showMessageTeacherCloseAV();
            else if (audio) router.showMessageTeacherOpenAudio();
            else router.showMessageTeacherOpenVideo();
        } else if (audio != audioWas) {
            if (audio) router.showMessageTeacherOpenAudio();
            else router.showMessageTeacherCloseAudio();
        } else if (video != videoWas) {
            if (video) router.showMessageTeacherOpenVideo();
            else router.showMessageTeacherCloseVideo();
        }
        // Kept after the message is chosen, so every event compares against the one before it.
        teacherMedia = media;
        router.saveTeacherMediaStatus(media);
    }

    /**
     * Sets the baseline onTeacherMedia compares with; a later event equal to it shows no message.
     */
    public void setTeacherMedia(IMediaModel model) {
        this.teacherMedia = model;
    }

    /** Chat may be sent when neither the whole room nor this student is forbidden to chat. */
    public boolean isCanSendForbidMsg() {
        // Reads the kept flags; before preSubscribe both are false, so this returns true.
        return !isForbidAll && !isForbidSelf;
    }

    public boolean isDestroyed() {
        return isDestroyed;
    }

    /**
     * Counts down to the class start (a "yyyy-MM-dd HH:mm" time, or a number in timeUnit since the epoch),
     * once a second, from the room's server time; the router shows each second and is told when it is over.
     */
    public void startTimeCountDown(String startTime, TimeUnit timeUnit) {
        LiveRoom liveRoom = router.getLiveRoom();
        // These early returns come before stopTimeCountDown, so a countdown already running keeps
        // going.
        if (liveRoom == null || startTime == null || startTime.isEmpty()) return;
        long start;
        try {
            // A number is tried first and turned into seconds: "5000" with MILLISECONDS gives 5.
            start = timeUnit.toSeconds(Long.parseLong(startTime));
        } catch (NumberFormatException e) {
            try {
                // Otherwise the text is read as "yyyy-MM-dd HH:mm" in the device's time zone and
                // cut to seconds; if that fails too, nothing happens.
                start = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).parse(startTime).getTime() / 1000;
            } catch (Exception parseError) {
                return;
            }
        }
        // The room's server timestamp is used as seconds; without room info the device clock, also
        // in seconds, stands in.
        long now = liveRoom.getRoomInfoData() != null && liveRoom.getRoomInfoData().getJsInfoRS() != null
                ? liveRoom.getRoomInfoData().getJsInfoRS().timestamp : System.currentTimeMillis() / 1000;
        long remaining = start - now;
        // The old countdown stops before either branch, so a start time already past also ends a
        // running one.
        stopTimeCountDown();
        if (remaining <= 0) {
            // A start already reached gives one call with (0, true), and notifyStartTimeCountDown
            // is not called.
            router.showClassStartTimeCountDown(0, true);
            return;
        }
        router.notifyStartTimeCountDown();
        // With 3 seconds remaining the router gets 3, 2, 1 and then 0, and only the 0 call carries
        // true.
        timeCountDown = countDown(remaining).subscribe(left -> router.showClassStartTimeCountDown(left, left <= 0),
                Throwable::printStackTrace);
    }

    public void stopTimeCountDown() {
        if (timeCountDown != null && !timeCountDown.isDisposed()) timeCountDown.dispose();
        timeCountDown = null;
    }

    /** Counts down the seconds left in the study room; the router shows each second and is told when it is over. */
    public void startStudyRoomTimeCountDown(long seconds) {
        // Any earlier study room countdown is disposed, so only one ever ticks.
        if (studyRoomCountDown != null && !studyRoomCountDown.isDisposed()) studyRoomCountDown.dispose();
        studyRoomCountDown = countDown(seconds).subscribe(left -> router.startStudyRoomTimeCountDown(left, left <= 0),
                Throwable::printStackTrace);
    }

    /** Reports an iframe link (info_type and the link's data) to the room's statistics. */
    public void linkReport(String infoType, String data) {
        LiveRoom liveRoom = router.getLiveRoom();
        if (liveRoom == null) return;
        HashMap<String, String> params = new HashMap<>();
        params.put("info_type", infoType);
        params.put("iframe_data", data);
        liveRoom.iFrameLinkReport(params);
    }

    /** Reports an iframe operation (its key and operation) as a foot mark of the given sender. */
    public void iFrameFootMarkReport(LPJsonModel model, LPHubbleManager.SenderType senderType) {
        LiveRoom liveRoom = router.getLiveRoom();
        // Nothing is reported without a room, its hubble manager, a model or the model's data.
        if (liveRoom == null || liveRoom.getHubbleManager() == null || model == null || model.data == null) return;
        JsonObject data = model.data;
        // A missing "key" or "operation" becomes an empty string; the whole data object is still
        // sent as JSON text.
        String key = data.has("key") ? data.get("key").getAsString() : "";
        String operation = data.has("operation") ? data.get("operation").getAsString() : "";
        liveRoom.getHubbleManager().onIframeFootMarkReport(key, operation, senderType, data.toString());
    }

    @Override
    public void unSubscribe() {
        // Only subscribe's handlers are released; the preSubscribe handlers and both countdowns
        // carry on.
        disposables.clear();
    }

    @Override
    public void destroy() {
        // Releases both subscription sets and both countdowns, and forgets the teacher's media, so
        // a later subscribe starts from all off.
        isDestroyed = true;
        preDisposables.clear();
        disposables.clear();
        stopTimeCountDown();
        if (studyRoomCountDown != null && !studyRoomCountDown.isDisposed()) studyRoomCountDown.dispose();
        teacherMedia = null;
    }

    private static boolean isTeacher(IUserModel user) {
        // Only the Teacher type matches; assistants and null users do not.
        return user != null && user.getType() == LPConstants.LPUserType.Teacher;
    }

    private static <T> Observable<T> ui(Observable<T> observable) {
        // Moves delivery to the Android main thread, where the router's view work runs.
        return observable.observeOn(AndroidSchedulers.mainThread());
    }

    private static Observable<Long> countDown(long seconds) {
        // The first tick comes at once and one more each second: for 2 seconds, three ticks 0, 1,
        // 2 map to 2, 1, 0, and for 0 a single 0 comes at once.
        return Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(tick -> seconds - tick)
                .observeOn(AndroidSchedulers.mainThread());
    }
}
