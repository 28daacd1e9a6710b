/*
 * Enters the room once. subscribe copies the optional room parameters into the SDK's parameter
 * object, resets the loading view and calls LiveSDK.enterRoom with the user's fields and a launch
 * listener. It then hands the returned room to the router. The listener passes step, item and
 * reconnect reports to the view. On error or success it tells both the view and the router, which
 * shows the error or navigates to the main screen. view and router must be set before subscribe.
 * destroy clears them, so any later launch callbacks reach neither.
 */
package com.baijiahulian.live.ui.loading;

import android.text.TextUtils;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.LiveSDK;
import com.zenberix.livecore.context.LPError;
import com.zenberix.livecore.context.LiveRoom;
import com.zenberix.livecore.launch.LPLaunchListener;
import com.zenberix.livecore.WZLRoomParam;
import com.zenberix.livecore.models.imodels.IUserModel;

/**
 * Enters the room (roomId, sign, partner, user and the room parameters given by the room screen), shows the
 * launch's steps on the loading view, hands the room to the router, and tells it when the room is ready or
 * failed.
 */
public class LoadingPresenter implements LoadingContract.Presenter {

    private LoadingContract.View view;
    private final long roomId;
    private final String sign;
    private final String partnerId;
    private final LiveSDKWithUI.LiveRoomUserModel user;
    private final LiveSDKWithUI.LPRoomParam roomParam;
    private LiveRoomRouterListener router;
    private LiveRoom liveRoom;
    /**
     * Set just before entering, so a second subscribe does not enter the room again; nothing
     * resets it.
     */
    private boolean entered;

    public LoadingPresenter(LoadingContract.View view, Long roomId, String sign, String partnerId,
                            LiveSDKWithUI.LiveRoomUserModel user, LiveSDKWithUI.LPRoomParam roomParam) {
        this.view = view;
        // A null id becomes 0, so unboxing never throws here.
        this.roomId = roomId == null ? 0 : roomId;
        this.sign = sign;
        this.partnerId = partnerId;
        this.user = user;
        this.roomParam = roomParam;
    }

    @Override
    public void setRouter(BaseRouter router) {
        this.router = (LiveRoomRouterListener) router;
    }

    public BaseRouter getRouter() {
        return router;
    }

    @Override
    public LiveRoomRouterListener getRouterListener() {
        return router;
    }

    @Override
    public void subscribe() {
        // Returning early leaves entered false, so a later subscribe can try again once view and
        // router are present.
        if (entered || view == null || router == null) return;
        entered = true;
        WZLRoomParam wzlParam = new WZLRoomParam();
        if (roomParam != null) {
            wzlParam.bigRoomNumber = roomParam.bigRoomNumber;
            wzlParam.iLiveFeature = roomParam.feature;
            wzlParam.flexiblySwitchGreyFlag = roomParam.flexiblySwitchGreyFlag;
            // An empty team number leaves subGroupId at the parameter object's own value.
            if (!TextUtils.isEmpty(roomParam.imIsolationSmallTeamNumber)) {
                wzlParam.subGroupId = roomParam.imIsolationSmallTeamNumber;
            }
            wzlParam.liveExtInfo = roomParam.liveExtInfo;
            wzlParam.videoQosState = roomParam.videoQosState;
        }
        // Passing null adds no log line, so this only resets the bar to zero.
        view.showLoadingStart(null);
        // user is dereferenced here without a check, so it must be non-null when subscribe runs.
        liveRoom = LiveSDK.enterRoom(view.getContext(), roomId, user.getNumber(), user.getName(), user.getActualName(),
                user.getType(), user.getAvatar(), sign, partnerId, wzlParam, new LPLaunchListener() {
                    @Override
                    public void onItemStart(String msg) {
                        if (view != null) view.itemStart(msg);
                    }

                    @Override
                    public void onItemFinish(String msg) {
                        if (view != null) view.itemFinish(msg);
                    }

                    @Override
                    public void onLaunchSteps(int step, int totalSteps, String msg) {
                        if (view != null) view.showLoadingSteps(step, totalSteps);
                    }

                    @Override
                    public void onLaunchError(LPError error, String msg) {
                        if (view != null) {
                            view.launchFailed(msg);
                            view.showLaunchError(error);
                        }
                        // The router still gets the error after the view is gone.
                        if (router != null) router.showError(error);
                    }

                    @Override
                    public void onLaunchSuccess(LiveRoom room, String msg) {
                        if (view != null) {
                            view.showLoadingFinish(msg);
                            view.launchFinish(msg);
                        }
                        // Success takes the router on to the main screen even when the view has
                        // already been released.
                        if (router != null) router.navigateToMain();
                    }

                    @Override
                    public void onReconnectTimes(String msg, int reconnectTimes) {
                        if (view != null) view.launchReconnect(msg, reconnectTimes);
                    }
                });
        // Runs as soon as enterRoom returns, not in onLaunchSuccess, so the router holds the room
        // whether or not the launch has finished.
        router.setLiveRoom(liveRoom);
    }

    @Override
    public void setLiveRoom(LiveRoom liveRoom) {
        this.liveRoom = liveRoom;
    }

    @Override
    public long getRoomId() {
        return roomId;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public IUserModel getUser() {
        return user;
    }

    @Override
    public LiveSDKWithUI.LPRoomParam getRoomParam() {
        return roomParam;
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {
        view = null;
        router = null;
        liveRoom = null;
    }
}
