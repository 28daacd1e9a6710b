/*
 * Holds typed references to the recycler and the state view of a layout rooted in a
 * ConstraintLayout. The inflate overloads build the tree and hand its root to bind, which looks up
 * both children by ID before creating the immutable binding.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.view.SwipeRecyclerView;

public final class FragmentDownloadPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRecyclerView recycler;

  @NonNull
  public final UiStateView stateView;

  private FragmentDownloadPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRecyclerView recycler, @NonNull UiStateView stateView) {
    this.rootView = rootView;
    this.recycler = recycler;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only informs layout params here; it must be non-null whenever attachToParent is
    // true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_download_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDownloadPageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      id = R.id.recycler;
      SwipeRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      // Both views were found; the root itself must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new FragmentDownloadPageBinding((ConstraintLayout) rootView, recycler, stateView);
    }
    // recycler is checked first, so a root missing both views reports recycler and never reaches
    // state_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
