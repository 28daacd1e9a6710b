/*
 * Wraps the quick reply item layout: a FrameLayout root that doubles as the quickReplyItemFl
 * field, plus one TextView found by ID. The inflate overloads build the layout and pass its root
 * to bind, which performs that single lookup.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutQuickReplyItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout quickReplyItemFl;

  @NonNull
  public final TextView quickReplyItemTv;

  private LayoutQuickReplyItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout quickReplyItemFl, @NonNull TextView quickReplyItemTv) {
    this.rootView = rootView;
    this.quickReplyItemFl = quickReplyItemFl;
    this.quickReplyItemTv = quickReplyItemTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutQuickReplyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attachToRoot is false; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.layout_quick_reply_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutQuickReplyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is the FrameLayout field, so quickReplyItemFl and getRoot return the same
      // object; any other root type throws ClassCastException here.
      FrameLayout quickReplyItemFl = (FrameLayout) rootView;

      id = R.id.quick_reply_item_tv;
      TextView quickReplyItemTv = ViewBindings.findChildViewById(rootView, id);
      if (quickReplyItemTv == null) {
        break missingId;
      }

      return new LayoutQuickReplyItemBinding((FrameLayout) rootView, quickReplyItemFl,
          quickReplyItemTv);
    }
    // Reached only when the TextView is missing; id still holds its ID, so the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
