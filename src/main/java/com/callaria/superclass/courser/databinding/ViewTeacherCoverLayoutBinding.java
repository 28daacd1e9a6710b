/*
 * Binds the children of the teacher cover layout, whose inflated views go straight into a
 * caller-supplied parent rather than under a root of their own. inflate adds
 * R.layout.view_teacher_cover_layout to that parent and then binds the parent itself, so getRoot
 * returns the parent the caller passed in. bind looks up the eight children by id in a fixed order
 * and returns a binding only when all are present; otherwise it throws a NullPointerException that
 * names the first missing resource. The fields are final and assigned once in the private
 * constructor.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;
import com.callaria.superclass.courser.class_detail.ui.view.tagView.CourseTagListView;
import com.callaria.superclass.ui.widget.DynamicHeightImageView;

public final class ViewTeacherCoverLayoutBinding implements ViewBinding {
  /**
   * Kept as a plain View because it is whatever parent or view was passed to bind, not a type
   * fixed by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space classcoursedetailactivityCoverImageContainer;

  @NonNull
  public final TextView classcoursedetailactivityTeacherDescView;

  @NonNull
  public final ImageView classcoursedetailactivityTeacherIconView;

  @NonNull
  public final TextView classcoursedetailactivityTeacherNameView;

  @NonNull
  public final CourseTagListView classcoursedetailactivityTeacherTaglistView;

  @NonNull
  public final ImageView ivCoverView;

  @NonNull
  public final DynamicHeightImageView ivTeacherBg;

  @NonNull
  public final RelativeLayout rlContainer;

  private ViewTeacherCoverLayoutBinding(@NonNull View rootView,
      @NonNull Space classcoursedetailactivityCoverImageContainer,
      @NonNull TextView classcoursedetailactivityTeacherDescView,
      @NonNull ImageView classcoursedetailactivityTeacherIconView,
      @NonNull TextView classcoursedetailactivityTeacherNameView,
      @NonNull CourseTagListView classcoursedetailactivityTeacherTaglistView,
      @NonNull ImageView ivCoverView, @NonNull DynamicHeightImageView ivTeacherBg,
      @NonNull RelativeLayout rlContainer) {
    this.rootView = rootView;
    this.classcoursedetailactivityCoverImageContainer = classcoursedetailactivityCoverImageContainer;
    this.classcoursedetailactivityTeacherDescView = classcoursedetailactivityTeacherDescView;
    this.classcoursedetailactivityTeacherIconView = classcoursedetailactivityTeacherIconView;
    this.classcoursedetailactivityTeacherNameView = classcoursedetailactivityTeacherNameView;
    this.classcoursedetailactivityTeacherTaglistView = classcoursedetailactivityTeacherTaglistView;
    this.ivCoverView = ivCoverView;
    this.ivTeacherBg = ivTeacherBg;
    this.rlContainer = rlContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike a layout with its own root, this one offers no parent-free overload, because the views
   * have nowhere to live without a container.
   */
  @NonNull
  public static ViewTeacherCoverLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks the @NonNull contract explicitly, so a null parent fails at once with the message
    // parent instead of deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the non-null parent and returns that parent, so the new
    // views end up as its direct children.
    inflater.inflate(R.layout.view_teacher_cover_layout, parent);
    // The parent is bound, so lookups search all of its children, including any it already held
    // before this inflate.
    return bind(parent);
  }

  @NonNull
  public static ViewTeacherCoverLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out here with id still holding the missing resource, and the shared
    // code below the block reports it; for example, a layout without iv_teacher_bg stops at that
    // check before rl_container is tried.
    missingId: {
      id = R.id.classcoursedetailactivity_cover_image_container;
      Space classcoursedetailactivityCoverImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityCoverImageContainer == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_teacher_desc_view;
      TextView classcoursedetailactivityTeacherDescView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityTeacherDescView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_teacher_icon_view;
      ImageView classcoursedetailactivityTeacherIconView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityTeacherIconView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_teacher_name_view;
      TextView classcoursedetailactivityTeacherNameView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityTeacherNameView == null) {
        break missingId;
      }

      id = R.id.classcoursedetailactivity_teacher_taglist_view;
      CourseTagListView classcoursedetailactivityTeacherTaglistView = ViewBindings.findChildViewById(rootView, id);
      if (classcoursedetailactivityTeacherTaglistView == null) {
        break missingId;
      }

      id = R.id.iv_cover_view;
      ImageView ivCoverView = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverView == null) {
        break missingId;
      }

      id = R.id.iv_teacher_bg;
      DynamicHeightImageView ivTeacherBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherBg == null) {
        break missingId;
      }

      id = R.id.rl_container;
      RelativeLayout rlContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlContainer == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any ViewGroup can act as the parent.
      return new ViewTeacherCoverLayoutBinding(rootView, classcoursedetailactivityCoverImageContainer,
          classcoursedetailactivityTeacherDescView, classcoursedetailactivityTeacherIconView,
          classcoursedetailactivityTeacherNameView, classcoursedetailactivityTeacherTaglistView,
          ivCoverView, ivTeacherBg, rlContainer);
    }
    // Turns the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
