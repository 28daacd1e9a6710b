/*
 * Gives typed access to the views of the dialog_custom_layout layout: message and title texts,
 * cancel and OK texts, a plain View for the line, and a close image. inflate builds the tree from
 * that layout, and bind resolves all six children by ID. bind throws before construction if any
 * child is absent, so each public field is non-null once an instance exists.
 */
package com.valravia.android.zenberix_basesdk.databinding;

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

import com.valravia.android.zenberix_basesdk.R;

public final class DialogCustomLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView customDialogMessage;

  @NonNull
  public final TextView customDialogTitle;

  @NonNull
  public final TextView customerDialogCancel;

  @NonNull
  public final View customerDialogLine;

  @NonNull
  public final TextView customerDialogOk;

  @NonNull
  public final ImageView ivClose;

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

  /**
   * Returns the root typed as RelativeLayout, matching the cast in bind.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets parent contribute layout parameters, while attachment
    // happens only through the explicit addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_custom_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order and id is set before each one, so on a break id holds the
    // first ID not found; with only iv_close missing, five lookups succeed and the message names
    // iv_close.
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

      // Bound as a plain View, so any widget type the layout uses for this ID is accepted.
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

      return new DialogCustomLayoutBinding((RelativeLayout) rootView, customDialogMessage,
          customDialogTitle, customerDialogCancel, customerDialogLine, customerDialogOk, ivClose);
    }
    // getResourceName yields the package:type/entry form of the ID, which goes into the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
