/*
 * Ties the guide overlay's five views to typed fields so callers can set them without lookups.
 * inflate merges the layout into the caller's parent and then calls bind on that parent. bind can
 * also be used alone on any view that already holds the views. Every field is required, so a
 * binding either has all five views or is never built.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdenix.cmstemplate.R;

/**
 * Binding for cms_layout_exercise_guide (a <merge> layout: its views go straight into the parent, which is the root).
 * The guide sits over the page: guide_progress is placed at the highlighted row (its top margin is set at run time), rect_guide marks it, and the content with one of the two arrows goes above or below it.
 */
public final class CmsLayoutExerciseGuideBinding implements ViewBinding {
  /**
   * For a <merge> layout this is the parent passed in, so it also holds the caller's other
   * children; hiding or removing it affects more than the guide.
   */
  @NonNull
  private final ViewGroup rootView;

  @NonNull
  public final View guideProgress;

  @NonNull
  public final View rectGuide;

  @NonNull
  public final ImageView ivGuideArrowTop;

  @NonNull
  public final ImageView ivGuideContent;

  @NonNull
  public final ImageView ivGuideArrowBottom;

  private CmsLayoutExerciseGuideBinding(@NonNull ViewGroup rootView, @NonNull View guideProgress, @NonNull View rectGuide, @NonNull ImageView ivGuideArrowTop, @NonNull ImageView ivGuideContent, @NonNull ImageView ivGuideArrowBottom) {
    this.rootView = rootView;
    this.guideProgress = guideProgress;
    this.rectGuide = rectGuide;
    this.ivGuideArrowTop = ivGuideArrowTop;
    this.ivGuideContent = ivGuideContent;
    this.ivGuideArrowBottom = ivGuideArrowBottom;
  }

  @Override
  @NonNull
  public ViewGroup getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutExerciseGuideBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // A <merge> layout has no root of its own and cannot be inflated without a container, so a
    // null parent is rejected before the inflater is called.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.cms_layout_exercise_guide, parent);
    // Because a parent is given, the inflater attaches the merged views to it. That parent is then
    // the view that is searched and kept as root.
    return bind(parent);
  }

  @NonNull
  public static CmsLayoutExerciseGuideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break leaves id at the first view that was not found
    // and the exception below names that view. Lookups stop at the first miss.
    missingId: {
      id = R.id.guide_progress;
      View guideProgress = ViewBindings.findChildViewById(rootView, id);
      if (guideProgress == null) {
        break missingId;
      }

      id = R.id.rect_guide;
      View rectGuide = ViewBindings.findChildViewById(rootView, id);
      if (rectGuide == null) {
        break missingId;
      }

      id = R.id.iv_guide_arrow_top;
      ImageView ivGuideArrowTop = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideArrowTop == null) {
        break missingId;
      }

      id = R.id.iv_guide_content;
      ImageView ivGuideContent = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideContent == null) {
        break missingId;
      }

      id = R.id.iv_guide_arrow_bottom;
      ImageView ivGuideArrowBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivGuideArrowBottom == null) {
        break missingId;
      }

      return new CmsLayoutExerciseGuideBinding((ViewGroup) rootView, guideProgress, rectGuide, ivGuideArrowTop, ivGuideContent, ivGuideArrowBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
