/*
 * Passes saved text and its input type to the room's router. setRouter must run before saveInput,
 * or the text is silently dropped; destroy clears both references.
 */
package com.baijiahulian.live.ui.keyboardinput;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.context.LPConstants;

/** Hands the text typed in the room's keyboard input (for an input type) back to the room. */
public class KeyboardInputPresenter implements KeyboardInputContract.Presenter {

    private KeyboardInputContract.View view;
    private LiveRoomRouterListener routerListener;

    public KeyboardInputPresenter(KeyboardInputContract.View view) {
        this.view = view;
    }

    @Override
    public void setRouter(BaseRouter router) {
        // The router must be a LiveRoomRouterListener, or this cast throws.
        this.routerListener = (LiveRoomRouterListener) router;
    }

    @Override
    public void saveInput(String msg, LPConstants.InputType inputType) {
        // With no router set, or after destroy, the input is discarded without error.
        if (routerListener != null) routerListener.saveKeyBoardInput(msg, inputType);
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
        view = null;
    }
}
