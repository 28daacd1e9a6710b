/*
 * Binds the settings icon, tab strip and pager of the layout_exercise_tempate layout under a
 * ConstraintLayout root. The inflate overloads inflate the layout and hand the root to bind, which
 * looks up the three views by ID in order. It returns a holder with all three set, or throws a
 * NullPointerException naming the first ID not found. The binding itself does not connect the
 * TabLayout to the ViewPager2; it only exposes both to the caller.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.cmstemplate.R;
import com.google.android.material.tabs.TabLayout;

public final class LayoutExerciseTempateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed ImageView here even though the gongkao layout binding types the same exerciseSetting ID
   * as a LinearLayout; each binding casts according to its own layout.
   */
  @NonNull
  public final ImageView exerciseSetting;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  private LayoutExerciseTempateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView exerciseSetting, @NonNull TabLayout tabs,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.exerciseSetting = exerciseSetting;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutExerciseTempateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutExerciseTempateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false still uses the parent for LayoutParams; the
    // flag below decides attachment and requires a non-null parent when true.
    View root = inflater.inflate(R.layout.layout_exercise_tempate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutExerciseTempateBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    // A failed lookup breaks straight to the error path below, skipping the return.
    missingId: {
      // If exerciseSetting resolves to a view that is not an ImageView, the cast on assignment
      // throws ClassCastException rather than reaching the missing-ID path.
      id = R.id.exerciseSetting;
      ImageView exerciseSetting = ViewBindings.findChildViewById(rootView, id);
      if (exerciseSetting == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new LayoutExerciseTempateBinding((ConstraintLayout) rootView, exerciseSetting, tabs,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
