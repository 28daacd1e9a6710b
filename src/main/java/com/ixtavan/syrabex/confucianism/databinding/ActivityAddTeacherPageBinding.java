/*
 * Binds the activity_add_teacher_page layout to typed fields over a FrameLayout root: two layout
 * containers, three FontTextViews, two AppCompatTextViews and two AppCompatImageViews. inflate
 * builds the view tree and calls bind, which checks nine children by ID in declaration order and
 * throws on the first that is missing. Every field is final and set once by the private
 * constructor, so instances come only from inflate or bind.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class ActivityAddTeacherPageBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the view passed to bind after a cast to FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addTeacherContainer;

  @NonNull
  public final FontTextView campName;

  @NonNull
  public final FontTextView campStart;

  @NonNull
  public final AppCompatTextView goToWechat;

  @NonNull
  public final AppCompatTextView teacherAdded;

  @NonNull
  public final AppCompatImageView teacherAvatar;

  @NonNull
  public final LinearLayoutCompat teacherInfo;

  @NonNull
  public final FontTextView teacherName;

  @NonNull
  public final AppCompatImageView teacherQrCode;

  /**
   * Private so that every instance passes bind's checks; it stores its arguments without
   * validating them.
   */
  private ActivityAddTeacherPageBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addTeacherContainer, @NonNull FontTextView campName,
      @NonNull FontTextView campStart, @NonNull AppCompatTextView goToWechat,
      @NonNull AppCompatTextView teacherAdded, @NonNull AppCompatImageView teacherAvatar,
      @NonNull LinearLayoutCompat teacherInfo, @NonNull FontTextView teacherName,
      @NonNull AppCompatImageView teacherQrCode) {
    this.rootView = rootView;
    this.addTeacherContainer = addTeacherContainer;
    this.campName = campName;
    this.campStart = campStart;
    this.goToWechat = goToWechat;
    this.teacherAdded = teacherAdded;
    this.teacherAvatar = teacherAvatar;
    this.teacherInfo = teacherInfo;
    this.teacherName = teacherName;
    this.teacherQrCode = teacherQrCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddTeacherPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates a detached tree with no parent to supply layout params; the caller adds getRoot()
    // to the hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddTeacherPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams from parent
    // while still returning the layout's own root, which bind casts to FrameLayout. Attaching here
    // would return parent instead.
    View root = inflater.inflate(R.layout.activity_add_teacher_page, parent, false);
    // parent is @Nullable but must be non-null when attachToParent is true, since addView is
    // called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddTeacherPageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookup order matters only for the error. With both camp_name and teacher_qr_code missing, id
    // is R.id.camp_name when the block breaks, so the message names that view alone.
    missingId: {
      id = R.id.add_teacher_container;
      LinearLayout addTeacherContainer = ViewBindings.findChildViewById(rootView, id);
      if (addTeacherContainer == null) {
        break missingId;
      }

      id = R.id.camp_name;
      FontTextView campName = ViewBindings.findChildViewById(rootView, id);
      if (campName == null) {
        break missingId;
      }

      id = R.id.camp_start;
      FontTextView campStart = ViewBindings.findChildViewById(rootView, id);
      if (campStart == null) {
        break missingId;
      }

      id = R.id.go_to_wechat;
      AppCompatTextView goToWechat = ViewBindings.findChildViewById(rootView, id);
      if (goToWechat == null) {
        break missingId;
      }

      id = R.id.teacher_added;
      AppCompatTextView teacherAdded = ViewBindings.findChildViewById(rootView, id);
      if (teacherAdded == null) {
        break missingId;
      }

      id = R.id.teacher_avatar;
      AppCompatImageView teacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (teacherAvatar == null) {
        break missingId;
      }

      id = R.id.teacher_info;
      LinearLayoutCompat teacherInfo = ViewBindings.findChildViewById(rootView, id);
      if (teacherInfo == null) {
        break missingId;
      }

      id = R.id.teacher_name;
      FontTextView teacherName = ViewBindings.findChildViewById(rootView, id);
      if (teacherName == null) {
        break missingId;
      }

      id = R.id.teacher_qr_code;
      AppCompatImageView teacherQrCode = ViewBindings.findChildViewById(rootView, id);
      if (teacherQrCode == null) {
        break missingId;
      }

      return new ActivityAddTeacherPageBinding((FrameLayout) rootView, addTeacherContainer,
          campName, campStart, goToWechat, teacherAdded, teacherAvatar, teacherInfo, teacherName,
          teacherQrCode);
    }
    // getResourceName resolves id through the root's Resources; the resulting NullPointerException
    // propagates to whoever called bind or inflate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
