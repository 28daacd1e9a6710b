/*
 * Wraps the toast_view_shared_red_package layout: a LinearLayout root holding two text views,
 * reached through public final fields. Both inflate overloads build the tree detached, add it to a
 * parent only if asked, and pass the root to bind. bind looks up each child by ID and either
 * returns the holder or throws, naming the first ID it could not find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;

public final class ToastViewSharedRedPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView firstTextview;

  @NonNull
  public final TextView secondTextview;

  private ToastViewSharedRedPackageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView firstTextview, @NonNull TextView secondTextview) {
    this.rootView = rootView;
    this.firstTextview = firstTextview;
    this.secondTextview = secondTextview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToastViewSharedRedPackageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToastViewSharedRedPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater take layout params from it, while the
    // returned root stays the layout itself, so bind never sees the parent. With attachToParent
    // true, a null parent fails at addView.
    View root = inflater.inflate(R.layout.toast_view_shared_red_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ToastViewSharedRedPackageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup stores its ID first, so after a break id names the first missing view; a
      // layout lacking only second_textview reports that ID.
      id = R.id.first_textview;
      TextView firstTextview = ViewBindings.findChildViewById(rootView, id);
      if (firstTextview == null) {
        break missingId;
      }

      id = R.id.second_textview;
      TextView secondTextview = ViewBindings.findChildViewById(rootView, id);
      if (secondTextview == null) {
        break missingId;
      }

      return new ToastViewSharedRedPackageBinding((LinearLayout) rootView, firstTextview,
          secondTextview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
