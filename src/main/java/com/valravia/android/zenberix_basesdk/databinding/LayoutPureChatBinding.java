/*
 * Binds the chat panel layout, which is inflated into a caller's parent and then read back from
 * that parent. Ten views are required: the message RecyclerView, an InteractChatView, the empty,
 * input, quick-reply and tips containers, and the text and image views inside them. inflate adds
 * the content to parent and passes parent to bind. bind checks each ID in declared order and
 * returns a holder with final fields only when all ten exist; otherwise it throws, naming the
 * first missing ID. Since getRoot returns the parent, hiding or removing the root affects the
 * whole container, not only these views.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix.common.discuss.chat.InteractChatView;
import com.valravia.android.zenberix_basesdk.R;

public final class LayoutPureChatBinding implements ViewBinding {
  /**
   * Holds the container passed to bind without narrowing its type, which is why getRoot returns
   * View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout flowChatEmptyLl;

  @NonNull
  public final AppCompatImageView flowChatForbidIv;

  @NonNull
  public final LinearLayout flowChatInputLl;

  @NonNull
  public final TextView flowChatInputTv;

  @NonNull
  public final FrameLayout flowChatQuickReplyFl;

  @NonNull
  public final TextView flowChatQuickReplyTv;

  @NonNull
  public final RecyclerView flowChatRv;

  @NonNull
  public final InteractChatView interactChatTv;

  @NonNull
  public final LinearLayout messageTipsLl;

  @NonNull
  public final TextView messageTipsTv;

  /**
   * Private, and called only from bind after every argument has been found non-null.
   */
  private LayoutPureChatBinding(@NonNull View rootView, @NonNull LinearLayout flowChatEmptyLl,
      @NonNull AppCompatImageView flowChatForbidIv, @NonNull LinearLayout flowChatInputLl,
      @NonNull TextView flowChatInputTv, @NonNull FrameLayout flowChatQuickReplyFl,
      @NonNull TextView flowChatQuickReplyTv, @NonNull RecyclerView flowChatRv,
      @NonNull InteractChatView interactChatTv, @NonNull LinearLayout messageTipsLl,
      @NonNull TextView messageTipsTv) {
    this.rootView = rootView;
    this.flowChatEmptyLl = flowChatEmptyLl;
    this.flowChatForbidIv = flowChatForbidIv;
    this.flowChatInputLl = flowChatInputLl;
    this.flowChatInputTv = flowChatInputTv;
    this.flowChatQuickReplyFl = flowChatQuickReplyFl;
    this.flowChatQuickReplyTv = flowChatQuickReplyTv;
    this.flowChatRv = flowChatRv;
    this.interactChatTv = interactChatTv;
    this.messageTipsLl = messageTipsLl;
    this.messageTipsTv = messageTipsTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPureChatBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Thrown before inflation starts, so no views are added when parent is null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the layout's views to parent; bind on the next line then searches below parent for
    // them.
    inflater.inflate(R.layout.layout_pure_chat, parent);
    return bind(parent);
  }

  /**
   * Can also be called on a container filled by other means, as long as every ID below is found
   * beneath it.
   */
  @NonNull
  public static LayoutPureChatBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      id = R.id.flow_chat_empty_ll;
      LinearLayout flowChatEmptyLl = ViewBindings.findChildViewById(rootView, id);
      if (flowChatEmptyLl == null) {
        break missingId;
      }

      id = R.id.flow_chat_forbid_iv;
      AppCompatImageView flowChatForbidIv = ViewBindings.findChildViewById(rootView, id);
      if (flowChatForbidIv == null) {
        break missingId;
      }

      id = R.id.flow_chat_input_ll;
      LinearLayout flowChatInputLl = ViewBindings.findChildViewById(rootView, id);
      if (flowChatInputLl == null) {
        break missingId;
      }

      id = R.id.flow_chat_input_tv;
      TextView flowChatInputTv = ViewBindings.findChildViewById(rootView, id);
      if (flowChatInputTv == null) {
        break missingId;
      }

      id = R.id.flow_chat_quick_reply_fl;
      FrameLayout flowChatQuickReplyFl = ViewBindings.findChildViewById(rootView, id);
      if (flowChatQuickReplyFl == null) {
        break missingId;
      }

      id = R.id.flow_chat_quick_reply_tv;
      TextView flowChatQuickReplyTv = ViewBindings.findChildViewById(rootView, id);
      if (flowChatQuickReplyTv == null) {
        break missingId;
      }

      id = R.id.flow_chat_rv;
      RecyclerView flowChatRv = ViewBindings.findChildViewById(rootView, id);
      if (flowChatRv == null) {
        break missingId;
      }

      id = R.id.interact_chat_tv;
      // The found view is assigned as InteractChatView. If the view at this ID is a different
      // class, the assignment fails with ClassCastException, not with the missing-view error.
      InteractChatView interactChatTv = ViewBindings.findChildViewById(rootView, id);
      if (interactChatTv == null) {
        break missingId;
      }

      id = R.id.message_tips_ll;
      LinearLayout messageTipsLl = ViewBindings.findChildViewById(rootView, id);
      if (messageTipsLl == null) {
        break missingId;
      }

      id = R.id.message_tips_tv;
      TextView messageTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (messageTipsTv == null) {
        break missingId;
      }

      return new LayoutPureChatBinding(rootView, flowChatEmptyLl, flowChatForbidIv, flowChatInputLl,
          flowChatInputTv, flowChatQuickReplyFl, flowChatQuickReplyTv, flowChatRv, interactChatTv,
          messageTipsLl, messageTipsTv);
    }
    // Every break above leads here. id then holds the last ID assigned, which is the one whose
    // lookup returned null; for example, it is message_tips_ll if only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
