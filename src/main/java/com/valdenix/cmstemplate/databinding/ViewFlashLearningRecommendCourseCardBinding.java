/*
 * Binds the view_flash_learning_recommend_course_card layout. inflate builds the tree from the
 * resource, and bind finds the button, image and title views by id and wraps them together with
 * the root. The root is stored twice: as the private rootView behind getRoot and as the public
 * rootContainer field, and both hold the same ConstraintLayout. A missing required view stops
 * binding with an exception that names its resource.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewFlashLearningRecommendCourseCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btn;

  @NonNull
  public final AppCompatImageView imageView;

  /**
   * Same object that getRoot() returns. bind assigns the cast root itself rather than looking up a
   * child, so this field can never trigger the missing-id path.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final GTUITextView tvTitle;

  private ViewFlashLearningRecommendCourseCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btn, @NonNull AppCompatImageView imageView,
      @NonNull ConstraintLayout rootContainer, @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.btn = btn;
    this.imageView = imageView;
    this.rootContainer = rootContainer;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFlashLearningRecommendCourseCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFlashLearningRecommendCourseCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attaching is done by hand below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_flash_learning_recommend_course_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFlashLearningRecommendCourseCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btn;
      GTUIButton btn = ViewBindings.findChildViewById(rootView, id);
      if (btn == null) {
        break missingId;
      }

      id = R.id.image_view;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root itself fills this field, so no lookup or null check is made. The cast throws
      // ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewFlashLearningRecommendCourseCardBinding((ConstraintLayout) rootView, btn,
          imageView, rootContainer, tvTitle);
    }
    // id still holds the last id tried, which is the one whose lookup failed. For example, it is
    // R.id.tv_title when only the title view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
