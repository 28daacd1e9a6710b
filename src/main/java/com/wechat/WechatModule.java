/*
 * Concrete implementation of the spec that answers the install query with a constant false and
 * ignores the scope call, so callers see no effect from either.
 */
package com.wechat;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;

public class WechatModule extends NativeWechatSpec {

  public static String NAME = "Wechat";

  public WechatModule(ReactApplicationContext context) {
    super(context);
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @Override
  public boolean isInstallWechat() {
    return false;
  }

  @Override
  public void authWechat(String scope) {}
}
