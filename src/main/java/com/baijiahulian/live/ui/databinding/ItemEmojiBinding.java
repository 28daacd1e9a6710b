/*
 * Binds the item_emoji layout, a LinearLayout root with a required ImageView and TextView. inflate
 * loads it, and bind finds both by ID and builds the instance only if each is present.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class ItemEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemEmojiIv;

  @NonNull
  public final TextView itemName;

  private ItemEmojiBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemEmojiIv,
      @NonNull TextView itemName) {
    this.rootView = rootView;
    this.itemEmojiIv = itemEmojiIv;
    this.itemName = itemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: the root gets no layout params from a container and
    // is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, the addView below throws NullPointerException.
    // attachToRoot itself stays false, so the returned root is the layout's own.
    View root = inflater.inflate(R.layout.item_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEmojiBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // item_emoji_iv is checked before item_name, so when both are missing the error names
    // item_emoji_iv.
    missingId: {
      id = R.id.item_emoji_iv;
      ImageView itemEmojiIv = ViewBindings.findChildViewById(rootView, id);
      if (itemEmojiIv == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ItemEmojiBinding((LinearLayout) rootView, itemEmojiIv, itemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
