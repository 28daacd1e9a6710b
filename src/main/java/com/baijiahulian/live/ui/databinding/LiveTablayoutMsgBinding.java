/*
 * Binds a message tab item layout: a text label and a plain indicator view under a LinearLayout
 * root. Inflation runs through bind, which resolves the label and then the indicator, returning an
 * instance only when both exist.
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

public final class LiveTablayoutMsgBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The tab's text label; like every field here it is final and fixed once by bind.
   */
  @NonNull
  public final TextView liveTablayoutItem;

  /**
   * Typed as a bare View, so any widget class with this id satisfies the lookup.
   */
  @NonNull
  public final View liveTablayoutItemIndicator;

  private LiveTablayoutMsgBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveTablayoutItem, @NonNull View liveTablayoutItemIndicator) {
    this.rootView = rootView;
    this.liveTablayoutItem = liveTablayoutItem;
    this.liveTablayoutItemIndicator = liveTablayoutItemIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveTablayoutMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveTablayoutMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate from attaching; the optional addView below does it, so parent
    // must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.live_tablayout_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveTablayoutMsgBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // If the label is missing the indicator is never looked up, so the error names only
      // live_tablayout_item.
      id = R.id.live_tablayout_item;
      TextView liveTablayoutItem = ViewBindings.findChildViewById(rootView, id);
      if (liveTablayoutItem == null) {
        break missingId;
      }

      id = R.id.live_tablayout_item_indicator;
      View liveTablayoutItemIndicator = ViewBindings.findChildViewById(rootView, id);
      if (liveTablayoutItemIndicator == null) {
        break missingId;
      }

      return new LiveTablayoutMsgBinding((LinearLayout) rootView, liveTablayoutItem,
          liveTablayoutItemIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
