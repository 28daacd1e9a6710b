/*
 * Holds typed references to the quick_reply_bottom layout, which is a LinearLayout root with one
 * TextView child. Callers either inflate the layout through the two inflate overloads, which both
 * end in bind, or pass an already inflated view straight to bind. bind finds the child by id and
 * casts the root before it builds the holder, so a returned binding never has a null view.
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

public final class QuickReplyBottomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemQuickSendTv;

  private QuickReplyBottomBinding(@NonNull LinearLayout rootView, @NonNull TextView itemQuickSendTv) {
    this.rootView = rootView;
    this.itemQuickSendTv = itemQuickSendTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickReplyBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickReplyBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than parent. Parent, when
    // given, still supplies layout params, and attaching is left to addView below. With
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.quick_reply_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickReplyBottomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.item_quick_send_tv;
      TextView itemQuickSendTv = ViewBindings.findChildViewById(rootView, id);
      if (itemQuickSendTv == null) {
        break missingId;
      }

      return new QuickReplyBottomBinding((LinearLayout) rootView, itemQuickSendTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
