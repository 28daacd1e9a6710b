/*
 * Binds a search-history tag item that has no root view of its own. Its views are inflated
 * straight into a parent the caller supplies, and the binding then treats that parent as its root.
 * bind finds the AppCompatTextView item_tv and the RelativeLayout more_container under that root
 * and keeps them in final fields.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ItemSearchTagHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView itemTv;

  @NonNull
  public final RelativeLayout moreContainer;

  private ItemSearchTagHistoryBinding(@NonNull View rootView, @NonNull AppCompatTextView itemTv,
      @NonNull RelativeLayout moreContainer) {
    this.rootView = rootView;
    this.itemTv = itemTv;
    this.moreContainer = moreContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchTagHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail at once with the message "parent". This form has
    // no detached variant, since the views must be added to some parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate adds the layout's views to parent and returns parent. bind is
    // therefore run on parent, and getRoot later returns the caller's parent, not a view from the
    // layout.
    inflater.inflate(R.layout.item_search_tag_history, parent);
    return ItemSearchTagHistoryBinding.bind(parent);
  }

  @NonNull
  public static ItemSearchTagHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // Because rootView is stored as a plain View, no cast is needed. Only a missing item_tv or
    // more_container can make this method throw.
    missingId: {
      id = R.id.item_tv;
      AppCompatTextView itemTv = ViewBindings.findChildViewById(rootView, id);
      if (itemTv == null) {
        break missingId;
      }

      id = R.id.more_container;
      RelativeLayout moreContainer = ViewBindings.findChildViewById(rootView, id);
      if (moreContainer == null) {
        break missingId;
      }

      return new ItemSearchTagHistoryBinding(rootView, itemTv, moreContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
