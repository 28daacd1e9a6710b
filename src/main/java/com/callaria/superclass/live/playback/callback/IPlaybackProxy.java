/*
 * Callback contract a playback host implements to hear player events for items of type D: catalog
 * requests, completion, switches before and after, back presses, DND and first-frame changes,
 * playing-time ticks and screen projection. Every method has an empty default body, so
 * implementers override only what they need.
 */
package com.callaria.superclass.live.playback.callback;

import com.zenberix.playback.catalog.listener.OnChapterGetListener;

public interface IPlaybackProxy<D> {

  /**
   * Receives the listener the player passed in, together with the lesson and session ids of the
   * catalog being requested.
   */
  default void getCatalogChapterList(OnChapterGetListener listener, String lessonId, String sessionId) {

  }

  /**
   * 回放播放完成回调
   */
  default void onPlayComplete(D wrapper) {

  }

  /**
   * 切换下一课次之前 回调
   */
  default void onPlayChangedBefore(D wrapper) {

  }

  /**
   * 切换下一课次完成之后 回调
   */
  default void onPlayChangedAfter(D wrapper) {

  }

  /**
   * 返回按钮响应
   */
  default void onBackPressed(D wrapper) {

  }

  /**
   * DND 状态变化回调
   */
  default void onDNDStatusChanged(boolean dndStatus) {
  }

  /**
   * 第一帧画面回调
   */
  default void onFirstFramePlayed() {

  }

  /**
   * @param currentPosition 当前播放时间
   * @param totalDuration   总时长
   */
  default void onPlayingTimeChange(int currentPosition, int totalDuration) {

  }

  default void onShowPlaybacks() {

  }

  /**
   * PlaybackCallbackAdapter calls this when the projection-screen guide icon is clicked.
   */
  default void onShowForScreen() {

  }

  /*
   *点击目录重新播放
   */
  default void onCatalogSwitchSection(String lessonId, int sessionId, long startTime) {

  }
}
