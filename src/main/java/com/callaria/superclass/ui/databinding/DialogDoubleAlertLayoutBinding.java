/*
 * Wraps the dialog_double_alert_layout view tree in one object whose final fields point straight
 * at its close icon, scroll area, content text, title and two buttons. A caller either uses an
 * inflate overload, which builds the tree and passes its root to bind, or hands an already
 * inflated root to bind directly. bind resolves every required child once and throws if any is
 * absent, so every instance it returns holds non-null references and later code never repeats the
 * id lookups.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.dialog.GTUISelfTextView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class DialogDoubleAlertLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentParent;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final NestedScrollView scrollContent;

  @NonNull
  public final GTUISelfTextView tvContent;

  @NonNull
  public final GTUIButton tvLeft;

  @NonNull
  public final GTUIButton tvRight;

  @NonNull
  public final GTUITextView tvTitle;

  private DialogDoubleAlertLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentParent, @NonNull AppCompatImageView ivClose,
      @NonNull NestedScrollView scrollContent, @NonNull GTUISelfTextView tvContent,
      @NonNull GTUIButton tvLeft, @NonNull GTUIButton tvRight, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.contentParent = contentParent;
    this.ivClose = ivClose;
    this.scrollContent = scrollContent;
    this.tvContent = tvContent;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDoubleAlertLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent to build layout params from the root's layout
    // attributes, so the caller must size the view when adding it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDoubleAlertLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params from parent
    // while returning the layout's own root; attaching is left to the step below.
    View root = inflater.inflate(R.layout.dialog_double_alert_layout, parent, false);
    // When attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDoubleAlertLayoutBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // The cast throws ClassCastException if bind receives a view that is not a ConstraintLayout.
      ConstraintLayout contentParent = (ConstraintLayout) rootView;

      // Lookups run in a fixed order, iv_close first and tvTitle last, so when several children
      // are missing only the first of them in this order is named in the exception.
      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.scroll_content;
      NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.tvContent;
      GTUISelfTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      GTUIButton tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvRight;
      GTUIButton tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogDoubleAlertLayoutBinding((ConstraintLayout) rootView, contentParent, ivClose,
          scrollContent, tvContent, tvLeft, tvRight, tvTitle);
    }
    // getResourceName returns the full "package:type/entry" form, so a missing close icon is
    // reported with a name ending in ":id/iv_close".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
