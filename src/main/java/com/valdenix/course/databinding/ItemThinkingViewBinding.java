/*
 * Binds a thinking-state item whose views are inflated straight into a parent the caller supplies.
 * bind then looks up two GTUITextView children, tv_think_content and tv_think_status, below that
 * parent. The binding keeps the parent as its root and the two text views as final fields.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ItemThinkingViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUITextView tvThinkContent;

  @NonNull
  public final GTUITextView tvThinkStatus;

  private ItemThinkingViewBinding(@NonNull View rootView, @NonNull GTUITextView tvThinkContent,
      @NonNull GTUITextView tvThinkStatus) {
    this.rootView = rootView;
    this.tvThinkContent = tvThinkContent;
    this.tvThinkStatus = tvThinkStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemThinkingViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with "parent" when no parent is given. There is no overload that inflates without
    // one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With two arguments, the views are attached to parent, and parent is returned. bind is given
    // parent, so getRoot yields the caller's container rather than any view declared in the
    // layout.
    inflater.inflate(R.layout.item_thinking_view, parent);
    return ItemThinkingViewBinding.bind(parent);
  }

  @NonNull
  public static ItemThinkingViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // tv_think_content is looked up first. When only tv_think_status is missing, id has moved on
    // to R.id.tv_think_status before the break, so the message names it.
    missingId: {
      id = R.id.tv_think_content;
      GTUITextView tvThinkContent = ViewBindings.findChildViewById(rootView, id);
      if (tvThinkContent == null) {
        break missingId;
      }

      id = R.id.tv_think_status;
      GTUITextView tvThinkStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvThinkStatus == null) {
        break missingId;
      }

      // No cast is made on the root; the only requirement is that both text views exist beneath
      // it.
      return new ItemThinkingViewBinding(rootView, tvThinkContent, tvThinkStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
