/*
 * Binds a layout that is inflated directly into a caller-owned parent, which then serves as the
 * root that getRoot returns. inflate adds the layout's views to parent and binds parent itself.
 * bind looks up six children, from count_down_view through tv_more, and builds the binding only
 * when all of them are present. If any is missing, bind throws a NullPointerException naming the
 * first absent id.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.CourseCountDownView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.google.android.material.tabs.TabLayout;

public final class HomeNewPeopleItemZoneBinding implements ViewBinding {
  /**
   * Holds the parent passed to inflate, or the view passed to bind; this class never creates it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CourseCountDownView countDownView;

  @NonNull
  public final ImageView ivPreTag;

  @NonNull
  public final FrameLayout newPeopleContentContainer;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final GTUITextView tvContent;

  @NonNull
  public final GTUITextView tvMore;

  private HomeNewPeopleItemZoneBinding(@NonNull View rootView,
      @NonNull CourseCountDownView countDownView, @NonNull ImageView ivPreTag,
      @NonNull FrameLayout newPeopleContentContainer, @NonNull TabLayout tabLayout,
      @NonNull GTUITextView tvContent, @NonNull GTUITextView tvMore) {
    this.rootView = rootView;
    this.countDownView = countDownView;
    this.ivPreTag = ivPreTag;
    this.newPeopleContentContainer = newPeopleContentContainer;
    this.tabLayout = tabLayout;
    this.tvContent = tvContent;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeNewPeopleItemZoneBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly so a null parent fails before inflation, with the parameter name as the
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the layout's views to parent, so there is no separate
    // addView step as there is in detached inflation.
    inflater.inflate(R.layout.home_new_people_item_zone, parent);
    // Binds parent rather than a new root, because the inflated views are now its children.
    return bind(parent);
  }

  @NonNull
  public static HomeNewPeopleItemZoneBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view for the error message.
    int id;
    // Each step records the id before its lookup, and a null result jumps past the return to the
    // error code. For example, a missing tab_layout means count_down_view, iv_pre_tag and
    // new_people_content_container were found, and the message names tab_layout.
    missingId: {
      id = R.id.count_down_view;
      CourseCountDownView countDownView = ViewBindings.findChildViewById(rootView, id);
      if (countDownView == null) {
        break missingId;
      }

      id = R.id.iv_pre_tag;
      ImageView ivPreTag = ViewBindings.findChildViewById(rootView, id);
      if (ivPreTag == null) {
        break missingId;
      }

      id = R.id.new_people_content_container;
      FrameLayout newPeopleContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (newPeopleContentContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_content;
      GTUITextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_more;
      GTUITextView tvMore = ViewBindings.findChildViewById(rootView, id);
      if (tvMore == null) {
        break missingId;
      }

      return new HomeNewPeopleItemZoneBinding(rootView, countDownView, ivPreTag,
          newPeopleContentContainer, tabLayout, tvContent, tvMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
