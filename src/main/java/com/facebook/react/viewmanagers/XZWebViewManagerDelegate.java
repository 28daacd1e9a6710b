/*
 * Forwards props and imperative commands for a web view to its view manager. setProperty maps two
 * string props, passes null through unchanged, and hands any other name to the base delegate.
 * receiveCommand matches the command name and reads its string arguments by position from the args
 * array.
 */
package com.facebook.react.viewmanagers;

import android.view.View;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.uimanager.BaseViewManagerDelegate;
import com.facebook.react.uimanager.BaseViewManagerInterface;

public class XZWebViewManagerDelegate<T extends View, U extends BaseViewManagerInterface<T> & XZWebViewManagerInterface<T>> extends BaseViewManagerDelegate<T, U> {
  public XZWebViewManagerDelegate(U viewManager) {
    super(viewManager);
  }
  @Override
  public void setProperty(T view, String propName, @Nullable Object value) {
    switch (propName) {
      case "cocosParams":
        mViewManager.setCocosParams(view, value == null ? null : (String) value);
        break;
      case "sourceURL":
        mViewManager.setSourceURL(view, value == null ? null : (String) value);
        break;
      // Unmatched names go to the base delegate instead of being dropped.
      default:
        super.setProperty(view, propName, value);
    }
  }

  @Override
  public void receiveCommand(T view, String commandName, ReadableArray args) {
    // Unlike setProperty, this switch has no default, so an unknown command name is ignored
    // without error.
    switch (commandName) {
      case "audioEvaluatingDidEnd":
        // Single-argument commands pass only the first entry of args as a string; any extra
        // entries are not read.
        mViewManager.audioEvaluatingDidEnd(view, args.getString(0));
        break;
      case "courseWareStartCallback":
        mViewManager.courseWareStartCallback(view, args.getString(0));
        break;
      case "getPointCallback":
        // Two-argument callbacks read args in order: index 0 goes to value and index 1 to params,
        // matching the interface's parameter order.
        mViewManager.getPointCallback(view, args.getString(0), args.getString(1));
        break;
      case "getUserInfoCallback":
        mViewManager.getUserInfoCallback(view, args.getString(0), args.getString(1));
        break;
      // Commands with no payload, such as isPaused, pause, restart, resume and stop, do not read
      // args at all.
      case "isPaused":
        mViewManager.isPaused(view);
        break;
      case "loadUrl":
        mViewManager.loadUrl(view, args.getString(0));
        break;
      case "pause":
        mViewManager.pause(view);
        break;
      case "recordAudioDidEnd":
        mViewManager.recordAudioDidEnd(view, args.getString(0));
        break;
      case "restart":
        mViewManager.restart(view);
        break;
      case "resume":
        mViewManager.resume(view);
        break;
      case "runActionCallback":
        mViewManager.runActionCallback(view, args.getString(0));
        break;
      case "sceneScoreCallback":
        mViewManager.sceneScoreCallback(view, args.getString(0));
        break;
      case "setParameter":
        mViewManager.setParameter(view, args.getString(0));
        break;
      case "startAudioEvaluatingCallback":
        mViewManager.startAudioEvaluatingCallback(view, args.getString(0));
        break;
      case "startRecordAudioCallback":
        mViewManager.startRecordAudioCallback(view, args.getString(0));
        break;
      case "stop":
        mViewManager.stop(view);
        break;
    }
  }
}
