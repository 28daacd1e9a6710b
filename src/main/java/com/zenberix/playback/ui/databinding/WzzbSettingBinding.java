/*
 * Binds a ConstraintLayout inflated from R.layout.wzzb_setting to twelve child views: two plain
 * Views, three AppCompatImageViews, four TextViews, a ChainSpreadLayout, a nested ConstraintLayout
 * and a ListView. The inflate overloads create the layout and hand the root to bind, which may
 * also be called on a view inflated elsewhere. bind resolves the twelve ids in a fixed order and
 * breaks out at the first absent one. Callers therefore get either an instance with every field
 * set or a NullPointerException naming exactly one id.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.setting.widget.ChainSpreadLayout;
import com.zenberix.playback.ui.R;

public final class WzzbSettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so bind accepts any view class under this id, and callers get only View
   * methods without a cast.
   */
  @NonNull
  public final View extraMenusBottomPxView;

  @NonNull
  public final AppCompatImageView extraMenusCastScreenMenu;

  @NonNull
  public final TextView extraMenusCastScreenMenuTv;

  @NonNull
  public final AppCompatImageView extraMenusFeedback;

  @NonNull
  public final TextView extraMenusFeedbackTv;

  @NonNull
  public final View extraMenusPxView;

  @NonNull
  public final AppCompatImageView extraMenusShare;

  @NonNull
  public final TextView extraMenusShareTv;

  @NonNull
  public final ChainSpreadLayout extraMenusTopItemsContainer;

  @NonNull
  public final TextView liveServicePhoneTitleTv;

  /**
   * This is a nested ConstraintLayout distinct from rootView; it is found by id under the root,
   * not taken from the root itself.
   */
  @NonNull
  public final ConstraintLayout wzzbCustomerServiceTelephone;

  @NonNull
  public final ListView wzzbSettingView;

  /**
   * Takes thirteen parameters, the root plus one per field in declaration order. bind passes them
   * by position, so same-typed neighbours such as the TextViews or the AppCompatImageViews could
   * be swapped without a compile error.
   */
  private WzzbSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull View extraMenusBottomPxView, @NonNull AppCompatImageView extraMenusCastScreenMenu,
      @NonNull TextView extraMenusCastScreenMenuTv, @NonNull AppCompatImageView extraMenusFeedback,
      @NonNull TextView extraMenusFeedbackTv, @NonNull View extraMenusPxView,
      @NonNull AppCompatImageView extraMenusShare, @NonNull TextView extraMenusShareTv,
      @NonNull ChainSpreadLayout extraMenusTopItemsContainer,
      @NonNull TextView liveServicePhoneTitleTv,
      @NonNull ConstraintLayout wzzbCustomerServiceTelephone, @NonNull ListView wzzbSettingView) {
    this.rootView = rootView;
    this.extraMenusBottomPxView = extraMenusBottomPxView;
    this.extraMenusCastScreenMenu = extraMenusCastScreenMenu;
    this.extraMenusCastScreenMenuTv = extraMenusCastScreenMenuTv;
    this.extraMenusFeedback = extraMenusFeedback;
    this.extraMenusFeedbackTv = extraMenusFeedbackTv;
    this.extraMenusPxView = extraMenusPxView;
    this.extraMenusShare = extraMenusShare;
    this.extraMenusShareTv = extraMenusShareTv;
    this.extraMenusTopItemsContainer = extraMenusTopItemsContainer;
    this.liveServicePhoneTitleTv = liveServicePhoneTitleTv;
    this.wzzbCustomerServiceTelephone = wzzbCustomerServiceTelephone;
    this.wzzbSettingView = wzzbSettingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WzzbSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WzzbSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent. When attachToParent
    // is true the root is added afterwards, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.wzzb_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WzzbSettingBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so a missing view can be reported by name.
    int id;
    missingId: {
      // Twelve lookups follow in this order, and the first absent view ends them all. For example,
      // with extra_menus_share missing, the five ids after it are never searched.
      id = R.id.extra_menus_bottom_px_view;
      View extraMenusBottomPxView = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusBottomPxView == null) {
        break missingId;
      }

      id = R.id.extra_menus_cast_screen_menu;
      AppCompatImageView extraMenusCastScreenMenu = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusCastScreenMenu == null) {
        break missingId;
      }

      id = R.id.extra_menus_cast_screen_menu_tv;
      TextView extraMenusCastScreenMenuTv = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusCastScreenMenuTv == null) {
        break missingId;
      }

      id = R.id.extra_menus_feedback;
      AppCompatImageView extraMenusFeedback = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusFeedback == null) {
        break missingId;
      }

      id = R.id.extra_menus_feedback_tv;
      TextView extraMenusFeedbackTv = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusFeedbackTv == null) {
        break missingId;
      }

      id = R.id.extra_menus_px_view;
      View extraMenusPxView = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusPxView == null) {
        break missingId;
      }

      id = R.id.extra_menus_share;
      AppCompatImageView extraMenusShare = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusShare == null) {
        break missingId;
      }

      id = R.id.extra_menus_share_tv;
      TextView extraMenusShareTv = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusShareTv == null) {
        break missingId;
      }

      id = R.id.extra_menus_top_items_container;
      // The result is cast to ChainSpreadLayout on assignment, so a view of another type under
      // this id throws ClassCastException instead of taking the null path.
      ChainSpreadLayout extraMenusTopItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (extraMenusTopItemsContainer == null) {
        break missingId;
      }

      id = R.id.live_service_phone_title_tv;
      TextView liveServicePhoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (liveServicePhoneTitleTv == null) {
        break missingId;
      }

      id = R.id.wzzb_customer_service_telephone;
      ConstraintLayout wzzbCustomerServiceTelephone = ViewBindings.findChildViewById(rootView, id);
      if (wzzbCustomerServiceTelephone == null) {
        break missingId;
      }

      id = R.id.wzzb_setting_view;
      ListView wzzbSettingView = ViewBindings.findChildViewById(rootView, id);
      if (wzzbSettingView == null) {
        break missingId;
      }

      // The cast of rootView to ConstraintLayout is made only here, after all twelve lookups, so a
      // wrongly typed root fails with ClassCastException.
      return new WzzbSettingBinding((ConstraintLayout) rootView, extraMenusBottomPxView,
          extraMenusCastScreenMenu, extraMenusCastScreenMenuTv, extraMenusFeedback,
          extraMenusFeedbackTv, extraMenusPxView, extraMenusShare, extraMenusShareTv,
          extraMenusTopItemsContainer, liveServicePhoneTitleTv, wzzbCustomerServiceTelephone,
          wzzbSettingView);
    }
    // Reached only by a break. The message uses the package:type/entry name, ending for instance
    // in id/wzzb_setting_view when the ListView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
