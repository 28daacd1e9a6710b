/*
 * Wraps the recommended-course list item: a LinearLayout root containing a
 * RecommendCourseListItemView and a separator view. inflate builds the layout and passes its root
 * to bind. bind finds both children by id and returns a holder whose fields stay fixed for the
 * life of the view. The holder can then be kept for the row instead of searching the tree again.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.layerexam.widget.RecommendCourseListItemView;

public final class ItemRecommendCourseRecycleviewBinding implements ViewBinding {
  /**
   * Named rootView here, but it plays the same part as root in the sibling holders: the object
   * returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecommendCourseListItemView recommendCourseListItemView;

  /**
   * Declared as plain View, so any view class placed at view_split satisfies bind.
   */
  @NonNull
  public final View viewSplit;

  private ItemRecommendCourseRecycleviewBinding(@NonNull LinearLayout rootView,
      @NonNull RecommendCourseListItemView recommendCourseListItemView,
      @NonNull View viewSplit) {
    this.rootView = rootView;
    this.recommendCourseListItemView = recommendCourseListItemView;
    this.viewSplit = viewSplit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRecommendCourseRecycleviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root carries no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRecommendCourseRecycleviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the item root, and the parent only supplies layout params.
    // A true flag is honoured by the addView call that follows.
    View root = inflater.inflate(R.layout.item_recommend_course_recycleview, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRecommendCourseRecycleviewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error below.
    int id;
    missingId: {
      // The item view is looked up first, so if both ids are absent the error names
      // recommend_course_list_item_view.
      id = R.id.recommend_course_list_item_view;
      RecommendCourseListItemView recommendCourseListItemView = ViewBindings.findChildViewById(rootView, id);
      if (recommendCourseListItemView == null) {
        break missingId;
      }

      id = R.id.view_split;
      View viewSplit = ViewBindings.findChildViewById(rootView, id);
      if (viewSplit == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both lookups succeed. A root of another class
      // throws ClassCastException here.
      return new ItemRecommendCourseRecycleviewBinding((LinearLayout) rootView,
          recommendCourseListItemView, viewSplit);
    }
    // id still holds the lookup that failed, and its resource name becomes part of the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
