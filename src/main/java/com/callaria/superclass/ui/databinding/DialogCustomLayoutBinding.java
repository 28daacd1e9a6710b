/*
 * Binds the dialog_custom_layout layout, whose root must be a RelativeLayout, to six child views:
 * message and title TextViews, cancel and OK TextViews, customer_dialog_line bound as a plain
 * View, and a close ImageView. Both inflate overloads inflate the root unattached, add it to a
 * parent on request and hand it to bind. bind looks up the six ids in declaration order, leaves
 * the labeled block at the first absent one and throws a NullPointerException naming it. Only when
 * all six exist does it cast the root and build the binding.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

/**
 * Java文件，用于通过findViewById的方式获取XML中的控件
 */
public final class DialogCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView customDialogMessage;

  @NonNull
  public final TextView customDialogTitle;

  @NonNull
  public final TextView customerDialogCancel;

  /**
   * Declared as a plain View, so the lookup accepts any view type under customer_dialog_line.
   */
  @NonNull
  public final View customerDialogLine;

  @NonNull
  public final TextView customerDialogOk;

  @NonNull
  public final ImageView ivClose;

  /**
   * Private; instances come only from bind, which passes a non-null view for every parameter.
   */
  private DialogCustomLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView customDialogMessage, @NonNull TextView customDialogTitle,
      @NonNull TextView customerDialogCancel, @NonNull View customerDialogLine,
      @NonNull TextView customerDialogOk, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.customDialogMessage = customDialogMessage;
    this.customDialogTitle = customDialogTitle;
    this.customerDialogCancel = customerDialogCancel;
    this.customerDialogLine = customerDialogLine;
    this.customerDialogOk = customerDialogOk;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookup order is message, title, cancel, line, OK, close; for example, if only iv_close is
    // missing, the five earlier lookups succeed and the exception names iv_close.
    missingId: {
      id = R.id.custom_dialog_message;
      TextView customDialogMessage = ViewBindings.findChildViewById(rootView, id);
      if (customDialogMessage == null) {
        break missingId;
      }

      id = R.id.custom_dialog_title;
      TextView customDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (customDialogTitle == null) {
        break missingId;
      }

      id = R.id.customer_dialog_cancel;
      TextView customerDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (customerDialogCancel == null) {
        break missingId;
      }

      id = R.id.customer_dialog_line;
      View customerDialogLine = ViewBindings.findChildViewById(rootView, id);
      if (customerDialogLine == null) {
        break missingId;
      }

      id = R.id.customer_dialog_ok;
      TextView customerDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (customerDialogOk == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all six lookups succeed, so missing children are
      // reported before a wrong root type.
      return new DialogCustomLayoutBinding((RelativeLayout) rootView, customDialogMessage,
          customDialogTitle, customerDialogCancel, customerDialogLine, customerDialogOk, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must not be null because addView is called on it; either
    // way, the binding's root is the layout's own RelativeLayout.
    View root = inflater.inflate(R.layout.dialog_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
