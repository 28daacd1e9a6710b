/*
 * Wraps the error-book exercise list layout in typed references. These include a header bar, a
 * class title area, a list view, an inclusion hint view, a do-again button, an image and a bottom
 * selection view. inflate creates the tree from the layout resource and passes it to bind. bind
 * looks up ten children in a fixed order and builds the binding only when all of them exist.
 * Otherwise it converts the id of the first absent child into its resource name and throws. The
 * exerciselistactivityContainer field is the root layout itself, obtained by a cast. All fields
 * are final and set once, so the binding reflects one inflated tree for its whole life.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.errorbook.view.ErrorBookExerciseSelectBottomView;
import com.callaria.superclass.homework.errorbook.view.ErrorBookInclusionHintView;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.CustomListView;

public final class ActivityErrorbookExerciselistactivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final RelativeLayout classTitleContainer;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final View divider;

  @NonNull
  public final Button errorbookexerciselistDoAgainView;

  @NonNull
  public final CustomListView errorbookexerciselistListview;

  @NonNull
  public final ErrorBookInclusionHintView exerciseListInclusionHintView;

  @NonNull
  public final TextView exerciseitemviewClassTitleView;

  /**
   * Same instance as root, the value getRoot() returns; bind casts the top-level view into it
   * instead of searching by id.
   */
  @NonNull
  public final RelativeLayout exerciselistactivityContainer;

  @NonNull
  public final HeadBar header;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ErrorBookExerciseSelectBottomView pdfBottomView;

  /**
   * Reached only from bind with non-null arguments. The argument order must match the field order
   * because several parameters share a type: two RelativeLayouts, plus a Button and a TextView
   * beside plain Views.
   */
  private ActivityErrorbookExerciselistactivityBinding(@NonNull RelativeLayout root,
      @NonNull RelativeLayout classTitleContainer, @NonNull LinearLayout container,
      @NonNull View divider, @NonNull Button errorbookexerciselistDoAgainView,
      @NonNull CustomListView errorbookexerciselistListview,
      @NonNull ErrorBookInclusionHintView exerciseListInclusionHintView,
      @NonNull TextView exerciseitemviewClassTitleView,
      @NonNull RelativeLayout exerciselistactivityContainer, @NonNull HeadBar header,
      @NonNull ImageView image, @NonNull ErrorBookExerciseSelectBottomView pdfBottomView) {
    this.root = root;
    this.classTitleContainer = classTitleContainer;
    this.container = container;
    this.divider = divider;
    this.errorbookexerciselistDoAgainView = errorbookexerciselistDoAgainView;
    this.errorbookexerciselistListview = errorbookexerciselistListview;
    this.exerciseListInclusionHintView = exerciseListInclusionHintView;
    this.exerciseitemviewClassTitleView = exerciseitemviewClassTitleView;
    this.exerciselistactivityContainer = exerciselistactivityContainer;
    this.header = header;
    this.image = image;
    this.pdfBottomView = pdfBottomView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityErrorbookExerciselistactivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Parent null and attach false, so the result is a standalone tree whose root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorbookExerciselistactivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets attach false, so the parent only shapes layout params; attaching is
    // done below. A true attachToParent with a null parent cannot reach addView.
    View root = inflater.inflate(R.layout.activity_errorbook_exerciselistactivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorbookExerciselistactivityBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of the ids. The first absent id in that order is the one
      // reported, even if several are missing.
      id = R.id.class_title_container;
      RelativeLayout classTitleContainer = ViewBindings.findChildViewById(rootView, id);
      if (classTitleContainer == null) {
        break missingId;
      }

      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.errorbookexerciselist_do_again_view;
      Button errorbookexerciselistDoAgainView = ViewBindings.findChildViewById(rootView, id);
      if (errorbookexerciselistDoAgainView == null) {
        break missingId;
      }

      id = R.id.errorbookexerciselist_listview;
      CustomListView errorbookexerciselistListview = ViewBindings.findChildViewById(rootView, id);
      if (errorbookexerciselistListview == null) {
        break missingId;
      }

      id = R.id.exercise_list_inclusion_hint_view;
      ErrorBookInclusionHintView exerciseListInclusionHintView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseListInclusionHintView == null) {
        break missingId;
      }

      id = R.id.exerciseitemview_class_title_view;
      TextView exerciseitemviewClassTitleView = ViewBindings.findChildViewById(rootView, id);
      if (exerciseitemviewClassTitleView == null) {
        break missingId;
      }

      // The cast sits between the class-title lookup and the header lookup. A root that is not a
      // RelativeLayout throws ClassCastException here, after seven views were already found.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      id = R.id.header;
      HeadBar header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      // The bottom view is the last check; once it passes, every required child is present and
      // construction can no longer fail.
      id = R.id.pdf_bottom_view;
      ErrorBookExerciseSelectBottomView pdfBottomView = ViewBindings.findChildViewById(rootView, id);
      if (pdfBottomView == null) {
        break missingId;
      }

      // rootView1 goes into the exerciselistactivityContainer slot and the same object, cast
      // again, becomes root. Both fields therefore point at one view.
      return new ActivityErrorbookExerciselistactivityBinding((RelativeLayout) rootView,
          classTitleContainer, container, divider, errorbookexerciselistDoAgainView,
          errorbookexerciselistListview, exerciseListInclusionHintView, exerciseitemviewClassTitleView,
          rootView1, header, image, pdfBottomView);
    }
    // For example, if header and image are both missing, the loop breaks at header with id equal
    // to R.id.header. The message names only that id, and image is never examined.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
