/*
 * Binds a layout with a LinearLayout root holding a close ImageView and an open TextView. Either
 * inflate overload produces a fresh root and passes it to bind. bind requires both children and
 * fails with a NullPointerException naming the first one absent, checking notification_close
 * before notification_open.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class LayoutNotificationOpenBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView notificationClose;

  @NonNull
  public final TextView notificationOpen;

  private LayoutNotificationOpenBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView notificationClose, @NonNull TextView notificationOpen) {
    this.rootView = rootView;
    this.notificationClose = notificationClose;
    this.notificationOpen = notificationOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNotificationOpenBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNotificationOpenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params while inflation stays unattached; attachToParent true needs a
    // non-null parent because addView is called on it.
    View root = inflater.inflate(R.layout.layout_notification_open, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNotificationOpenBinding bind(@NonNull View rootView) {
    int id;
    // Setting id before each lookup lets the shared failure path report which of the two views was
    // absent.
    missingId: {
      id = R.id.notification_close;
      ImageView notificationClose = ViewBindings.findChildViewById(rootView, id);
      if (notificationClose == null) {
        break missingId;
      }

      id = R.id.notification_open;
      TextView notificationOpen = ViewBindings.findChildViewById(rootView, id);
      if (notificationOpen == null) {
        break missingId;
      }

      // The cast ties the binding to a LinearLayout root; a different root type throws
      // ClassCastException.
      return new LayoutNotificationOpenBinding((LinearLayout) rootView, notificationClose,
          notificationOpen);
    }
    // Only reachable after a break, where id still holds the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
