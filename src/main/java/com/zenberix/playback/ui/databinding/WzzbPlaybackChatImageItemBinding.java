/*
 * Binds one image chat row. It covers the same labels, mark image and message texts as the other
 * chat rows, plus a still image view, a GIF view and the RelativeLayout that holds the image. Both
 * inflate overloads funnel into bind, which resolves nine children in a fixed order. At the first
 * child that is absent, bind stops and throws a NullPointerException naming that ID. itemLayout
 * and getRoot both return the row's root, so callers can use either.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

import pl.droidsonroids.gif.GifImageView;

public final class WzzbPlaybackChatImageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set by bind to the root view itself rather than to a found child, so it is the same object
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout itemLayout;

  @NonNull
  public final ImageView itemLiveMessageFromTextTypeMarkHitTitleUrl;

  @NonNull
  public final TextView itemLiveMessageFromTextTypeMarkHitTvAfter;

  @NonNull
  public final ImageView itemLiveMessageFromTextTypePersonalityLabel;

  @NonNull
  public final RelativeLayout itemLivebackChatRl;

  /**
   * Kept apart from the GIF view below, so a caller can fill one and hide the other; each must
   * still exist in the layout or bind throws.
   */
  @NonNull
  public final ImageView itemLivebackMessageChatImg;

  /**
   * The lookup result is cast to GifImageView on assignment, so the layout must declare that
   * class, or a subclass, under this ID.
   */
  @NonNull
  public final GifImageView itemLivebackMessageGifImg;

  /**
   * Typed as RelativeLayout, so the view under item_liveback_message_img_container must be a
   * RelativeLayout or a subclass of it.
   */
  @NonNull
  public final RelativeLayout itemLivebackMessageImgContainer;

  @NonNull
  public final TextView itemLivebackMessageTxt;

  @NonNull
  public final TextView itemLivebackMessageTypeMarkIv;

  @NonNull
  public final TextView itemLivebackMessageTypeTxt;

  private WzzbPlaybackChatImageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLayout,
      @NonNull ImageView itemLiveMessageFromTextTypeMarkHitTitleUrl,
      @NonNull TextView itemLiveMessageFromTextTypeMarkHitTvAfter,
      @NonNull ImageView itemLiveMessageFromTextTypePersonalityLabel,
      @NonNull RelativeLayout itemLivebackChatRl, @NonNull ImageView itemLivebackMessageChatImg,
      @NonNull GifImageView itemLivebackMessageGifImg,
      @NonNull RelativeLayout itemLivebackMessageImgContainer,
      @NonNull TextView itemLivebackMessageTxt, @NonNull TextView itemLivebackMessageTypeMarkIv,
      @NonNull TextView itemLivebackMessageTypeTxt) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemLiveMessageFromTextTypeMarkHitTitleUrl = itemLiveMessageFromTextTypeMarkHitTitleUrl;
    this.itemLiveMessageFromTextTypeMarkHitTvAfter = itemLiveMessageFromTextTypeMarkHitTvAfter;
    this.itemLiveMessageFromTextTypePersonalityLabel = itemLiveMessageFromTextTypePersonalityLabel;
    this.itemLivebackChatRl = itemLivebackChatRl;
    this.itemLivebackMessageChatImg = itemLivebackMessageChatImg;
    this.itemLivebackMessageGifImg = itemLivebackMessageGifImg;
    this.itemLivebackMessageImgContainer = itemLivebackMessageImgContainer;
    this.itemLivebackMessageTxt = itemLivebackMessageTxt;
    this.itemLivebackMessageTypeMarkIv = itemLivebackMessageTypeMarkIv;
    this.itemLivebackMessageTypeTxt = itemLivebackMessageTypeTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackChatImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflate: the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackChatImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params; false blocks its own
    // attaching, and addView below attaches instead. A null parent with attachToParent true throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.wzzb_playback_chat_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackChatImageItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // The cast comes first, so a root of any other class throws ClassCastException before any
      // child is looked up.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      // Nine lookups follow in this order. If the first six succeed and the image container is
      // absent, id still holds R.id.item_liveback_message_img_container at the break, and the
      // message names it.
      id = R.id.item_live_message_from_text_type_mark_hit_title_url;
      ImageView itemLiveMessageFromTextTypeMarkHitTitleUrl = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromTextTypeMarkHitTitleUrl == null) {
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

      id = R.id.item_liveback_chat_rl;
      RelativeLayout itemLivebackChatRl = ViewBindings.findChildViewById(rootView, id);
      if (itemLivebackChatRl == null) {
        break missingId;
      }

      // The still image is looked up before the GIF view and the container, so when several are
      // absent the still image's ID is the one reported.
      id = R.id.item_liveback_message_chat_img;
      ImageView itemLivebackMessageChatImg = ViewBindings.findChildViewById(rootView, id);
      if (itemLivebackMessageChatImg == null) {
        break missingId;
      }

      id = R.id.item_liveback_message_gif_img;
      GifImageView itemLivebackMessageGifImg = ViewBindings.findChildViewById(rootView, id);
      if (itemLivebackMessageGifImg == null) {
        break missingId;
      }

      id = R.id.item_liveback_message_img_container;
      RelativeLayout itemLivebackMessageImgContainer = ViewBindings.findChildViewById(rootView, id);
      if (itemLivebackMessageImgContainer == null) {
        break missingId;
      }

      id = R.id.item_liveback_message_txt;
      TextView itemLivebackMessageTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemLivebackMessageTxt == null) {
        break missingId;
      }

      id = R.id.item_liveback_message_type_mark_iv;
      TextView itemLivebackMessageTypeMarkIv = ViewBindings.findChildViewById(rootView, id);
      if (itemLivebackMessageTypeMarkIv == null) {
        break missingId;
      }

      id = R.id.item_liveback_message_type_txt;
      TextView itemLivebackMessageTypeTxt = ViewBindings.findChildViewById(rootView, id);
      if (itemLivebackMessageTypeTxt == null) {
        break missingId;
      }

      return new WzzbPlaybackChatImageItemBinding((RelativeLayout) rootView, itemLayout,
          itemLiveMessageFromTextTypeMarkHitTitleUrl, itemLiveMessageFromTextTypeMarkHitTvAfter,
          itemLiveMessageFromTextTypePersonalityLabel, itemLivebackChatRl,
          itemLivebackMessageChatImg, itemLivebackMessageGifImg, itemLivebackMessageImgContainer,
          itemLivebackMessageTxt, itemLivebackMessageTypeMarkIv, itemLivebackMessageTypeTxt);
    }
    // Only reached through a break; the ID of the first failed lookup becomes its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
