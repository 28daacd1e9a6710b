/*
 * Binds the pull_head_listview layout, whose LinearLayout root also serves as the refresh head
 * content container. It holds a tips TextView and a PageTurningView, found by id in that order.
 * inflate either returns a detached root or adds it to a parent, and in both cases hands it to
 * bind, which throws naming the first id it cannot find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.widget.PageTurningView;

public final class PullHeadListviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView headTipsTextView;

  @NonNull
  public final PageTurningView pageTurningView;

  /**
   * The same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout refreshHeadContent;

  private PullHeadListviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView headTipsTextView, @NonNull PageTurningView pageTurningView,
      @NonNull LinearLayout refreshHeadContent) {
    this.rootView = rootView;
    this.headTipsTextView = headTipsTextView;
    this.pageTurningView = pageTurningView;
    this.refreshHeadContent = refreshHeadContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullHeadListviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullHeadListviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false gives the root layout params that suit
    // parent, while the returned view stays the layout's own root.
    View root = inflater.inflate(R.layout.pull_head_listview, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullHeadListviewBinding bind(@NonNull View rootView) {
    // The first missing child view breaks out of the block with its id.
    int id;
    missingId: {
      id = R.id.head_tipsTextView;
      TextView headTipsTextView = ViewBindings.findChildViewById(rootView, id);
      if (headTipsTextView == null) {
        break missingId;
      }

      id = R.id.page_turning_view;
      PageTurningView pageTurningView = ViewBindings.findChildViewById(rootView, id);
      if (pageTurningView == null) {
        break missingId;
      }

      // Taken from the root, so it cannot be missing; this is why no third lookup comes before the
      // return.
      LinearLayout refreshHeadContent = (LinearLayout) rootView;

      return new PullHeadListviewBinding((LinearLayout) rootView, headTipsTextView, pageTurningView,
          refreshHeadContent);
    }
    // If head_tipsTextView is found and page_turning_view is not, id is R.id.page_turning_view
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
