// Stand-in for React Native's com.facebook.react.uimanager.ViewManager (React Native isn't served):
// makes, sets up and drops the native views of one JS component.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.touch.JSResponderHandler;

import java.util.Map;

public abstract class ViewManager<T extends View, C extends ReactShadowNode> extends BaseJavaModule {

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(int reactTag, ThemedReactContext reactContext, ReactStylesDiffMap props,
                        StateWrapper stateWrapper, JSResponderHandler jsResponderHandler) {
        T view = createViewInstance(reactContext);
        view.setId(reactTag);
        addEventEmitters(reactContext, view);
        if (props != null) {
            updateProperties(view, props);
        }
        return view;
    }

    public void updateProperties(T viewToUpdate, ReactStylesDiffMap props) {
        ViewManagerDelegate<T> delegate = getDelegate();
        // With no delegate the props are not applied at all here, while React Native falls back to
        // the manager's @ReactProp setters.
        if (delegate != null) {
            for (Map.Entry<String, Object> entry : props.toMap().entrySet()) {
                delegate.setProperty(viewToUpdate, entry.getKey(), entry.getValue());
            }
        }
        onAfterUpdateTransaction(viewToUpdate);
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    protected void onAfterUpdateTransaction(T view) {
    }

    public void onDropViewInstance(T view) {
    }

    protected ViewManagerDelegate<T> getDelegate() {
        return null;
    }

    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }
}
