/*
 * Registers the NativeNetwork module with React Native's TurboModule system.
 * getReactModuleInfoProvider advertises one module under NativeNetworkModule.NAME, and getModule
 * constructs a new NativeNetworkModule when the runtime requests that name.
 */
package com.lornevel;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class NativeNetworkPackage extends TurboReactPackage {

  @Nullable
  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    // For any other name this package supplies no module and returns null.
    if (name.equals(NativeNetworkModule.NAME)) {
      return new NativeNetworkModule(reactContext);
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
        NativeNetworkModule.NAME,
        new ReactModuleInfo(
          NativeNetworkModule.NAME,
          NativeNetworkModule.NAME,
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
