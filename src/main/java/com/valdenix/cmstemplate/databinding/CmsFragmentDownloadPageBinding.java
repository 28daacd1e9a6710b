/*
 * Binds the cms_fragment_download_page layout, rooted at a ConstraintLayout, to four typed fields:
 * a delete Button, a FrameLayout, a SwipeRecyclerView and a UiStateView. inflate inflates the
 * layout and forwards the root to bind. bind resolves each child by id in declaration order and
 * throws on the first one that is absent. Otherwise it builds the binding whose root getRoot later
 * exposes.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.ui.view.SwipeRecyclerView;

public final class CmsFragmentDownloadPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnDelete;

  @NonNull
  public final FrameLayout flBottomDeleteContainer;

  @NonNull
  public final SwipeRecyclerView recycler;

  @NonNull
  public final UiStateView stateView;

  private CmsFragmentDownloadPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnDelete, @NonNull FrameLayout flBottomDeleteContainer,
      @NonNull SwipeRecyclerView recycler, @NonNull UiStateView stateView) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.flBottomDeleteContainer = flBottomDeleteContainer;
    this.recycler = recycler;
    this.stateView = stateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsFragmentDownloadPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsFragmentDownloadPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not parent. Attaching is
    // done separately with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.cms_fragment_download_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsFragmentDownloadPageBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the failure path after it can name whichever lookup
    // broke out.
    int id;
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.fl_bottom_delete_container;
      FrameLayout flBottomDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (flBottomDeleteContainer == null) {
        break missingId;
      }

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

      // The cast assumes rootView is this layout's ConstraintLayout root; any other view type
      // throws ClassCastException here.
      return new CmsFragmentDownloadPageBinding((ConstraintLayout) rootView, btnDelete,
          flBottomDeleteContainer, recycler, stateView);
    }
    // For example, if recycler is not found after btn_delete and fl_bottom_delete_container were
    // found, the message ends with the full resource name of recycler.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
