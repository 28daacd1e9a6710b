/*
 * Holds direct references to the three views of a teacher item row under a ConstraintLayout root:
 * a CircularImage and two TextViews. inflate builds the view tree from the item layout and passes
 * it to bind. bind resolves each child by id in a fixed order and constructs the holder only when
 * all three exist; otherwise it throws a NullPointerException carrying the resource name of the
 * missing id.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.ui.widget.CircularImage;

public final class ClassDetailTeacherItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircularImage ivTeacherIcon;

  @NonNull
  public final TextView tvFirstName;

  @NonNull
  public final TextView tvTeacherRole;

  private ClassDetailTeacherItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircularImage ivTeacherIcon, @NonNull TextView tvFirstName,
      @NonNull TextView tvTeacherRole) {
    this.rootView = rootView;
    this.ivTeacherIcon = ivTeacherIcon;
    this.tvFirstName = tvFirstName;
    this.tvTeacherRole = tvTeacherRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClassDetailTeacherItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClassDetailTeacherItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the new root gets layout params suited to it; attachToParent
    // then decides whether addView runs, so callers that must not attach yet can pass false.
    View root = inflater.inflate(R.layout.class_detail_teacher_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClassDetailTeacherItemLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      id = R.id.iv_teacher_icon;
      CircularImage ivTeacherIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherIcon == null) {
        break missingId;
      }

      id = R.id.tv_first_name;
      TextView tvFirstName = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_role;
      TextView tvTeacherRole = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherRole == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout's top view is not a
      // ConstraintLayout.
      return new ClassDetailTeacherItemLayoutBinding((ConstraintLayout) rootView, ivTeacherIcon,
          tvFirstName, tvTeacherRole);
    }
    // This line is reached only through a break, and id then holds the id whose lookup returned
    // null. For example, if tv_first_name is absent, the icon check passes and the second check
    // breaks. tv_teacher_role is never looked up, so the message names tv_first_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
