/*
 * Gives typed, non-null access to the views of the fragment_chat_z layout, whose root is a
 * RelativeLayout. The two inflate overloads inflate that layout and pass its root to bind. bind
 * fetches each child by id in field order, takes the root itself for fragmentChatFl, and calls the
 * private constructor only once every lookup has succeeded. A single missing child aborts the
 * whole binding with a NullPointerException naming its id, so callers get either every field set
 * or no binding at all. All fields are final and assigned once.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentChatZBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentChatControlIv;

  @NonNull
  public final LinearLayout fragmentChatControlLl;

  @NonNull
  public final RelativeLayout fragmentChatControlNewContainer;

  @NonNull
  public final TextView fragmentChatControlTv;

  @NonNull
  public final LinearLayout fragmentChatEmptyDataLl;

  @NonNull
  public final TextView fragmentChatEmptyDataNotice;

  /**
   * Uses the same R.id.fragment_chat_empty_notice constant as FragmentChatBinding, so both
   * bindings find this view under one id.
   */
  @NonNull
  public final TextView fragmentChatEmptyNotice;

  @NonNull
  public final ImageView fragmentChatEmptyNoticeIv;

  @NonNull
  public final RelativeLayout fragmentChatEmptyNoticeLl;

  /**
   * Not found by a lookup: bind casts the root to RelativeLayout and stores it here, so it is the
   * same instance that getRoot returns.
   */
  @NonNull
  public final RelativeLayout fragmentChatFl;

  /**
   * Typed as Button, so the view under this id must be a Button or a subclass. Otherwise bind
   * throws ClassCastException at the assignment rather than the missing-id exception.
   */
  @NonNull
  public final Button fragmentChatGoLocation;

  @NonNull
  public final RelativeLayout fragmentChatGoLocationContainer;

  /**
   * Declared as AppCompatTextView, which is narrower than TextView. A plain TextView under this id
   * would fail the cast inside bind.
   */
  @NonNull
  public final AppCompatTextView fragmentChatGoLocationNew;

  @NonNull
  public final TextView fragmentChatHintTv;

  @NonNull
  public final TextView fragmentChatHotKey;

  @NonNull
  public final ImageView fragmentChatListEmptyNoticeIv;

  @NonNull
  public final LinearLayout fragmentChatListEmptyNoticeNoticeLl;

  @NonNull
  public final TextView fragmentChatListEmptyNoticeTv;

  @NonNull
  public final TextView fragmentChatMsgBanned;

  @NonNull
  public final LinearLayout fragmentChatMsgBannedContainer;

  @NonNull
  public final TextView fragmentChatMsgInput;

  @NonNull
  public final TextView fragmentChatNewMessageNotice;

  @NonNull
  public final LinearLayout fragmentChatQuickContainer;

  @NonNull
  public final ImageView fragmentChatQuickSend;

  @NonNull
  public final LinearLayout fragmentChatQuickSendContainer;

  /**
   * Declared as CardView, so the layout element with this id must be a CardView for bind to
   * succeed.
   */
  @NonNull
  public final CardView fragmentChatQuickSendCv;

  @NonNull
  public final RelativeLayout fragmentChatQuickSendRl;

  /**
   * Shares the R.id.fragment_chat_recycler constant with FragmentChatBinding, so both bindings
   * reach the list through the same id.
   */
  @NonNull
  public final RecyclerView fragmentChatRecycler;

  @NonNull
  public final RelativeLayout fragmentNewMessageHintRl;

  @NonNull
  public final TextView itemLiveMessageFromTextTypePopwindow;

  @NonNull
  public final ImageView layoutLivebackDotSignArrowIv;

  @NonNull
  public final LinearLayout liveChatMsgDefaultContainer;

  @NonNull
  public final ImageView liveIcChatImage;

  /**
   * Private, so bind is the only way to create an instance. Many parameters share the TextView,
   * ImageView, LinearLayout and RelativeLayout types, so the compiler does not catch two swapped
   * arguments of the same type. This order must match the call at the end of bind.
   */
  private FragmentChatZBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentChatControlIv, @NonNull LinearLayout fragmentChatControlLl,
      @NonNull RelativeLayout fragmentChatControlNewContainer,
      @NonNull TextView fragmentChatControlTv, @NonNull LinearLayout fragmentChatEmptyDataLl,
      @NonNull TextView fragmentChatEmptyDataNotice, @NonNull TextView fragmentChatEmptyNotice,
      @NonNull ImageView fragmentChatEmptyNoticeIv,
      @NonNull RelativeLayout fragmentChatEmptyNoticeLl, @NonNull RelativeLayout fragmentChatFl,
      @NonNull Button fragmentChatGoLocation,
      @NonNull RelativeLayout fragmentChatGoLocationContainer,
      @NonNull AppCompatTextView fragmentChatGoLocationNew, @NonNull TextView fragmentChatHintTv,
      @NonNull TextView fragmentChatHotKey, @NonNull ImageView fragmentChatListEmptyNoticeIv,
      @NonNull LinearLayout fragmentChatListEmptyNoticeNoticeLl,
      @NonNull TextView fragmentChatListEmptyNoticeTv, @NonNull TextView fragmentChatMsgBanned,
      @NonNull LinearLayout fragmentChatMsgBannedContainer, @NonNull TextView fragmentChatMsgInput,
      @NonNull TextView fragmentChatNewMessageNotice,
      @NonNull LinearLayout fragmentChatQuickContainer, @NonNull ImageView fragmentChatQuickSend,
      @NonNull LinearLayout fragmentChatQuickSendContainer,
      @NonNull CardView fragmentChatQuickSendCv, @NonNull RelativeLayout fragmentChatQuickSendRl,
      @NonNull RecyclerView fragmentChatRecycler,
      @NonNull RelativeLayout fragmentNewMessageHintRl,
      @NonNull TextView itemLiveMessageFromTextTypePopwindow,
      @NonNull ImageView layoutLivebackDotSignArrowIv,
      @NonNull LinearLayout liveChatMsgDefaultContainer, @NonNull ImageView liveIcChatImage) {
    // @NonNull is only an annotation and nothing here checks it. The fields are non-null because
    // bind returns early with an exception whenever any lookup yields null.
    this.rootView = rootView;
    this.fragmentChatControlIv = fragmentChatControlIv;
    this.fragmentChatControlLl = fragmentChatControlLl;
    this.fragmentChatControlNewContainer = fragmentChatControlNewContainer;
    this.fragmentChatControlTv = fragmentChatControlTv;
    this.fragmentChatEmptyDataLl = fragmentChatEmptyDataLl;
    this.fragmentChatEmptyDataNotice = fragmentChatEmptyDataNotice;
    this.fragmentChatEmptyNotice = fragmentChatEmptyNotice;
    this.fragmentChatEmptyNoticeIv = fragmentChatEmptyNoticeIv;
    this.fragmentChatEmptyNoticeLl = fragmentChatEmptyNoticeLl;
    this.fragmentChatFl = fragmentChatFl;
    this.fragmentChatGoLocation = fragmentChatGoLocation;
    this.fragmentChatGoLocationContainer = fragmentChatGoLocationContainer;
    this.fragmentChatGoLocationNew = fragmentChatGoLocationNew;
    this.fragmentChatHintTv = fragmentChatHintTv;
    this.fragmentChatHotKey = fragmentChatHotKey;
    this.fragmentChatListEmptyNoticeIv = fragmentChatListEmptyNoticeIv;
    this.fragmentChatListEmptyNoticeNoticeLl = fragmentChatListEmptyNoticeNoticeLl;
    this.fragmentChatListEmptyNoticeTv = fragmentChatListEmptyNoticeTv;
    this.fragmentChatMsgBanned = fragmentChatMsgBanned;
    this.fragmentChatMsgBannedContainer = fragmentChatMsgBannedContainer;
    this.fragmentChatMsgInput = fragmentChatMsgInput;
    this.fragmentChatNewMessageNotice = fragmentChatNewMessageNotice;
    this.fragmentChatQuickContainer = fragmentChatQuickContainer;
    this.fragmentChatQuickSend = fragmentChatQuickSend;
    this.fragmentChatQuickSendContainer = fragmentChatQuickSendContainer;
    this.fragmentChatQuickSendCv = fragmentChatQuickSendCv;
    this.fragmentChatQuickSendRl = fragmentChatQuickSendRl;
    this.fragmentChatRecycler = fragmentChatRecycler;
    this.fragmentNewMessageHintRl = fragmentNewMessageHintRl;
    this.itemLiveMessageFromTextTypePopwindow = itemLiveMessageFromTextTypePopwindow;
    this.layoutLivebackDotSignArrowIv = layoutLivebackDotSignArrowIv;
    this.liveChatMsgDefaultContainer = liveChatMsgDefaultContainer;
    this.liveIcChatImage = liveIcChatImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout the binding was built from, the same instance as fragmentChatFl.
    return rootView;
  }

  @NonNull
  public static FragmentChatZBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout params from, so the root
    // carries none until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatZBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params for the root. Attaching is done separately
    // below, and attachToParent set to true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_chat_z, parent, false);
    if (attachToParent) {
      // The view is added before bind runs, so if bind then throws, the inflated view stays inside
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatZBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Lookups follow field order. For example, if both fragment_chat_control_iv and
      // fragment_chat_hot_key are absent, only fragment_chat_control_iv is reported, because the
      // first break skips all later lookups.
      id = R.id.fragment_chat_control_iv;
      ImageView fragmentChatControlIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatControlIv == null) {
        break missingId;
      }

      id = R.id.fragment_chat_control_ll;
      LinearLayout fragmentChatControlLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatControlLl == null) {
        break missingId;
      }

      id = R.id.fragment_chat_control_new_container;
      // The result is assigned to a RelativeLayout. A view of another type under this id throws
      // ClassCastException here, not the NullPointerException used for missing ids.
      RelativeLayout fragmentChatControlNewContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatControlNewContainer == null) {
        break missingId;
      }

      id = R.id.fragment_chat_control_tv;
      TextView fragmentChatControlTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatControlTv == null) {
        break missingId;
      }

      id = R.id.fragment_chat_empty_data_ll;
      LinearLayout fragmentChatEmptyDataLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatEmptyDataLl == null) {
        break missingId;
      }

      id = R.id.fragment_chat_empty_data_notice;
      TextView fragmentChatEmptyDataNotice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatEmptyDataNotice == null) {
        break missingId;
      }

      id = R.id.fragment_chat_empty_notice;
      TextView fragmentChatEmptyNotice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatEmptyNotice == null) {
        break missingId;
      }

      // If this lookup fails, id holds R.id.fragment_chat_empty_notice_iv, and the earlier
      // children found so far are discarded.
      id = R.id.fragment_chat_empty_notice_iv;
      ImageView fragmentChatEmptyNoticeIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatEmptyNoticeIv == null) {
        break missingId;
      }

      id = R.id.fragment_chat_empty_notice_ll;
      RelativeLayout fragmentChatEmptyNoticeLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatEmptyNoticeLl == null) {
        break missingId;
      }

      // findChildViewById looks only below the root, so the root is taken directly. A root that is
      // not a RelativeLayout throws ClassCastException here, before any later lookup runs.
      RelativeLayout fragmentChatFl = (RelativeLayout) rootView;

      id = R.id.fragment_chat_go_location;
      Button fragmentChatGoLocation = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatGoLocation == null) {
        break missingId;
      }

      id = R.id.fragment_chat_go_location_container;
      RelativeLayout fragmentChatGoLocationContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatGoLocationContainer == null) {
        break missingId;
      }

      // The lookup infers AppCompatTextView from the assignment target, so a plain TextView here
      // fails the cast.
      id = R.id.fragment_chat_go_location_new;
      AppCompatTextView fragmentChatGoLocationNew = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatGoLocationNew == null) {
        break missingId;
      }

      id = R.id.fragment_chat_hint_tv;
      TextView fragmentChatHintTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatHintTv == null) {
        break missingId;
      }

      id = R.id.fragment_chat_hot_key;
      TextView fragmentChatHotKey = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatHotKey == null) {
        break missingId;
      }

      id = R.id.fragment_chat_list_empty_notice_iv;
      ImageView fragmentChatListEmptyNoticeIv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatListEmptyNoticeIv == null) {
        break missingId;
      }

      id = R.id.fragment_chat_list_empty_notice_notice_ll;
      // If this returns null, id is R.id.fragment_chat_list_empty_notice_notice_ll, and the thrown
      // message names that id.
      LinearLayout fragmentChatListEmptyNoticeNoticeLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatListEmptyNoticeNoticeLl == null) {
        break missingId;
      }

      id = R.id.fragment_chat_list_empty_notice_tv;
      TextView fragmentChatListEmptyNoticeTv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatListEmptyNoticeTv == null) {
        break missingId;
      }

      id = R.id.fragment_chat_msg_banned;
      TextView fragmentChatMsgBanned = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatMsgBanned == null) {
        break missingId;
      }

      id = R.id.fragment_chat_msg_banned_container;
      LinearLayout fragmentChatMsgBannedContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatMsgBannedContainer == null) {
        break missingId;
      }

      id = R.id.fragment_chat_msg_input;
      TextView fragmentChatMsgInput = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatMsgInput == null) {
        break missingId;
      }

      id = R.id.fragment_chat_new_message_notice;
      TextView fragmentChatNewMessageNotice = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatNewMessageNotice == null) {
        break missingId;
      }

      id = R.id.fragment_chat_quick_container;
      LinearLayout fragmentChatQuickContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatQuickContainer == null) {
        break missingId;
      }

      id = R.id.fragment_chat_quick_send;
      ImageView fragmentChatQuickSend = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatQuickSend == null) {
        break missingId;
      }

      id = R.id.fragment_chat_quick_send_container;
      LinearLayout fragmentChatQuickSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatQuickSendContainer == null) {
        break missingId;
      }

      id = R.id.fragment_chat_quick_send_cv;
      // A view under this id that is not a CardView fails the cast here.
      CardView fragmentChatQuickSendCv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatQuickSendCv == null) {
        break missingId;
      }

      id = R.id.fragment_chat_quick_send_rl;
      RelativeLayout fragmentChatQuickSendRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatQuickSendRl == null) {
        break missingId;
      }

      id = R.id.fragment_chat_recycler;
      // Same id constant as the recycler in FragmentChatBinding.
      RecyclerView fragmentChatRecycler = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatRecycler == null) {
        break missingId;
      }

      id = R.id.fragment_new_message_hint_rl;
      RelativeLayout fragmentNewMessageHintRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentNewMessageHintRl == null) {
        break missingId;
      }

      id = R.id.item_live_message_from_text_type_popwindow;
      TextView itemLiveMessageFromTextTypePopwindow = ViewBindings.findChildViewById(rootView, id);
      if (itemLiveMessageFromTextTypePopwindow == null) {
        break missingId;
      }

      id = R.id.layout_liveback_dot_sign_arrow_iv;
      ImageView layoutLivebackDotSignArrowIv = ViewBindings.findChildViewById(rootView, id);
      if (layoutLivebackDotSignArrowIv == null) {
        break missingId;
      }

      id = R.id.live_chat_msg_default_container;
      LinearLayout liveChatMsgDefaultContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveChatMsgDefaultContainer == null) {
        break missingId;
      }

      id = R.id.live_ic_chat_image;
      // This is the last lookup. If it fails, the message names live_ic_chat_image even though
      // every earlier view was found.
      ImageView liveIcChatImage = ViewBindings.findChildViewById(rootView, id);
      if (liveIcChatImage == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. This cast repeats the one
      // taken for fragmentChatFl, so it cannot fail at this point.
      return new FragmentChatZBinding((RelativeLayout) rootView, fragmentChatControlIv,
          fragmentChatControlLl, fragmentChatControlNewContainer, fragmentChatControlTv,
          fragmentChatEmptyDataLl, fragmentChatEmptyDataNotice, fragmentChatEmptyNotice,
          fragmentChatEmptyNoticeIv, fragmentChatEmptyNoticeLl, fragmentChatFl,
          fragmentChatGoLocation, fragmentChatGoLocationContainer, fragmentChatGoLocationNew,
          fragmentChatHintTv, fragmentChatHotKey, fragmentChatListEmptyNoticeIv,
          fragmentChatListEmptyNoticeNoticeLl, fragmentChatListEmptyNoticeTv, fragmentChatMsgBanned,
          fragmentChatMsgBannedContainer, fragmentChatMsgInput, fragmentChatNewMessageNotice,
          fragmentChatQuickContainer, fragmentChatQuickSend, fragmentChatQuickSendContainer,
          fragmentChatQuickSendCv, fragmentChatQuickSendRl, fragmentChatRecycler,
          fragmentNewMessageHintRl, itemLiveMessageFromTextTypePopwindow,
          layoutLivebackDotSignArrowIv, liveChatMsgDefaultContainer, liveIcChatImage);
    }
    // Reached only through a break, so id holds the constant assigned just before the null result.
    // getResourceName turns it into package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path. Every view already found is dropped, and the exception
    // propagates to the inflate or bind caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
