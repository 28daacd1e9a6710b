/*
 * Registers the LiveRNApi module with React Native. The provider advertises it as a TurboModule
 * under LiveRNApiModule.NAME, and getModule builds a new LiveRNApiModule when React asks for that
 * name.
 */
package com.zenlevo;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class LiveRNApiPackage extends TurboReactPackage {

  @Nullable
  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    // Any other name yields null, so this package supplies just this one module.
    if (name.equals(LiveRNApiModule.NAME)) {
      return new LiveRNApiModule(reactContext);
    } else {
      return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    return () -> {
      Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
      // The module name doubles as the class-name argument; hasConstants and isTurboModule are
      // true, and no eager initialization is requested.
      moduleInfos.put(
        LiveRNApiModule.NAME,
        new ReactModuleInfo(
          LiveRNApiModule.NAME,
          LiveRNApiModule.NAME,
          false, // canOverrideExistingModule
          false, // needsEagerInit
          true, // hasConstants
          false, // isCxxModule
          true // isTurboModule
        ));
      return moduleInfos;
    };
  }
}
