/*
 * Binds the hint icon and hint text of the layout_question_video_talk_question_remind layout. It
 * either inflates that layout into a given parent or searches an existing view tree. bind checks
 * hintIcon before hintText, so when both are absent the error names hintIcon.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.course.R;

public final class LayoutQuestionVideoTalkQuestionRemindBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final TextView hintText;

  private LayoutQuestionVideoTalkQuestionRemindBinding(@NonNull View rootView,
      @NonNull ImageView hintIcon, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.hintIcon = hintIcon;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuestionVideoTalkQuestionRemindBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is attached to parent. parent itself, not a new child, becomes the root that
    // getRoot returns.
    inflater.inflate(R.layout.layout_question_video_talk_question_remind, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionVideoTalkQuestionRemindBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.hintIcon;
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new LayoutQuestionVideoTalkQuestionRemindBinding(rootView, hintIcon, hintText);
    }
    // Reached only through a break, with id naming the first lookup that came back null.
    // getResourceName turns that integer into a readable name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
