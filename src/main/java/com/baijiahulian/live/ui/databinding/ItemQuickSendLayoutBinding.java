/*
 * Binds the item_quick_send_layout row and exposes its single text view as a typed field. Both
 * inflate overloads finish in bind, which finds the child and casts the root to LinearLayout. It
 * throws a NullPointerException naming the view if the child is absent.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemQuickSendLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemQuickSendTv;

  private ItemQuickSendLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemQuickSendTv) {
    this.rootView = rootView;
    this.itemQuickSendTv = itemQuickSendTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemQuickSendLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root keeps only the layout params from its
    // own layout file.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemQuickSendLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The manual addView below runs only when
    // attachToParent is true and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_quick_send_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemQuickSendLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, breaking out always means item_quick_send_tv was not found under the
    // root.
    missingId: {
      id = R.id.item_quick_send_tv;
      TextView itemQuickSendTv = ViewBindings.findChildViewById(rootView, id);
      if (itemQuickSendTv == null) {
        break missingId;
      }

      // A root of any type other than LinearLayout fails this cast with a ClassCastException
      // instead of a missing-view message.
      return new ItemQuickSendLayoutBinding((LinearLayout) rootView, itemQuickSendTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
