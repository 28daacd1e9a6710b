/*
 * Abstract contract between JavaScript and native code for the LiveRNApi module. Each abstract
 * method annotated with ReactMethod is exposed to JavaScript, and a subclass such as
 * LiveRNApiModule supplies the bodies. Methods marked as blocking return their value directly
 * while the JavaScript caller waits. The others return void and are invoked asynchronously.
 * Numeric arguments are typed double because JavaScript numbers cross the bridge as doubles.
 */
package com.zenlevo;

import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReactModuleWithSpec;
import com.facebook.react.turbomodule.core.interfaces.TurboModule;

import javax.annotation.Nonnull;

public abstract class NativeLiveRNApiSpec extends ReactContextBaseJavaModule implements ReactModuleWithSpec, TurboModule {
  public static final String NAME = "LiveRNApi";

  public NativeLiveRNApiSpec(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  /**
   * Fixed name under which React Native registers and resolves this module.
   */
  @Override
  @Nonnull
  public String getName() {
    return NAME;
  }

    /**
     * DoNotStrip keeps ProGuard shrinking from removing these methods, since the bridge looks them
     * up at runtime rather than through direct calls.
     */
    @ReactMethod
    @DoNotStrip
    public abstract void playLiveVideo(String roomId, double nodeHandle);

    @ReactMethod
    @DoNotStrip
    public abstract void useSkinProp(String itemId);

    @ReactMethod
    @DoNotStrip
    public abstract void cancelUseSkinProp(String itemId);

    /**
     * Blocking synchronous method: keep the work here short, because the JavaScript thread stalls
     * until the value is returned.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract String getLiveCommonParams();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean isAllowAutoPlayNext();

    @ReactMethod(isBlockingSynchronousMethod = true)
    @DoNotStrip
    public abstract boolean isAllowPlayBackOn();

    @ReactMethod
    @DoNotStrip
    public abstract void watchPlayBack(String roomId, String url, double nodeHandle);

    @ReactMethod
    @DoNotStrip
    public abstract void removeInteractiveCountdownView();

    @ReactMethod
    @DoNotStrip
    public abstract void removeBackpackView();

    @ReactMethod
    @DoNotStrip
    public abstract void acceptFlagChallenge();

    @ReactMethod
    @DoNotStrip
    public abstract void rejectFlagChallenge();

    @ReactMethod
    @DoNotStrip
    public abstract void requestLiveRoomInfo(String roomId);

    @ReactMethod
    @DoNotStrip
    public abstract void closeFlagLateView();

    @ReactMethod
    @DoNotStrip
    public abstract void closeFlagChallengeResultView();

    @ReactMethod
    @DoNotStrip
    public abstract void setAllowPlayNext(boolean allowPlayNext);

    @ReactMethod
    @DoNotStrip
    public abstract void setAllowPlayBackground(boolean allowPlayBackground);

    @ReactMethod
    @DoNotStrip
    public abstract void retentionExitRoom();

    @ReactMethod
    @DoNotStrip
    public abstract void removeRetentionPopupView();

    @ReactMethod
    @DoNotStrip
    public abstract void showRetentionInput(String courseId);

    @ReactMethod
    @DoNotStrip
    public abstract void toast(String message);

    @ReactMethod
    @DoNotStrip
    public abstract void receiveRNBackpackPageEvent(double handle);
}
