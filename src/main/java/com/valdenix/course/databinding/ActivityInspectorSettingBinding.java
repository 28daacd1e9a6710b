/*
 * Binds the activity_inspector_setting layout, whose root must be a FrameLayout, to nine required
 * children, including an InspectorWelcomeView and an InspectorSettingView page, a confirm
 * GTUIButton, a GTUINavView header and several ImageViews. inflate builds the tree and passes its
 * root to bind. bind resolves the IDs one at a time in a fixed order and calls the private
 * constructor only after all nine are non-null. Otherwise it throws, naming the first missing ID.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.InspectorSettingView;
import com.valdenix.course.ui.view.InspectorWelcomeView;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.nav.GTUINavView;

public final class ActivityInspectorSettingBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView bgView;

  @NonNull
  public final ImageView bottomBg1;

  @NonNull
  public final ImageView bottomBg2;

  @NonNull
  public final GTUIButton confirmBtn;

  @NonNull
  public final ImageView edgeIcon;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final GTUINavView headerNav;

  @NonNull
  public final InspectorSettingView settingPage;

  @NonNull
  public final InspectorWelcomeView welcomePage;

  /**
   * Private, so instances exist only after bind has found every view; it stores the arguments
   * unchanged.
   */
  private ActivityInspectorSettingBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgView,
      @NonNull ImageView bottomBg1, @NonNull ImageView bottomBg2, @NonNull GTUIButton confirmBtn,
      @NonNull ImageView edgeIcon, @NonNull FrameLayout flContent, @NonNull GTUINavView headerNav,
      @NonNull InspectorSettingView settingPage, @NonNull InspectorWelcomeView welcomePage) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.bottomBg1 = bottomBg1;
    this.bottomBg2 = bottomBg2;
    this.confirmBtn = confirmBtn;
    this.edgeIcon = edgeIcon;
    this.flContent = flContent;
    this.headerNav = headerNav;
    this.settingPage = settingPage;
    this.welcomePage = welcomePage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInspectorSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInspectorSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, the inflater returns the layout's FrameLayout root, not the parent, so the cast
    // in bind holds.
    View root = inflater.inflate(R.layout.activity_inspector_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInspectorSettingBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so after a break it holds exactly the ID that failed.
    int id;
    // Each null check breaks out of this block to the exception; reaching the end means every view
    // was found.
    missingId: {
      id = R.id.bg_view;
      ImageView bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      id = R.id.bottom_bg_1;
      // bottom_bg_1 and bottom_bg_2 are separate IDs, each checked and bound to its own field.
      ImageView bottomBg1 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg1 == null) {
        break missingId;
      }

      id = R.id.bottom_bg_2;
      ImageView bottomBg2 = ViewBindings.findChildViewById(rootView, id);
      if (bottomBg2 == null) {
        break missingId;
      }

      id = R.id.confirm_btn;
      GTUIButton confirmBtn = ViewBindings.findChildViewById(rootView, id);
      if (confirmBtn == null) {
        break missingId;
      }

      id = R.id.edge_icon;
      ImageView edgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (edgeIcon == null) {
        break missingId;
      }

      id = R.id.fl_content;
      FrameLayout flContent = ViewBindings.findChildViewById(rootView, id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.header_nav;
      GTUINavView headerNav = ViewBindings.findChildViewById(rootView, id);
      if (headerNav == null) {
        break missingId;
      }

      id = R.id.setting_page;
      InspectorSettingView settingPage = ViewBindings.findChildViewById(rootView, id);
      if (settingPage == null) {
        break missingId;
      }

      id = R.id.welcome_page;
      InspectorWelcomeView welcomePage = ViewBindings.findChildViewById(rootView, id);
      if (welcomePage == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the given root is not a FrameLayout.
      return new ActivityInspectorSettingBinding((FrameLayout) rootView, bgView, bottomBg1,
          bottomBg2, confirmBtn, edgeIcon, flContent, headerNav, settingPage, welcomePage);
    }
    // Example: if bg_view, bottom_bg_1 and bottom_bg_2 are found but confirm_btn is not, id still
    // holds R.id.confirm_btn, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
