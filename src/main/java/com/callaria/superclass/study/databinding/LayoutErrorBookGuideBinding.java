/*
 * Binds a ConstraintLayout, three AppCompatImageViews and two TextViews from
 * layout_error_book_guide to fields. inflate places the layout's views directly into the given
 * parent and binds that parent, which becomes the root; bind also accepts any view already holding
 * these ids. Each id is looked up in field order, and the first absent one ends the lookup and is
 * named in a NullPointerException, so no instance is built with a missing view.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.study.R;

public final class LayoutErrorBookGuideBinding implements ViewBinding {
  /**
   * Whatever view bind received; after inflate it is the parent the layout went into, not a view
   * from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout clGuideStep;

  @NonNull
  public final AppCompatImageView ivArrow;

  @NonNull
  public final AppCompatImageView ivGuideStepImgPad;

  @NonNull
  public final AppCompatImageView ivGuideStepImgPhone;

  @NonNull
  public final TextView tvStepPad;

  @NonNull
  public final TextView tvStepPhone;

  private LayoutErrorBookGuideBinding(@NonNull View rootView,
      @NonNull ConstraintLayout clGuideStep, @NonNull AppCompatImageView ivArrow,
      @NonNull AppCompatImageView ivGuideStepImgPad,
      @NonNull AppCompatImageView ivGuideStepImgPhone, @NonNull TextView tvStepPad,
      @NonNull TextView tvStepPhone) {
    this.rootView = rootView;
    this.clGuideStep = clGuideStep;
    this.ivArrow = ivArrow;
    this.ivGuideStepImgPad = ivGuideStepImgPad;
    this.ivGuideStepImgPhone = ivGuideStepImgPhone;
    this.tvStepPad = tvStepPad;
    this.tvStepPhone = tvStepPhone;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutErrorBookGuideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message parent before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without the attachToRoot flag, LayoutInflater attaches to the given root and returns that
    // root, so the bound tree is parent.
    inflater.inflate(R.layout.layout_error_book_guide, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutErrorBookGuideBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // The six ids are tried in order; if cl_guide_step and iv_arrow resolve but
    // iv_guide_step_img_pad does not, id stays R.id.iv_guide_step_img_pad and only that id is
    // reported, even if later ones are missing too.
    missingId: {
      id = R.id.cl_guide_step;
      ConstraintLayout clGuideStep = ViewBindings.findChildViewById(rootView, id);
      if (clGuideStep == null) {
        break missingId;
      }

      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_guide_step_img_pad;
      AppCompatImageView ivGuideStepImgPad = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideStepImgPad == null) {
        break missingId;
      }

      id = R.id.iv_guide_step_img_phone;
      AppCompatImageView ivGuideStepImgPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideStepImgPhone == null) {
        break missingId;
      }

      id = R.id.tv_step_pad;
      TextView tvStepPad = ViewBindings.findChildViewById(rootView, id);
      if (tvStepPad == null) {
        break missingId;
      }

      id = R.id.tv_step_phone;
      TextView tvStepPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvStepPhone == null) {
        break missingId;
      }

      // No cast is needed because the root field is typed as View.
      return new LayoutErrorBookGuideBinding(rootView, clGuideStep, ivArrow, ivGuideStepImgPad,
          ivGuideStepImgPhone, tvStepPad, tvStepPhone);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
