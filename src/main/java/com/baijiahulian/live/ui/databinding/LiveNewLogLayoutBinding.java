/*
 * Binds the logo layout, whose ConstraintLayout root is exposed both through getRoot and as a
 * public field, plus one required image child. Inflation passes through bind, which builds an
 * instance only after the image is found.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LiveNewLogLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout liveRoomNewLog;

  @NonNull
  public final ImageView viewXsLogo;

  private LiveNewLogLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout liveRoomNewLog, @NonNull ImageView viewXsLogo) {
    this.rootView = rootView;
    this.liveRoomNewLog = liveRoomNewLog;
    this.viewXsLogo = viewXsLogo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveNewLogLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveNewLogLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and adding by hand keeps parent-derived layout params while the caller
    // decides attachment; a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.live_new_log_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveNewLogLayoutBinding bind(@NonNull View rootView) {
    // The root view itself is also exposed as liveRoomNewLog.
    ConstraintLayout liveRoomNewLog = (ConstraintLayout) rootView;

    // With only one child to check, a miss can only report view_xs_logo, by its full resource name
    // such as <package>:id/view_xs_logo.
    int id;
    missingId: {
      id = R.id.view_xs_logo;
      ImageView viewXsLogo = ViewBindings.findChildViewById(rootView, id);
      if (viewXsLogo == null) {
        break missingId;
      }

      // The root and liveRoomNewLog are the same object, so both fields point at one view.
      return new LiveNewLogLayoutBinding((ConstraintLayout) rootView, liveRoomNewLog, viewXsLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
