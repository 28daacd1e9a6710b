/*
 * Binds the dialog_fragment_book_guide layout to typed fields. The inflate overloads build the
 * view tree, and bind looks up two image views and two GTUIButton views beneath a ConstraintLayout
 * root. If a view is missing, bind throws a NullPointerException naming the first required id it
 * could not find, so a returned binding has all four views set.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;

public final class DialogFragmentBookGuideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final ImageView guideImg;

  @NonNull
  public final GTUIButton primaryBtn;

  @NonNull
  public final GTUIButton secondaryBtn;

  private DialogFragmentBookGuideBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull ImageView guideImg, @NonNull GTUIButton primaryBtn,
      @NonNull GTUIButton secondaryBtn) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.guideImg = guideImg;
    this.primaryBtn = primaryBtn;
    this.secondaryBtn = secondaryBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentBookGuideBinding inflate(@NonNull LayoutInflater inflater) {
    // The root comes back unattached and without parent-derived layout params; the caller places
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentBookGuideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding by hand keeps the layout's own root as the view given to
    // bind, since an attaching inflate would return the parent instead.
    View root = inflater.inflate(R.layout.dialog_fragment_book_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentBookGuideBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // Lookups run in field order; if close_btn and guide_img exist but primary_btn does not, id is
    // left as R.id.primary_btn when the block is exited and secondary_btn is never searched.
    missingId: {
      id = R.id.close_btn;
      ImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.guide_img;
      ImageView guideImg = ViewBindings.findChildViewById(rootView, id);
      if (guideImg == null) {
        break missingId;
      }

      id = R.id.primary_btn;
      GTUIButton primaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (primaryBtn == null) {
        break missingId;
      }

      id = R.id.secondary_btn;
      GTUIButton secondaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (secondaryBtn == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with a ClassCastException even when
      // all four views were found.
      return new DialogFragmentBookGuideBinding((ConstraintLayout) rootView, closeBtn, guideImg,
          primaryBtn, secondaryBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
