/*
 * Gives typed access to the views of layout_common_dialog: two LinearLayouts, layoutDouble and
 * layoutSingle, and five text views for the title, content, cancel, ok and single text. Callers
 * either inflate through one of the two overloads or bind a tree that already exists. Both paths
 * check all seven children in a fixed order and throw a NullPointerException naming the first one
 * absent. The binding only stores references and changes no view state.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutCommonDialogBinding implements ViewBinding {
  /**
   * The root must be a LinearLayout, because bind casts to that type; binding any other view type
   * throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutDouble;

  @NonNull
  public final LinearLayout layoutSingle;

  @NonNull
  public final TextView textSingle;

  @NonNull
  public final TextView zenberixCommonDialogCancel;

  @NonNull
  public final TextView zenberixCommonDialogContent;

  @NonNull
  public final TextView zenberixCommonDialogOk;

  @NonNull
  public final TextView zenberixCommonDialogTitle;

  private LayoutCommonDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutDouble, @NonNull LinearLayout layoutSingle,
      @NonNull TextView textSingle, @NonNull TextView zenberixCommonDialogCancel,
      @NonNull TextView zenberixCommonDialogContent, @NonNull TextView zenberixCommonDialogOk,
      @NonNull TextView zenberixCommonDialogTitle) {
    this.rootView = rootView;
    this.layoutDouble = layoutDouble;
    this.layoutSingle = layoutSingle;
    this.textSingle = textSingle;
    this.zenberixCommonDialogCancel = zenberixCommonDialogCancel;
    this.zenberixCommonDialogContent = zenberixCommonDialogContent;
    this.zenberixCommonDialogOk = zenberixCommonDialogOk;
    this.zenberixCommonDialogTitle = zenberixCommonDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and gets no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and then calling addView lets the parent shape the layout
    // parameters while the caller keeps control of attaching. attachToParent true with a null
    // parent throws at addView.
    View root = inflater.inflate(R.layout.layout_common_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so on a break it names the view that failed. For
    // example, if layout_double and layout_single resolve but text_single does not, the message
    // reports text_single.
    missingId: {
      id = R.id.layout_double;
      LinearLayout layoutDouble = ViewBindings.findChildViewById(rootView, id);
      if (layoutDouble == null) {
        break missingId;
      }

      id = R.id.layout_single;
      LinearLayout layoutSingle = ViewBindings.findChildViewById(rootView, id);
      if (layoutSingle == null) {
        break missingId;
      }

      id = R.id.text_single;
      TextView textSingle = ViewBindings.findChildViewById(rootView, id);
      if (textSingle == null) {
        break missingId;
      }

      id = R.id.zenberix_common_dialog_cancel;
      TextView zenberixCommonDialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (zenberixCommonDialogCancel == null) {
        break missingId;
      }

      id = R.id.zenberix_common_dialog_content;
      TextView zenberixCommonDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (zenberixCommonDialogContent == null) {
        break missingId;
      }

      id = R.id.zenberix_common_dialog_ok;
      TextView zenberixCommonDialogOk = ViewBindings.findChildViewById(rootView, id);
      if (zenberixCommonDialogOk == null) {
        break missingId;
      }

      id = R.id.zenberix_common_dialog_title;
      TextView zenberixCommonDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (zenberixCommonDialogTitle == null) {
        break missingId;
      }

      return new LayoutCommonDialogBinding((LinearLayout) rootView, layoutDouble, layoutSingle,
          textSingle, zenberixCommonDialogCancel, zenberixCommonDialogContent, zenberixCommonDialogOk,
          zenberixCommonDialogTitle);
    }
    // Execution reaches this point only through a break, because a full pass returns inside the
    // block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
