/*
 * Binds the quick-reply item layout, a ConstraintLayout holding the two text views itemQuickSendTv
 * and itemQuickSendTvShort. Callers inflate or bind once, then read both views from final fields;
 * getRoot returns the root that bind received.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LiveViewQuickReplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView itemQuickSendTv;

  @NonNull
  public final TextView itemQuickSendTvShort;

  private LiveViewQuickReplyBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView itemQuickSendTv, @NonNull TextView itemQuickSendTvShort) {
    this.rootView = rootView;
    this.itemQuickSendTv = itemQuickSendTv;
    this.itemQuickSendTvShort = itemQuickSendTvShort;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveViewQuickReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: nothing is attached and no parent shapes the layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveViewQuickReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attachment is left to the flag below, which needs
    // a non-null parent when true.
    View root = inflater.inflate(R.layout.live_view_quick_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveViewQuickReplyBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Ids are tried in order, so with both text views missing the message reports
      // item_quick_send_tv, as a full name like <package>:id/item_quick_send_tv.
      id = R.id.item_quick_send_tv;
      TextView itemQuickSendTv = ViewBindings.findChildViewById(rootView, id);
      if (itemQuickSendTv == null) {
        break missingId;
      }

      id = R.id.item_quick_send_tv_short;
      TextView itemQuickSendTvShort = ViewBindings.findChildViewById(rootView, id);
      if (itemQuickSendTvShort == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root that is not a ConstraintLayout fails on
      // this cast.
      return new LiveViewQuickReplyBinding((ConstraintLayout) rootView, itemQuickSendTv,
          itemQuickSendTvShort);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
