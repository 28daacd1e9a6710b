/*
 * Typed view binding for the fragment_app_uninstall_dialog layout, whose root is a FrameLayout.
 * inflate builds the view tree and hands it to bind. bind looks up each required child by id and
 * constructs the binding only when all of them are found. Otherwise it throws a
 * NullPointerException naming the first missing id. The root view is exposed both through
 * getRoot() and as upgradeLayout.
 */
package com.ixtavan.maodouldiom.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.maodouldiom.resource.R;

public final class FragmentAppUninstallDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView cancelBtn;

  @NonNull
  public final AppCompatTextView confirmBtn;

  @NonNull
  public final LinearLayout confirmLayout;

  @NonNull
  public final FrameLayout dialogBottomContainer;

  @NonNull
  public final ConstraintLayout dialogButtonContainer;

  @NonNull
  public final FrameLayout dialogContentContainer;

  @NonNull
  public final FrameLayout dialogHeaderContainer;

  @NonNull
  public final FrameLayout dialogTitleContainer;

  @NonNull
  public final AppCompatImageView headerImageView;

  @NonNull
  public final AppCompatTextView tipTextView;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Same object as rootView; it is not looked up by id.
   */
  @NonNull
  public final FrameLayout upgradeLayout;

  /**
   * Private, so instances come only from bind, which has already checked that every view argument
   * was found.
   */
  private FragmentAppUninstallDialogBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView cancelBtn, @NonNull AppCompatTextView confirmBtn,
      @NonNull LinearLayout confirmLayout, @NonNull FrameLayout dialogBottomContainer,
      @NonNull ConstraintLayout dialogButtonContainer,
      @NonNull FrameLayout dialogContentContainer, @NonNull FrameLayout dialogHeaderContainer,
      @NonNull FrameLayout dialogTitleContainer, @NonNull AppCompatImageView headerImageView,
      @NonNull AppCompatTextView tipTextView, @NonNull AppCompatTextView titleTextView,
      @NonNull FrameLayout upgradeLayout) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.confirmBtn = confirmBtn;
    this.confirmLayout = confirmLayout;
    this.dialogBottomContainer = dialogBottomContainer;
    this.dialogButtonContainer = dialogButtonContainer;
    this.dialogContentContainer = dialogContentContainer;
    this.dialogHeaderContainer = dialogHeaderContainer;
    this.dialogTitleContainer = dialogTitleContainer;
    this.headerImageView = headerImageView;
    this.tipTextView = tipTextView;
    this.titleTextView = titleTextView;
    this.upgradeLayout = upgradeLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppUninstallDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppUninstallDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the returned root is always the layout's own root,
    // and attachment happens by hand below. Passing parent still lets its layout parameters apply.
    // When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragment_app_uninstall_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if the inflated layout lacks any of the required ids.
    return bind(root);
  }

  @NonNull
  public static FragmentAppUninstallDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.cancelBtn;
      // findChildViewById searches the descendants of rootView. Each lookup stores its id first so
      // a failure can report it.
      AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.confirmBtn;
      AppCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.confirmLayout;
      LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmLayout == null) {
        break missingId;
      }

      id = R.id.dialog_bottom_container;
      FrameLayout dialogBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogBottomContainer == null) {
        break missingId;
      }

      id = R.id.dialog_button_container;
      ConstraintLayout dialogButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogButtonContainer == null) {
        break missingId;
      }

      id = R.id.dialog_content_container;
      FrameLayout dialogContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentContainer == null) {
        break missingId;
      }

      id = R.id.dialog_header_container;
      FrameLayout dialogHeaderContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogHeaderContainer == null) {
        break missingId;
      }

      id = R.id.dialog_title_container;
      FrameLayout dialogTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleContainer == null) {
        break missingId;
      }

      id = R.id.header_image_view;
      AppCompatImageView headerImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerImageView == null) {
        break missingId;
      }

      id = R.id.tipTextView;
      AppCompatTextView tipTextView = ViewBindings.findChildViewById(rootView, id);
      if (tipTextView == null) {
        break missingId;
      }

      id = R.id.titleTextView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
      FrameLayout upgradeLayout = (FrameLayout) rootView;

      return new FragmentAppUninstallDialogBinding((FrameLayout) rootView, cancelBtn, confirmBtn,
          confirmLayout, dialogBottomContainer, dialogButtonContainer, dialogContentContainer,
          dialogHeaderContainer, dialogTitleContainer, headerImageView, tipTextView, titleTextView,
          upgradeLayout);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/name form so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
