/*
 * Clarity presenter that only holds references: the view passed to the constructor and the router
 * cast to IComponent. changeClarity, subscribe and unSubscribe do nothing, and destroy clears both
 * references.
 */
package com.zenberix.playback.clarity;

import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.playback.ui.listener.IComponent;

public class ClarityPresenter implements ClarityContract.Presenter {

    private ClarityContract.View view;
    private IComponent routerListener;

    public ClarityPresenter(ClarityContract.View view) {
        this.view = view;
    }

    @Override
    public void changeClarity(int clarity) {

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

    @Override
    public void setRouter(BaseRouter router) {
        // The cast throws ClassCastException for a router that does not implement IComponent.
        routerListener = (IComponent) router;
    }
}
