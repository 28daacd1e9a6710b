/*
 * Binds the layout_today_recommend_widget layout to typed fields. inflate builds the tree from
 * that layout and passes its root to bind. bind finds five required children by id (a
 * TodayRecommendView2, a TodayRecommendHint and three FrameLayouts) and stores them with the
 * ConstraintLayout root. The fields are public and final, so callers use them directly after
 * binding. Binding stops with an exception that names the first child id not found.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.homepage.todayrecommend.view.TodayRecommendHint;
import com.valdenix.study2.homepage.todayrecommend.view.TodayRecommendView2;
import com.callaria.superclass.study.R;

public final class LayoutTodayRecommendWidgetBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TodayRecommendView2 todayRecommend;

  @NonNull
  public final FrameLayout todayRecommendGradient;

  @NonNull
  public final FrameLayout todayRecommendGradientAbove;

  @NonNull
  public final FrameLayout todayRecommendGradientBelow;

  @NonNull
  public final TodayRecommendHint todayRecommendHint;

  private LayoutTodayRecommendWidgetBinding(@NonNull ConstraintLayout rootView,
      @NonNull TodayRecommendView2 todayRecommend,
      @NonNull FrameLayout todayRecommendGradient,
      @NonNull FrameLayout todayRecommendGradientAbove,
      @NonNull FrameLayout todayRecommendGradientBelow,
      @NonNull TodayRecommendHint todayRecommendHint) {
    this.rootView = rootView;
    this.todayRecommend = todayRecommend;
    this.todayRecommendGradient = todayRecommendGradient;
    this.todayRecommendGradientAbove = todayRecommendGradientAbove;
    this.todayRecommendGradientBelow = todayRecommendGradientBelow;
    this.todayRecommendHint = todayRecommendHint;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTodayRecommendWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching; the root is left detached
    // for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutTodayRecommendWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; when attaching is asked for, addView does it, so
    // bind always receives the layout's own root and not the parent.
    View root = inflater.inflate(R.layout.layout_today_recommend_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutTodayRecommendWidgetBinding bind(@NonNull View rootView) {
    // Leaving this block early means the view with the current id is missing.
    int id;
    // Each lookup searches the views under rootView through ViewBindings.findChildViewById. The
    // checks run in field order, so when several children are missing the exception reports the
    // earliest one, for example today_recommend before today_recommend_hint.
    missingId: {
      id = R.id.today_recommend;
      TodayRecommendView2 todayRecommend = ViewBindings.findChildViewById(rootView, id);
      if (todayRecommend == null) {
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

      // Reached only when all five lookups return views; the root cast assumes the layout's top
      // element is a ConstraintLayout.
      return new LayoutTodayRecommendWidgetBinding((ConstraintLayout) rootView, todayRecommend,
          todayRecommendGradient, todayRecommendGradientAbove, todayRecommendGradientBelow,
          todayRecommendHint);
    }
    // id holds the child that failed, and getResourceName turns it into its full package, type and
    // entry name for the message, for example for today_recommend_gradient_above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
