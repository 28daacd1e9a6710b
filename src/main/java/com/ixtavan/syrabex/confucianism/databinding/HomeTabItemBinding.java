/*
 * Binds the home_tab_item layout to one looked-up FontTextView and to its own ConstraintLayout
 * root, exposed through both getRoot and the public field tabRootView. inflate creates the view
 * and passes it to bind, which throws if tabItemTextView is absent.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class HomeTabItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FontTextView tabItemTextView;

  /**
   * The same instance as rootView: the root itself, not a child found by id.
   */
  @NonNull
  public final ConstraintLayout tabRootView;

  private HomeTabItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull FontTextView tabItemTextView, @NonNull ConstraintLayout tabRootView) {
    this.rootView = rootView;
    this.tabItemTextView = tabItemTextView;
    this.tabRootView = tabRootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeTabItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that bind receives the tab item's own root; a true attachToParent
    // with a null parent would fail at addView.
    View root = inflater.inflate(R.layout.home_tab_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeTabItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.tabItemTextView;
      FontTextView tabItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (tabItemTextView == null) {
        break missingId;
      }

      // Obtained by casting rootView, with no lookup, so it cannot be reported missing; a root of
      // another type throws ClassCastException here.
      ConstraintLayout tabRootView = (ConstraintLayout) rootView;

      return new HomeTabItemBinding((ConstraintLayout) rootView, tabItemTextView, tabRootView);
    }
    // Only tabItemTextView is looked up, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
