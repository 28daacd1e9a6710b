/*
 * Methods the web view manager implements, one for each prop or command the delegate dispatches,
 * each taking the target view first.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

public interface XZWebViewManagerInterface<T extends View> {
  void audioEvaluatingDidEnd(T view, String params);
  void courseWareStartCallback(T view, String params);
  void getPointCallback(T view, String value, String params);
  void getUserInfoCallback(T view, String value, String params);
  void isPaused(T view);
  void loadUrl(T view, String value);
  void pause(T view);
  void recordAudioDidEnd(T view, String params);
  void restart(T view);
  void resume(T view);
  void runActionCallback(T view, String params);
  void sceneScoreCallback(T view, String params);
  void setCocosParams(T view, @Nullable String value);
  void setParameter(T view, String params);
  void setSourceURL(T view, @Nullable String value);
  void startAudioEvaluatingCallback(T view, String params);
  void startRecordAudioCallback(T view, String params);
  void stop(T view);
}
