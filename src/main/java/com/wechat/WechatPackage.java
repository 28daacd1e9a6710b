/*
 * Supplies the module to the runtime: getModule builds a new WechatModule only for a matching
 * name, and the info provider describes that single entry as a TurboModule that has constants, is
 * not created eagerly and cannot override an existing module.
 */
package com.wechat;

import androidx.annotation.Nullable;

import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfo;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.HashMap;
import java.util.Map;

public class WechatPackage extends TurboReactPackage {

  @Nullable
  @Override
  public NativeModule getModule(String name, ReactApplicationContext reactContext) {
    if (name.equals(WechatModule.NAME)) {
      return new WechatModule(reactContext);
    } else {
      // Any other name returns null, which tells the caller this package does not supply that
      // module.
      return null;
    }
  }

  @Override
  public ReactModuleInfoProvider getReactModuleInfoProvider() {
    return () -> {
      final Map<String, ReactModuleInfo> moduleInfos = new HashMap<>();
      moduleInfos.put(
          WechatModule.NAME,
          new ReactModuleInfo(
              WechatModule.NAME,
              WechatModule.NAME,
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
