/*
 * Forwards the setting dialog's share, feedback and projection screen requests to its router as a
 * ControllerComponent, and drops them while no router is set. Creating it registers it as the
 * view's presenter unless the view is null. destroy clears both references, so later requests are
 * ignored.
 */
package com.zenberix.playback.setting;

import android.os.Bundle;

import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.playback.ui.component.controller.ControllerComponent;
import com.zenberix.playback.ui.listener.IComponent;

public class SettingPresenter implements SettingContract.Presenter {

    public SettingContract.View view;
    private IComponent routerListener;

   public SettingPresenter(SettingContract.View view) {
        this.view = view;
      if(view != null){
        view.setPresenter(this);
      }
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unSubscribe() {
    }

    @Override
    public void destroy() {
        view = null;
        routerListener = null;
    }

    @Override
    public void setRouter(BaseRouter router) {
        // The router must implement IComponent here, and ControllerComponent for the forwarded
        // calls.
        this.routerListener = (IComponent)router;
    }

    @Override
    public void onDismiss() {
    }

   @Override public void shareOption() {
     if(routerListener != null){
       ((ControllerComponent) routerListener).shareOption();
     }
   }

   @Override public void feedbackOption() {
      if(routerListener != null){
        ((ControllerComponent) routerListener).feedbackOption();
      }
   }

  @Override public void showProjectionScreenDialog(Bundle data) {
    if(routerListener != null){
      ((ControllerComponent) routerListener).showProjectionScreenDialog(data);
    }
  }
}
