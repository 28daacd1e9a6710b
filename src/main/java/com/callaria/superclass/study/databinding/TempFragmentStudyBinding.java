/*
 * Binds the study fragment screen, whose FrameLayout root holds a scroll container, two
 * StudyMaterialsView children, a course LinearLayout, an arrow and a background image. A caller
 * gets an instance either from inflate, which builds a fresh view tree and can add it to a parent,
 * or from bind on a tree that is already inflated. bind resolves each required child by id and
 * casts the root to FrameLayout, so the root must be of that type. The fields are fixed once the
 * constructor runs and refer to views inside the tree that getRoot returns.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.temp.StudyMaterialsView;
import com.callaria.superclass.study.R;

public final class TempFragmentStudyBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView arrowRight;

  @NonNull
  public final ScrollView container;

  @NonNull
  public final StudyMaterialsView materials1;

  @NonNull
  public final StudyMaterialsView materials2;

  @NonNull
  public final LinearLayout myCourseContainer;

  @NonNull
  public final AppCompatImageView viewBackground;

  private TempFragmentStudyBinding(@NonNull FrameLayout rootView, @NonNull ImageView arrowRight,
      @NonNull ScrollView container, @NonNull StudyMaterialsView materials1,
      @NonNull StudyMaterialsView materials2, @NonNull LinearLayout myCourseContainer,
      @NonNull AppCompatImageView viewBackground) {
    this.rootView = rootView;
    this.arrowRight = arrowRight;
    this.container = container;
    this.materials1 = materials1;
    this.materials2 = materials2;
    this.myCourseContainer = myCourseContainer;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TempFragmentStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no container to be turned into layout
    // parameters, and nothing is attached; the caller adds getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempFragmentStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root's layout attributes can become matching layout parameters;
    // attachToRoot is false so that attaching is decided by the next step.
    View root = inflater.inflate(R.layout.temp_fragment_study, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException after the tree has already been inflated.
      parent.addView(root);
    }
    // The newly inflated root is bound, not parent, so getRoot returns the fragment's own
    // FrameLayout.
    return bind(root);
  }

  @NonNull
  public static TempFragmentStudyBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // Ids are checked in this order; if both container and view_background are missing, the
      // message names container.
      id = R.id.arrow_right;
      ImageView arrowRight = ViewBindings.findChildViewById(rootView, id);
      if (arrowRight == null) {
        break missingId;
      }

      id = R.id.container;
      ScrollView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.materials1;
      StudyMaterialsView materials1 = ViewBindings.findChildViewById(rootView, id);
      if (materials1 == null) {
        break missingId;
      }

      id = R.id.materials2;
      StudyMaterialsView materials2 = ViewBindings.findChildViewById(rootView, id);
      if (materials2 == null) {
        break missingId;
      }

      id = R.id.myCourseContainer;
      LinearLayout myCourseContainer = ViewBindings.findChildViewById(rootView, id);
      if (myCourseContainer == null) {
        break missingId;
      }

      id = R.id.view_background;
      AppCompatImageView viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The cast throws ClassCastException when bind is handed a root that is not a FrameLayout,
      // even after every child was found.
      return new TempFragmentStudyBinding((FrameLayout) rootView, arrowRight, container,
          materials1, materials2, myCourseContainer, viewBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
