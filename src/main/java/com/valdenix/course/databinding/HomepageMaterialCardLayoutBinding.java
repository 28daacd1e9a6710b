/*
 * Binds the homepage_material_card_layout layout, whose views are inflated straight into a parent
 * the caller supplies rather than under a root of their own. The single inflate method requires
 * that parent, inflates the layout into it and then binds against the parent itself, so the parent
 * becomes the binding's root. bind finds six required children and throws, naming the first one
 * that is missing: two image views, a round icon, a tag container and two text views.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.widget.RoundImageView;

/**
 * A view binding class for the layout <code>homepage_material_card_layout.xml</code>.
 */
public final class HomepageMaterialCardLayoutBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or whatever view was handed to bind, so its type is only
   * View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final RoundImageView ivMaterialIcon;

  @NonNull
  public final AppCompatImageView ivMaterialPlay;

  @NonNull
  public final LinearLayoutCompat llTagsContainer;

  @NonNull
  public final GTUITextView tvMaterialDesc;

  @NonNull
  public final GTUITextView tvMaterialTitle;

  private HomepageMaterialCardLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivBg, @NonNull RoundImageView ivMaterialIcon,
      @NonNull AppCompatImageView ivMaterialPlay, @NonNull LinearLayoutCompat llTagsContainer,
      @NonNull GTUITextView tvMaterialDesc, @NonNull GTUITextView tvMaterialTitle) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivMaterialIcon = ivMaterialIcon;
    this.ivMaterialPlay = ivMaterialPlay;
    this.llTagsContainer = llTagsContainer;
    this.tvMaterialDesc = tvMaterialDesc;
    this.tvMaterialTitle = tvMaterialTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * There is no overload without a parent; callers must always supply the container the views are
   * added to.
   */
  @NonNull
  public static HomepageMaterialCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The null check enforces the @NonNull annotation at runtime. It fails early with the
    // parameter name, before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent because parent is non-null.
    inflater.inflate(R.layout.homepage_material_card_layout, parent);
    // Binding against parent means the lookups search everything under it, including views it held
    // before this call.
    return bind(parent);
  }

  @NonNull
  public static HomepageMaterialCardLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_material_icon;
      RoundImageView ivMaterialIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialIcon == null) {
        break missingId;
      }

      id = R.id.iv_material_play;
      AppCompatImageView ivMaterialPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivMaterialPlay == null) {
        break missingId;
      }

      id = R.id.ll_tags_container;
      LinearLayoutCompat llTagsContainer = ViewBindings.findChildViewById(rootView, id);
      if (llTagsContainer == null) {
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

      // No cast is needed, since the root is kept as a plain View.
      return new HomepageMaterialCardLayoutBinding(rootView, ivBg, ivMaterialIcon, ivMaterialPlay,
          llTagsContainer, tvMaterialDesc, tvMaterialTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
