/*
 * Binds the fragment_original_dialog_base_web layout to typed fields: two image views, a linear
 * layout, a progress bar and an inner relative layout under a RelativeLayout root. Callers go
 * through inflate or pass an inflated view to bind. bind resolves the five children in declaration
 * order and builds the holder only when all are found. Otherwise it throws a NullPointerException
 * naming the first absent ID.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class FragmentOriginalDialogBaseWebBinding implements ViewBinding {
  /**
   * Layout root exposed through getRoot; it is a separate field from pbBaseWebDialogRl, which is a
   * child found by its own ID.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView pbBaseWebDialogCloseIv;

  @NonNull
  public final LinearLayout pbBaseWebDialogControlLl;

  @NonNull
  public final ProgressBar pbBaseWebDialogPb;

  @NonNull
  public final ImageView pbBaseWebDialogResetIv;

  @NonNull
  public final RelativeLayout pbBaseWebDialogRl;

  /**
   * Reachable only from bind, so every field holds a view found under the same root.
   */
  private FragmentOriginalDialogBaseWebBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView pbBaseWebDialogCloseIv, @NonNull LinearLayout pbBaseWebDialogControlLl,
      @NonNull ProgressBar pbBaseWebDialogPb, @NonNull ImageView pbBaseWebDialogResetIv,
      @NonNull RelativeLayout pbBaseWebDialogRl) {
    this.rootView = rootView;
    this.pbBaseWebDialogCloseIv = pbBaseWebDialogCloseIv;
    this.pbBaseWebDialogControlLl = pbBaseWebDialogControlLl;
    this.pbBaseWebDialogPb = pbBaseWebDialogPb;
    this.pbBaseWebDialogResetIv = pbBaseWebDialogResetIv;
    this.pbBaseWebDialogRl = pbBaseWebDialogRl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOriginalDialogBaseWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOriginalDialogBaseWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attachToParent true, the addView below attaches the root exactly
    // once; with a null parent the root is created without parent-derived layout params and left
    // detached.
    View root = inflater.inflate(R.layout.fragment_original_dialog_base_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOriginalDialogBaseWebBinding bind(@NonNull View rootView) {
    int id;
    // A missing view exits this labeled block with id still set to that view's ID; e.g. if only
    // pb_base_web_dialog_pb is absent, the close and control lookups succeed, the reset and rl
    // lookups never run, and the message names pb_base_web_dialog_pb.
    missingId: {
      id = R.id.pb_base_web_dialog_close_iv;
      ImageView pbBaseWebDialogCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (pbBaseWebDialogCloseIv == null) {
        break missingId;
      }

      id = R.id.pb_base_web_dialog_control_ll;
      LinearLayout pbBaseWebDialogControlLl = ViewBindings.findChildViewById(rootView, id);
      if (pbBaseWebDialogControlLl == null) {
        break missingId;
      }

      id = R.id.pb_base_web_dialog_pb;
      ProgressBar pbBaseWebDialogPb = ViewBindings.findChildViewById(rootView, id);
      if (pbBaseWebDialogPb == null) {
        break missingId;
      }

      id = R.id.pb_base_web_dialog_reset_iv;
      ImageView pbBaseWebDialogResetIv = ViewBindings.findChildViewById(rootView, id);
      if (pbBaseWebDialogResetIv == null) {
        break missingId;
      }

      id = R.id.pb_base_web_dialog_rl;
      RelativeLayout pbBaseWebDialogRl = ViewBindings.findChildViewById(rootView, id);
      if (pbBaseWebDialogRl == null) {
        break missingId;
      }

      return new FragmentOriginalDialogBaseWebBinding((RelativeLayout) rootView,
          pbBaseWebDialogCloseIv, pbBaseWebDialogControlLl, pbBaseWebDialogPb,
          pbBaseWebDialogResetIv, pbBaseWebDialogRl);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
