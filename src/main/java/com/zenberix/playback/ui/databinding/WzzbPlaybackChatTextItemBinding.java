/*
 * Binds a text-only chat row. It exposes the labels, the mark image, the inner container and three
 * TextViews as typed final fields, with no image or GIF views. The inflate overloads end in bind,
 * which resolves seven children in a fixed order. At the first absent child, bind throws a
 * NullPointerException with that ID's resource name. itemLayout is the root itself, the same
 * object getRoot returns.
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

public final class WzzbPlaybackChatTextItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * bind fills this with the root view rather than a looked-up child, so it equals getRoot.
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

  @NonNull
  public final TextView itemLivebackMessageTxt;

  /**
   * Declared as a TextView, so the layout's view under this ID has to be a TextView or a subclass.
   */
  @NonNull
  public final TextView itemLivebackMessageTypeMarkIv;

  @NonNull
  public final TextView itemLivebackMessageTypeTxt;

  private WzzbPlaybackChatTextItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout itemLayout,
      @NonNull ImageView itemLiveMessageFromTextTypeMarkHitTitleUrl,
      @NonNull TextView itemLiveMessageFromTextTypeMarkHitTvAfter,
      @NonNull ImageView itemLiveMessageFromTextTypePersonalityLabel,
      @NonNull RelativeLayout itemLivebackChatRl, @NonNull TextView itemLivebackMessageTxt,
      @NonNull TextView itemLivebackMessageTypeMarkIv,
      @NonNull TextView itemLivebackMessageTypeTxt) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.itemLiveMessageFromTextTypeMarkHitTitleUrl = itemLiveMessageFromTextTypeMarkHitTitleUrl;
    this.itemLiveMessageFromTextTypeMarkHitTvAfter = itemLiveMessageFromTextTypeMarkHitTvAfter;
    this.itemLiveMessageFromTextTypePersonalityLabel = itemLiveMessageFromTextTypePersonalityLabel;
    this.itemLivebackChatRl = itemLivebackChatRl;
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
  public static WzzbPlaybackChatTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the row gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackChatTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent lets the inflater size the root's layout params, while false leaves attaching
    // to addView below. attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.wzzb_playback_chat_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackChatTextItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its ID so the first missing view can be reported by name.
    int id;
    missingId: {
      // Casting first means a root that is not a RelativeLayout throws ClassCastException before
      // any child lookup.
      RelativeLayout itemLayout = (RelativeLayout) rootView;

      // Seven children are looked up in this order. If the first five resolve and the type mark
      // view does not, id holds R.id.item_liveback_message_type_mark_iv when the block exits, so
      // that ID is named.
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

      return new WzzbPlaybackChatTextItemBinding((RelativeLayout) rootView, itemLayout,
          itemLiveMessageFromTextTypeMarkHitTitleUrl, itemLiveMessageFromTextTypeMarkHitTvAfter,
          itemLiveMessageFromTextTypePersonalityLabel, itemLivebackChatRl, itemLivebackMessageTxt,
          itemLivebackMessageTypeMarkIv, itemLivebackMessageTypeTxt);
    }
    // Executed only after a break, turning the failed ID into resource-name text for the
    // exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
