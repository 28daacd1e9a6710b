/*
 * Registers the NativeIntent module with React Native's TurboModule system.
 * getReactModuleInfoProvider advertises one module under NativeIntentModule.NAME, and getModule
 * constructs a new NativeIntentModule when the runtime requests that name.
 */
package com.brilator;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class NativeIntentPackage extends TurboReactPackage {

  @Nullable
  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    // For any other name this package supplies no module and returns null.
    if (name.equals(NativeIntentModule.NAME)) {
      return new NativeIntentModule(reactContext);
    } else {
      return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    // Builds a new map on each call; its single key must match the name checked in getModule, or
    // the advertised module could not be created.
    return () -> {
      final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
      moduleInfos.put(
        NativeIntentModule.NAME,
        new ReactModuleInfo(
          NativeIntentModule.NAME,
          NativeIntentModule.NAME,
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
