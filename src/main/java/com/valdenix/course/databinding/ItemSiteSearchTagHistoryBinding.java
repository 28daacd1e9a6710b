/*
 * Binds the site-search variant of a history tag item. Its layout is inflated directly into a
 * required parent, so that parent becomes the binding's root. bind then finds an AppCompatTextView
 * with id item_tv and a RelativeLayout with id more_container under it and exposes both as final
 * fields.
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

public final class ItemSiteSearchTagHistoryBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView itemTv;

  @NonNull
  public final RelativeLayout moreContainer;

  private ItemSiteSearchTagHistoryBinding(@NonNull View rootView,
      @NonNull AppCompatTextView itemTv, @NonNull RelativeLayout moreContainer) {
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
  public static ItemSiteSearchTagHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, with "parent" as the message. The layout's views
    // need a parent to be added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This call attaches the inflated views to parent and returns parent itself. That is why bind
    // receives parent and getRoot returns the caller's container.
    inflater.inflate(R.layout.item_site_search_tag_history, parent);
    return ItemSiteSearchTagHistoryBinding.bind(parent);
  }

  @NonNull
  public static ItemSiteSearchTagHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // item_tv is checked before more_container. If both are absent, the exception names item_tv,
    // because the search stops at the first miss.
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

      // The root is kept as a View, so any container type works as long as both children are found
      // inside it.
      return new ItemSiteSearchTagHistoryBinding(rootView, itemTv, moreContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
