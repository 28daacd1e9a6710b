/*
 * Gives typed access to the seven views of the course review card. These are the cover container,
 * the info container, the course name, the table tag, the combined type-and-table-name text, the
 * lesson content row and the star view. inflate places the layout's views directly into the
 * supplied parent and binds that parent, so the parent is the root the binding reports. bind
 * resolves each child by id in the order the fields are declared and aborts with a
 * NullPointerException on the first missing one. Every field of a returned binding is therefore
 * non-null and of the declared widget type.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.card.item.course.regular.CourseStarView;
import com.ixtavan.syrabex.confucianism.ui.card.item.course.view.LargeCoverView;

public final class LayoutCardCourseReviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LargeCoverView courseCoverContainer;

  @NonNull
  public final ConstraintLayout courseInfoContainer;

  @NonNull
  public final AppCompatTextView courseName;

  @NonNull
  public final AppCompatImageView courseTableTag;

  @NonNull
  public final AppCompatTextView courseTypeAndCourseTableName;

  @NonNull
  public final LinearLayout lessonContentView;

  @NonNull
  public final CourseStarView stars;

  /**
   * Only bind calls this, after all seven lookups have succeeded, so no argument here can be null.
   */
  private LayoutCardCourseReviewBinding(@NonNull View rootView,
      @NonNull LargeCoverView courseCoverContainer,
      @NonNull ConstraintLayout courseInfoContainer, @NonNull AppCompatTextView courseName,
      @NonNull AppCompatImageView courseTableTag,
      @NonNull AppCompatTextView courseTypeAndCourseTableName,
      @NonNull LinearLayout lessonContentView, @NonNull CourseStarView stars) {
    this.rootView = rootView;
    this.courseCoverContainer = courseCoverContainer;
    this.courseInfoContainer = courseInfoContainer;
    this.courseName = courseName;
    this.courseTableTag = courseTableTag;
    this.courseTypeAndCourseTableName = courseTypeAndCourseTableName;
    this.lessonContentView = lessonContentView;
    this.stars = stars;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardCourseReviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotations do not stop a null argument at run time, so this explicit check gives a
    // clear failure before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because a root is passed, the inflated views become children of parent rather than forming a
    // separate tree.
    inflater.inflate(R.layout.layout_card_course_review, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardCourseReviewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump to the shared error path below, while id
    // still records which lookup failed.
    missingId: {
      id = R.id.course_cover_container;
      // findChildViewById is generic, so the result is cast to LargeCoverView at this assignment;
      // a view with this id but of another class would fail with a ClassCastException rather than
      // return null.
      LargeCoverView courseCoverContainer = ViewBindings.findChildViewById(rootView, id);
      if (courseCoverContainer == null) {
        break missingId;
      }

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
      // A missing view here would produce a message naming course_type_and_course_table_name,
      // because id is set just before the lookup.
      AppCompatTextView courseTypeAndCourseTableName = ViewBindings.findChildViewById(rootView, id);
      if (courseTypeAndCourseTableName == null) {
        break missingId;
      }

      id = R.id.lesson_content_view;
      LinearLayout lessonContentView = ViewBindings.findChildViewById(rootView, id);
      if (lessonContentView == null) {
        break missingId;
      }

      id = R.id.stars;
      CourseStarView stars = ViewBindings.findChildViewById(rootView, id);
      if (stars == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null; the argument order must match the
      // constructor's parameter order.
      return new LayoutCardCourseReviewBinding(rootView, courseCoverContainer, courseInfoContainer,
          courseName, courseTableTag, courseTypeAndCourseTableName, lessonContentView, stars);
    }
    // getResourceName turns the numeric id into its full resource name, so the exception names the
    // view rather than printing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
