/*
 * Binds the flexible group state layout's two text views, but its inflate adds the layout's
 * content straight into a required parent and then binds that parent. The binding's root is
 * therefore the caller's parent, and both text views are looked up among that parent's
 * descendants. There is no inflate variant without a parent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LiveLayoutFlexibleGroupStateBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView tvFlexibleGroupState;

  @NonNull
  public final TextView tvOperate;

  private LiveLayoutFlexibleGroupStateBinding(@NonNull View rootView,
      @NonNull TextView tvFlexibleGroupState, @NonNull TextView tvOperate) {
    this.rootView = rootView;
    this.tvFlexibleGroupState = tvFlexibleGroupState;
    this.tvOperate = tvOperate;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveLayoutFlexibleGroupStateBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated content is always added to it and it becomes the
    // binding's root.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate with a non-null parent attaches the content immediately, so no
    // addView follows.
    inflater.inflate(R.layout.live_layout_flexible_group_state, parent);
    // Binding the parent, not the return value of inflate, means getRoot returns the caller's
    // ViewGroup.
    return bind(parent);
  }

  @NonNull
  public static LiveLayoutFlexibleGroupStateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.tv_flexible_group_state;
      TextView tvFlexibleGroupState = ViewBindings.findChildViewById(rootView, id);
      if (tvFlexibleGroupState == null) {
        break missingId;
      }

      id = R.id.tv_operate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      // No cast is made, because the root is whatever view was passed in and is stored as a plain
      // View.
      return new LiveLayoutFlexibleGroupStateBinding(rootView, tvFlexibleGroupState, tvOperate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
