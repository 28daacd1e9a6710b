/*
 * Registers AccountInfoModule with React Native's TurboModule system: getModule builds it by name
 * and the info provider describes it.
 */
package com.galvario;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class AccountInfoPackage extends TurboReactPackage {
  @Nullable
  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    // Only an exact, case-sensitive match creates a module, and each match builds a new instance;
    // any other name yields null.
    if (name.equals(AccountInfoModule.NAME)) {
      return new AccountInfoModule(reactContext);
    } else {
      return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    // The map is rebuilt on each provider call and holds just this one entry.
    return () -> {
      final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
      moduleInfos.put(
        AccountInfoModule.NAME,
        new ReactModuleInfo(
          AccountInfoModule.NAME,
          AccountInfoModule.NAME,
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
