// Stand-in for React Native's com.facebook.react.shell.MainReactPackage (React Native isn't served):
// the stock package. Of its view managers only the scroll view and the modal host stand here.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.scroll.ReactScrollViewManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MainReactPackage implements ReactPackage {
    private final MainPackageConfig config;

    public MainReactPackage() {
        this(null);
    }

    public MainReactPackage(MainPackageConfig config) {
        this.config = config;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return new ArrayList<>();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        viewManagers.add(new ReactModalHostManager());
        viewManagers.add(new ReactScrollViewManager());
        return viewManagers;
    }

    public Map<String, ModuleSpec> getViewManagersMap(ReactApplicationContext reactContext) {
        Map<String, ModuleSpec> specs = new LinkedHashMap<>();
        specs.put("RCTModalHostView", ModuleSpec.viewManagerSpec(ReactModalHostManager::new));
        specs.put("RCTScrollView", ModuleSpec.viewManagerSpec(ReactScrollViewManager::new));
        return specs;
    }
}
