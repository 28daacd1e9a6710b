/*
 * Gives typed access to the views of the dialog_browsing_restriction_layout resource. This layout
 * has the same ids as the default browsing dialog plus btn_right and ll_container. Inflating goes
 * through bind, which resolves the eight required children in a fixed order and builds the object
 * only when all are present. Otherwise it throws a NullPointerException that names the first id it
 * could not find. The object holds only final view references.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class DialogBrowsingRestrictionLayoutBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout returned by getRoot. All the public views are its descendants.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnCancel;

  @NonNull
  public final GTUIButton btnRight;

  @NonNull
  public final AppCompatImageView ivBrowsing;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final GTUITextView tvContent;

  @NonNull
  public final GTUITextView tvTitle;

  @NonNull
  public final ConstraintLayout viewBg;

  @NonNull
  public final View viewMask;

  /**
   * Private constructor, reached only from bind after every lookup succeeded, so no field is ever
   * null.
   */
  private DialogBrowsingRestrictionLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnCancel, @NonNull GTUIButton btnRight,
      @NonNull AppCompatImageView ivBrowsing, @NonNull LinearLayoutCompat llContainer,
      @NonNull GTUITextView tvContent, @NonNull GTUITextView tvTitle,
      @NonNull ConstraintLayout viewBg, @NonNull View viewMask) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnRight = btnRight;
    this.ivBrowsing = ivBrowsing;
    this.llContainer = llContainer;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBrowsingRestrictionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the new root without a parent. The caller must attach it, or hand getRoot to a
    // dialog, before it is shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrowsingRestrictionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that parent only contributes layout params. Attaching is done
    // separately below, and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_browsing_restriction_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrowsingRestrictionLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // The lookups run in declaration order and stop at the first null. For example, if
    // ll_container is missing, btn_cancel, btn_right and iv_browsing were found, id holds
    // R.id.ll_container, and tv_content onward is never searched. Only that one id appears in the
    // error.
    missingId: {
      id = R.id.btn_cancel;
      GTUIButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_right;
      GTUIButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.iv_browsing;
      AppCompatImageView ivBrowsing = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowsing == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      ConstraintLayout viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      // The cast requires the bound view to be a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new DialogBrowsingRestrictionLayoutBinding((ConstraintLayout) rootView, btnCancel,
          btnRight, ivBrowsing, llContainer, tvContent, tvTitle, viewBg, viewMask);
    }
    // id still holds the failed lookup's id, which is converted to its resource name so the
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
