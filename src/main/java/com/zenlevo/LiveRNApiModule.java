/*
 * Native side of the LiveRNApi bridge module, reached from JavaScript through the methods declared
 * in NativeLiveRNApiSpec. The three synchronous getters return fixed values: an empty string,
 * false and false. Every void method has an empty body, so calls from JavaScript return without
 * changing any state.
 */
package com.zenlevo;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.ReactApplicationContext;

public class LiveRNApiModule extends NativeLiveRNApiSpec {
  /**
   * LiveRNApiPackage looks the module up by this field, so it must stay equal to the name
   * JavaScript requests; it holds the same text as the spec's constant.
   */
  public static String NAME = "LiveRNApi";

  public LiveRNApiModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  @NonNull
  public String getName() {
    return NAME;
  }

  @Override
  public String getLiveCommonParams() {
    // The blocking call hands this straight back to JavaScript, so the caller always receives an
    // empty string.
    return "";
  }

  @Override
  public boolean isAllowAutoPlayNext() {
    return false;
  }

  @Override
  public boolean isAllowPlayBackOn() {
    return false;
  }

  @Override
  public void watchPlayBack(String roomId, String url, double nodeHandle) {

  }

  // 隐藏互动倒计时画面
  @Override
  public void removeInteractiveCountdownView() {

  }

  // 隐藏背包PaddingView
  @Override
  public void removeBackpackView() {

  }

  @Override
  public void acceptFlagChallenge() {

  }

  @Override
  public void rejectFlagChallenge() {

  }

  // 查询直播间信息，无回调
  @Override
  public void requestLiveRoomInfo(String roomId) {

  }

  @Override
  public void closeFlagLateView() {

  }

  @Override
  public void closeFlagChallengeResultView() {

  }

  @Override
  public void setAllowPlayNext(boolean allowPlayNext) {

  }

  @Override
  public void setAllowPlayBackground(boolean allowPlayBackground) {

  }

  @Override
  public void retentionExitRoom() {

  }

  @Override
  public void removeRetentionPopupView() {

  }

  @Override
  public void showRetentionInput(String courseId) {

  }

  @Override
  public void playLiveVideo(String roomId, double nodeHandle) {

  }

  @Override
  public void useSkinProp(String propCode) {

  }

  @Override
  public void cancelUseSkinProp(String propCode) {

  }

  @Override
  public void toast(String text) {

  }

  @Override
  public void receiveRNBackpackPageEvent(double event) {

  }
}
