/*
 * Reads the room through the router and pushes the values into the view. setRouter must run before
 * subscribe, because subscribe does nothing until a router is set. The navigation and chat
 * handlers also reach the router only when it is set. After destroy drops the router, those calls
 * and getResolutionType do nothing, and isUseTinyGroup returns false.
 */
package com.baijiahulian.live.ui.topbar;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.context.LiveRoom;

/**
 * The room's top bar: the course's title, summary and type from the room parameters, the video definition,
 * and exit, menu and the chat's open/close passed to the room.
 */
public class TopBarPresenter implements TopBarContract.Presenter {

    /**
     * Longest title width, in ems, passed to the view together with the course title.
     */
    private static final int TITLE_MAX_EMS = 12;

    private TopBarContract.View view;
    private LiveRoomRouterListener routerListener;

    public TopBarPresenter(TopBarContract.View view) {
        this.view = view;
    }

    @Override
    public void setRouter(BaseRouter router) {
        // The router must be a LiveRoomRouterListener; any other kind makes this cast throw
        // ClassCastException.
        this.routerListener = (LiveRoomRouterListener) router;
    }

    @Override
    public void subscribe() {
        if (routerListener == null) return;
        LiveSDKWithUI.LPRoomParam roomParam = routerListener.getRoomParam();
        // Without extra info, title, summary and type stay unset, but share visibility and
        // resolution are still pushed below.
        if (roomParam != null && roomParam.lPExtraInfo != null) {
            view.setTitle(roomParam.lPExtraInfo.courseTitle, TITLE_MAX_EMS);
            view.setSummary(roomParam.lPExtraInfo.courseSummary);
            view.setCourseType(roomParam.lPExtraInfo.courseType);
        }
        view.showHideShare(routerListener.getVisibilityOfShareBtn());
        // Requests the resolution now, so the view gets it on every subscribe.
        getResolutionType();
    }

    @Override
    public void navigateToExit() {
        if (routerListener != null) routerListener.showExit();
    }

    @Override
    public void navigateToMenu() {
        if (routerListener != null) routerListener.navigateToMenu(true);
    }

    @Override
    public void chatOpenOrCloseOption(boolean open) {
        if (routerListener != null) routerListener.chatOption(open);
    }

    @Override
    public void getResolutionType() {
        LiveRoom liveRoom = routerListener == null ? null : routerListener.getLiveRoom();
        // With no room or no recorder, the view is not called and keeps its last resolution.
        if (liveRoom != null && liveRoom.getRecorder() != null) {
            view.getResolutionType(liveRoom.getRecorder().getVideoDefinition());
        }
    }

    @Override
    public boolean isUseTinyGroup() {
        LiveSDKWithUI.LPRoomParam roomParam = routerListener == null ? null : routerListener.getRoomParam();
        return roomParam != null && roomParam.isTinyTeam;
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {
        routerListener = null;
    }
}
