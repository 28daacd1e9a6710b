/*
 * Binds the options card container layout, which is inflated directly into a parent the caller
 * supplies rather than producing its own root. inflate attaches the layout's views to that parent
 * and then calls bind on it, so the binding's root is the parent and every child lookup searches
 * beneath it. bind needs all seven views: two Space views, three ImageViews, a FrameLayout and a
 * RecyclerView. The first view that cannot be found stops the search and raises a
 * NullPointerException naming its resource.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutOptionsCardContainerBinding implements ViewBinding {
  /**
   * Holds the parent given to inflate, or whatever view was given to bind, kept as a plain View
   * since no cast is made.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final ImageView flowCollapsedCard;

  @NonNull
  public final FrameLayout flowFlOptions;

  @NonNull
  public final ImageView flowIvCloseOptionsCard;

  @NonNull
  public final ImageView flowIvExpandedOptionsCardIndicator;

  @NonNull
  public final RecyclerView flowRvOptions;

  @NonNull
  public final Space optionsCardCloseSpace;

  private LayoutOptionsCardContainerBinding(@NonNull View rootView, @NonNull Space bottomSpace,
      @NonNull ImageView flowCollapsedCard, @NonNull FrameLayout flowFlOptions,
      @NonNull ImageView flowIvCloseOptionsCard,
      @NonNull ImageView flowIvExpandedOptionsCardIndicator, @NonNull RecyclerView flowRvOptions,
      @NonNull Space optionsCardCloseSpace) {
    this.rootView = rootView;
    this.bottomSpace = bottomSpace;
    this.flowCollapsedCard = flowCollapsedCard;
    this.flowFlOptions = flowFlOptions;
    this.flowIvCloseOptionsCard = flowIvCloseOptionsCard;
    this.flowIvExpandedOptionsCardIndicator = flowIvExpandedOptionsCardIndicator;
    this.flowRvOptions = flowRvOptions;
    this.optionsCardCloseSpace = optionsCardCloseSpace;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOptionsCardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check because parent is both the inflation target and the binding's root; a null
    // fails fast with the message "parent".
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout's views to parent immediately, so repeated
    // calls on one parent stack duplicate copies.
    inflater.inflate(R.layout.layout_options_card_container, parent);
    // Binding the parent means the lookups also cover the parent's other descendants, so a view
    // elsewhere in the parent with the same id could be the one returned.
    return bind(parent);
  }

  @NonNull
  public static LayoutOptionsCardContainerBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Lookups run in this fixed order, so the exception names the earliest missing id; for
      // example, if only flow_rv_options is gone, the five lookups before it succeed and the
      // message names flow_rv_options.
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.flow_collapsed_card;
      ImageView flowCollapsedCard = ViewBindings.findChildViewById(rootView, id);
      if (flowCollapsedCard == null) {
        break missingId;
      }

      id = R.id.flow_fl_options;
      FrameLayout flowFlOptions = ViewBindings.findChildViewById(rootView, id);
      if (flowFlOptions == null) {
        break missingId;
      }

      id = R.id.flow_iv_close_options_card;
      ImageView flowIvCloseOptionsCard = ViewBindings.findChildViewById(rootView, id);
      if (flowIvCloseOptionsCard == null) {
        break missingId;
      }

      id = R.id.flow_iv_expanded_options_card_indicator;
      ImageView flowIvExpandedOptionsCardIndicator = ViewBindings.findChildViewById(rootView, id);
      if (flowIvExpandedOptionsCardIndicator == null) {
        break missingId;
      }

      id = R.id.flow_rv_options;
      RecyclerView flowRvOptions = ViewBindings.findChildViewById(rootView, id);
      if (flowRvOptions == null) {
        break missingId;
      }

      id = R.id.options_card_close_space;
      Space optionsCardCloseSpace = ViewBindings.findChildViewById(rootView, id);
      if (optionsCardCloseSpace == null) {
        break missingId;
      }

      // No cast is applied, so any View subclass can serve as the root here.
      return new LayoutOptionsCardContainerBinding(rootView, bottomSpace, flowCollapsedCard,
          flowFlOptions, flowIvCloseOptionsCard, flowIvExpandedOptionsCardIndicator, flowRvOptions,
          optionsCardCloseSpace);
    }
    // Turns the failed numeric id into its full resource name so the message points at the layout
    // entry rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
