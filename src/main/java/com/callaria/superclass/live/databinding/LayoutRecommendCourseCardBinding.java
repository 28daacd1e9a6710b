/*
 * Binds the recommend course card layout, which is inflated into the given parent so the parent
 * serves as the binding root. inflate rejects a null parent, attaches the layout to it, and passes
 * the parent to bind. bind looks up nine required children and stores them in final fields: price,
 * title and button texts, a close image, a FlowLayout and a RecyclerView. The first missing child
 * aborts binding with a NullPointerException naming its ID. Once a binding exists, callers can use
 * every field without null checks.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.widget.FlowLayout;

public final class LayoutRecommendCourseCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView courseLookBt;

  @NonNull
  public final AppCompatTextView originPriceFlagTv;

  @NonNull
  public final AppCompatTextView originPriceTv;

  @NonNull
  public final AppCompatTextView priceFlagTv;

  @NonNull
  public final AppCompatTextView priceTv;

  @NonNull
  public final AppCompatImageView recommendCloseIv;

  @NonNull
  public final FlowLayout recommendContentLayout;

  @NonNull
  public final AppCompatTextView recommendTitleTv;

  @NonNull
  public final RecyclerView teacherListRv;

  /**
   * The constructor is private, so instances come only from bind, after every lookup has returned
   * a non-null view.
   */
  private LayoutRecommendCourseCardBinding(@NonNull View rootView,
      @NonNull AppCompatTextView courseLookBt, @NonNull AppCompatTextView originPriceFlagTv,
      @NonNull AppCompatTextView originPriceTv, @NonNull AppCompatTextView priceFlagTv,
      @NonNull AppCompatTextView priceTv, @NonNull AppCompatImageView recommendCloseIv,
      @NonNull FlowLayout recommendContentLayout, @NonNull AppCompatTextView recommendTitleTv,
      @NonNull RecyclerView teacherListRv) {
    this.rootView = rootView;
    this.courseLookBt = courseLookBt;
    this.originPriceFlagTv = originPriceFlagTv;
    this.originPriceTv = originPriceTv;
    this.priceFlagTv = priceFlagTv;
    this.priceTv = priceTv;
    this.recommendCloseIv = recommendCloseIv;
    this.recommendContentLayout = recommendContentLayout;
    this.recommendTitleTv = recommendTitleTv;
    this.teacherListRv = teacherListRv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRecommendCourseCardBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the layout is attached to it and the parent itself becomes
    // the root passed to bind.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This attaches the inflated content to parent. The view it returns is not used.
    inflater.inflate(R.layout.layout_recommend_course_card, parent);
    // getRoot therefore returns the caller's container, and the lookups search all of its
    // children.
    return bind(parent);
  }

  @NonNull
  public static LayoutRecommendCourseCardBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id before searching, so a break leaves the failing ID behind. For example,
    // if the first six lookups succeed and recommend_content_layout is missing, the exception
    // names that ID and the teacher list is never searched for.
    missingId: {
      id = R.id.course_look_bt;
      AppCompatTextView courseLookBt = ViewBindings.findChildViewById(rootView, id);
      if (courseLookBt == null) {
        break missingId;
      }

      id = R.id.origin_price_flag_tv;
      AppCompatTextView originPriceFlagTv = ViewBindings.findChildViewById(rootView, id);
      if (originPriceFlagTv == null) {
        break missingId;
      }

      id = R.id.origin_price_tv;
      AppCompatTextView originPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (originPriceTv == null) {
        break missingId;
      }

      id = R.id.price_flag_tv;
      AppCompatTextView priceFlagTv = ViewBindings.findChildViewById(rootView, id);
      if (priceFlagTv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      AppCompatTextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.recommend_close_iv;
      AppCompatImageView recommendCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (recommendCloseIv == null) {
        break missingId;
      }

      id = R.id.recommend_content_layout;
      FlowLayout recommendContentLayout = ViewBindings.findChildViewById(rootView, id);
      if (recommendContentLayout == null) {
        break missingId;
      }

      id = R.id.recommend_title_tv;
      AppCompatTextView recommendTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTitleTv == null) {
        break missingId;
      }

      id = R.id.teacher_list_rv;
      RecyclerView teacherListRv = ViewBindings.findChildViewById(rootView, id);
      if (teacherListRv == null) {
        break missingId;
      }

      // This is reached only when all nine lookups succeed. Because they run in a fixed order,
      // only the first absent view is ever reported, even when several are missing.
      return new LayoutRecommendCourseCardBinding(rootView, courseLookBt, originPriceFlagTv,
          originPriceTv, priceFlagTv, priceTv, recommendCloseIv, recommendContentLayout,
          recommendTitleTv, teacherListRv);
    }
    // The numeric ID is converted to its resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
