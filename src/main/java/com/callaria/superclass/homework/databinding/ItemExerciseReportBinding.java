/*
 * Binds the item_exercise_report layout, whose root is a LinearLayout, to six child views: an
 * AudioSeekBar, an AppCompatImageView, a LinearLayout and three AppCompatTextViews. inflate builds
 * the view tree and calls bind, which fetches each child by id in order. bind either returns a
 * binding with all six set or throws a NullPointerException carrying the resource name of the
 * first missing id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.question.widget.AudioSeekBar;
import com.callaria.superclass.homework.R;

/**
 * Holds the root and its children so callers reach them through fields instead of repeated id
 * searches.
 */
public final class ItemExerciseReportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AudioSeekBar audioSeekBar;

  @NonNull
  public final AppCompatImageView imageViewImage;

  @NonNull
  public final LinearLayout linearLayoutAudio;

  @NonNull
  public final AppCompatTextView textViewPlayedDuration;

  @NonNull
  public final AppCompatTextView textViewText;

  @NonNull
  public final AppCompatTextView textViewTotalDuration;

  /**
   * Private so that a binding can only be made by bind, after every child was found.
   */
  private ItemExerciseReportBinding(@NonNull LinearLayout rootView,
      @NonNull AudioSeekBar audioSeekBar, @NonNull AppCompatImageView imageViewImage,
      @NonNull LinearLayout linearLayoutAudio, @NonNull AppCompatTextView textViewPlayedDuration,
      @NonNull AppCompatTextView textViewText, @NonNull AppCompatTextView textViewTotalDuration) {
    this.rootView = rootView;
    this.audioSeekBar = audioSeekBar;
    this.imageViewImage = imageViewImage;
    this.linearLayoutAudio = linearLayoutAudio;
    this.textViewPlayedDuration = textViewPlayedDuration;
    this.textViewText = textViewText;
    this.textViewTotalDuration = textViewTotalDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExerciseReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExerciseReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the root layout params for that parent
    // without adding it yet.
    View root = inflater.inflate(R.layout.item_exercise_report, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child; the binding's views are the same whether or not
      // this runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExerciseReportBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each id assignment precedes its lookup, so at a break id names the child that came back
    // null. For example, a layout lacking text_view_text stops at that step with id equal to
    // R.id.text_view_text, after four views were found.
    missingId: {
      id = R.id.audio_seek_bar;
      // A view with this id whose class is not AudioSeekBar makes the implicit cast here throw
      // ClassCastException.
      AudioSeekBar audioSeekBar = ViewBindings.findChildViewById(rootView, id);
      if (audioSeekBar == null) {
        break missingId;
      }

      id = R.id.image_view_image;
      AppCompatImageView imageViewImage = ViewBindings.findChildViewById(rootView, id);
      if (imageViewImage == null) {
        break missingId;
      }

      id = R.id.linear_layout_audio;
      LinearLayout linearLayoutAudio = ViewBindings.findChildViewById(rootView, id);
      if (linearLayoutAudio == null) {
        break missingId;
      }

      id = R.id.text_view_played_duration;
      AppCompatTextView textViewPlayedDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewPlayedDuration == null) {
        break missingId;
      }

      id = R.id.text_view_text;
      AppCompatTextView textViewText = ViewBindings.findChildViewById(rootView, id);
      if (textViewText == null) {
        break missingId;
      }

      id = R.id.text_view_total_duration;
      AppCompatTextView textViewTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (textViewTotalDuration == null) {
        break missingId;
      }

      // Every lookup succeeded; the root cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ItemExerciseReportBinding((LinearLayout) rootView, audioSeekBar, imageViewImage,
          linearLayoutAudio, textViewPlayedDuration, textViewText, textViewTotalDuration);
    }
    // Resolves the failing numeric id to a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
