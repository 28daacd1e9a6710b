/*
 * Binds item_new_people_daily_update, a ConstraintLayout root holding a LottieAnimationView, an
 * AppCompatImageView and a GTUITextView. The two inflate overloads inflate the layout without
 * attaching it, add it to the parent only when asked, and give the new root to bind. bind resolves
 * the three children in a fixed order and throws a NullPointerException naming the first id it
 * cannot find. Otherwise it returns a binding in which every field is set.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * A view binding class for the layout
 * {@link com.valdenix.course.R.layout#item_new_people_daily_update}. This
 * binding will need to be manually instantiated using the static {@code inflate} methods.
 */
@SuppressWarnings("unchecked")
public final class ItemNewPeopleDailyUpdateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only located here; nothing in this class loads or plays an animation on it.
   */
  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Typed as AppCompatImageView, so a view with this id of any other class makes the lookup's
   * assignment throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView tvArrow;

  @NonNull
  public final GTUITextView tvTitle;

  private ItemNewPeopleDailyUpdateBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lottieView, @NonNull AppCompatImageView tvArrow,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.lottieView = lottieView;
    this.tvArrow = tvArrow;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewPeopleDailyUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewPeopleDailyUpdateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, possibly null, is used only for layout parameters; attachment happens through
    // the flag below.
    View root = inflater.inflate(R.layout.item_new_people_daily_update, parent, false);
    if (attachToParent) {
      // With attachToParent true, the parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewPeopleDailyUpdateBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      // Example: if lottie_view and tv_arrow are found but tv_title is not, id ends as
      // R.id.tv_title and the exception names tv_title.
      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.tv_arrow;
      AppCompatImageView tvArrow = ViewBindings.findChildViewById(rootView, id);
      if (tvArrow == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; another root class throws ClassCastException here even
      // when all three children were found.
      return new ItemNewPeopleDailyUpdateBinding((ConstraintLayout) rootView, lottieView, tvArrow,
          tvTitle);
    }
    // Turns the failing numeric id into its package:type/entry resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
