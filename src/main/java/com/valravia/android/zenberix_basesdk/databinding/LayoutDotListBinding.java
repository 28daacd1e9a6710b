/*
 * Gives typed access to the dot-list layout: a ConstraintLayout root with a title text, a
 * RecyclerView and an empty-state text. inflate creates the layout detached, optionally adds it to
 * a parent, and hands the root to bind, which resolves the three children by ID and throws if any
 * is absent.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutDotListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dotListEmptyTv;

  @NonNull
  public final RecyclerView dotListRv;

  @NonNull
  public final AppCompatTextView dotTitleTv;

  private LayoutDotListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView dotListEmptyTv, @NonNull RecyclerView dotListRv,
      @NonNull AppCompatTextView dotTitleTv) {
    this.rootView = rootView;
    this.dotListEmptyTv = dotListEmptyTv;
    this.dotListRv = dotListRv;
    this.dotTitleTv = dotTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDotListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDotListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching happens separately below, and a
    // true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_dot_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDotListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, and the first one returning null exits the block with id
    // naming that view; later views are not checked.
    missingId: {
      id = R.id.dot_list_empty_tv;
      AppCompatTextView dotListEmptyTv = ViewBindings.findChildViewById(rootView, id);
      if (dotListEmptyTv == null) {
        break missingId;
      }

      id = R.id.dot_list_rv;
      RecyclerView dotListRv = ViewBindings.findChildViewById(rootView, id);
      if (dotListRv == null) {
        break missingId;
      }

      id = R.id.dot_title_tv;
      AppCompatTextView dotTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dotTitleTv == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a root that is not a ConstraintLayout throws
      // ClassCastException here, after all three lookups have succeeded.
      return new LayoutDotListBinding((ConstraintLayout) rootView, dotListEmptyTv, dotListRv,
          dotTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
