/*
 * Binds a WAV recorder layout to typed fields. The layout holds a remaining-time readout, the
 * record, play, stop, delete and confirm controls, and an AudioProgressView. Both inflate
 * overloads hand the inflated tree to bind, and callers that already hold a tree can call bind
 * directly. bind looks up twelve children by id in a fixed order and constructs the binding only
 * when it finds all of them; otherwise it throws, naming the first id that is missing. getRoot
 * returns the private LinearLayout root.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.AudioProgressView;

public final class ViewExerciseExercisewavrecorderviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the root to LinearLayout, so the layout's top element must be
   * that type or binding fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView recordRemainTime;

  @NonNull
  public final LinearLayout recordRemainTimeContainer;

  @NonNull
  public final LinearLayout topArea;

  @NonNull
  public final RelativeLayout voiceConfirmContainer;

  /**
   * The confirm and delete controls are typed as Button, so the layout must place a Button, or a
   * subclass of it, at these ids for the typed assignments in bind to succeed.
   */
  @NonNull
  public final Button voiceConfirmView;

  @NonNull
  public final Button voiceDeleteFuncView;

  @NonNull
  public final ImageView voicePlayFuncView;

  /**
   * A widget class from the shared UI package; the layout must use it at voice_play_progress, or
   * the assignment in bind throws before the null check is reached.
   */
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

  /**
   * Only bind calls this, and only once all twelve lookups are non-null.
   */
  private ViewExerciseExercisewavrecorderviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView recordRemainTime, @NonNull LinearLayout recordRemainTimeContainer,
      @NonNull LinearLayout topArea, @NonNull RelativeLayout voiceConfirmContainer,
      @NonNull Button voiceConfirmView, @NonNull Button voiceDeleteFuncView,
      @NonNull ImageView voicePlayFuncView, @NonNull AudioProgressView voicePlayProgress,
      @NonNull ImageView voiceRecordFuncView, @NonNull TextView voiceRecordTipText,
      @NonNull RelativeLayout voiceRecorderPlayerContainer, @NonNull ImageView voiceStopFuncView) {
    this.rootView = rootView;
    this.recordRemainTime = recordRemainTime;
    this.recordRemainTimeContainer = recordRemainTimeContainer;
    this.topArea = topArea;
    this.voiceConfirmContainer = voiceConfirmContainer;
    this.voiceConfirmView = voiceConfirmView;
    this.voiceDeleteFuncView = voiceDeleteFuncView;
    this.voicePlayFuncView = voicePlayFuncView;
    this.voicePlayProgress = voicePlayProgress;
    this.voiceRecordFuncView = voiceRecordFuncView;
    this.voiceRecordTipText = voiceRecordTipText;
    this.voiceRecorderPlayerContainer = voiceRecorderPlayerContainer;
    this.voiceStopFuncView = voiceStopFuncView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseExercisewavrecorderviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the caller must add the returned root to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseExercisewavrecorderviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root; adding it is done separately below, and
    // a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.view_exercise_exercisewavrecorderview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseExercisewavrecorderviewBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The checks run in declaration order, so with both record_remain_time_container and
      // voice_stop_func_view missing, the block exits at the second check and reports
      // record_remain_time_container.
      id = R.id.record_remain_time;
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

      id = R.id.voice_confirm_container;
      RelativeLayout voiceConfirmContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceConfirmContainer == null) {
        break missingId;
      }

      id = R.id.voice_confirm_view;
      Button voiceConfirmView = ViewBindings.findChildViewById(rootView, id);
      if (voiceConfirmView == null) {
        break missingId;
      }

      id = R.id.voice_delete_func_view;
      Button voiceDeleteFuncView = ViewBindings.findChildViewById(rootView, id);
      if (voiceDeleteFuncView == null) {
        break missingId;
      }

      id = R.id.voice_play_func_view;
      ImageView voicePlayFuncView = ViewBindings.findChildViewById(rootView, id);
      if (voicePlayFuncView == null) {
        break missingId;
      }

      id = R.id.voice_play_progress;
      // findChildViewById is generic, so the cast to AudioProgressView happens at this assignment;
      // a different view class at this id throws ClassCastException instead of falling into the
      // missing-id path.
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

      // Reached only after every lookup has succeeded.
      return new ViewExerciseExercisewavrecorderviewBinding((LinearLayout) rootView,
          recordRemainTime, recordRemainTimeContainer, topArea, voiceConfirmContainer,
          voiceConfirmView, voiceDeleteFuncView, voicePlayFuncView, voicePlayProgress,
          voiceRecordFuncView, voiceRecordTipText, voiceRecorderPlayerContainer, voiceStopFuncView);
    }
    // Looks up the name of the id left by the failed check, so the message identifies the view by
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
