/*
 * Merges layout_business_interactive into the caller's parent and binds the close image and exit
 * text found under that parent. The parent also serves as the root returned by getRoot. bind
 * throws, naming the first of the two ids it cannot find.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.live.R;

/**
 * Binding for the merge layout layout_business_interactive: the business interactive page's close button and exit text.
 */
public final class LayoutBusinessInteractiveBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeWebIv;

  @NonNull
  public final TextView exitTv;

  private LayoutBusinessInteractiveBinding(@NonNull View rootView, @NonNull ImageView closeWebIv, @NonNull TextView exitTv) {
    this.rootView = rootView;
    this.closeWebIv = closeWebIv;
    this.exitTv = exitTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBusinessInteractiveBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // Required because a merge layout has nothing to inflate into without a parent; a null parent
    // fails here with the argument name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_business_interactive, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBusinessInteractiveBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that the shared throw below reports the view that caused the
    // break. For example, it names exit_tv when only the close image exists.
    missingId: {
      id = R.id.close_web_iv;
      ImageView closeWebIv = ViewBindings.findChildViewById(rootView, id);
      if (closeWebIv == null) {
        break missingId;
      }

      id = R.id.exit_tv;
      TextView exitTv = ViewBindings.findChildViewById(rootView, id);
      if (exitTv == null) {
        break missingId;
      }

      return new LayoutBusinessInteractiveBinding(rootView, closeWebIv, exitTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
