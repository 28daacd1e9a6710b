/*
 * Binds a tab list item: a RelativeLayout root with a background image, a tab name text and an
 * order text inside its own RelativeLayout. The inflate overloads build the item and pass it to
 * bind. bind resolves four child ids in order and returns a binding only when all exist, otherwise
 * it throws with the first absent id. A root inflated elsewhere, such as an item view made by
 * other code, can be passed to bind directly if it is a RelativeLayout.
 */
package com.callaria.superclass.ui.databinding;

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

import com.callaria.superclass.ui.R;

public final class ViewTabListItemLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivTargetBg;

  /**
   * A RelativeLayout found by id under the root, distinct from rootView although it has the same
   * type.
   */
  @NonNull
  public final RelativeLayout rlTargetOrder;

  @NonNull
  public final TextView tvTabName;

  @NonNull
  public final TextView tvTargetOrder;

  private ViewTabListItemLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivTargetBg, @NonNull RelativeLayout rlTargetOrder,
      @NonNull TextView tvTabName, @NonNull TextView tvTargetOrder) {
    this.rootView = rootView;
    this.ivTargetBg = ivTargetBg;
    this.rlTargetOrder = rlTargetOrder;
    this.tvTabName = tvTabName;
    this.tvTargetOrder = tvTargetOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTabListItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no parent layout params; the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTabListItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent with false gives the item that parent's layout params without adding it,
    // and the returned view is the item root.
    View root = inflater.inflate(R.layout.view_tab_list_item_layout, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; addView is called on it with no check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTabListItemLayoutBinding bind(@NonNull View rootView) {
    // The first child that is not found breaks out with its id for the error message.
    int id;
    missingId: {
      // Order is background image, order container, tab name, order text; if the tab name and the
      // order text are both missing, only tv_tab_name is named.
      id = R.id.iv_target_bg;
      ImageView ivTargetBg = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetBg == null) {
        break missingId;
      }

      id = R.id.rl_target_order;
      RelativeLayout rlTargetOrder = ViewBindings.findChildViewById(rootView, id);
      if (rlTargetOrder == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tvTabName = ViewBindings.findChildViewById(rootView, id);
      if (tvTabName == null) {
        break missingId;
      }

      id = R.id.tv_target_order;
      TextView tvTargetOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvTargetOrder == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all four lookups succeed, so a wrong root
      // type throws ClassCastException rather than the missing-view error.
      return new ViewTabListItemLayoutBinding((RelativeLayout) rootView, ivTargetBg, rlTargetOrder,
          tvTabName, tvTargetOrder);
    }
    // id names the first child not found; getResourceName gives its readable resource name for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
