/*
 * Binds an item layout made of a position icon, a container, a Space, three tag text views, a
 * child title and a placeholder View, all under a ConstraintLayout root. inflate either leaves the
 * root unattached or adds it to a parent, then calls bind. bind resolves the eight ids in
 * declaration order and returns a binding only when every one is found. On the first missing id it
 * throws a NullPointerException carrying that id's resource name, so a partly bound item is never
 * handed out.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewHomepageNewsItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPosition;

  @NonNull
  public final LinearLayoutCompat llContainer;

  /**
   * A plain Space view. It is required like the others, so removing it from the layout makes bind
   * fail.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final GTUITextView tagLeft;

  @NonNull
  public final GTUITextView tagMid;

  @NonNull
  public final GTUITextView tagRight;

  @NonNull
  public final GTUITextView tvChildTitle;

  /**
   * Typed only as View, so any view class with this id passes the lookup without a cast error.
   */
  @NonNull
  public final View viewPlaceholder;

  private ViewHomepageNewsItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPosition, @NonNull LinearLayoutCompat llContainer,
      @NonNull Space space, @NonNull GTUITextView tagLeft, @NonNull GTUITextView tagMid,
      @NonNull GTUITextView tagRight, @NonNull GTUITextView tvChildTitle,
      @NonNull View viewPlaceholder) {
    this.rootView = rootView;
    this.ivPosition = ivPosition;
    this.llContainer = llContainer;
    this.space = space;
    this.tagLeft = tagLeft;
    this.tagMid = tagMid;
    this.tagRight = tagRight;
    this.tvChildTitle = tvChildTitle;
    this.viewPlaceholder = viewPlaceholder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHomepageNewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHomepageNewsItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself, which is what bind
    // must receive. Passing the parent still lets the inflater apply the root's layout_
    // attributes.
    View root = inflater.inflate(R.layout.view_homepage_news_item_layout, parent, false);
    // A true flag with a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHomepageNewsItemLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is not found.
    int id;
    // Eight lookups follow in field order. Each sets id first so the shared error path after the
    // block knows which one failed.
    missingId: {
      id = R.id.iv_position;
      AppCompatImageView ivPosition = ViewBindings.findChildViewById(rootView, id);
      if (ivPosition == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      // The three tags are checked left, mid, then right; if several are absent, only the first of
      // them in that order is named.
      id = R.id.tag_left;
      GTUITextView tagLeft = ViewBindings.findChildViewById(rootView, id);
      if (tagLeft == null) {
        break missingId;
      }

      id = R.id.tag_mid;
      GTUITextView tagMid = ViewBindings.findChildViewById(rootView, id);
      if (tagMid == null) {
        break missingId;
      }

      id = R.id.tag_right;
      GTUITextView tagRight = ViewBindings.findChildViewById(rootView, id);
      if (tagRight == null) {
        break missingId;
      }

      id = R.id.tv_child_title;
      GTUITextView tvChildTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvChildTitle == null) {
        break missingId;
      }

      id = R.id.view_placeholder;
      // Final lookup; a null here ends bind with the view_placeholder name in the message.
      View viewPlaceholder = ViewBindings.findChildViewById(rootView, id);
      if (viewPlaceholder == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only at this point, so a wrong root class shows up as
      // ClassCastException only after all eight ids are found.
      return new ViewHomepageNewsItemLayoutBinding((ConstraintLayout) rootView, ivPosition,
          llContainer, space, tagLeft, tagMid, tagRight, tvChildTitle, viewPlaceholder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
