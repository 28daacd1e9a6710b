/*
 * Holds typed references to the views of the site_search_hot_course_adapter_layout layout under a
 * RelativeLayout root. It is built either by inflate, which creates the view tree and hands it to
 * bind, or by calling bind directly on a tree the caller already has. bind checks ten ids in a
 * fixed order and throws a NullPointerException naming the first one absent. Nothing else is
 * stored beyond these references.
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

public final class SiteSearchHotCourseAdapterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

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

  @NonNull
  public final TextView teacherDisplay;

  @NonNull
  public final GTUITextView title;

  @NonNull
  public final ImageView topTag;

  @NonNull
  public final GTUITextView tvPriceLeft;

  /**
   * Private so that instances come only from bind, after every argument has been null-checked.
   */
  private SiteSearchHotCourseAdapterLayoutBinding(@NonNull RelativeLayout rootView,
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

  /**
   * Inflates without a parent and without attaching, for use when the caller places the root
   * itself.
   */
  @NonNull
  public static SiteSearchHotCourseAdapterLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SiteSearchHotCourseAdapterLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. Attachment happens in the addView below
    // and only when attachToParent is true, in which case parent must be non-null.
    View root = inflater.inflate(R.layout.site_search_hot_course_adapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SiteSearchHotCourseAdapterLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the error below can name the missing view.
    int id;
    // Exit point for the first failed lookup. With id still holding that view's id, control falls
    // through to the exception below instead of reaching the return.
    missingId: {
      id = R.id.care_counts;
      GTUITextView careCounts = ViewBindings.findChildViewById(rootView, id);
      if (careCounts == null) {
        break missingId;
      }

      id = R.id.course_tag;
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

      // Reached only after all ten views resolved; the cast throws ClassCastException if the
      // layout's root element is not a RelativeLayout.
      return new SiteSearchHotCourseAdapterLayoutBinding((RelativeLayout) rootView, careCounts,
          courseTag, cover, coverContainer, price, priceFree, teacherDisplay, title, topTag,
          tvPriceLeft);
    }
    // For example, if top_tag is missing, the first eight lookups pass, tv_price_left is never
    // checked, and the message ends with the resource name of R.id.top_tag.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
