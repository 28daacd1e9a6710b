/*
 * Turns the mine page layout, whose root is a ConstraintLayout, into sixteen typed view fields
 * covering user info, course and day counters and settings rows. Callers can inflate without a
 * parent, or with a parent and a choice to attach. Both routes end in bind, which looks up each id
 * in field order and stops at the first one that is absent. The holder is built only after all
 * sixteen lookups succeed, so every public field is non-null once an instance exists.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.commonview.common.CornerConstraintLayout;
import com.ixtavan.syrabex.confucianism.R;

public final class LayoutMinePageBinding implements ViewBinding {
  /**
   * The same object the caller passed to bind, cast to ConstraintLayout; getRoot returns it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CornerConstraintLayout from a shared view library. bind casts the view found under
   * my_course_count_layout to this type.
   */
  @NonNull
  public final CornerConstraintLayout myCourseCountLayout;

  /**
   * The text views use the common library's FontTextView, so a plain TextView under these ids
   * would fail the cast in bind.
   */
  @NonNull
  public final FontTextView myCourseCountText;

  @NonNull
  public final CornerConstraintLayout myDayCountLayout;

  @NonNull
  public final FontTextView myDayCountText;

  /**
   * Each settings row is bound as a ConstraintLayout and its icon as a separate
   * AppCompatImageView. Both are searched from the root, so where the icon sits in the tree does
   * not affect binding.
   */
  @NonNull
  public final ConstraintLayout mySettingMyorder;

  @NonNull
  public final AppCompatImageView mySettingMyorderIcon;

  @NonNull
  public final ConstraintLayout mySettingParent;

  @NonNull
  public final AppCompatImageView mySettingParentIcon;

  @NonNull
  public final ConstraintLayout mySettingService;

  @NonNull
  public final AppCompatImageView mySettingServiceIcon;

  /**
   * Looked up after the three rows, so a missing row is reported before a missing container.
   */
  @NonNull
  public final ConstraintLayout mySettingsContainer;

  @NonNull
  public final ConstraintLayout myUserinfoContainer;

  @NonNull
  public final AppCompatImageView myUserinfoIcon;

  /**
   * Bound separately from myUserinfoIcon, under its own id my_userinfo_icon_border.
   */
  @NonNull
  public final AppCompatImageView myUserinfoIconBorder;

  @NonNull
  public final FontTextView myUserinfoUid;

  @NonNull
  public final FontTextView myUserinfoUsername;

  /**
   * Private, so instances come only from bind, which checks that every argument was found.
   */
  private LayoutMinePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull CornerConstraintLayout myCourseCountLayout,
      @NonNull FontTextView myCourseCountText,
      @NonNull CornerConstraintLayout myDayCountLayout, @NonNull FontTextView myDayCountText,
      @NonNull ConstraintLayout mySettingMyorder,
      @NonNull AppCompatImageView mySettingMyorderIcon, @NonNull ConstraintLayout mySettingParent,
      @NonNull AppCompatImageView mySettingParentIcon,
      @NonNull ConstraintLayout mySettingService,
      @NonNull AppCompatImageView mySettingServiceIcon,
      @NonNull ConstraintLayout mySettingsContainer,
      @NonNull ConstraintLayout myUserinfoContainer, @NonNull AppCompatImageView myUserinfoIcon,
      @NonNull AppCompatImageView myUserinfoIconBorder, @NonNull FontTextView myUserinfoUid,
      @NonNull FontTextView myUserinfoUsername) {
    this.rootView = rootView;
    this.myCourseCountLayout = myCourseCountLayout;
    this.myCourseCountText = myCourseCountText;
    this.myDayCountLayout = myDayCountLayout;
    this.myDayCountText = myDayCountText;
    this.mySettingMyorder = mySettingMyorder;
    this.mySettingMyorderIcon = mySettingMyorderIcon;
    this.mySettingParent = mySettingParent;
    this.mySettingParentIcon = mySettingParentIcon;
    this.mySettingService = mySettingService;
    this.mySettingServiceIcon = mySettingServiceIcon;
    this.mySettingsContainer = mySettingsContainer;
    this.myUserinfoContainer = myUserinfoContainer;
    this.myUserinfoIcon = myUserinfoIcon;
    this.myUserinfoIconBorder = myUserinfoIconBorder;
    this.myUserinfoUid = myUserinfoUid;
    this.myUserinfoUsername = myUserinfoUsername;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMinePageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params declared on the root are not applied and the
    // caller attaches the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMinePageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given. The parent only supplies layout params
    // here, and attaching is left to the addView below.
    View root = inflater.inflate(R.layout.layout_mine_page, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    // bind receives the inflated root, not the parent, so getRoot returns the page's
    // ConstraintLayout.
    return bind(root);
  }

  @NonNull
  public static LayoutMinePageBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // The lookups follow the field order, and id is updated before each one. For example, a page
      // that lacks both day count views reports my_day_count_layout.
      id = R.id.my_course_count_layout;
      CornerConstraintLayout myCourseCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (myCourseCountLayout == null) {
        break missingId;
      }

      id = R.id.my_course_count_text;
      FontTextView myCourseCountText = ViewBindings.findChildViewById(rootView, id);
      if (myCourseCountText == null) {
        break missingId;
      }

      id = R.id.my_day_count_layout;
      CornerConstraintLayout myDayCountLayout = ViewBindings.findChildViewById(rootView, id);
      if (myDayCountLayout == null) {
        break missingId;
      }

      id = R.id.my_day_count_text;
      FontTextView myDayCountText = ViewBindings.findChildViewById(rootView, id);
      if (myDayCountText == null) {
        break missingId;
      }

      id = R.id.my_setting_myorder;
      ConstraintLayout mySettingMyorder = ViewBindings.findChildViewById(rootView, id);
      if (mySettingMyorder == null) {
        break missingId;
      }

      // Each icon is checked right after its row, so a page missing only mySettingMyorderIcon
      // fails here after mySettingMyorder was found.
      id = R.id.my_setting_myorder_icon;
      AppCompatImageView mySettingMyorderIcon = ViewBindings.findChildViewById(rootView, id);
      if (mySettingMyorderIcon == null) {
        break missingId;
      }

      id = R.id.my_setting_parent;
      ConstraintLayout mySettingParent = ViewBindings.findChildViewById(rootView, id);
      if (mySettingParent == null) {
        break missingId;
      }

      id = R.id.my_setting_parent_icon;
      AppCompatImageView mySettingParentIcon = ViewBindings.findChildViewById(rootView, id);
      if (mySettingParentIcon == null) {
        break missingId;
      }

      id = R.id.my_setting_service;
      ConstraintLayout mySettingService = ViewBindings.findChildViewById(rootView, id);
      if (mySettingService == null) {
        break missingId;
      }

      id = R.id.my_setting_service_icon;
      AppCompatImageView mySettingServiceIcon = ViewBindings.findChildViewById(rootView, id);
      if (mySettingServiceIcon == null) {
        break missingId;
      }

      id = R.id.my_settings_container;
      ConstraintLayout mySettingsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mySettingsContainer == null) {
        break missingId;
      }

      id = R.id.my_userinfo_container;
      ConstraintLayout myUserinfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (myUserinfoContainer == null) {
        break missingId;
      }

      id = R.id.my_userinfo_icon;
      AppCompatImageView myUserinfoIcon = ViewBindings.findChildViewById(rootView, id);
      if (myUserinfoIcon == null) {
        break missingId;
      }

      id = R.id.my_userinfo_icon_border;
      AppCompatImageView myUserinfoIconBorder = ViewBindings.findChildViewById(rootView, id);
      if (myUserinfoIconBorder == null) {
        break missingId;
      }

      id = R.id.my_userinfo_uid;
      FontTextView myUserinfoUid = ViewBindings.findChildViewById(rootView, id);
      if (myUserinfoUid == null) {
        break missingId;
      }

      id = R.id.my_userinfo_username;
      FontTextView myUserinfoUsername = ViewBindings.findChildViewById(rootView, id);
      if (myUserinfoUsername == null) {
        break missingId;
      }

      // All lookups passed. The root cast throws ClassCastException if bind was given a view that
      // is not a ConstraintLayout.
      return new LayoutMinePageBinding((ConstraintLayout) rootView, myCourseCountLayout,
          myCourseCountText, myDayCountLayout, myDayCountText, mySettingMyorder, mySettingMyorderIcon,
          mySettingParent, mySettingParentIcon, mySettingService, mySettingServiceIcon,
          mySettingsContainer, myUserinfoContainer, myUserinfoIcon, myUserinfoIconBorder,
          myUserinfoUid, myUserinfoUsername);
    }
    // getResourceName gives a name such as package:id/my_userinfo_uid for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
