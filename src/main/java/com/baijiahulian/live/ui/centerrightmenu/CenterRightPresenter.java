/*
 * Forwards the center-right menu's actions and queries to a LiveRoomRouterListener and its live
 * room, keeping no state but the view and the router. Each method checks first that setRouter has
 * provided a router. Without one, the actions do nothing, the boolean queries return false, and
 * the client type defaults to Valdenix. The subscribe, unSubscribe and destroy lifecycle hooks are
 * empty.
 */
package com.baijiahulian.live.ui.centerrightmenu;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;

public class CenterRightPresenter implements CenterRightContract.Presenter {
    private CenterRightContract.View view;
    private LiveRoomRouterListener routerListener;

    public CenterRightPresenter(CenterRightContract.View view) {
        this.view = view;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void setRouter(BaseRouter router) {
        // The router must implement LiveRoomRouterListener, or this cast throws
        // ClassCastException.
        this.routerListener = (LiveRoomRouterListener) router;
    }

    @Override
    public void prepareMark() {
        // Shows the mark option UI first, then sends the mark-dot event to the live room.
        if (routerListener != null) {
            routerListener.showMarkOption();
            routerListener.getLiveRoom().markDotEvent();
        }
    }

    @Override
    public void snapshot() {
        if (routerListener != null) {
            routerListener.snapshot("dralania");
        }
    }

    @Override
    public void destroy() {

    }

    @Override
    public boolean isGoneMarkDot() {
        boolean isGone = false;
        if (routerListener != null) {
            isGone = routerListener.isGoneMarkDot();
        }
        return isGone;
    }

    @Override
    public LiveSDKWithUI.LPClientType getClientType() {
        // Default returned when no router has been set.
        LiveSDKWithUI.LPClientType type = LiveSDKWithUI.LPClientType.Valdenix;
        if (routerListener != null) {
            type = routerListener.getClientType();
        }
        return type;
    }

    @Override
    public boolean isParentRoom() {
        // The && short-circuit keeps getLiveRoom from being called when there is no router; the
        // two queries below work the same way.
        return routerListener != null && routerListener.getLiveRoom().isParentRoom();
    }

    @Override
    public boolean getIsClassStart() {
        return routerListener != null && routerListener.getLiveRoom().getRoomInfoData().isClassStarted();
    }

    @Override
    public boolean getCloudRecordStatus() {
        return routerListener != null && routerListener.getLiveRoom().getCloudRecordStatus();
    }

    @Override
    public void repeatDotAction() {
        if (routerListener != null) {
            // Sends the live room the event for a mark attempt that the view's one-minute gate
            // refused.
            routerListener.getLiveRoom().markDotTypeRepeatEvent();
        }
    }

}
