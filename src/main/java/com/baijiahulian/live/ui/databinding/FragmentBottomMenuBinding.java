/*
 * Gives typed access to the views of the fragment_bottom_menu layout, whose root is a
 * RelativeLayout. The two inflate methods build the view tree and hand it to bind, which looks up
 * thirteen child views by ID in a fixed order and passes them, with the root, to the private
 * constructor. A binding exists only once every required view has been found. The first missing ID
 * stops the lookup and is reported by resource name in a NullPointerException. The fields hold
 * references to the views inside the inflated tree, so changes made through them show in the
 * displayed layout.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class FragmentBottomMenuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public field below is final and non-null, because bind calls the constructor only after
   * each lookup has returned a view.
   */
  @NonNull
  public final LinearLayout fragmentBottomMenuChatControlGsxLl;

  @NonNull
  public final RelativeLayout fragmentBottomMenuChatControlRl;

  @NonNull
  public final ImageView fragmentBottomMenuHelper;

  @NonNull
  public final ImageView fragmentBottomMenuMarkPoint;

  @NonNull
  public final ImageView fragmentBottomMenuMessageSwitch;

  @NonNull
  public final LinearLayout fragmentBottomMenuQuickSendContainer;

  @NonNull
  public final CardView fragmentBottomMenuQuickSendCv;

  @NonNull
  public final RelativeLayout fragmentBottomMenuQuickSendRl;

  @NonNull
  public final ImageView fragmentBottomMenuRank;

  @NonNull
  public final ImageView fragmentBottomMenuRoomRefresh;

  @NonNull
  public final ImageView fragmentBottomMenuScreenSnapshot;

  @NonNull
  public final ImageView fragmentBottomMenuZixun;

  @NonNull
  public final RelativeLayout fragmentChatContainer;

  /**
   * Private, so instances come only from bind, which guarantees every argument is a found view.
   */
  private FragmentBottomMenuBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout fragmentBottomMenuChatControlGsxLl,
      @NonNull RelativeLayout fragmentBottomMenuChatControlRl,
      @NonNull ImageView fragmentBottomMenuHelper, @NonNull ImageView fragmentBottomMenuMarkPoint,
      @NonNull ImageView fragmentBottomMenuMessageSwitch,
      @NonNull LinearLayout fragmentBottomMenuQuickSendContainer,
      @NonNull CardView fragmentBottomMenuQuickSendCv,
      @NonNull RelativeLayout fragmentBottomMenuQuickSendRl,
      @NonNull ImageView fragmentBottomMenuRank, @NonNull ImageView fragmentBottomMenuRoomRefresh,
      @NonNull ImageView fragmentBottomMenuScreenSnapshot, @NonNull ImageView fragmentBottomMenuZixun,
      @NonNull RelativeLayout fragmentChatContainer) {
    this.rootView = rootView;
    this.fragmentBottomMenuChatControlGsxLl = fragmentBottomMenuChatControlGsxLl;
    this.fragmentBottomMenuChatControlRl = fragmentBottomMenuChatControlRl;
    this.fragmentBottomMenuHelper = fragmentBottomMenuHelper;
    this.fragmentBottomMenuMarkPoint = fragmentBottomMenuMarkPoint;
    this.fragmentBottomMenuMessageSwitch = fragmentBottomMenuMessageSwitch;
    this.fragmentBottomMenuQuickSendContainer = fragmentBottomMenuQuickSendContainer;
    this.fragmentBottomMenuQuickSendCv = fragmentBottomMenuQuickSendCv;
    this.fragmentBottomMenuQuickSendRl = fragmentBottomMenuQuickSendRl;
    this.fragmentBottomMenuRank = fragmentBottomMenuRank;
    this.fragmentBottomMenuRoomRefresh = fragmentBottomMenuRoomRefresh;
    this.fragmentBottomMenuScreenSnapshot = fragmentBottomMenuScreenSnapshot;
    this.fragmentBottomMenuZixun = fragmentBottomMenuZixun;
    this.fragmentChatContainer = fragmentChatContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to create layout params from, so the root's
   * layout_ attributes take effect only once the root is placed in a parent.
   */
  @NonNull
  public static FragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because addView is called
   * on it directly.
   */
  @NonNull
  public static FragmentBottomMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while still
    // returning this layout's root rather than the parent, which bind needs.
    View root = inflater.inflate(R.layout.fragment_bottom_menu, parent, false);
    if (attachToParent) {
      // The attach happens before bind, so if bind throws, the tree has already been added to the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from this layout, not only on one from inflate. Lookups run in
   * field order, so only the first missing ID is reported.
   */
  @NonNull
  public static FragmentBottomMenuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block; id then names the view that was not found.
    int id;
    missingId: {
      // Example: if this view is absent, id keeps this value, the exception names it, and the
      // twelve later IDs are never checked.
      id = R.id.fragment_bottom_menu_chat_control_gsx_ll;
      LinearLayout fragmentBottomMenuChatControlGsxLl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuChatControlGsxLl == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_menu_chat_control_rl;
      RelativeLayout fragmentBottomMenuChatControlRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuChatControlRl == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_menu_helper;
      ImageView fragmentBottomMenuHelper = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuHelper == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_menu_mark_point;
      ImageView fragmentBottomMenuMarkPoint = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuMarkPoint == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_menu_message_switch;
      ImageView fragmentBottomMenuMessageSwitch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuMessageSwitch == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_menu_quick_send_container;
      LinearLayout fragmentBottomMenuQuickSendContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuQuickSendContainer == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so a view under this ID that is not a CardView
      // throws ClassCastException here instead of taking the missing-view path.
      id = R.id.fragment_bottom_menu_quick_send_cv;
      CardView fragmentBottomMenuQuickSendCv = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuQuickSendCv == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_menu_quick_send_rl;
      RelativeLayout fragmentBottomMenuQuickSendRl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuQuickSendRl == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_menu_rank;
      ImageView fragmentBottomMenuRank = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuRank == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_menu_room_refresh;
      ImageView fragmentBottomMenuRoomRefresh = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuRoomRefresh == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_menu_screen_snapshot;
      ImageView fragmentBottomMenuScreenSnapshot = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuScreenSnapshot == null) {
        break missingId;
      }

      id = R.id.fragment_bottom_menu_zixun;
      ImageView fragmentBottomMenuZixun = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBottomMenuZixun == null) {
        break missingId;
      }

      id = R.id.fragment_chat_container;
      RelativeLayout fragmentChatContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatContainer == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups have succeeded. The cast needs a RelativeLayout
      // root, and because it comes last, a missing child is reported before a wrong root type.
      return new FragmentBottomMenuBinding((RelativeLayout) rootView,
          fragmentBottomMenuChatControlGsxLl, fragmentBottomMenuChatControlRl,
          fragmentBottomMenuHelper, fragmentBottomMenuMarkPoint, fragmentBottomMenuMessageSwitch,
          fragmentBottomMenuQuickSendContainer, fragmentBottomMenuQuickSendCv,
          fragmentBottomMenuQuickSendRl, fragmentBottomMenuRank, fragmentBottomMenuRoomRefresh,
          fragmentBottomMenuScreenSnapshot, fragmentBottomMenuZixun, fragmentChatContainer);
    }
    // getResourceName gives the full package:type/entry name. For example, a missing helper view
    // yields a message ending in id/fragment_bottom_menu_helper.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
