/*
 * Holds typed references to the RelativeLayout root and five children of the status layout. Either
 * inflate overload builds the view tree and hands it to bind. bind looks up each required child by
 * id and either returns a binding with every reference set or throws, naming the first id it could
 * not find. All fields are final, so a binding stays tied to the one view tree it was built from.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView statusLoadingImg;

  @NonNull
  public final LinearLayout statusLoadingView;

  @NonNull
  public final TextView statusRefreshButton;

  @NonNull
  public final LinearLayout statusRefreshView;

  @NonNull
  public final LinearLayout statusWaitingView;

  private ViewStatusLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView statusLoadingImg, @NonNull LinearLayout statusLoadingView,
      @NonNull TextView statusRefreshButton, @NonNull LinearLayout statusRefreshView,
      @NonNull LinearLayout statusWaitingView) {
    this.rootView = rootView;
    this.statusLoadingImg = statusLoadingImg;
    this.statusLoadingView = statusLoadingView;
    this.statusRefreshButton = statusRefreshButton;
    this.statusRefreshView = statusRefreshView;
    this.statusWaitingView = statusWaitingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater size layout params for it, while false defers attaching
    // to the step below; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStatusLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id before searching, so a break out of this labeled block leaves id
    // holding the one that was missing. Lookups run in field order, so if both the loading image
    // and the refresh button are absent, only the loading image id is reported.
    missingId: {
      id = R.id.status_loading_img;
      ImageView statusLoadingImg = ViewBindings.findChildViewById(rootView, id);
      if (statusLoadingImg == null) {
        break missingId;
      }

      id = R.id.status_loading_view;
      LinearLayout statusLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (statusLoadingView == null) {
        break missingId;
      }

      id = R.id.status_refresh_button;
      TextView statusRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (statusRefreshButton == null) {
        break missingId;
      }

      id = R.id.status_refresh_view;
      LinearLayout statusRefreshView = ViewBindings.findChildViewById(rootView, id);
      if (statusRefreshView == null) {
        break missingId;
      }

      id = R.id.status_waiting_view;
      LinearLayout statusWaitingView = ViewBindings.findChildViewById(rootView, id);
      if (statusWaitingView == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a layout whose root is not a RelativeLayout fails here
      // with a ClassCastException rather than with the message below.
      return new ViewStatusLayoutBinding((RelativeLayout) rootView, statusLoadingImg,
          statusLoadingView, statusRefreshButton, statusRefreshView, statusWaitingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
