/*
 * Declares both sides of entering a room. The presenter holds the entry parameters and the router,
 * and it drives the view through start, step, item, reconnect, failure and finish callbacks while
 * the room loads.
 */
package com.baijiahulian.live.ui.loading;

import android.content.Context;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;
import com.zenberix.livecore.context.LPError;
import com.zenberix.livecore.context.LiveRoom;
import com.zenberix.livecore.models.imodels.IUserModel;

/** Entering a live room: the loading screen and the presenter that enters the room. */
public interface LoadingContract {

    interface View extends BaseView<Presenter> {

        Context getContext();

        void launchFinish(String msg);

        void showLoadingStart(String msg);

        void showLoadingFinish(String msg);

        /**
         * The view scales currentStep over totalSteps onto its progress bar.
         */
        void showLoadingSteps(int currentStep, int totalSteps);

        /**
         * reconnectTimes is the count passed in by the launcher's reconnect report.
         */
        void launchReconnect(String msg, int reconnectTimes);

        void launchFailed(String msg);

        void showLaunchError(LPError lpError);

        void showSwitchDownLink();

        void itemStart(String msg);

        void itemFinish(String msg);

        void setTechSupportVisibility(boolean shouldShow);
    }

    interface Presenter extends BasePresenter {

        long getRoomId();

        String getSign();

        String getPartnerId();

        IUserModel getUser();

        LiveSDKWithUI.LPRoomParam getRoomParam();

        LiveRoomRouterListener getRouterListener();

        /**
         * Replaces the held room; the presenter also stores the room itself when it enters.
         */
        void setLiveRoom(LiveRoom liveRoom);
    }
}
