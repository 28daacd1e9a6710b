/*
 * Binds the ten child views of hot_course_adapter_layout, whose root must be a RelativeLayout. The
 * caller either inflates it detached, or inflates it against a parent and optionally adds it
 * there. The resulting root then goes to bind. bind resolves each child by ID in a fixed order and
 * builds the instance only when all ten are found; the first failure throws a NullPointerException
 * naming that ID. Three price-related text views and two image views sit alongside the title and
 * count fields.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class HotCourseAdapterLayoutBinding implements ViewBinding {
  @NonNull
  public final GTUITextView careCounts;

  @NonNull
  public final TextView courseTag;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final CardView coverContainer;

  @NonNull
  public final GTUITextView price;

  @NonNull
  public final GTUITextView priceFree;

  /**
   * Typed as RelativeLayout because bind casts the root to that class. A root of another class
   * throws a ClassCastException once all children have been found.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView teacherDisplay;

  @NonNull
  public final GTUITextView title;

  @NonNull
  public final ImageView topTag;

  @NonNull
  public final GTUITextView tvPriceLeft;

  private HotCourseAdapterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull GTUITextView careCounts, @NonNull TextView courseTag, @NonNull ImageView cover,
      @NonNull CardView coverContainer, @NonNull GTUITextView price,
      @NonNull GTUITextView priceFree, @NonNull TextView teacherDisplay,
      @NonNull GTUITextView title, @NonNull ImageView topTag, @NonNull GTUITextView tvPriceLeft) {
    this.rootView = rootView;
    this.careCounts = careCounts;
    this.courseTag = courseTag;
    this.cover = cover;
    this.coverContainer = coverContainer;
    this.price = price;
    this.priceFree = priceFree;
    this.teacherDisplay = teacherDisplay;
    this.title = title;
    this.topTag = topTag;
    this.tvPriceLeft = tvPriceLeft;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HotCourseAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null and attachToParent is false, so the returned root is detached and has no
    // layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HotCourseAdapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so that attaching is decided only by attachToParent. The parent
    // still lets the inflater create layout params for the root.
    View root = inflater.inflate(R.layout.hot_course_adapter_layout, parent, false);
    // attachToParent true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HotCourseAdapterLayoutBinding bind(@NonNull View rootView) {
    // The ID of the first missing child is kept in id and reported after the block.
    int id;
    // The ten lookups below follow the order of the constructor's parameters. With both cover and
    // title missing, id is R.id.cover at the break, so title is never checked or reported.
    missingId: {
      id = R.id.care_counts;
      GTUITextView careCounts = ViewBindings.findChildViewById(rootView, id);
      if (careCounts == null) {
        break missingId;
      }

      id = R.id.course_tag;
      // courseTag and teacherDisplay are declared as TextView, so any TextView subclass with these
      // IDs is accepted.
      TextView courseTag = ViewBindings.findChildViewById(rootView, id);
      if (courseTag == null) {
        break missingId;
      }

      id = R.id.cover;
      ImageView cover = ViewBindings.findChildViewById(rootView, id);
      if (cover == null) {
        break missingId;
      }

      id = R.id.cover_container;
      // The CardView with ID cover_container is bound separately from the ImageView with ID cover.
      // Both must exist for binding to succeed.
      CardView coverContainer = ViewBindings.findChildViewById(rootView, id);
      if (coverContainer == null) {
        break missingId;
      }

      id = R.id.price;
      GTUITextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.price_free;
      GTUITextView priceFree = ViewBindings.findChildViewById(rootView, id);
      if (priceFree == null) {
        break missingId;
      }

      id = R.id.teacher_display;
      TextView teacherDisplay = ViewBindings.findChildViewById(rootView, id);
      if (teacherDisplay == null) {
        break missingId;
      }

      id = R.id.title;
      GTUITextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.top_tag;
      ImageView topTag = ViewBindings.findChildViewById(rootView, id);
      if (topTag == null) {
        break missingId;
      }

      id = R.id.tv_price_left;
      GTUITextView tvPriceLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceLeft == null) {
        break missingId;
      }

      // All ten children resolved. The root cast happens only now, so a missing child is reported
      // before a wrong root class is.
      return new HotCourseAdapterLayoutBinding((RelativeLayout) rootView, careCounts, courseTag,
          cover, coverContainer, price, priceFree, teacherDisplay, title, topTag, tvPriceLeft);
    }
    // This runs only after a break, with id holding the ID of the first failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
