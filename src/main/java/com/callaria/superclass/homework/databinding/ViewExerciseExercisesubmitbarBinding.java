/*
 * Binds the submit-bar layout to typed fields, so callers reach its audio, photo, picture and next
 * controls without doing their own lookups. Both inflate overloads create the view tree and pass
 * it to bind, and bind can also be called directly on a tree that is already inflated. bind looks
 * up seven children by id in a fixed order and builds the binding only when it finds all of them.
 * The root LinearLayout stays private and is reached through getRoot.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewExerciseExercisesubmitbarBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot; bind casts the inflated root to LinearLayout, so a
   * layout with any other root type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView submitbarAudio;

  @NonNull
  public final LinearLayout submitbarMultiplexPicContainer;

  @NonNull
  public final ImageView submitbarMultiplexPicView;

  @NonNull
  public final LinearLayout submitbarNextView;

  @NonNull
  public final ImageView submitbarPhoto;

  @NonNull
  public final TextView submitbarText;

  @NonNull
  public final TextView tvNext;

  private ViewExerciseExercisesubmitbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView submitbarAudio, @NonNull LinearLayout submitbarMultiplexPicContainer,
      @NonNull ImageView submitbarMultiplexPicView, @NonNull LinearLayout submitbarNextView,
      @NonNull ImageView submitbarPhoto, @NonNull TextView submitbarText,
      @NonNull TextView tvNext) {
    this.rootView = rootView;
    this.submitbarAudio = submitbarAudio;
    this.submitbarMultiplexPicContainer = submitbarMultiplexPicContainer;
    this.submitbarMultiplexPicView = submitbarMultiplexPicView;
    this.submitbarNextView = submitbarNextView;
    this.submitbarPhoto = submitbarPhoto;
    this.submitbarText = submitbarText;
    this.tvNext = tvNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewExerciseExercisesubmitbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExerciseExercisesubmitbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is done by
    // hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_exercise_exercisesubmitbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewExerciseExercisesubmitbarBinding bind(@NonNull View rootView) {
    // The first missing child breaks out of the block, leaving its id for the error message.
    int id;
    missingId: {
      // The lookups run in this order, so when several children are missing the first one checked
      // is reported: with both submitbar_photo and tv_next absent, the message names
      // submitbar_photo.
      id = R.id.submitbar_audio;
      ImageView submitbarAudio = ViewBindings.findChildViewById(rootView, id);
      if (submitbarAudio == null) {
        break missingId;
      }

      id = R.id.submitbar_multiplex_pic_container;
      LinearLayout submitbarMultiplexPicContainer = ViewBindings.findChildViewById(rootView, id);
      if (submitbarMultiplexPicContainer == null) {
        break missingId;
      }

      id = R.id.submitbar_multiplex_pic_view;
      ImageView submitbarMultiplexPicView = ViewBindings.findChildViewById(rootView, id);
      if (submitbarMultiplexPicView == null) {
        break missingId;
      }

      id = R.id.submitbar_next_view;
      LinearLayout submitbarNextView = ViewBindings.findChildViewById(rootView, id);
      if (submitbarNextView == null) {
        break missingId;
      }

      id = R.id.submitbar_photo;
      ImageView submitbarPhoto = ViewBindings.findChildViewById(rootView, id);
      if (submitbarPhoto == null) {
        break missingId;
      }

      id = R.id.submitbar_text;
      TextView submitbarText = ViewBindings.findChildViewById(rootView, id);
      if (submitbarText == null) {
        break missingId;
      }

      id = R.id.tv_next;
      TextView tvNext = ViewBindings.findChildViewById(rootView, id);
      if (tvNext == null) {
        break missingId;
      }

      // Reached only when all seven lookups have succeeded, so no field can be null.
      return new ViewExerciseExercisesubmitbarBinding((LinearLayout) rootView, submitbarAudio,
          submitbarMultiplexPicContainer, submitbarMultiplexPicView, submitbarNextView,
          submitbarPhoto, submitbarText, tvNext);
    }
    // Turns the id saved before the failed lookup into its resource name, so the message names the
    // view instead of giving a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
