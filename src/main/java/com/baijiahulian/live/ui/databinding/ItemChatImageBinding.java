/*
 * Binds the item_chat_image layout to typed fields. inflate loads the layout, optionally adds it
 * to a parent, and passes the root to bind. bind looks up five required children by ID and keeps
 * them together with the root. The root must be a LinearLayout. A child missing from the layout
 * ends in a NullPointerException that names its ID, so dropping or renaming one of these IDs in
 * the layout fails at bind time rather than at first use.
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

/**
 * Instances come only from bind, so every public field has already been checked as non-null.
 */
public final class ItemChatImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemChatImage;

  @NonNull
  public final TextView itemChatImageExclamation;

  @NonNull
  public final TextView itemChatImageMask;

  @NonNull
  public final TextView itemChatImageName;

  @NonNull
  public final TextView itemLiveImageMessageFromTypeTv;

  private ItemChatImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView itemChatImage,
      @NonNull TextView itemChatImageExclamation, @NonNull TextView itemChatImageMask,
      @NonNull TextView itemChatImageName, @NonNull TextView itemLiveImageMessageFromTypeTv) {
    this.rootView = rootView;
    this.itemChatImage = itemChatImage;
    this.itemChatImageExclamation = itemChatImageExclamation;
    this.itemChatImageMask = itemChatImageMask;
    this.itemChatImageName = itemChatImageName;
    this.itemLiveImageMessageFromTypeTv = itemLiveImageMessageFromTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the parent only supplies layout params and the inflated
    // root, not the parent, is returned. Attaching is done by hand below, and that throws
    // NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_chat_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // Each step stores its ID before the lookup, so breaking out leaves id on the first missing
    // view. For example, with item_chat_image present and item_chat_image_exclamation absent, the
    // error names item_chat_image_exclamation.
    missingId: {
      id = R.id.item_chat_image;
      ImageView itemChatImage = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImage == null) {
        break missingId;
      }

      id = R.id.item_chat_image_exclamation;
      TextView itemChatImageExclamation = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImageExclamation == null) {
        break missingId;
      }

      id = R.id.item_chat_image_mask;
      TextView itemChatImageMask = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImageMask == null) {
        break missingId;
      }

      id = R.id.item_chat_image_name;
      TextView itemChatImageName = ViewBindings.findChildViewById(rootView, id);
      if (itemChatImageName == null) {
        break missingId;
      }

      id = R.id.item_live_image_message_from_type_tv;
      TextView itemLiveImageMessageFromTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveImageMessageFromTypeTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here even when every child
      // exists.
      return new ItemChatImageBinding((LinearLayout) rootView, itemChatImage,
          itemChatImageExclamation, itemChatImageMask, itemChatImageName,
          itemLiveImageMessageFromTypeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
