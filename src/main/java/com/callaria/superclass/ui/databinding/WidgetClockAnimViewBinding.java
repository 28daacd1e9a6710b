/*
 * Binds the widget_clock_anim_view layout, whose root is the app's ClockAnimView and whose
 * children include the ImageViews clockHour and clockMinite. inflate creates the tree and calls
 * bind. bind looks up both images by id and either returns a binding holding them or throws,
 * naming the first missing id.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.ClockAnimView;

public final class WidgetClockAnimViewBinding implements ViewBinding {
  @NonNull
  private final ClockAnimView rootView;

  @NonNull
  public final ImageView clockHour;

  @NonNull
  public final ImageView clockMinite;

  private WidgetClockAnimViewBinding(@NonNull ClockAnimView rootView, @NonNull ImageView clockHour,
      @NonNull ImageView clockMinite) {
    this.rootView = rootView;
    this.clockHour = clockHour;
    this.clockMinite = clockMinite;
  }

  @Override
  @NonNull
  public ClockAnimView getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetClockAnimViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetClockAnimViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.widget_clock_anim_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetClockAnimViewBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.clock_hour;
      ImageView clockHour = ViewBindings.findChildViewById(rootView, id);
      if (clockHour == null) {
        break missingId;
      }

      id = R.id.clock_minite;
      ImageView clockMinite = ViewBindings.findChildViewById(rootView, id);
      if (clockMinite == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top view is not a
      // ClockAnimView, since the id lookups alone do not check the root's class.
      return new WidgetClockAnimViewBinding((ClockAnimView) rootView, clockHour, clockMinite);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
