/*
 * Forwards saved keyboard input to the router as component event -60006, with the input type under
 * "int_arg1" and the text under "int_arg2". Nothing is sent until setRouter supplies a router.
 * After destroy, the router and view are dropped, so later saves do nothing.
 */
package com.zenberix.playback.feedback.keyboardinput;

import android.os.Bundle;

import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.pbvm.LPConstants;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

public class PBKeyboardInputPresenter implements PBKeyboardInputContract.Presenter {

    private PBKeyboardInputContract.View view;
    private IComponent routerListener;

    public PBKeyboardInputPresenter(PBKeyboardInputContract.View view) {
        this.view = view;
    }

    @Override
    public void dismissControl() {
    }

    @Override
    public void saveInput(String msg, LPConstants.InputType inputType) {
        if (routerListener != null) {
            Bundle bundle = BundlePool.obtain();
            bundle.putSerializable("int_arg1", inputType);
            bundle.putString("int_arg2", msg);
            routerListener.onComponentEvent(-60006, bundle);
        }
    }

    @Override
    public void setRouter(BaseRouter router) {
        // The router must also implement IComponent, or this cast throws ClassCastException.
        this.routerListener = (IComponent) router;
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
