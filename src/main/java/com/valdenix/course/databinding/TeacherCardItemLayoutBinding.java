/*
 * Binds the views of the teacher_card_item_layout resource to typed fields: a card, an avatar
 * image, a background view and three text views. Callers reach them directly instead of searching
 * by id each time. Either inflate method builds the view tree and passes its root to bind. bind
 * finds each child by id in a fixed order and either returns an instance with every field set or
 * throws naming the first id it could not find. An instance holds only final references, so it
 * stays tied to the one view tree it was built from.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class TeacherCardItemLayoutBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; typed as ConstraintLayout because bind casts the
   * root to that type before storing it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView ivAvator;

  @NonNull
  public final View ivBg;

  @NonNull
  public final GTUITextView tvDescription;

  @NonNull
  public final GTUITextView tvTeacherName;

  @NonNull
  public final GTUITextView tvTeacherRole;

  private TeacherCardItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull AppCompatImageView ivAvator, @NonNull View ivBg,
      @NonNull GTUITextView tvDescription, @NonNull GTUITextView tvTeacherName,
      @NonNull GTUITextView tvTeacherRole) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.ivAvator = ivAvator;
    this.ivBg = ivBg;
    this.tvDescription = tvDescription;
    this.tvTeacherName = tvTeacherName;
    this.tvTeacherRole = tvTeacherRole;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container until the caller
   * adds it to one.
   */
  @NonNull
  public static TeacherCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TeacherCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root receives layout params suited to that container.
    // Attaching is done by hand below, so the inflater returns the new root rather than the
    // parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.teacher_card_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TeacherCardItemLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    missingId: {
      id = R.id.card_view;
      // findChildViewById searches the root's descendants by id; a null result sends control out
      // of the labelled block with id still holding the failed lookup.
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.iv_avator;
      AppCompatImageView ivAvator = ViewBindings.findChildViewById(rootView, id);
      if (ivAvator == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      View ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_description;
      GTUITextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      GTUITextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.tv_teacher_role;
      GTUITextView tvTeacherRole = ViewBindings.findChildViewById(rootView, id);
      if (tvTeacherRole == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout, even
      // when every child was found.
      return new TeacherCardItemLayoutBinding((ConstraintLayout) rootView, cardView, ivAvator, ivBg,
          tvDescription, tvTeacherName, tvTeacherRole);
    }
    // Reached only through a break. For example, if card_view is found but iv_avator is not, the
    // message names iv_avator, and iv_bg and the text views are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
