/*
 * Inflates the activity_section_view resource and gathers its ConstraintLayout root with three
 * descendant views into one object. bind finds the three by id in a fixed order and throws for the
 * first that is absent. Only after that does it cast the root. Both inflate overloads finish in
 * bind.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivitySectionViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView activityAnimation;

  @NonNull
  public final RoundedImageView activityTopBg;

  @NonNull
  public final LinearLayout llContainer;

  private ActivitySectionViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView activityAnimation, @NonNull RoundedImageView activityTopBg,
      @NonNull LinearLayout llContainer) {
    this.rootView = rootView;
    this.activityAnimation = activityAnimation;
    this.activityTopBg = activityTopBg;
    this.llContainer = llContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySectionViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout parameters are not resolved against a container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySectionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the inflated view; attaching happens below only when
    // asked, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_section_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySectionViewBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    // A null lookup leaves id set and jumps past the return to the exception.
    missingId: {
      id = R.id.activity_animation;
      SVGAImageView activityAnimation = ViewBindings.findChildViewById(rootView, id);
      if (activityAnimation == null) {
        break missingId;
      }

      id = R.id.activity_top_bg;
      RoundedImageView activityTopBg = ViewBindings.findChildViewById(rootView, id);
      if (activityTopBg == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The ConstraintLayout cast comes last, so a missing child is reported before a root of the
      // wrong class would be.
      return new ActivitySectionViewBinding((ConstraintLayout) rootView, activityAnimation,
          activityTopBg, llContainer);
    }
    // For example, with activity_animation and activity_top_bg found but ll_container absent, id
    // equals R.id.ll_container and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
