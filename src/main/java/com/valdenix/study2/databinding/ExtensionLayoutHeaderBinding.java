/*
 * Binds the extension_layout_header layout, whose ConstraintLayout root holds one required text
 * view, tvLabel. inflate builds the tree and bind wraps it. rootContainer and getRoot both refer
 * to the root view itself.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;

public final class ExtensionLayoutHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The same object as rootView, exposed publicly, because bind passes the one root for both.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final AppCompatTextView tvLabel;

  private ExtensionLayoutHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rootContainer, @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.rootContainer = rootContainer;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExtensionLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExtensionLayoutHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params. It is attached below and must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.extension_layout_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExtensionLayoutHeaderBinding bind(@NonNull View rootView) {
    // The cast comes first, so a root of another type throws ClassCastException before tvLabel is
    // looked up.
    ConstraintLayout rootContainer = (ConstraintLayout) rootView;

    int id;
    // tv_label is the only lookup. If it is absent, the break carries its id to the exception
    // below.
    missingId: {
      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      return new ExtensionLayoutHeaderBinding((ConstraintLayout) rootView, rootContainer, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
