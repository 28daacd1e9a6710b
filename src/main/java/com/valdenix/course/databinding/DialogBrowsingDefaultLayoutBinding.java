/*
 * Gives typed access to the views of the dialog_browsing_default_layout resource. Both inflate
 * overloads end in bind, which looks up each required child by id beneath the root and passes them
 * all to the private constructor. If any child is absent, bind throws a NullPointerException that
 * names the first missing id. The resulting object holds only final view references and keeps no
 * other state.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class DialogBrowsingDefaultLayoutBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the layout. getRoot hands it out, and every public field below
   * is a view found beneath it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnCancel;

  @NonNull
  public final AppCompatImageView ivBrowsing;

  @NonNull
  public final GTUITextView tvContent;

  @NonNull
  public final GTUITextView tvTitle;

  @NonNull
  public final ConstraintLayout viewBg;

  @NonNull
  public final View viewMask;

  /**
   * Private, so instances come only from bind, which has already rejected any null view.
   */
  private DialogBrowsingDefaultLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnCancel, @NonNull AppCompatImageView ivBrowsing,
      @NonNull GTUITextView tvContent, @NonNull GTUITextView tvTitle,
      @NonNull ConstraintLayout viewBg, @NonNull View viewMask) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.ivBrowsing = ivBrowsing;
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
  public static DialogBrowsingDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBrowsingDefaultLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets parent supply the root's layout params while
    // leaving the root detached. It is added by hand only when asked. With attachToParent true,
    // parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_browsing_default_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBrowsingDefaultLayoutBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block with id still holding the id that failed.
    // For example, if iv_browsing is absent, id stays R.id.iv_browsing and the later lookups never
    // run.
    missingId: {
      id = R.id.btn_cancel;
      GTUIButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.iv_browsing;
      AppCompatImageView ivBrowsing = ViewBindings.findChildViewById(rootView, id);
      if (ivBrowsing == null) {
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

      // Throws ClassCastException if the view passed in is not a ConstraintLayout.
      return new DialogBrowsingDefaultLayoutBinding((ConstraintLayout) rootView, btnCancel,
          ivBrowsing, tvContent, tvTitle, viewBg, viewMask);
    }
    // Only reached after a break. getResourceName turns the numeric id into its full resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
