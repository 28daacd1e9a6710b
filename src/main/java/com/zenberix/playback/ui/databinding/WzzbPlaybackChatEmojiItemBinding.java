/*
 * Binds one emoji chat row by giving its labels, mark image, inner container, GIF view and message
 * texts typed final fields. Both inflate overloads lead into bind, which checks seven children in
 * a fixed order and leaves its labeled block at the first one not found. At that point it throws a
 * NullPointerException carrying that ID's resource name. The row's root is exposed both through
 * getRoot and through itemLayout, and both refer to the same object.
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

public final class WzzbPlaybackChatEmojiItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Not looked up as a child: bind assigns it the root itself, so this field and getRoot return
   * the same RelativeLayout.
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
   * Typed as GifImageView from the pl.droidsonroids.gif library; the lookup's generic result is
   * cast to this type on assignment, so a view of another class under this ID throws
   * ClassCastException in bind.
   */
  @NonNull
  public final GifImageView itemLivebackMessageGifImg;

  @NonNull
  public final TextView itemLivebackMessageTxt;

  /**
   * Declared as a TextView, so the view the layout puts under this ID must be a TextView or a
   * subclass of it.
   */
  @NonNull
  public final TextView itemLivebackMessageTypeMarkIv;

  @NonNull
  public final TextView itemLivebackMessageTypeTxt;

  private WzzbPlaybackChatEmojiItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLayout,
      @NonNull ImageView itemLiveMessageFromTextTypeMarkHitTitleUrl,
      @NonNull TextView itemLiveMessageFromTextTypeMarkHitTvAfter,
      @NonNull ImageView itemLiveMessageFromTextTypePersonalityLabel,
      @NonNull RelativeLayout itemLivebackChatRl, @NonNull GifImageView itemLivebackMessageGifImg,
      @NonNull TextView itemLivebackMessageTxt, @NonNull TextView itemLivebackMessageTypeMarkIv,
      @NonNull TextView itemLivebackMessageTypeTxt) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemLiveMessageFromTextTypeMarkHitTitleUrl = itemLiveMessageFromTextTypeMarkHitTitleUrl;
    this.itemLiveMessageFromTextTypeMarkHitTvAfter = itemLiveMessageFromTextTypeMarkHitTvAfter;
    this.itemLiveMessageFromTextTypePersonalityLabel = itemLiveMessageFromTextTypePersonalityLabel;
    this.itemLivebackChatRl = itemLivebackChatRl;
    this.itemLivebackMessageGifImg = itemLivebackMessageGifImg;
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
  public static WzzbPlaybackChatEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and cannot be attached
    // in this overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackChatEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done by hand below so the
    // bound root is the inflated row itself. A null parent with attachToParent true throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.wzzb_playback_chat_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackChatEmojiItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a RelativeLayout throws
      // ClassCastException before any missing child could be reported.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      // Seven children are checked in this order. If the first four resolve and the GIF view does
      // not, id holds R.id.item_liveback_message_gif_img at the break, and that is the name in the
      // exception.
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

      id = R.id.item_liveback_message_gif_img;
      GifImageView itemLivebackMessageGifImg = ViewBindings.findChildViewById(rootView, id);
      if (itemLivebackMessageGifImg == null) {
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

      return new WzzbPlaybackChatEmojiItemBinding((RelativeLayout) rootView, itemLayout,
          itemLiveMessageFromTextTypeMarkHitTitleUrl, itemLiveMessageFromTextTypeMarkHitTvAfter,
          itemLiveMessageFromTextTypePersonalityLabel, itemLivebackChatRl,
          itemLivebackMessageGifImg, itemLivebackMessageTxt, itemLivebackMessageTypeMarkIv,
          itemLivebackMessageTypeTxt);
    }
    // Runs only after a break, with id naming the first failed lookup; getResourceName turns it
    // into readable text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
