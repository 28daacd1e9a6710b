/*
 * Binds an exercise item layout, an arrow image and a title text, by inflating it into a given
 * parent and then resolving both views by id beneath that parent. bind throws, naming the id, when
 * either view is absent.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class TempViewStudyExerciseItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView arrowIv;

  @NonNull
  public final TextView titleTv;

  private TempViewStudyExerciseItemBinding(@NonNull View rootView, @NonNull ImageView arrowIv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.arrowIv = arrowIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TempViewStudyExerciseItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" instead of inflating with nowhere to attach.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The content is attached to parent, and parent then serves as the binding's root.
    inflater.inflate(R.layout.temp_view_study_exercise_item, parent);
    return bind(parent);
  }

  @NonNull
  public static TempViewStudyExerciseItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // arrow_iv is checked first, so when both views are missing the message names arrow_iv.
      id = R.id.arrow_iv;
      ImageView arrowIv = ViewBindings.findChildViewById(rootView, id);
      if (arrowIv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new TempViewStudyExerciseItemBinding(rootView, arrowIv, titleTv);
    }
    // The full resource name turns the numeric id into a readable one for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
