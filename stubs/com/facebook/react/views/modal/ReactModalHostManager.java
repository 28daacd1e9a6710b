// Stand-in for React Native's com.facebook.react.views.modal.ReactModalHostManager (React Native
// isn't served): the manager of the "RCTModalHostView" component.
package com.facebook.react.views.modal;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Unlike React Native's manager, this stub declares no prop setters, such as transparent or
 * animationType, and exports no onShow or onRequestClose events.
 */
public class ReactModalHostManager extends ViewGroupManager<ReactModalHostView> {
    @Override
    public String getName() {
        return "RCTModalHostView";
    }

    @Override
    protected ReactModalHostView createViewInstance(ThemedReactContext reactContext) {
        return new ReactModalHostView(reactContext);
    }

    @Override
    public void onDropViewInstance(ReactModalHostView view) {
        super.onDropViewInstance(view);
        view.onDropInstance();
    }

    @Override
    protected void onAfterUpdateTransaction(ReactModalHostView view) {
        super.onAfterUpdateTransaction(view);
        view.showOrUpdate();
    }
}
