/*
 * Binds the item_chat_image_z layout to ten typed child views plus its LinearLayout root. inflate
 * loads the layout and hands its root to bind, which checks each required ID in a fixed order and
 * builds the instance only when all ten are found. The children mix plain ImageView and TextView
 * with a RelativeLayout and a RoundImageView, so the widget at each ID must match the field's type
 * as well as exist. A missing ID ends in a NullPointerException that names it.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.newlive.widget.RoundImageView;

/**
 * Fields are final and set once by the private constructor, so callers read the same view objects
 * for the life of the binding.
 */
public final class ItemChatImageZBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemChatImageName;

  @NonNull
  public final TextView itemLiveImageMessageFromTypeTv;

  @NonNull
  public final ImageView itemLiveMessageFromImageTypeMarkIv;

  @NonNull
  public final ImageView itemLiveMessageFromTextTypeMarkHitIvNew;

  @NonNull
  public final TextView itemLiveMessageFromTextTypeMarkHitTv;

  @NonNull
  public final TextView itemLiveMessageFromTextTypeMarkHitTvAfter;

  @NonNull
  public final ImageView itemLiveMessageFromTextTypePersonalityLabel;

  @NonNull
  public final ImageView liveItemChatMessageImage;

  /**
   * Declared as RelativeLayout, so the view with this ID in the layout must be a RelativeLayout or
   * a subclass of it.
   */
  @NonNull
  public final RelativeLayout liveItemChatMessageImageClick;

  @NonNull
  public final RoundImageView liveItemChatMessageImageNew;

  /**
   * Arguments are positional and several share a type, for example four ImageView parameters.
   * Swapping two of them in bind's call still compiles but binds each field to the wrong view.
   */
  private ItemChatImageZBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemChatImageName, @NonNull TextView itemLiveImageMessageFromTypeTv,
      @NonNull ImageView itemLiveMessageFromImageTypeMarkIv,
      @NonNull ImageView itemLiveMessageFromTextTypeMarkHitIvNew,
      @NonNull TextView itemLiveMessageFromTextTypeMarkHitTv,
      @NonNull TextView itemLiveMessageFromTextTypeMarkHitTvAfter,
      @NonNull ImageView itemLiveMessageFromTextTypePersonalityLabel,
      @NonNull ImageView liveItemChatMessageImage,
      @NonNull RelativeLayout liveItemChatMessageImageClick,
      @NonNull RoundImageView liveItemChatMessageImageNew) {
    this.rootView = rootView;
    this.itemChatImageName = itemChatImageName;
    this.itemLiveImageMessageFromTypeTv = itemLiveImageMessageFromTypeTv;
    this.itemLiveMessageFromImageTypeMarkIv = itemLiveMessageFromImageTypeMarkIv;
    this.itemLiveMessageFromTextTypeMarkHitIvNew = itemLiveMessageFromTextTypeMarkHitIvNew;
    this.itemLiveMessageFromTextTypeMarkHitTv = itemLiveMessageFromTextTypeMarkHitTv;
    this.itemLiveMessageFromTextTypeMarkHitTvAfter = itemLiveMessageFromTextTypeMarkHitTvAfter;
    this.itemLiveMessageFromTextTypePersonalityLabel = itemLiveMessageFromTextTypePersonalityLabel;
    this.liveItemChatMessageImage = liveItemChatMessageImage;
    this.liveItemChatMessageImageClick = liveItemChatMessageImageClick;
    this.liveItemChatMessageImageNew = liveItemChatMessageImageNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatImageZBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatImageZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root itself is returned with the parent's layout params. The
    // manual addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_chat_image_z, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatImageZBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found
    int id;
    // The ten lookups run in the listed order and stop at the first null, so only that ID is
    // reported. If both item_live_message_from_image_type_mark_iv and live_item_chat_message_image
    // are absent, the error names the mark view because it is checked third.
    missingId: {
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

      id = R.id.item_live_message_from_image_type_mark_iv;
      ImageView itemLiveMessageFromImageTypeMarkIv = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromImageTypeMarkIv == null) {
        break missingId;
      }

      id = R.id.item_live_message_from_text_type_mark_hit_iv_new;
      ImageView itemLiveMessageFromTextTypeMarkHitIvNew = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromTextTypeMarkHitIvNew == null) {
        break missingId;
      }

      id = R.id.item_live_message_from_text_type_mark_hit_tv;
      TextView itemLiveMessageFromTextTypeMarkHitTv = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromTextTypeMarkHitTv == null) {
        break missingId;
      }

      id = R.id.item_live_message_from_text_type_mark_hit_tv_after;
      TextView itemLiveMessageFromTextTypeMarkHitTvAfter = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromTextTypeMarkHitTvAfter == null) {
        break missingId;
      }

      id = R.id.item_live_message_from_text_type_personalityLabel;
      ImageView itemLiveMessageFromTextTypePersonalityLabel = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromTextTypePersonalityLabel == null) {
        break missingId;
      }

      id = R.id.live_item_chat_message_image;
      ImageView liveItemChatMessageImage = ViewBindings.findChildViewById(rootView, id);
      if (liveItemChatMessageImage == null) {
        break missingId;
      }

      id = R.id.live_item_chat_message_image_click;
      RelativeLayout liveItemChatMessageImageClick = ViewBindings.findChildViewById(rootView, id);
      if (liveItemChatMessageImageClick == null) {
        break missingId;
      }

      id = R.id.live_item_chat_message_image_new;
      // findChildViewById returns whatever view has this ID, and assigning it to RoundImageView
      // casts it. A plain ImageView at this ID would therefore fail with ClassCastException.
      RoundImageView liveItemChatMessageImageNew = ViewBindings.findChildViewById(rootView, id);
      if (liveItemChatMessageImageNew == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root must also be a LinearLayout or this
      // cast throws.
      return new ItemChatImageZBinding((LinearLayout) rootView, itemChatImageName,
          itemLiveImageMessageFromTypeTv, itemLiveMessageFromImageTypeMarkIv,
          itemLiveMessageFromTextTypeMarkHitIvNew, itemLiveMessageFromTextTypeMarkHitTv,
          itemLiveMessageFromTextTypeMarkHitTvAfter, itemLiveMessageFromTextTypePersonalityLabel,
          liveItemChatMessageImage, liveItemChatMessageImageClick, liveItemChatMessageImageNew);
    }
    // getResourceName yields the package:id/entry form, so the message carries the full name of
    // the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
