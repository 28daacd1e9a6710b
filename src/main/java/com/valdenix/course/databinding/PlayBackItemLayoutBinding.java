/*
 * Binds four views of the play_back_item_layout resource (a RoundImageView, an ImageView and two
 * TextViews) into typed fields. inflate adds the layout's content into a required parent and binds
 * against that parent, so getRoot returns the caller's container rather than a new root. bind
 * looks up the ids in order and throws naming the first one absent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class PlayBackItemLayoutBinding implements ViewBinding {
  /**
   * bind makes no cast, so any View is accepted and kept as the binding's root.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final RoundImageView icTask;

  @NonNull
  public final ImageView ivPlayButton;

  @NonNull
  public final TextView taskSubTitle;

  @NonNull
  public final TextView taskTitle;

  private PlayBackItemLayoutBinding(@NonNull View rootView, @NonNull RoundImageView icTask,
      @NonNull ImageView ivPlayButton, @NonNull TextView taskSubTitle,
      @NonNull TextView taskTitle) {
    this.rootView = rootView;
    this.icTask = icTask;
    this.ivPlayButton = ivPlayButton;
    this.taskSubTitle = taskSubTitle;
    this.taskTitle = taskTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PlayBackItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Binding parent keeps getRoot
    // pointing at that container.
    inflater.inflate(R.layout.play_back_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PlayBackItemLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the error.
    int id;
    missingId: {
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

      id = R.id.task_sub_title;
      TextView taskSubTitle = ViewBindings.findChildViewById(rootView, id);
      // Order matters for the message: if task_sub_title and task_title are both missing, id holds
      // task_sub_title at the break, and only that name is reported.
      if (taskSubTitle == null) {
        break missingId;
      }

      id = R.id.task_title;
      TextView taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      return new PlayBackItemLayoutBinding(rootView, icTask, ivPlayButton, taskSubTitle, taskTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
