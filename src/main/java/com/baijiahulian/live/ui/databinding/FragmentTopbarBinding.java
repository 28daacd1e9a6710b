/*
 * Binds the fragment_topbar layout, whose root must be a RelativeLayout, to two required
 * ImageViews. inflate builds the tree and then calls bind; bind can also be called on an existing
 * tree. Each lookup is checked in turn, and the first missing id aborts binding with a
 * NullPointerException that names it.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentTopbarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentTopBarBack;

  @NonNull
  public final ImageView fragmentTopBarShare;

  private FragmentTopbarBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentTopBarBack, @NonNull ImageView fragmentTopBarShare) {
    this.rootView = rootView;
    this.fragmentTopBarBack = fragmentTopBarBack;
    this.fragmentTopBarShare = fragmentTopBarShare;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent: the caller adds getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_topbar, parent, false);
    // parent must be non-null here; during inflation it was used only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTopbarBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Any failed lookup jumps past the return to the throw, with id still holding the id that was
    // not found.
    missingId: {
      id = R.id.fragment_top_bar_back;
      ImageView fragmentTopBarBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarBack == null) {
        break missingId;
      }

      // Reached only when the back view exists; if the share view is missing, id now names
      // fragment_top_bar_share for the message.
      id = R.id.fragment_top_bar_share;
      ImageView fragmentTopBarShare = ViewBindings.findChildViewById(rootView, id);
      if (fragmentTopBarShare == null) {
        break missingId;
      }

      // The root is cast only here, after both lookups, so a root of another type passes the
      // checks and then fails with ClassCastException.
      return new FragmentTopbarBinding((RelativeLayout) rootView, fragmentTopBarBack,
          fragmentTopBarShare);
    }
    // Resolves the numeric id into its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
