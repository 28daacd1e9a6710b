/*
 * Binds the ui_layout_item_counselor_card layout, whose ConstraintLayout root holds a background
 * view, a FlowView tag container, image views and text views for one card. The inflate overloads
 * create the card detached, add it to a parent when asked and hand it to bind. bind looks up all
 * nine children in field order and builds the holder only if each one is found. Otherwise it
 * throws a NullPointerException naming the first missing ID.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.view.label.FlowView;

public final class UiLayoutItemCounselorCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so callers get only View methods on the background without a cast.
   */
  @NonNull
  public final View uiCounselorBg;

  @NonNull
  public final FlowView uiCounselorTagContainer;

  @NonNull
  public final AppCompatImageView uiIvCounselorAvatar;

  @NonNull
  public final AppCompatTextView uiTvCounselorDesc;

  /**
   * Typed as AppCompatImageView, like uiTvCounselorLevelSecond, so callers set an image on it
   * rather than text.
   */
  @NonNull
  public final AppCompatImageView uiTvCounselorLevel;

  @NonNull
  public final AppCompatImageView uiTvCounselorLevelSecond;

  @NonNull
  public final AppCompatTextView uiTvCounselorName;

  @NonNull
  public final AppCompatTextView uiTvCounselorPrice;

  @NonNull
  public final AppCompatTextView uiTvCounselorTime;

  private UiLayoutItemCounselorCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull View uiCounselorBg, @NonNull FlowView uiCounselorTagContainer,
      @NonNull AppCompatImageView uiIvCounselorAvatar, @NonNull AppCompatTextView uiTvCounselorDesc,
      @NonNull AppCompatImageView uiTvCounselorLevel,
      @NonNull AppCompatImageView uiTvCounselorLevelSecond,
      @NonNull AppCompatTextView uiTvCounselorName,
      @NonNull AppCompatTextView uiTvCounselorPrice, @NonNull AppCompatTextView uiTvCounselorTime) {
    this.rootView = rootView;
    this.uiCounselorBg = uiCounselorBg;
    this.uiCounselorTagContainer = uiCounselorTagContainer;
    this.uiIvCounselorAvatar = uiIvCounselorAvatar;
    this.uiTvCounselorDesc = uiTvCounselorDesc;
    this.uiTvCounselorLevel = uiTvCounselorLevel;
    this.uiTvCounselorLevelSecond = uiTvCounselorLevelSecond;
    this.uiTvCounselorName = uiTvCounselorName;
    this.uiTvCounselorPrice = uiTvCounselorPrice;
    this.uiTvCounselorTime = uiTvCounselorTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout passed to bind, which is the card itself, not any parent it was
    // added to.
    return rootView;
  }

  @NonNull
  public static UiLayoutItemCounselorCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UiLayoutItemCounselorCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the card layout params from that parent, while
    // the addView call below handles attachment. A null parent with attachToParent true fails
    // there.
    View root = inflater.inflate(R.layout.ui_layout_item_counselor_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UiLayoutItemCounselorCardBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its ID, so a break leaves id naming the failed view. For instance,
    // a layout lacking ui_iv_counselor_avatar reports that ID, and the six lookups after it never
    // run.
    missingId: {
      id = R.id.ui_counselor_bg;
      View uiCounselorBg = ViewBindings.findChildViewById(rootView, id);
      if (uiCounselorBg == null) {
        break missingId;
      }

      id = R.id.ui_counselor_tag_container;
      // The FlowView type comes from the assignment; a child with this ID of another type causes
      // ClassCastException instead of the missing-ID error.
      FlowView uiCounselorTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (uiCounselorTagContainer == null) {
        break missingId;
      }

      id = R.id.ui_iv_counselor_avatar;
      AppCompatImageView uiIvCounselorAvatar = ViewBindings.findChildViewById(rootView, id);
      if (uiIvCounselorAvatar == null) {
        break missingId;
      }

      id = R.id.ui_tv_counselor_desc;
      AppCompatTextView uiTvCounselorDesc = ViewBindings.findChildViewById(rootView, id);
      if (uiTvCounselorDesc == null) {
        break missingId;
      }

      id = R.id.ui_tv_counselor_level;
      AppCompatImageView uiTvCounselorLevel = ViewBindings.findChildViewById(rootView, id);
      if (uiTvCounselorLevel == null) {
        break missingId;
      }

      id = R.id.ui_tv_counselor_level_second;
      AppCompatImageView uiTvCounselorLevelSecond = ViewBindings.findChildViewById(rootView, id);
      if (uiTvCounselorLevelSecond == null) {
        break missingId;
      }

      id = R.id.ui_tv_counselor_name;
      AppCompatTextView uiTvCounselorName = ViewBindings.findChildViewById(rootView, id);
      if (uiTvCounselorName == null) {
        break missingId;
      }

      id = R.id.ui_tv_counselor_price;
      AppCompatTextView uiTvCounselorPrice = ViewBindings.findChildViewById(rootView, id);
      if (uiTvCounselorPrice == null) {
        break missingId;
      }

      id = R.id.ui_tv_counselor_time;
      AppCompatTextView uiTvCounselorTime = ViewBindings.findChildViewById(rootView, id);
      if (uiTvCounselorTime == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout; binding a root of any other type throws
      // ClassCastException.
      return new UiLayoutItemCounselorCardBinding((ConstraintLayout) rootView, uiCounselorBg,
          uiCounselorTagContainer, uiIvCounselorAvatar, uiTvCounselorDesc, uiTvCounselorLevel,
          uiTvCounselorLevelSecond, uiTvCounselorName, uiTvCounselorPrice, uiTvCounselorTime);
    }
    // getResourceName converts the failed int ID into its resource name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
