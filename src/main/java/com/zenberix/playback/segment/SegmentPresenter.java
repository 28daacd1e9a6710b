/*
 * Relays segment choices and dismissal from the list dialog to the component it is routed to.
 * Creating it registers it as the view's presenter, and setRouter must supply a
 * ControllerComponent before doPlaySelect is called.
 */
package com.zenberix.playback.segment;

import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.playback.ui.component.controller.ControllerComponent;
import com.zenberix.playback.ui.listener.IComponent;
import com.zenberix.wzzbvideoplayer.event.BundlePool;

public class SegmentPresenter implements SegmentContract.Presenter {
     private SegmentContract.View view;
     private IComponent router;

     public SegmentPresenter(SegmentContract.View view){
        this.view = view;
        this.view.setPresenter(this);
     }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void destroy() {
          // After this, onDismiss does nothing.
          router = null;
          view = null;
    }

    @Override
    public void setRouter(BaseRouter router) {
        // It is stored as an IComponent, so any router passed here must implement that interface.
        this.router = (IComponent) router;
    }

    @Override
    public void doPlaySelect(String eNumber, int sessionId) {
         ControllerComponent router = (ControllerComponent) this.router;
         router.doPlayGTSelect(eNumber, sessionId);
    }

    @Override
    public void onDismiss() {
        if(router != null){
            router.onComponentEvent(-80019, BundlePool.obtain());
        }
    }
}
