/*
 * Binds the big_toast layout to its LinearLayout root and two required views, a container and a
 * text view, through the same inflate-then-bind flow. A missing id ends in a NullPointerException
 * that names it.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class BigToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bigToastRoot;

  @NonNull
  public final TextView bigToastText;

  private BigToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bigToastRoot,
      @NonNull TextView bigToastText) {
    this.rootView = rootView;
    this.bigToastRoot = bigToastRoot;
    this.bigToastText = bigToastText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BigToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BigToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The optional parent only shapes layout params here. Attaching, if requested, is done by
    // addView, which throws when parent is null.
    View root = inflater.inflate(R.layout.big_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BigToastBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // big_toast_root is checked first, so if both ids are missing the error names
      // big_toast_root.
      id = R.id.big_toast_root;
      LinearLayout bigToastRoot = ViewBindings.findChildViewById(rootView, id);
      if (bigToastRoot == null) {
        break missingId;
      }

      id = R.id.big_toast_text;
      TextView bigToastText = ViewBindings.findChildViewById(rootView, id);
      if (bigToastText == null) {
        break missingId;
      }

      // Both views are non-null at this point. The cast of rootView to LinearLayout is unchecked
      // and throws if the root is another type.
      return new BigToastBinding((LinearLayout) rootView, bigToastRoot, bigToastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
