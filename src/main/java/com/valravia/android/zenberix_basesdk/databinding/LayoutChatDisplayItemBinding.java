/*
 * Collects the ten child views of layout_chat_display_item, such as avatar, name, content text,
 * emoji image, image layout and user row, into one object with typed fields. Unlike the other
 * bindings, inflate puts the layout straight into a parent supplied by the caller, and that parent
 * then becomes the root that bind searches. Lookups run in a fixed order, and the first one that
 * finds nothing aborts with a NullPointerException naming its id.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.discuss.chat.wall.ChatDisplayTextView;
import com.valravia.android.zenberix.common.discuss.widget.FlowImageLayout;
import com.valravia.android.zenberix_basesdk.R;
import com.valravia.android.zenberix_basesdk.widget.CircleImageView;

public final class LayoutChatDisplayItemBinding implements ViewBinding {
  /**
   * This is the parent given to inflate, or the view given to bind, rather than a view created
   * here, so getRoot returns that caller-owned container.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CircleImageView avatarIv;

  @NonNull
  public final LinearLayoutCompat chatDisplayContainerLl;

  @NonNull
  public final ChatDisplayTextView contentTv;

  @NonNull
  public final FrameLayout displayExtendLl;

  @NonNull
  public final AppCompatTextView displayExtendTv;

  @NonNull
  public final AppCompatImageView emojiIv;

  @NonNull
  public final FlowImageLayout imageIv;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final AppCompatTextView onlyMeasureContentTv;

  @NonNull
  public final LinearLayoutCompat userLl;

  private LayoutChatDisplayItemBinding(@NonNull View rootView, @NonNull CircleImageView avatarIv,
      @NonNull LinearLayoutCompat chatDisplayContainerLl, @NonNull ChatDisplayTextView contentTv,
      @NonNull FrameLayout displayExtendLl, @NonNull AppCompatTextView displayExtendTv,
      @NonNull AppCompatImageView emojiIv, @NonNull FlowImageLayout imageIv,
      @NonNull AppCompatTextView nameTv, @NonNull AppCompatTextView onlyMeasureContentTv,
      @NonNull LinearLayoutCompat userLl) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.chatDisplayContainerLl = chatDisplayContainerLl;
    this.contentTv = contentTv;
    this.displayExtendLl = displayExtendLl;
    this.displayExtendTv = displayExtendTv;
    this.emojiIv = emojiIv;
    this.imageIv = imageIv;
    this.nameTv = nameTv;
    this.onlyMeasureContentTv = onlyMeasureContentTv;
    this.userLl = userLl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * A parent is mandatory because the inflated views are attached into it and the parent itself is
   * then bound. There is no overload that leaves the result detached.
   */
  @NonNull
  public static LayoutChatDisplayItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not checked at runtime, so this explicit test makes a null parent fail
    // with the message "parent" before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the content to parent. Its return value is not needed,
    // because the lookups below start from parent.
    inflater.inflate(R.layout.layout_chat_display_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutChatDisplayItemBinding bind(@NonNull View rootView) {
    int id;
    // The order of the checks decides which id is reported when several views are missing. If both
    // avatar_iv and user_ll are absent, the first check breaks out while id still holds avatar_iv,
    // so only that name appears.
    missingId: {
      id = R.id.avatar_iv;
      CircleImageView avatarIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.chat_display_container_ll;
      LinearLayoutCompat chatDisplayContainerLl = ViewBindings.findChildViewById(rootView, id);
      if (chatDisplayContainerLl == null) {
        break missingId;
      }

      id = R.id.content_tv;
      ChatDisplayTextView contentTv = ViewBindings.findChildViewById(rootView, id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.display_extend_ll;
      FrameLayout displayExtendLl = ViewBindings.findChildViewById(rootView, id);
      if (displayExtendLl == null) {
        break missingId;
      }

      id = R.id.display_extend_tv;
      AppCompatTextView displayExtendTv = ViewBindings.findChildViewById(rootView, id);
      if (displayExtendTv == null) {
        break missingId;
      }

      id = R.id.emoji_iv;
      AppCompatImageView emojiIv = ViewBindings.findChildViewById(rootView, id);
      if (emojiIv == null) {
        break missingId;
      }

      id = R.id.image_iv;
      FlowImageLayout imageIv = ViewBindings.findChildViewById(rootView, id);
      if (imageIv == null) {
        break missingId;
      }

      id = R.id.name_tv;
      AppCompatTextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.only_measure_content_tv;
      AppCompatTextView onlyMeasureContentTv = ViewBindings.findChildViewById(rootView, id);
      if (onlyMeasureContentTv == null) {
        break missingId;
      }

      id = R.id.user_ll;
      LinearLayoutCompat userLl = ViewBindings.findChildViewById(rootView, id);
      if (userLl == null) {
        break missingId;
      }

      // No cast is applied to the root, so any View type is accepted here. The other bindings
      // instead require a specific layout class.
      return new LayoutChatDisplayItemBinding(rootView, avatarIv, chatDisplayContainerLl, contentTv, displayExtendLl, displayExtendTv, emojiIv, imageIv, nameTv, onlyMeasureContentTv, userLl);
    }
    // getResourceName turns the numeric id into its full resource name for the message. It throws
    // Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
