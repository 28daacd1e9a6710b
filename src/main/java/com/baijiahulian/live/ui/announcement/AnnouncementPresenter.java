/*
 * The presenter picks the teacher or student view, listens for the room's announcement changes and
 * then asks the room for the present one. Each announcement goes to one of three view methods,
 * chosen by which of its text and link are empty. Input checks and saving only set a status on the
 * view. The router is dropped on destroy, after which the room lookup yields null and the calls
 * that need the room do nothing.
 */
package com.baijiahulian.live.ui.announcement;

import android.text.TextUtils;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.baijiahulian.live.ui.utils.RxUtils;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.context.LiveRoom;
import com.zenberix.livecore.models.imodels.IAnnouncementModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The room's announcement: shown to students (its text, its link, or both), asked of the room when the dialog
 * opens; teachers and assistants get the editing view.
 */
public class AnnouncementPresenter implements AnnouncementContract.Presenter {

    /**
     * Status codes for showCheckStatus: 0 saved, 1 both fields empty, 2 changed.
     */
    private static final int STATUS_SAVED = 0;
    private static final int STATUS_EMPTY = 1;
    private static final int STATUS_CHANGED = 2;

    private AnnouncementContract.View view;
    private LiveRoomRouterListener routerListener;
    private Disposable subscriptionOfAnnouncement;

    public AnnouncementPresenter(AnnouncementContract.View view) {
        this.view = view;
    }

    @Override
    public void setRouter(BaseRouter router) {
        this.routerListener = (LiveRoomRouterListener) router;
    }

    public BaseRouter getRouter() {
        return routerListener;
    }

    /**
     * Null when no router is set or after destroy; callers use this to skip their work.
     */
    private LiveRoom room() {
        return routerListener == null ? null : routerListener.getLiveRoom();
    }

    @Override
    public void subscribe() {
        LiveRoom liveRoom = room();
        if (liveRoom == null) return;
        // The view is chosen before listening, so the first announcement fills a view of the right
        // kind.
        if (routerListener.isTeacherOrAssistant()) {
            view.showTeacherView();
        } else {
            view.showStudentView();
        }
        // Listening starts before requestAnnouncement, so the room's answer to that request finds
        // a handler already in place.
        subscriptionOfAnnouncement = liveRoom.getObservableOfAnnouncementChange()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showAnnouncement, Throwable::printStackTrace);
        liveRoom.requestAnnouncement();
    }

    private void showAnnouncement(IAnnouncementModel announcement) {
        String content = announcement.getContent();
        String link = announcement.getLink();
        // Both present gives text and link together; a link alone goes to the link view; anything
        // else shows the text, even when it is empty.
        if (!TextUtils.isEmpty(content) && !TextUtils.isEmpty(link)) {
            view.showAnnouncementContentAndUrl(content, link);
        } else if (!TextUtils.isEmpty(link)) {
            view.showAnnouncementUrl(link);
        } else {
            view.showAnnouncementText(content);
        }
    }

    @Override
    public void checkInput(String content, String url) {
        // Empty only when both fields are: ("", "x") gives 2, changed.
        view.showCheckStatus(TextUtils.isEmpty(content) && TextUtils.isEmpty(url) ? STATUS_EMPTY : STATUS_CHANGED);
    }

    /** The room takes no announcement from a student's screen: the text stays as typed, marked saved. */
    @Override
    public void saveAnnouncement(String content, String url) {
        view.showCheckStatus(STATUS_SAVED);
    }

    @Override
    public void clickReport(String eventId, String type) {
        LiveRoom liveRoom = room();
        if (liveRoom != null && liveRoom.getHubbleManager() != null) {
            liveRoom.getHubbleManager().onAnnouncementClickReport(eventId, type);
        }
    }

    @Override
    public void dismissAnnouncementNotice() {
        if (routerListener != null) routerListener.dismissAnnouncementNotice();
    }

    @Override
    public String getCurrentRoomId() {
        LiveRoom liveRoom = room();
        return liveRoom == null || liveRoom.getRoomInfoData() == null ? ""
                : String.valueOf(liveRoom.getRoomInfoData().getCurRoomId());
    }

    @Override
    public void unSubscribe() {
        RxUtils.unSubscribe(subscriptionOfAnnouncement);
    }

    @Override
    public void destroy() {
        unSubscribe();
        // After this, room() returns null and the presenter's calls stop reaching the room.
        routerListener = null;
    }
}
