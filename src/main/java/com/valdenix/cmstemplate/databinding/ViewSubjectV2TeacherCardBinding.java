/*
 * Holds direct references to the teacher-card layout, whose top view is a CardView holding a
 * background image, an avatar image, a description container and a name text. Instances come only
 * from inflate or bind, since the constructor is private. bind looks up each child in a fixed
 * order and stops at the first one absent. The llDescContainer field exposes a LinearLayoutCompat
 * that callers can fill with their own views.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewSubjectV2TeacherCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivTeacherAvatar;

  @NonNull
  public final LinearLayoutCompat llDescContainer;

  @NonNull
  public final GTUITextView tvTeacherName;

  private ViewSubjectV2TeacherCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView ivBg, @NonNull AppCompatImageView ivTeacherAvatar,
      @NonNull LinearLayoutCompat llDescContainer, @NonNull GTUITextView tvTeacherName) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivTeacherAvatar = ivTeacherAvatar;
    this.llDescContainer = llDescContainer;
    this.tvTeacherName = tvTeacherName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSubjectV2TeacherCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSubjectV2TeacherCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, so the returned view is the card itself.
    // Attaching happens below, and it needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_subject_v2_teacher_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSubjectV2TeacherCardBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    // The lookup order decides which id is reported. If both iv_bg and tv_teacher_name are absent,
    // id is R.id.iv_bg when the block exits, so only that one is named.
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_teacher_avatar;
      AppCompatImageView ivTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.ll_desc_container;
      LinearLayoutCompat llDescContainer = ViewBindings.findChildViewById(rootView, id);
      if (llDescContainer == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      GTUITextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      // Unlike the other layouts' bindings, this cast needs the top view to be a CardView.
      return new ViewSubjectV2TeacherCardBinding((CardView) rootView, ivBg, ivTeacherAvatar,
          llDescContainer, tvTeacherName);
    }
    // getResourceName turns the numeric id into its full resource name, in the form
    // package:id/iv_bg, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
