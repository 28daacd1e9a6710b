/*
 * Binds the virtual user item layout by inflating its children straight into a given parent.
 * inflate adds the layout's views under parent and then calls bind on parent itself, so the
 * binding's root is that parent and not a view made by the layout. bind finds the three children
 * by id and throws, naming the id, if any is absent.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;

public final class ItemLiveCourseVirtureUserLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView liveCourseVirtualUserAnswer;

  @NonNull
  public final AppCompatImageView liveCourseVirtureUserHeadImg;

  @NonNull
  public final FontTextView liveCourseVirtureUserNikeName;

  private ItemLiveCourseVirtureUserLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatImageView liveCourseVirtualUserAnswer,
      @NonNull AppCompatImageView liveCourseVirtureUserHeadImg,
      @NonNull FontTextView liveCourseVirtureUserNikeName) {
    this.rootView = rootView;
    this.liveCourseVirtualUserAnswer = liveCourseVirtualUserAnswer;
    this.liveCourseVirtureUserHeadImg = liveCourseVirtureUserHeadImg;
    this.liveCourseVirtureUserNikeName = liveCourseVirtureUserNikeName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveCourseVirtureUserLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so this check turns a null parent into an
    // explicit error before inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why bind receives
    // parent and not a returned root.
    inflater.inflate(R.layout.item_live_course_virture_user_layout, parent);
    return bind(parent);
  }

  /**
   * rootView is kept as given without a cast, so any view holding these three children by id can
   * be bound, and getRoot returns it unchanged.
   */
  @NonNull
  public static ItemLiveCourseVirtureUserLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.liveCourseVirtualUserAnswer;
      AppCompatImageView liveCourseVirtualUserAnswer = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseVirtualUserAnswer == null) {
        break missingId;
      }

      id = R.id.liveCourseVirtureUserHeadImg;
      AppCompatImageView liveCourseVirtureUserHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseVirtureUserHeadImg == null) {
        break missingId;
      }

      id = R.id.liveCourseVirtureUserNikeName;
      FontTextView liveCourseVirtureUserNikeName = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseVirtureUserNikeName == null) {
        break missingId;
      }

      return new ItemLiveCourseVirtureUserLayoutBinding(rootView, liveCourseVirtualUserAnswer,
          liveCourseVirtureUserHeadImg, liveCourseVirtureUserNikeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
