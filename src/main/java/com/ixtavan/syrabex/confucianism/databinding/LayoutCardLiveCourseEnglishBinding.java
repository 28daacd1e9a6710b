/*
 * Same seven-view binding as the live course card, but for the English live course layout; that
 * layout must declare the same ids with the same view classes or bind throws. inflate attaches the
 * inflated views to the caller's parent and binds it, making the parent the root, while bind alone
 * wraps a tree inflated elsewhere. Fields are final and set once in the private constructor, which
 * runs only after every lookup succeeds.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.card.item.course.live.view.LiveCourseCardViewStatusView;

public final class LayoutCardLiveCourseEnglishBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout courseInfoContainer;

  @NonNull
  public final AppCompatTextView courseName;

  @NonNull
  public final AppCompatImageView courseTableTag;

  @NonNull
  public final AppCompatTextView courseTypeAndCourseTableName;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ConstraintLayout lessonContentView;

  /**
   * The lookup result is assigned to the app's status view class. A view with this id of another
   * class would cause a ClassCastException at the assignment instead of the missing-view error.
   */
  @NonNull
  public final LiveCourseCardViewStatusView livingStatusView;

  private LayoutCardLiveCourseEnglishBinding(@NonNull View rootView,
      @NonNull ConstraintLayout courseInfoContainer, @NonNull AppCompatTextView courseName,
      @NonNull AppCompatImageView courseTableTag,
      @NonNull AppCompatTextView courseTypeAndCourseTableName,
      @NonNull AppCompatImageView imageView, @NonNull ConstraintLayout lessonContentView,
      @NonNull LiveCourseCardViewStatusView livingStatusView) {
    this.rootView = rootView;
    this.courseInfoContainer = courseInfoContainer;
    this.courseName = courseName;
    this.courseTableTag = courseTableTag;
    this.courseTypeAndCourseTableName = courseTypeAndCourseTableName;
    this.imageView = imageView;
    this.lessonContentView = lessonContentView;
    this.livingStatusView = livingStatusView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardLiveCourseEnglishBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a root is given, the inflater attaches the views to parent. bind must therefore
    // search parent, since there is no separate root view to return.
    inflater.inflate(R.layout.layout_card_live_course_english, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardLiveCourseEnglishBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor to the error code with id
    // holding that lookup. For example, it holds R.id.image_view when only that view is absent.
    missingId: {
      id = R.id.course_info_container;
      ConstraintLayout courseInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseInfoContainer == null) {
        break missingId;
      }

      id = R.id.course_name;
      AppCompatTextView courseName = ViewBindings.findChildViewById(rootView, id);
      if (courseName == null) {
        break missingId;
      }

      id = R.id.course_table_tag;
      AppCompatImageView courseTableTag = ViewBindings.findChildViewById(rootView, id);
      if (courseTableTag == null) {
        break missingId;
      }

      id = R.id.course_type_and_course_table_name;
      AppCompatTextView courseTypeAndCourseTableName = ViewBindings.findChildViewById(rootView, id);
      if (courseTypeAndCourseTableName == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lesson_content_view;
      ConstraintLayout lessonContentView = ViewBindings.findChildViewById(rootView, id);
      if (lessonContentView == null) {
        break missingId;
      }

      id = R.id.living_status_view;
      LiveCourseCardViewStatusView livingStatusView = ViewBindings.findChildViewById(rootView, id);
      if (livingStatusView == null) {
        break missingId;
      }

      // All seven arguments are non-null here, passed in the constructor's parameter order.
      return new LayoutCardLiveCourseEnglishBinding(rootView, courseInfoContainer, courseName,
          courseTableTag, courseTypeAndCourseTableName, imageView, lessonContentView,
          livingStatusView);
    }
    // The failing id is resolved to its resource name and appended to the fixed message prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
