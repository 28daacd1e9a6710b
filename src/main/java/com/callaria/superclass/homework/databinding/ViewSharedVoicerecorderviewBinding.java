/*
 * Wraps the view_shared_voicerecorderview layout, exposing eleven child views as typed final
 * fields, among them the custom AudioProgressView and VoiceSimulateView. Both inflate overloads
 * hand the root to bind, which resolves the children in a fixed order and builds the binding only
 * after every one is found. The first absent child stops the lookup and produces a
 * NullPointerException whose message names its id, so no partially bound instance is ever
 * returned. The root must be a LinearLayout, since bind casts it.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev1.view.VoiceSimulateView;
import com.callaria.superclass.ui.widget.AudioProgressView;

public final class ViewSharedVoicerecorderviewBinding implements ViewBinding {
  /**
   * Same object the caller passed to bind, kept under its LinearLayout type and returned by
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public field is assigned only in the constructor, which bind calls after all eleven
   * lookups succeed, so none of them is null.
   */
  @NonNull
  public final TextView recordRemainTime;

  @NonNull
  public final LinearLayout recordRemainTimeContainer;

  @NonNull
  public final LinearLayout topArea;

  @NonNull
  public final ImageView voiceDeleteFuncView;

  @NonNull
  public final ImageView voicePlayFuncView;

  @NonNull
  public final AudioProgressView voicePlayProgress;

  @NonNull
  public final ImageView voiceRecordFuncView;

  @NonNull
  public final TextView voiceRecordTipText;

  @NonNull
  public final RelativeLayout voiceRecorderPlayerContainer;

  @NonNull
  public final VoiceSimulateView voiceSimulate;

  @NonNull
  public final ImageView voiceStopFuncView;

  /**
   * Parameter order must match the argument order in bind. Several parameters share the ImageView
   * type, so swapping two would compile and silently bind the wrong views.
   */
  private ViewSharedVoicerecorderviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recordRemainTime, @NonNull LinearLayout recordRemainTimeContainer,
      @NonNull LinearLayout topArea, @NonNull ImageView voiceDeleteFuncView,
      @NonNull ImageView voicePlayFuncView, @NonNull AudioProgressView voicePlayProgress,
      @NonNull ImageView voiceRecordFuncView, @NonNull TextView voiceRecordTipText,
      @NonNull RelativeLayout voiceRecorderPlayerContainer, @NonNull VoiceSimulateView voiceSimulate,
      @NonNull ImageView voiceStopFuncView) {
    this.rootView = rootView;
    this.recordRemainTime = recordRemainTime;
    this.recordRemainTimeContainer = recordRemainTimeContainer;
    this.topArea = topArea;
    this.voiceDeleteFuncView = voiceDeleteFuncView;
    this.voicePlayFuncView = voicePlayFuncView;
    this.voicePlayProgress = voicePlayProgress;
    this.voiceRecordFuncView = voiceRecordFuncView;
    this.voiceRecordTipText = voiceRecordTipText;
    this.voiceRecorderPlayerContainer = voiceRecorderPlayerContainer;
    this.voiceSimulate = voiceSimulate;
    this.voiceStopFuncView = voiceStopFuncView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false): the view is created detached and without
   * parent-derived layout params.
   */
  @NonNull
  public static ViewSharedVoicerecorderviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSharedVoicerecorderviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the returned view is this layout's root, which bind
    // needs, rather than parent.
    View root = inflater.inflate(R.layout.view_shared_voicerecorderview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent: with attachToParent true and parent null, this call throws
      // NullPointerException before bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSharedVoicerecorderviewBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.record_remain_time;
      // Example: if only top_area were missing, the first two lookups succeed, id is then
      // reassigned to top_area, and the message names that id.
      TextView recordRemainTime = ViewBindings.findChildViewById(rootView, id);
      if (recordRemainTime == null) {
        break missingId;
      }

      id = R.id.record_remain_time_container;
      LinearLayout recordRemainTimeContainer = ViewBindings.findChildViewById(rootView, id);
      if (recordRemainTimeContainer == null) {
        break missingId;
      }

      id = R.id.top_area;
      LinearLayout topArea = ViewBindings.findChildViewById(rootView, id);
      if (topArea == null) {
        break missingId;
      }

      id = R.id.voice_delete_func_view;
      ImageView voiceDeleteFuncView = ViewBindings.findChildViewById(rootView, id);
      if (voiceDeleteFuncView == null) {
        break missingId;
      }

      id = R.id.voice_play_func_view;
      ImageView voicePlayFuncView = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayFuncView == null) {
        break missingId;
      }

      id = R.id.voice_play_progress;
      // The generic lookup result is cast to AudioProgressView on assignment, so a child with this
      // id but of another class throws ClassCastException instead of reaching the missing-id
      // error.
      AudioProgressView voicePlayProgress = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayProgress == null) {
        break missingId;
      }

      id = R.id.voice_record_func_view;
      ImageView voiceRecordFuncView = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordFuncView == null) {
        break missingId;
      }

      id = R.id.voice_record_tip_text;
      TextView voiceRecordTipText = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordTipText == null) {
        break missingId;
      }

      id = R.id.voice_recorder_player_container;
      RelativeLayout voiceRecorderPlayerContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecorderPlayerContainer == null) {
        break missingId;
      }

      id = R.id.voice_simulate;
      VoiceSimulateView voiceSimulate = ViewBindings.findChildViewById(rootView, id);
      if (voiceSimulate == null) {
        break missingId;
      }

      id = R.id.voice_stop_func_view;
      ImageView voiceStopFuncView = ViewBindings.findChildViewById(rootView, id);
      if (voiceStopFuncView == null) {
        break missingId;
      }

      return new ViewSharedVoicerecorderviewBinding((LinearLayout) rootView, recordRemainTime,
          recordRemainTimeContainer, topArea, voiceDeleteFuncView, voicePlayFuncView,
          voicePlayProgress, voiceRecordFuncView, voiceRecordTipText, voiceRecorderPlayerContainer,
          voiceSimulate, voiceStopFuncView);
    }
    // getResourceName returns package:type/entry, so the message ends in id/ followed by the entry
    // of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
