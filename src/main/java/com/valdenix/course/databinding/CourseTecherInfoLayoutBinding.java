/*
 * Binds course_techer_info_layout: a ConstraintLayout container, a CircularImage avatar, an arrow
 * ImageView, and TextViews for name, role and a bubble tip. inflate places the layout's children
 * into the given parent and binds against it, so the parent serves as root. bind checks the six
 * ids in a fixed order and throws on the first one missing, so a returned binding has every field
 * set.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.CircularImage;

public final class CourseTecherInfoLayoutBinding implements ViewBinding {
  /**
   * Root given to bind; when the binding comes through inflate, this is the caller's parent view.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView bubbleTip;

  @NonNull
  public final ImageView icArrow;

  @NonNull
  public final CircularImage teacherAvatar;

  /**
   * Found by id like the other views, so it is a descendant of rootView and separate from the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout teacherInfoContainer;

  @NonNull
  public final TextView teacherName;

  @NonNull
  public final TextView teacherRole;

  private CourseTecherInfoLayoutBinding(@NonNull View rootView, @NonNull TextView bubbleTip,
      @NonNull ImageView icArrow, @NonNull CircularImage teacherAvatar,
      @NonNull ConstraintLayout teacherInfoContainer, @NonNull TextView teacherName,
      @NonNull TextView teacherRole) {
    this.rootView = rootView;
    this.bubbleTip = bubbleTip;
    this.icArrow = icArrow;
    this.teacherAvatar = teacherAvatar;
    this.teacherInfoContainer = teacherInfoContainer;
    this.teacherName = teacherName;
    this.teacherRole = teacherRole;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseTecherInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // An explicit check is needed because @NonNull does not stop a null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent; its return value is parent, so it is
    // not kept.
    inflater.inflate(R.layout.course_techer_info_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static CourseTecherInfoLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is assigned before each lookup, so after a break it identifies the failed lookup. With
    // bubble_tip present and ic_arrow missing, the block exits on the second check and reports
    // ic_arrow.
    missingId: {
      id = R.id.bubble_tip;
      TextView bubbleTip = ViewBindings.findChildViewById(rootView, id);
      if (bubbleTip == null) {
        break missingId;
      }

      id = R.id.ic_arrow;
      ImageView icArrow = ViewBindings.findChildViewById(rootView, id);
      if (icArrow == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      CircularImage teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_info_container;
      ConstraintLayout teacherInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (teacherInfoContainer == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      TextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.teacher_role;
      TextView teacherRole = ViewBindings.findChildViewById(rootView, id);
      if (teacherRole == null) {
        break missingId;
      }

      return new CourseTecherInfoLayoutBinding(rootView, bubbleTip, icArrow, teacherAvatar,
          teacherInfoContainer, teacherName, teacherRole);
    }
    // Resolves the id to a name, so the message shows the layout entry rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
