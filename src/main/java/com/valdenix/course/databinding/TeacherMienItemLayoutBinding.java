/*
 * Binds the avatar image, description text and name text of teacher_mien_item_layout to typed
 * fields. Its inflate method merges the layout's content into a required parent and binds that
 * parent, so getRoot returns the caller's container. bind throws naming the first of the three ids
 * it cannot find among the root's descendants.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class TeacherMienItemLayoutBinding implements ViewBinding {
  /**
   * Plain View with no cast in bind; after inflate it is the parent passed in.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ShapeableImageView ivTeacherAvatar;

  @NonNull
  public final AppCompatTextView tvTeacherDesc;

  @NonNull
  public final TextView tvTeacherName;

  private TeacherMienItemLayoutBinding(@NonNull View rootView,
      @NonNull ShapeableImageView ivTeacherAvatar, @NonNull AppCompatTextView tvTeacherDesc,
      @NonNull TextView tvTeacherName) {
    this.rootView = rootView;
    this.ivTeacherAvatar = ivTeacherAvatar;
    this.tvTeacherDesc = tvTeacherDesc;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TeacherMienItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the message "parent", since the annotation does not prevent a null at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated content to parent, so the three views become parent's descendants and
    // parent is what gets bound.
    inflater.inflate(R.layout.teacher_mien_item_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static TeacherMienItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.iv_teacher_avatar;
      ShapeableImageView ivTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.tv_teacher_desc;
      AppCompatTextView tvTeacherDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherDesc == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded, so no field is ever null.
      return new TeacherMienItemLayoutBinding(rootView, ivTeacherAvatar, tvTeacherDesc,
          tvTeacherName);
    }
    // For example, with the avatar present but tv_teacher_desc absent, id holds tv_teacher_desc
    // and tv_teacher_name is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
