/*
 * Binds a floating-window layout whose root is a RelativeLayout holding two ImageViews: a close
 * button and the window image. Both inflate overloads create the layout detached, optionally add
 * it to a parent, and then call bind on the inflated root. bind requires both ImageViews and casts
 * the root to RelativeLayout, so it fails on any view tree that lacks either id or has a different
 * root type.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class ViewNewBagFloatingWindowBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout, so getRoot returns it without a cast by the caller.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newBagFloatingIvClose;

  @NonNull
  public final ImageView newBagFloatingWindow;

  private ViewNewBagFloatingWindowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView newBagFloatingIvClose, @NonNull ImageView newBagFloatingWindow) {
    this.rootView = rootView;
    this.newBagFloatingIvClose = newBagFloatingIvClose;
    this.newBagFloatingWindow = newBagFloatingWindow;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewBagFloatingWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a view tree
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewBagFloatingWindowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout parameters, but the
    // returned view is the layout's own root rather than parent, so bind searches only this
    // layout.
    View root = inflater.inflate(R.layout.view_new_bag_floating_window, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewBagFloatingWindowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The close image is looked up first, so if both ids are missing, only
      // new_bag_floating_iv_close appears in the message.
      id = R.id.new_bag_floating_iv_close;
      ImageView newBagFloatingIvClose = ViewBindings.findChildViewById(rootView, id);
      if (newBagFloatingIvClose == null) {
        break missingId;
      }

      id = R.id.new_bag_floating_window;
      ImageView newBagFloatingWindow = ViewBindings.findChildViewById(rootView, id);
      if (newBagFloatingWindow == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout. Any other root type throws
      // ClassCastException after both lookups have succeeded.
      return new ViewNewBagFloatingWindowBinding((RelativeLayout) rootView, newBagFloatingIvClose,
          newBagFloatingWindow);
    }
    // On a failed lookup, id still holds the id that was not found, and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
