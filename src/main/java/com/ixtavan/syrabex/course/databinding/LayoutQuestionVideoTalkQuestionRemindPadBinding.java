/*
 * Holds the hint icon and hint text found in the layout_question_video_talk_question_remind_pad
 * layout, using the same ids, hintIcon and hintText, as the non-pad remind layout. inflate
 * attaches the layout to the caller's parent and then calls bind on that parent. bind fills the
 * fields only when both lookups succeed.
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

public final class LayoutQuestionVideoTalkQuestionRemindPadBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView hintIcon;

  @NonNull
  public final TextView hintText;

  private LayoutQuestionVideoTalkQuestionRemindPadBinding(@NonNull View rootView,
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
  public static LayoutQuestionVideoTalkQuestionRemindPadBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A null parent becomes a NullPointerException with message "parent" before the inflater is
    // touched. The @NonNull annotation does not enforce this at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_question_video_talk_question_remind_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQuestionVideoTalkQuestionRemindPadBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id left in id.
    int id;
    missingId: {
      id = R.id.hintIcon;
      // A view found under this id that is not an ImageView makes the generic lookup throw
      // ClassCastException at this assignment.
      ImageView hintIcon = ViewBindings.findChildViewById(rootView, id);
      if (hintIcon == null) {
        break missingId;
      }

      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      return new LayoutQuestionVideoTalkQuestionRemindPadBinding(rootView, hintIcon, hintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
