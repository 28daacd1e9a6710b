/*
 * Holds the picture bytes given at construction and, on realSavePic, hands them to the router to
 * be written to a file; without a router the call does nothing.
 */
package com.baijiahulian.live.ui.chat.preview;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;

/** Saves the picture (its bytes) through the room when the student confirms. */
public class ChatSavePicDialogPresenter implements ChatSavePicDialogContract.Presenter {

    /**
     * The field keeps the array the caller passed, not a copy, so changes the caller makes before
     * saving would be saved too.
     */
    private final byte[] picture;
    private LiveRoomRouterListener routerListener;

    public ChatSavePicDialogPresenter(byte[] picture) {
        this.picture = picture;
    }

    @Override
    public void setRouter(BaseRouter router) {
        this.routerListener = (LiveRoomRouterListener) router;
    }

    @Override
    public void realSavePic() {
        if (routerListener != null) routerListener.realSaveBmpToFile(picture);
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
