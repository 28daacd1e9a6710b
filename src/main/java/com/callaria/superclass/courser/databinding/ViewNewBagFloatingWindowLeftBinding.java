/*
 * Binds the left-side variant of the floating window: a different layout resource, but the same
 * two ImageView ids for the close button and the window image under a RelativeLayout root. inflate
 * creates the layout detached, attaches it to the parent only on request, and hands the inflated
 * root to bind. bind checks for the close image first and then the window image, and succeeds only
 * when both are present and the root is a RelativeLayout.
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

public final class ViewNewBagFloatingWindowLeftBinding implements ViewBinding {
  /**
   * The root is kept with its concrete RelativeLayout type and returned as-is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView newBagFloatingIvClose;

  @NonNull
  public final ImageView newBagFloatingWindow;

  private ViewNewBagFloatingWindowLeftBinding(@NonNull RelativeLayout rootView,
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
  public static ViewNewBagFloatingWindowLeftBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so nothing is attached. The caller places getRoot into a view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewBagFloatingWindowLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false means the returned view is the layout's root, which bind
    // then searches. Attaching is done separately below.
    View root = inflater.inflate(R.layout.view_new_bag_floating_window_left, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewBagFloatingWindowLeftBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These ids are the same ones the right-side binding uses, so both layouts expose the same
      // field names despite being separate resources.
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

      // A root of any type other than RelativeLayout fails this cast with ClassCastException.
      return new ViewNewBagFloatingWindowLeftBinding((RelativeLayout) rootView,
          newBagFloatingIvClose, newBagFloatingWindow);
    }
    // The message names the first id whose lookup returned null. For example, if only the window
    // image is absent, it names new_bag_floating_window.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
