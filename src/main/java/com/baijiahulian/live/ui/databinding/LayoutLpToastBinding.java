/*
 * Binds the layout_lp_toast hierarchy, a RelativeLayout root holding a nested RelativeLayout, a
 * TextView and an ImageView, to typed fields. inflate creates the hierarchy and delegates to bind.
 * bind looks up the three ids in order and throws NullPointerException naming the first absent
 * one, so every instance holds all three views.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutLpToastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RelativeLayout found by id below the root. It is looked up and checked before textView and
   * toastImg.
   */
  @NonNull
  public final RelativeLayout fuck;

  @NonNull
  public final TextView textView;

  @NonNull
  public final ImageView toastImg;

  private LayoutLpToastBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout fuck,
      @NonNull TextView textView, @NonNull ImageView toastImg) {
    this.rootView = rootView;
    this.fuck = fuck;
    this.textView = textView;
    this.toastImg = toastImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutLpToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLpToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the layout root; parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.layout_lp_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLpToastBinding bind(@NonNull View rootView) {
    // On the first missing view, leaves the block with its id in "id".
    int id;
    missingId: {
      id = R.id.fuck;
      RelativeLayout fuck = ViewBindings.findChildViewById(rootView, id);
      if (fuck == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.toast_img;
      ImageView toastImg = ViewBindings.findChildViewById(rootView, id);
      if (toastImg == null) {
        break missingId;
      }

      // The view passed to bind must itself be a RelativeLayout, or this cast throws
      // ClassCastException.
      return new LayoutLpToastBinding((RelativeLayout) rootView, fuck, textView, toastImg);
    }
    // Converts the failing id into its resource name, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
