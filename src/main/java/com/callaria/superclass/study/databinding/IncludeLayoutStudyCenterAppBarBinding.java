/*
 * Binds the app bar layout's eleven child views to typed fields so callers avoid repeated id
 * lookups. Callers either inflate the layout through one of the two inflate methods or hand an
 * existing root to bind. Both routes end in bind, which finds each child by id in a fixed order
 * and calls the private constructor only after every lookup succeeds. If any child is missing, no
 * instance is created and a NullPointerException naming that id is thrown instead.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.homepage.todayrecommend.view.TodayRecommendHint;
import com.valdenix.study2.homepage.todayrecommend.view.TodayRecommendView;
import com.callaria.superclass.study.R;

public final class IncludeLayoutStudyCenterAppBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each public view field is final and never null once constructed, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final ImageView courseCalendar;

  @NonNull
  public final ImageView courseMore;

  @NonNull
  public final ImageView courseWrongBook;

  @NonNull
  public final TodayRecommendView todayRecommend;

  /**
   * A ConstraintLayout Group helper, found by id like the other fields; it references sibling
   * views rather than containing them.
   */
  @NonNull
  public final Group todayRecommendContentContainer;

  @NonNull
  public final LinearLayout todayRecommendError;

  @NonNull
  public final FrameLayout todayRecommendGradient;

  @NonNull
  public final FrameLayout todayRecommendGradientAbove;

  @NonNull
  public final FrameLayout todayRecommendGradientBelow;

  @NonNull
  public final TodayRecommendHint todayRecommendHint;

  @NonNull
  public final TextView tvRemindSummary;

  /**
   * Private so that instances come only from bind, which supplies every view already checked for
   * null.
   */
  private IncludeLayoutStudyCenterAppBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView courseCalendar, @NonNull ImageView courseMore,
      @NonNull ImageView courseWrongBook, @NonNull TodayRecommendView todayRecommend,
      @NonNull Group todayRecommendContentContainer, @NonNull LinearLayout todayRecommendError,
      @NonNull FrameLayout todayRecommendGradient,
      @NonNull FrameLayout todayRecommendGradientAbove,
      @NonNull FrameLayout todayRecommendGradientBelow, @NonNull TodayRecommendHint todayRecommendHint,
      @NonNull TextView tvRemindSummary) {
    this.rootView = rootView;
    this.courseCalendar = courseCalendar;
    this.courseMore = courseMore;
    this.courseWrongBook = courseWrongBook;
    this.todayRecommend = todayRecommend;
    this.todayRecommendContentContainer = todayRecommendContentContainer;
    this.todayRecommendError = todayRecommendError;
    this.todayRecommendGradient = todayRecommendGradient;
    this.todayRecommendGradientAbove = todayRecommendGradientAbove;
    this.todayRecommendGradientBelow = todayRecommendGradientBelow;
    this.todayRecommendHint = todayRecommendHint;
    this.tvRemindSummary = tvRemindSummary;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLayoutStudyCenterAppBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes are not turned into LayoutParams
    // until a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLayoutStudyCenterAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build LayoutParams suited to parent
    // without adding the view yet; attachment happens just below, and only when asked for.
    View root = inflater.inflate(R.layout.include_layout_study_center_app_bar, parent, false);
    if (attachToParent) {
      // When attachToParent is true the parent must be non-null, or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLayoutStudyCenterAppBarBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the missing view,
    // and falling through to the return means all eleven were found. For example, if
    // course_calendar and course_more exist but course_wrong_book does not, the third check
    // breaks, the error names course_wrong_book, and the later ids are never searched.
    missingId: {
      id = R.id.course_calendar;
      // findChildViewById searches only the root's descendants, not the root itself, and returns
      // null when the root is not a ViewGroup.
      ImageView courseCalendar = ViewBindings.findChildViewById(rootView, id);
      if (courseCalendar == null) {
        break missingId;
      }

      id = R.id.course_more;
      ImageView courseMore = ViewBindings.findChildViewById(rootView, id);
      if (courseMore == null) {
        break missingId;
      }

      id = R.id.course_wrong_book;
      ImageView courseWrongBook = ViewBindings.findChildViewById(rootView, id);
      if (courseWrongBook == null) {
        break missingId;
      }

      id = R.id.today_recommend;
      TodayRecommendView todayRecommend = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommend == null) {
        break missingId;
      }

      id = R.id.today_recommend_content_container;
      Group todayRecommendContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendContentContainer == null) {
        break missingId;
      }

      id = R.id.today_recommend_error;
      LinearLayout todayRecommendError = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendError == null) {
        break missingId;
      }

      id = R.id.today_recommend_gradient;
      FrameLayout todayRecommendGradient = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendGradient == null) {
        break missingId;
      }

      id = R.id.today_recommend_gradient_above;
      FrameLayout todayRecommendGradientAbove = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendGradientAbove == null) {
        break missingId;
      }

      id = R.id.today_recommend_gradient_below;
      FrameLayout todayRecommendGradientBelow = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendGradientBelow == null) {
        break missingId;
      }

      id = R.id.today_recommend_hint;
      TodayRecommendHint todayRecommendHint = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommendHint == null) {
        break missingId;
      }

      id = R.id.tv_remind_summary;
      TextView tvRemindSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvRemindSummary == null) {
        break missingId;
      }

      // Throws ClassCastException if the given root is not a ConstraintLayout, even when every
      // child was found.
      return new IncludeLayoutStudyCenterAppBarBinding((ConstraintLayout) rootView, courseCalendar,
          courseMore, courseWrongBook, todayRecommend, todayRecommendContentContainer,
          todayRecommendError, todayRecommendGradient, todayRecommendGradientAbove,
          todayRecommendGradientBelow, todayRecommendHint, tvRemindSummary);
    }
    // Runs only after a break; getResourceName turns the int id into its package:type/name form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
