/*
 * Binds the share panel layout, whose views are inflated straight into a parent supplied by the
 * caller, so that parent serves as the root. inflate adds the views to the parent and then calls
 * bind on it. bind finds a LinearLayout, a HorizontalScrollView and the cancel text by ID.
 */
package com.callaria.shortvideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.shortvideo.R;

public final class DialogSharePanBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever parent the views were added to, not a type
   * fixed by the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout llTop;

  @NonNull
  public final HorizontalScrollView svTop;

  @NonNull
  public final TextView tvCancel;

  private DialogSharePanBinding(@NonNull View rootView, @NonNull LinearLayout llTop,
      @NonNull HorizontalScrollView svTop, @NonNull TextView tvCancel) {
    this.rootView = rootView;
    this.llTop = llTop;
    this.svTop = svTop;
    this.tvCancel = tvCancel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSharePanBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check is needed despite @NonNull, since the annotation alone does not stop a
    // null argument at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so calling this twice on one parent adds a
    // second set of views with the same IDs.
    inflater.inflate(R.layout.dialog_share_pan, parent);
    return bind(parent);
  }

  @NonNull
  public static DialogSharePanBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required child view that is missing and reports its ID.
    int id;
    missingId: {
      id = R.id.ll_top;
      LinearLayout llTop = ViewBindings.findChildViewById(rootView, id);
      if (llTop == null) {
        break missingId;
      }

      id = R.id.sv_top;
      HorizontalScrollView svTop = ViewBindings.findChildViewById(rootView, id);
      if (svTop == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      // No cast is needed, because the root keeps the View type that bind was given.
      return new DialogSharePanBinding(rootView, llTop, svTop, tvCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
