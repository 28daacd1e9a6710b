/*
 * Binds the root RelativeLayout of one inflated layout to five of its children: a bottom tab bar,
 * a CommunityMainView and three tab views. inflate creates the tree, optionally attaches it to
 * parent by hand, and passes the root to bind, the only caller of the private constructor. bind
 * looks the five children up in order and, at the first one absent, throws a NullPointerException
 * naming its id, so a built holder has all fields filled.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.discovery.R;
import com.callaria.superclass.discovery.ui.postpicker.view.CommunityMainView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class FragmentCommunityPostTextImageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayoutCompat bottomTabBar;

  @NonNull
  public final CommunityMainView communityMainView;

  @NonNull
  public final GTUITextView pickerTab;

  @NonNull
  public final RelativeLayout textImgTab;

  @NonNull
  public final GTUITextView tvTextImgTab;

  private FragmentCommunityPostTextImageBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayoutCompat bottomTabBar, @NonNull CommunityMainView communityMainView,
      @NonNull GTUITextView pickerTab, @NonNull RelativeLayout textImgTab,
      @NonNull GTUITextView tvTextImgTab) {
    this.rootView = rootView;
    this.bottomTabBar = bottomTabBar;
    this.communityMainView = communityMainView;
    this.pickerTab = pickerTab;
    this.textImgTab = textImgTab;
    this.tvTextImgTab = tvTextImgTab;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommunityPostTextImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): nothing is attached and the root gets no parent
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommunityPostTextImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so the inflater returns the layout root itself rather than
    // parent, which bind needs; attaching happens in the next step instead.
    View root = inflater.inflate(R.layout.fragment_community_post_text_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommunityPostTextImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds its resource id for the error message.
    int id;
    missingId: {
      LinearLayoutCompat bottomTabBar = ViewBindings.findChildViewById(rootView, id = R.id.bottom_tab_bar);
      if (bottomTabBar == null) {
        break missingId;
      }

      // Typed to CommunityMainView, so a view with this id of another class fails with
      // ClassCastException at this assignment.
      CommunityMainView communityMainView = ViewBindings.findChildViewById(rootView, id = R.id.community_main_view);
      if (communityMainView == null) {
        break missingId;
      }

      GTUITextView pickerTab = ViewBindings.findChildViewById(rootView, id = R.id.picker_tab);
      if (pickerTab == null) {
        break missingId;
      }

      RelativeLayout textImgTab = ViewBindings.findChildViewById(rootView, id = R.id.text_img_tab);
      if (textImgTab == null) {
        break missingId;
      }

      GTUITextView tvTextImgTab = ViewBindings.findChildViewById(rootView, id = R.id.tv_text_img_tab);
      if (tvTextImgTab == null) {
        break missingId;
      }

      // The root cast comes last, so a layout whose root is not a RelativeLayout reports
      // ClassCastException only after all five children were found.
      return new FragmentCommunityPostTextImageBinding((RelativeLayout) rootView, bottomTabBar,
          communityMainView, pickerTab, textImgTab, tvTextImgTab);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
