/*
 * Binds the view_select_tab_layout resource to typed fields. The inflate methods build the view
 * tree and pass its root to bind. bind looks up each required child by id, in a fixed order, and
 * builds an immutable holder. It either returns a binding whose eight public view fields are all
 * non-null, or throws an exception naming the first id it could not find. The root RelativeLayout
 * is held twice: privately for getRoot and publicly as rlContainer.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.common.address.ui.view.AddressIndexView;
import com.callaria.superclass.ui.view.tab.TabListView;

public final class ViewSelectTabLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AddressIndexView addressView;

  @NonNull
  public final Button btConfirm;

  @NonNull
  public final RelativeLayout llContainer;

  /**
   * Same object as the root: bind fills it by casting rootView, not by an id lookup.
   */
  @NonNull
  public final RelativeLayout rlContainer;

  @NonNull
  public final RelativeLayout rlListContainer;

  @NonNull
  public final TabListView tabListViewBottom;

  @NonNull
  public final TabListView tabListViewTop;

  @NonNull
  public final TextView tvIntroduce;

  /**
   * Private, so instances come only from bind, after every view has passed its null check.
   */
  private ViewSelectTabLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AddressIndexView addressView, @NonNull Button btConfirm,
      @NonNull RelativeLayout llContainer, @NonNull RelativeLayout rlContainer,
      @NonNull RelativeLayout rlListContainer, @NonNull TabListView tabListViewBottom,
      @NonNull TabListView tabListViewTop, @NonNull TextView tvIntroduce) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.btConfirm = btConfirm;
    this.llContainer = llContainer;
    this.rlContainer = rlContainer;
    this.rlListContainer = rlListContainer;
    this.tabListViewBottom = tabListViewBottom;
    this.tabListViewTop = tabListViewTop;
    this.tvIntroduce = tvIntroduce;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSelectTabLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSelectTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and addView
    // attaches afterwards. This way bind always receives the layout's own root, since inflating
    // with attachToRoot true would return the parent instead.
    View root = inflater.inflate(R.layout.view_select_tab_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSelectTabLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The labeled block is the single exit for failures. Each break skips the return and lands on
    // the error path, with id still holding the lookup that failed. For example, if address_view
    // is found but bt_confirm is not, id equals R.id.bt_confirm at the break, and the message
    // names that id.
    missingId: {
      id = R.id.address_view;
      AddressIndexView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      Button btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.ll_container;
      RelativeLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The root is not searched for by id. This cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      RelativeLayout rlContainer = (RelativeLayout) rootView;

      id = R.id.rl_list_container;
      RelativeLayout rlListContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlListContainer == null) {
        break missingId;
      }

      id = R.id.tab_list_view_bottom;
      TabListView tabListViewBottom = ViewBindings.findChildViewById(rootView, id);
      if (tabListViewBottom == null) {
        break missingId;
      }

      id = R.id.tab_list_view_top;
      TabListView tabListViewTop = ViewBindings.findChildViewById(rootView, id);
      if (tabListViewTop == null) {
        break missingId;
      }

      id = R.id.tv_introduce;
      TextView tvIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (tvIntroduce == null) {
        break missingId;
      }

      return new ViewSelectTabLayoutBinding((RelativeLayout) rootView, addressView, btConfirm,
          llContainer, rlContainer, rlListContainer, tabListViewBottom, tabListViewTop, tvIntroduce);
    }
    // getResourceName turns the integer id into its package:type/entry name, so the error reads as
    // a name rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
