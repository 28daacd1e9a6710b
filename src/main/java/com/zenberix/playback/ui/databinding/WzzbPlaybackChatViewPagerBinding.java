/*
 * Connects the chat pager layout to typed fields: inflate builds the view tree from
 * R.layout.wzzb_playback_chat_view_pager and hands its root to bind, which looks up the tab strip,
 * the pager and an inner RelativeLayout by ID and stores them with the root. Instances can only be
 * made through bind, so every field is non-null once an object exists; a missing view ends in an
 * exception instead.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.zenberix.playback.ui.R;

public final class WzzbPlaybackChatViewPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout fragmentChatBottomControl;

  @NonNull
  public final ViewPager fragmentChatBottomViewpager;

  @NonNull
  public final RelativeLayout fragmentChatRelativelayout;

  private WzzbPlaybackChatViewPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout fragmentChatBottomControl,
      @NonNull ViewPager fragmentChatBottomViewpager,
      @NonNull RelativeLayout fragmentChatRelativelayout) {
    this.rootView = rootView;
    this.fragmentChatBottomControl = fragmentChatBottomControl;
    this.fragmentChatBottomViewpager = fragmentChatBottomViewpager;
    this.fragmentChatRelativelayout = fragmentChatRelativelayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbPlaybackChatViewPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbPlaybackChatViewPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout params can be resolved against it, and
    // attaching is left to the next step. With attachToParent true and a null parent, addView is
    // called on null and throws NullPointerException.
    View root = inflater.inflate(R.layout.wzzb_playback_chat_view_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbPlaybackChatViewPagerBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id before searching, so a break leaves id naming the first
    // view not found, in the order tab strip, pager, inner layout.
    missingId: {
      id = R.id.fragment_chat_bottom_control;
      TabLayout fragmentChatBottomControl = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatBottomControl == null) {
        break missingId;
      }

      id = R.id.fragment_chat_bottom_viewpager;
      ViewPager fragmentChatBottomViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatBottomViewpager == null) {
        break missingId;
      }

      id = R.id.fragment_chat_relativelayout;
      RelativeLayout fragmentChatRelativelayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentChatRelativelayout == null) {
        break missingId;
      }

      return new WzzbPlaybackChatViewPagerBinding((RelativeLayout) rootView,
          fragmentChatBottomControl, fragmentChatBottomViewpager, fragmentChatRelativelayout);
    }
    // getResourceName turns that ID into its package:type/entry form. For example, a layout
    // lacking only the pager throws "Missing required view with ID: " followed by the full name of
    // fragment_chat_bottom_viewpager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
