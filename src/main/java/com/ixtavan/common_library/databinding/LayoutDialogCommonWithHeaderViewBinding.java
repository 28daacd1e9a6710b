/*
 * Binds the dialog layout variant with a header view, exposing the same twelve child views under
 * the same ids and types as the common dialog binding but inflating its own layout. A binding
 * comes from inflate, either detached or under an optional parent, or from bind on a view that
 * already holds the layout. Either way, bind looks up each child in a fixed order and constructs
 * the binding only when every one is found. Otherwise it throws, naming the first missing id. The
 * root is kept as a ConstraintLayout, which getRoot returns directly.
 */
package com.ixtavan.common_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.R;

public final class LayoutDialogCommonWithHeaderViewBinding implements ViewBinding {
  /**
   * The root of the inflated header-view dialog layout; bind casts to this type, so that layout's
   * root must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView cancelButton;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView contentTextView;

  @NonNull
  public final FrameLayout dialogBottomContainer;

  @NonNull
  public final ConstraintLayout dialogButtonContainer;

  @NonNull
  public final FrameLayout dialogContentContainer;

  @NonNull
  public final View dialogContentContainerShadow;

  @NonNull
  public final FrameLayout dialogHeaderContainer;

  @NonNull
  public final FrameLayout dialogTitleContainer;

  /**
   * Found by R.id.header_image_view; the binding cannot be built unless an AppCompatImageView has
   * that id.
   */
  @NonNull
  public final AppCompatImageView headerImageView;

  @NonNull
  public final AppCompatTextView okButton;

  @NonNull
  public final AppCompatTextView titleTextView;

  /**
   * Reached only from bind once all twelve lookups are non-null, so no field of a built binding is
   * null.
   */
  private LayoutDialogCommonWithHeaderViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView cancelButton, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView contentTextView, @NonNull FrameLayout dialogBottomContainer,
      @NonNull ConstraintLayout dialogButtonContainer, @NonNull FrameLayout dialogContentContainer,
      @NonNull View dialogContentContainerShadow, @NonNull FrameLayout dialogHeaderContainer,
      @NonNull FrameLayout dialogTitleContainer, @NonNull AppCompatImageView headerImageView,
      @NonNull AppCompatTextView okButton, @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.container = container;
    this.contentTextView = contentTextView;
    this.dialogBottomContainer = dialogBottomContainer;
    this.dialogButtonContainer = dialogButtonContainer;
    this.dialogContentContainer = dialogContentContainer;
    this.dialogContentContainerShadow = dialogContentContainerShadow;
    this.dialogHeaderContainer = dialogHeaderContainer;
    this.dialogTitleContainer = dialogTitleContainer;
    this.headerImageView = headerImageView;
    this.okButton = okButton;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogCommonWithHeaderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: no parent is used for layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogCommonWithHeaderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is always the layout root; when
    // attaching is wanted, the next step does it by hand.
    View root = inflater.inflate(R.layout.layout_dialog_common_with_header_view, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogCommonWithHeaderViewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the error.
    int id;
    // A break from any check below jumps past the return, with id still naming the view just
    // searched for.
    missingId: {
      id = R.id.cancel_button;
      AppCompatTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.container;
      // ViewBindings.findChildViewById searches the root's children and their descendants, so
      // rootView itself is never matched here.
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.content_text_view;
      AppCompatTextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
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

      id = R.id.dialog_content_container_shadow;
      View dialogContentContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (dialogContentContainerShadow == null) {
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

      id = R.id.ok_button;
      AppCompatTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title_text_view;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a missing child is reported before a wrong root
      // type is detected.
      return new LayoutDialogCommonWithHeaderViewBinding((ConstraintLayout) rootView, cancelButton,
          container, contentTextView, dialogBottomContainer, dialogButtonContainer,
          dialogContentContainer, dialogContentContainerShadow, dialogHeaderContainer,
          dialogTitleContainer, headerImageView, okButton, titleTextView);
    }
    // Example: if the layout has every view up to header_image_view but lacks ok_button, id holds
    // R.id.ok_button, and getResourceName turns it into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
