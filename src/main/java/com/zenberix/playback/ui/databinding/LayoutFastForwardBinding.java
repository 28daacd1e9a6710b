/*
 * Binds the views of the layout_fast_forward layout. inflate adds the layout's views straight into
 * a caller's parent and then hands that parent to bind, so the parent itself becomes the binding's
 * root. bind looks up eight descendants by id, one for each field, in a fixed order. It builds the
 * binding only when all eight are found, and otherwise throws a NullPointerException naming the
 * first missing id. The fields form two matching sets of background view, group, icon and text
 * view, one under the fast_back ids and one under the fast_forward ids.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.flow.widget.FastBackgroundView;
import com.zenberix.playback.flow.widget.FastForwardIcon;
import com.zenberix.playback.ui.R;

public final class LayoutFastForwardBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the caller's parent rather than a view
   * made from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final FastBackgroundView fastBackBgView;

  @NonNull
  public final Group fastBackGroup;

  @NonNull
  public final FastForwardIcon fastBackIcon;

  @NonNull
  public final AppCompatTextView fastBackTv;

  @NonNull
  public final FastBackgroundView fastForwardBgView;

  @NonNull
  public final Group fastForwardGroup;

  @NonNull
  public final FastForwardIcon fastForwardIcon;

  @NonNull
  public final AppCompatTextView fastForwardTv;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private LayoutFastForwardBinding(@NonNull View rootView,
      @NonNull FastBackgroundView fastBackBgView, @NonNull Group fastBackGroup,
      @NonNull FastForwardIcon fastBackIcon, @NonNull AppCompatTextView fastBackTv,
      @NonNull FastBackgroundView fastForwardBgView, @NonNull Group fastForwardGroup,
      @NonNull FastForwardIcon fastForwardIcon, @NonNull AppCompatTextView fastForwardTv) {
    this.rootView = rootView;
    this.fastBackBgView = fastBackBgView;
    this.fastBackGroup = fastBackGroup;
    this.fastBackIcon = fastBackIcon;
    this.fastBackTv = fastBackTv;
    this.fastForwardBgView = fastForwardBgView;
    this.fastForwardGroup = fastForwardGroup;
    this.fastForwardIcon = fastForwardIcon;
    this.fastForwardTv = fastForwardTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Needs a parent because the two-argument LayoutInflater.inflate attaches the inflated views to
   * it. The binding then searches that same parent, so all eight ids must end up among its
   * descendants.
   */
  @NonNull
  public static LayoutFastForwardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails before inflating anything, so nothing is added when parent is null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_fast_forward, parent);
    return bind(parent);
  }

  /**
   * Works on any view whose children carry these eight ids; ViewBindings.findChildViewById
   * searches below rootView, and the lookups run in field order.
   */
  @NonNull
  public static LayoutFastForwardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.fast_back_bg_view;
      FastBackgroundView fastBackBgView = ViewBindings.findChildViewById(rootView, id);
      if (fastBackBgView == null) {
        break missingId;
      }

      id = R.id.fast_back_group;
      Group fastBackGroup = ViewBindings.findChildViewById(rootView, id);
      if (fastBackGroup == null) {
        break missingId;
      }

      id = R.id.fast_back_icon;
      FastForwardIcon fastBackIcon = ViewBindings.findChildViewById(rootView, id);
      if (fastBackIcon == null) {
        break missingId;
      }

      id = R.id.fast_back_tv;
      AppCompatTextView fastBackTv = ViewBindings.findChildViewById(rootView, id);
      if (fastBackTv == null) {
        break missingId;
      }

      id = R.id.fast_forward_bg_view;
      FastBackgroundView fastForwardBgView = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardBgView == null) {
        break missingId;
      }

      id = R.id.fast_forward_group;
      Group fastForwardGroup = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardGroup == null) {
        break missingId;
      }

      id = R.id.fast_forward_icon;
      FastForwardIcon fastForwardIcon = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardIcon == null) {
        break missingId;
      }

      id = R.id.fast_forward_tv;
      AppCompatTextView fastForwardTv = ViewBindings.findChildViewById(rootView, id);
      if (fastForwardTv == null) {
        break missingId;
      }

      // Reached only when all eight lookups found a view, so no field of the binding is ever null.
      return new LayoutFastForwardBinding(rootView, fastBackBgView, fastBackGroup, fastBackIcon,
          fastBackTv, fastForwardBgView, fastForwardGroup, fastForwardIcon, fastForwardTv);
    }
    // id still holds the lookup that failed. For example, if fast_back_bg_view is found but
    // fast_back_group is not, the message names fast_back_group and the last six ids are never
    // checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
