/*
 * Declares the JavaScript-facing contract of the AccountInfo module as abstract methods that a
 * subclass implements. Methods marked isBlockingSynchronousMethod run on the JS thread and return
 * their value directly; the others return void and hand results back, if at all, through a Promise
 * argument. DoNotStrip keeps every method through ProGuard shrinking so the bridge can still find
 * them by reflection.
 */
package com.galvario;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeAccountInfoSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  /**
   * Final here, but AccountInfoModule declares its own NAME field and getName, which hide and
   * override this one.
   */
  public static final String NAME = "AccountInfo";

  public NativeAccountInfoSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

  /**
   * The JS caller is blocked until this returns, so a slow body stalls the JS thread.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean isWechatInstalled();
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getisAddressVisible(boolean isShow);
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap getSendSmsParam();
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract boolean getIsLogin();
  /**
   * Asynchronous: the call is queued to the native modules thread and JavaScript gets no return
   * value.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void toCustomerService();
  @ReactMethod
  @DoNotStrip
  public abstract void riskSecondVerify(String type,String version,String data,String appKey);
  @ReactMethod
  @DoNotStrip
  public abstract void forgetPassword(String phone, String password);
  @ReactMethod
  @DoNotStrip
  public abstract void thirdBindPhone(String headLink, String authToken);
  @ReactMethod
  @DoNotStrip
  public abstract void loginStatus(boolean bol);
  @ReactMethod
  @DoNotStrip
  public abstract void screenshotPrevent(boolean bol);
  /**
   * A trailing Promise makes the JS call return a promise that settles only when the
   * implementation resolves or rejects it.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void gotoLoginUseNumber(Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void bindWechat();
  @ReactMethod
  @DoNotStrip
  public abstract void switchAccount(String data, Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void loginSuccess(String callback, String type, String success, Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void updateExtraProfile(String data);
  @ReactMethod
  @DoNotStrip
  public abstract void shanyanAuth(Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void updateAccountInfo(String data, Promise promise);
  /**
   * Returns a map to JS synchronously; a null result reaches JS as null.
   */
  @ReactMethod(isBlockingSynchronousMethod = true)
  @DoNotStrip
  public abstract WritableMap queryAccountInfo();
  @ReactMethod
  @DoNotStrip
  public abstract void getAddressData(String data);
  @ReactMethod
  @DoNotStrip
  public abstract void updateAccountData(String data);
  @ReactMethod
  @DoNotStrip
  public abstract void loginPageClose(Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void clearUserData();
  @ReactMethod
  @DoNotStrip
  public abstract void thirdLogin(String data);
  @ReactMethod
  @DoNotStrip
  public abstract void gotoLogin();
  @ReactMethod
  @DoNotStrip
  public abstract void initShanyanLogin(Promise promise);
  @ReactMethod
  @DoNotStrip
  public abstract void bindWechatConflictFinish();
  @ReactMethod
  @DoNotStrip
  public abstract void logout();
  /**
   * Declared after logout here, while AccountInfoModule overrides it before logout; method order
   * does not affect the bridge.
   */
  @ReactMethod
  @DoNotStrip
  public abstract void weixinLoginBindPhone(boolean bol);

}
