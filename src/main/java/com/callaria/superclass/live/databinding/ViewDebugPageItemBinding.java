/*
 * Binds the view_debug_page_item layout: a ConstraintLayout root holding one required TextView.
 * bind looks up that single child, throws a NullPointerException naming its id when it is absent,
 * and otherwise returns a binding holding both views.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class ViewDebugPageItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDebugBtn;

  private ViewDebugPageItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDebugBtn) {
    this.rootView = rootView;
    this.tvDebugBtn = tvDebugBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewDebugPageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null. The root is added to it only after
   * inflation, and bind still receives the inflated root rather than the parent.
   */
  @NonNull
  public static ViewDebugPageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_debug_page_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewDebugPageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_debug_btn;
      TextView tvDebugBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvDebugBtn == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ViewDebugPageItemBinding((ConstraintLayout) rootView, tvDebugBtn);
    }
    // Example: binding a view that lacks tv_debug_btn gives a message ending in id/tv_debug_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
