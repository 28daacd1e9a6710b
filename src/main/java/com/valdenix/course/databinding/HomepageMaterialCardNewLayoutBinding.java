/*
 * Binds the homepage_material_card_new_layout layout, a ConstraintLayout root holding a CardView,
 * a GTUIDividerView, two AppCompatImageViews, and title and description text views. inflate
 * creates the tree without attaching it through the inflater and then calls bind. bind resolves
 * the six children by id in a fixed order and either builds the binding or throws on the first
 * missing one.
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
import com.callaria.superclass.gtui.widget.divider.GTUIDividerView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * A view binding class for the layout <code>homepage_material_card_new_layout.xml</code>.
 */
public final class HomepageMaterialCardNewLayoutBinding implements ViewBinding {
  /**
   * Kept private; callers reach the root through getRoot, which returns it typed as
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final GTUIDividerView divider;

  /**
   * Typed as AppCompatImageView, so if the layout puts a different view class under
   * iv_material_icon, the assignment from the generic lookup in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView ivMaterialIcon;

  @NonNull
  public final AppCompatImageView ivMaterialPlay;

  @NonNull
  public final GTUITextView tvMaterialDesc;

  @NonNull
  public final GTUITextView tvMaterialTitle;

  private HomepageMaterialCardNewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cardView, @NonNull GTUIDividerView divider,
      @NonNull AppCompatImageView ivMaterialIcon, @NonNull AppCompatImageView ivMaterialPlay,
      @NonNull GTUITextView tvMaterialDesc, @NonNull GTUITextView tvMaterialTitle) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.divider = divider;
    this.ivMaterialIcon = ivMaterialIcon;
    this.ivMaterialPlay = ivMaterialPlay;
    this.tvMaterialDesc = tvMaterialDesc;
    this.tvMaterialTitle = tvMaterialTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageMaterialCardNewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageMaterialCardNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attach is false gives the root layout params from parent without adding
    // it to parent. addView below does the attaching and needs parent to be non-null.
    View root = inflater.inflate(R.layout.homepage_material_card_new_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageMaterialCardNewLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks here with id left on the missing view, so the message names it.
    // For example, with card_view present but divider absent, the exception reports divider and
    // the later ids are never checked.
    missingId: {
      id = R.id.card_view;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.divider;
      GTUIDividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_material_icon;
      AppCompatImageView ivMaterialIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialIcon == null) {
        break missingId;
      }

      id = R.id.iv_material_play;
      AppCompatImageView ivMaterialPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialPlay == null) {
        break missingId;
      }

      id = R.id.tv_material_desc;
      GTUITextView tvMaterialDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialDesc == null) {
        break missingId;
      }

      id = R.id.tv_material_title;
      GTUITextView tvMaterialTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialTitle == null) {
        break missingId;
      }

      return new HomepageMaterialCardNewLayoutBinding((ConstraintLayout) rootView, cardView, divider,
          ivMaterialIcon, ivMaterialPlay, tvMaterialDesc, tvMaterialTitle);
    }
    // The resource name is looked up only on failure, so the success path never touches resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
