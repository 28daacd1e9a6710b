/*
 * Binds five views of the play_back_item_layout2 resource (a Guideline, a RoundImageView, an
 * ImageView, a TextView and a plain View) into typed fields. Here inflate puts the layout's
 * content straight into a required parent and binds against that parent, so getRoot returns the
 * caller's container. bind checks the five ids in order and throws naming the first missing one.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class PlayBackItemLayout2Binding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final RoundImageView icTask;

  @NonNull
  public final ImageView ivPlayButton;

  @NonNull
  public final TextView taskTitle;

  @NonNull
  public final View topBg;

  private PlayBackItemLayout2Binding(@NonNull View rootView, @NonNull Guideline guideline,
      @NonNull RoundImageView icTask, @NonNull ImageView ivPlayButton,
      @NonNull TextView taskTitle, @NonNull View topBg) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.icTask = icTask;
    this.ivPlayButton = ivPlayButton;
    this.taskTitle = taskTitle;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayBackItemLayout2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent fails here at once with the message "parent", before any inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root and no attach flag, LayoutInflater attaches the inflated content to
    // parent. That is why bind searches parent, and why the binding's root is parent itself.
    inflater.inflate(R.layout.play_back_item_layout2, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayBackItemLayout2Binding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      // Guideline is checked first, so a layout lacking it reports guideline even if every other
      // id is also missing.
      if (guideline == null) {
        break missingId;
      }

      id = R.id.ic_task;
      RoundImageView icTask = ViewBindings.findChildViewById(rootView, id);
      if (icTask == null) {
        break missingId;
      }

      id = R.id.iv_play_button;
      ImageView ivPlayButton = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayButton == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.top_bg;
      View topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      return new PlayBackItemLayout2Binding(rootView, guideline, icTask, ivPlayButton, taskTitle,
          topBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
