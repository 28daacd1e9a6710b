/*
 * Wraps the item_switch_ppt layout, exposing its order label, its image view and the root
 * container itself as typed fields. The inflate overloads build the tree and delegate to bind.
 * bind resolves the two children by id, so only those two can be reported missing. The root
 * container is never looked up; it is taken from the cast root view.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemSwitchPptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView itemPptOrder;

  /**
   * The same object as the root: bind fills it by casting rootView, not by a child lookup.
   */
  @NonNull
  public final RelativeLayout itemPptRl;

  @NonNull
  public final ImageView itemPptView;

  private ItemSwitchPptBinding(@NonNull RelativeLayout rootView, @NonNull TextView itemPptOrder,
      @NonNull RelativeLayout itemPptRl, @NonNull ImageView itemPptView) {
    this.rootView = rootView;
    this.itemPptOrder = itemPptOrder;
    this.itemPptRl = itemPptRl;
    this.itemPptView = itemPptView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSwitchPptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSwitchPptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added manually, so a null parent with attachToParent
    // true fails at addView.
    View root = inflater.inflate(R.layout.item_switch_ppt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSwitchPptBinding bind(@NonNull View rootView) {
    // Look up each required child; the first one missing breaks out with its id.
    int id;
    missingId: {
      id = R.id.item_ppt_order;
      TextView itemPptOrder = ViewBindings.findChildViewById(rootView, id);
      if (itemPptOrder == null) {
        break missingId;
      }

      // The root carries this id itself, so no lookup is made here and it can never be the view
      // reported missing.
      RelativeLayout itemPptRl = (RelativeLayout) rootView;

      id = R.id.item_ppt_view;
      ImageView itemPptView = ViewBindings.findChildViewById(rootView, id);
      if (itemPptView == null) {
        break missingId;
      }

      // The root is passed twice, once as the binding root and once as itemPptRl; a root that is
      // not a RelativeLayout throws ClassCastException.
      return new ItemSwitchPptBinding((RelativeLayout) rootView, itemPptOrder, itemPptRl,
          itemPptView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
