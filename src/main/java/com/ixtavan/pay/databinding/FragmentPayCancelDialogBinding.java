/*
 * Binds the fragment_pay_cancel_dialog layout's image, close icon and the close icon's container
 * to typed fields. inflate builds the layout and passes its root to bind, which finds each child
 * by id and returns the binding only when all three exist. The first missing child stops the
 * lookup with a NullPointerException that names its resource id. getRoot returns the layout's top
 * view, cast to ConstraintLayout.
 */
package com.ixtavan.pay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.pay.R;

/**
 * Binding for fragment_pay_cancel_dialog: the retention pop-up's image with a close icon in its own
 * layout (shared by the cancel and stay dialogs).
 */
public final class FragmentPayCancelDialogBinding implements ViewBinding {
  /**
   * The top view of the inflated layout, given out by getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgImageView;

  @NonNull
  public final ImageView payCloseImageView;

  @NonNull
  public final ConstraintLayout payCloseImageViewLayout;

  /**
   * Reachable only from bind, once all three children are known to exist.
   */
  private FragmentPayCancelDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgImageView, @NonNull ImageView payCloseImageView,
      @NonNull ConstraintLayout payCloseImageViewLayout) {
    this.rootView = rootView;
    this.bgImageView = bgImageView;
    this.payCloseImageView = payCloseImageView;
    this.payCloseImageViewLayout = payCloseImageViewLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPayCancelDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPayCancelDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate only so it can create the root's layout params. Attaching
    // happens by hand so that bind receives the root itself.
    View root = inflater.inflate(R.layout.fragment_pay_cancel_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPayCancelDialogBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order, and id always holds the one being tried, which the error
    // message reports after a break.
    missingId: {
      id = R.id.bgImageView;
      ImageView bgImageView = ViewBindings.findChildViewById(rootView, id);
      if (bgImageView == null) {
        break missingId;
      }

      id = R.id.payCloseImageView;
      ImageView payCloseImageView = ViewBindings.findChildViewById(rootView, id);
      if (payCloseImageView == null) {
        break missingId;
      }

      id = R.id.payCloseImageViewLayout;
      // This child is itself a ConstraintLayout, found the same way as the image views.
      ConstraintLayout payCloseImageViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (payCloseImageViewLayout == null) {
        break missingId;
      }

      // All three lookups succeeded.
      return new FragmentPayCancelDialogBinding((ConstraintLayout) rootView, bgImageView,
          payCloseImageView, payCloseImageViewLayout);
    }
    // Converts the numeric id into its resource name, such as package:id/bgImageView, before
    // throwing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
