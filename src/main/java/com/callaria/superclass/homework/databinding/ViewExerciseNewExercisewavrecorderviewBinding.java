/*
 * Binds a recorder layout to typed fields. The layout holds record, play, stop, delete and confirm
 * controls, a time readout, an AudioProgressView and a VoiceAnimView. Both inflate overloads pass
 * the inflated tree to bind, which may also be called directly on an existing tree. bind looks up
 * eleven children by id in a fixed order and builds the binding only when it finds all of them;
 * otherwise it throws with the name of the first id that is missing. getRoot exposes the private
 * LinearLayout root.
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
import com.callaria.superclass.homework.common.widget.VoiceAnimView;
import com.callaria.superclass.ui.widget.AudioProgressView;

public final class ViewExerciseNewExercisewavrecorderviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so a layout with any other top
   * element fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout voiceConfirmContainer;

  /**
   * The confirm and delete controls are typed as TextView, so any TextView subclass at these ids,
   * a Button included, passes the typed lookup.
   */
  @NonNull
  public final TextView voiceConfirmView;

  @NonNull
  public final TextView voiceDeleteFuncView;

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
  public final ImageView voiceStopFuncView;

  @NonNull
  public final TextView voiceTimeView;

  /**
   * Typed as the homework module's VoiceAnimView, so the layout must place that class at
   * voise_animview for the assignment in bind to succeed.
   */
  @NonNull
  public final VoiceAnimView voiseAnimview;

  /**
   * Only bind calls this, once all eleven lookups are non-null.
   */
  private ViewExerciseNewExercisewavrecorderviewBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout voiceConfirmContainer, @NonNull TextView voiceConfirmView,
      @NonNull TextView voiceDeleteFuncView, @NonNull ImageView voicePlayFuncView,
      @NonNull AudioProgressView voicePlayProgress, @NonNull ImageView voiceRecordFuncView,
      @NonNull TextView voiceRecordTipText, @NonNull RelativeLayout voiceRecorderPlayerContainer,
      @NonNull ImageView voiceStopFuncView, @NonNull TextView voiceTimeView,
      @NonNull VoiceAnimView voiseAnimview) {
    this.rootView = rootView;
    this.voiceConfirmContainer = voiceConfirmContainer;
    this.voiceConfirmView = voiceConfirmView;
    this.voiceDeleteFuncView = voiceDeleteFuncView;
    this.voicePlayFuncView = voicePlayFuncView;
    this.voicePlayProgress = voicePlayProgress;
    this.voiceRecordFuncView = voiceRecordFuncView;
    this.voiceRecordTipText = voiceRecordTipText;
    this.voiceRecorderPlayerContainer = voiceRecorderPlayerContainer;
    this.voiceStopFuncView = voiceStopFuncView;
    this.voiceTimeView = voiceTimeView;
    this.voiseAnimview = voiseAnimview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseNewExercisewavrecorderviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and does no attaching, so the caller must add the returned root to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseNewExercisewavrecorderviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params; attaching happens below, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_exercise_new_exercisewavrecorderview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseNewExercisewavrecorderviewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The checks run in this order, so with both voice_play_func_view and voice_time_view
      // missing, the exception names voice_play_func_view.
      id = R.id.voice_confirm_container;
      RelativeLayout voiceConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceConfirmContainer == null) {
        break missingId;
      }

      id = R.id.voice_confirm_view;
      TextView voiceConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (voiceConfirmView == null) {
        break missingId;
      }

      id = R.id.voice_delete_func_view;
      TextView voiceDeleteFuncView = ViewBindings.findChildViewById(rootView, id);
      if (voiceDeleteFuncView == null) {
        break missingId;
      }

      id = R.id.voice_play_func_view;
      ImageView voicePlayFuncView = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayFuncView == null) {
        break missingId;
      }

      id = R.id.voice_play_progress;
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

      id = R.id.voice_stop_func_view;
      ImageView voiceStopFuncView = ViewBindings.findChildViewById(rootView, id);
      if (voiceStopFuncView == null) {
        break missingId;
      }

      id = R.id.voice_time_view;
      TextView voiceTimeView = ViewBindings.findChildViewById(rootView, id);
      if (voiceTimeView == null) {
        break missingId;
      }

      id = R.id.voise_animview;
      // The cast to VoiceAnimView happens at this assignment, so a view of another class at this
      // id throws ClassCastException instead of reaching the missing-id path.
      VoiceAnimView voiseAnimview = ViewBindings.findChildViewById(rootView, id);
      if (voiseAnimview == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded.
      return new ViewExerciseNewExercisewavrecorderviewBinding((LinearLayout) rootView,
          voiceConfirmContainer, voiceConfirmView, voiceDeleteFuncView, voicePlayFuncView,
          voicePlayProgress, voiceRecordFuncView, voiceRecordTipText, voiceRecorderPlayerContainer,
          voiceStopFuncView, voiceTimeView, voiseAnimview);
    }
    // Turns the id left by the failed check into its resource name, for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
