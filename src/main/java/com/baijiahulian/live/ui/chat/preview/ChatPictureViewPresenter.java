/*
 * Forwards the encoded picture bytes to the router's save dialog. With no router set, or after
 * destroy clears it, showSaveDialog does nothing; subscribe and unSubscribe do no work.
 */
package com.baijiahulian.live.ui.chat.preview;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;

/** Passes the shown picture to the room's save dialog. */
public class ChatPictureViewPresenter implements ChatPictureViewContract.Presenter {

    private LiveRoomRouterListener routerListener;

    @Override
    public void setRouter(BaseRouter router) {
        // The router must be a LiveRoomRouterListener, or this cast throws ClassCastException.
        this.routerListener = (LiveRoomRouterListener) router;
    }

    @Override
    public void showSaveDialog(byte[] picture) {
        if (routerListener != null) routerListener.showSavePicDialog(picture);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {
        routerListener = null;
    }
}
