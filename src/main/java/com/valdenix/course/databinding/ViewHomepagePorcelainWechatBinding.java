/*
 * Binds the view_homepage_porcelain_wechat layout, which is inflated straight into a caller's
 * parent, so the parent itself becomes the binding's root. inflate adds the layout's content to
 * the parent, then bind looks up ten required children by id in a fixed order and builds the
 * holder only when all are found. The fields are final references set once in the private
 * constructor and never recomputed. Unlike a self-rooted binding, there is no overload without a
 * parent and no attach flag.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewHomepagePorcelainWechatBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView addTeacherCountTv;

  @NonNull
  public final GTUITextView addTeacherTv;

  /**
   * Bound as a plain View, so only View methods are available on it without a cast; the same holds
   * for bgTip.
   */
  @NonNull
  public final View bgAddTeacher;

  @NonNull
  public final View bgTip;

  /**
   * A ConstraintLayout found below the root, separate from the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView quotationIv;

  @NonNull
  public final ImageView teacherIv;

  @NonNull
  public final GTUITextView tipTv;

  @NonNull
  public final GTUITextView titleTv;

  @NonNull
  public final GTUITextView topLabelTv;

  /**
   * Private, so instances come only from bind after all ten lookups succeed.
   */
  private ViewHomepagePorcelainWechatBinding(@NonNull View rootView,
      @NonNull GTUITextView addTeacherCountTv, @NonNull GTUITextView addTeacherTv,
      @NonNull View bgAddTeacher, @NonNull View bgTip, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView quotationIv, @NonNull ImageView teacherIv,
      @NonNull GTUITextView tipTv, @NonNull GTUITextView titleTv,
      @NonNull GTUITextView topLabelTv) {
    this.rootView = rootView;
    this.addTeacherCountTv = addTeacherCountTv;
    this.addTeacherTv = addTeacherTv;
    this.bgAddTeacher = bgAddTeacher;
    this.bgTip = bgTip;
    this.contentLayout = contentLayout;
    this.quotationIv = quotationIv;
    this.teacherIv = teacherIv;
    this.tipTv = tipTv;
    this.titleTv = titleTv;
    this.topLabelTv = topLabelTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomepagePorcelainWechatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The @NonNull annotation is not enforced at runtime, so a null parent is rejected here with a
    // NullPointerException before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the inflated content to parent; the
    // returned view is ignored because bind works on parent.
    inflater.inflate(R.layout.view_homepage_porcelain_wechat, parent);
    // Binding the parent means the lookups span all of its children, including any it already
    // held; findChildViewById returns the first match in child order, so an earlier view with one
    // of these ids is the one bound.
    return bind(parent);
  }

  @NonNull
  public static ViewHomepagePorcelainWechatBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    missingId: {
      id = R.id.add_teacher_count_tv;
      GTUITextView addTeacherCountTv = ViewBindings.findChildViewById(rootView, id);
      if (addTeacherCountTv == null) {
        break missingId;
      }

      id = R.id.add_teacher_tv;
      GTUITextView addTeacherTv = ViewBindings.findChildViewById(rootView, id);
      if (addTeacherTv == null) {
        break missingId;
      }

      id = R.id.bg_add_teacher;
      View bgAddTeacher = ViewBindings.findChildViewById(rootView, id);
      if (bgAddTeacher == null) {
        break missingId;
      }

      id = R.id.bg_tip;
      View bgTip = ViewBindings.findChildViewById(rootView, id);
      if (bgTip == null) {
        break missingId;
      }

      id = R.id.content_layout;
      // Any ConstraintLayout subclass with content_layout is accepted; a view of a different class
      // with that id throws ClassCastException at this assignment.
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.quotation_iv;
      ImageView quotationIv = ViewBindings.findChildViewById(rootView, id);
      if (quotationIv == null) {
        break missingId;
      }

      id = R.id.teacher_iv;
      ImageView teacherIv = ViewBindings.findChildViewById(rootView, id);
      if (teacherIv == null) {
        break missingId;
      }

      id = R.id.tip_tv;
      GTUITextView tipTv = ViewBindings.findChildViewById(rootView, id);
      if (tipTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      GTUITextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.top_label_tv;
      GTUITextView topLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (topLabelTv == null) {
        break missingId;
      }

      return new ViewHomepagePorcelainWechatBinding(rootView, addTeacherCountTv, addTeacherTv,
          bgAddTeacher, bgTip, contentLayout, quotationIv, teacherIv, tipTv, titleTv, topLabelTv);
    }
    // E.g. if the first four views are found but content_layout is absent, the message ends with
    // "<package>:id/content_layout" and the remaining five ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
