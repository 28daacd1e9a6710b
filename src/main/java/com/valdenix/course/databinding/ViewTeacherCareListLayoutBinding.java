/*
 * Holds typed references to the views of the view_teacher_care_list_layout layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks up four children by id in a
 * fixed order and either builds the holder or throws naming the first absent id. Callers set text
 * and the CircularImage through the public fields and use getRoot for the view itself.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.CircularImage;

public final class ViewTeacherCareListLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a TextView, so only TextView members are reachable through this field.
   */
  @NonNull
  public final TextView careButton;

  @NonNull
  public final CircularImage cirIcon;

  @NonNull
  public final TextView teacherIntroduce;

  @NonNull
  public final TextView teacherName;

  private ViewTeacherCareListLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView careButton, @NonNull CircularImage cirIcon,
      @NonNull TextView teacherIntroduce, @NonNull TextView teacherName) {
    this.rootView = rootView;
    this.careButton = careButton;
    this.cirIcon = cirIcon;
    this.teacherIntroduce = teacherIntroduce;
    this.teacherName = teacherName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTeacherCareListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTeacherCareListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; addView attaches the root afterwards and throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.view_teacher_care_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTeacherCareListLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Lookups run care_button, cir_icon, teacher_introduce, teacher_name; with cir_icon and
    // teacher_name both absent, only cir_icon is reported.
    missingId: {
      id = R.id.care_button;
      TextView careButton = ViewBindings.findChildViewById(rootView, id);
      if (careButton == null) {
        break missingId;
      }

      id = R.id.cir_icon;
      CircularImage cirIcon = ViewBindings.findChildViewById(rootView, id);
      if (cirIcon == null) {
        break missingId;
      }

      id = R.id.teacher_introduce;
      TextView teacherIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (teacherIntroduce == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      // Three arguments are TextViews passed by position, so their order must match the
      // constructor parameters or fields get the wrong views without any error.
      return new ViewTeacherCareListLayoutBinding((ConstraintLayout) rootView, careButton, cirIcon,
          teacherIntroduce, teacherName);
    }
    // getResourceName gives a name of the form package:id/cir_icon for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
