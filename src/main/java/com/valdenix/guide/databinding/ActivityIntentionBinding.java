/*
 * Wraps the activity_intention layout in an object with one typed field per required child view.
 * Both inflate overloads build the view tree and pass its root to bind. bind looks up thirteen
 * children by ID and stops at the first one that is absent; if all are found, it hands them and
 * the root to the private constructor. Every instance therefore comes from bind, and each public
 * field holds a non-null view from the same tree.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;

public final class ActivityIntentionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final RecyclerView category;

  @NonNull
  public final RelativeLayout categoryContainer;

  @NonNull
  public final TextView dragTip;

  @NonNull
  public final FrameLayout errorContainer;

  @NonNull
  public final View grayLien;

  @NonNull
  public final RecyclerView intentionRecycler;

  @NonNull
  public final TextView save;

  @NonNull
  public final RecyclerView subject;

  @NonNull
  public final RelativeLayout subjectContainer;

  @NonNull
  public final TextView tip;

  @NonNull
  public final ImageView topBg;

  /**
   * The constructor is private, so bind is the only way to get an instance. By then every argument
   * has passed its null check, and the constructor stores the views as given.
   */
  private ActivityIntentionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull RelativeLayout bottomContainer, @NonNull RecyclerView category,
      @NonNull RelativeLayout categoryContainer, @NonNull TextView dragTip,
      @NonNull FrameLayout errorContainer, @NonNull View grayLien,
      @NonNull RecyclerView intentionRecycler, @NonNull TextView save,
      @NonNull RecyclerView subject, @NonNull RelativeLayout subjectContainer,
      @NonNull TextView tip, @NonNull ImageView topBg) {
    this.rootView = rootView;
    this.back = back;
    this.bottomContainer = bottomContainer;
    this.category = category;
    this.categoryContainer = categoryContainer;
    this.dragTip = dragTip;
    this.errorContainer = errorContainer;
    this.grayLien = grayLien;
    this.intentionRecycler = intentionRecycler;
    this.save = save;
    this.subject = subject;
    this.subjectContainer = subjectContainer;
    this.tip = tip;
    this.topBg = topBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static ActivityIntentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static ActivityIntentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the return value the layout's own root rather than
    // parent, so bind receives the correct view. Passing parent still lets the root's layout
    // params be generated from it.
    View root = inflater.inflate(R.layout.activity_intention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntentionBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still holds the ID of the
    // lookup that failed.
    int id;
    // Each break skips the constructor call. Reaching the end of the block means all thirteen
    // lookups succeeded.
    missingId: {
      id = R.id.back;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view has the ID.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.category;
      RecyclerView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category_container;
      RelativeLayout categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.drag_tip;
      TextView dragTip = ViewBindings.findChildViewById(rootView, id);
      if (dragTip == null) {
        break missingId;
      }

      id = R.id.error_container;
      FrameLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorContainer == null) {
        break missingId;
      }

      id = R.id.gray_lien;
      View grayLien = ViewBindings.findChildViewById(rootView, id);
      if (grayLien == null) {
        break missingId;
      }

      id = R.id.intention_recycler;
      RecyclerView intentionRecycler = ViewBindings.findChildViewById(rootView, id);
      if (intentionRecycler == null) {
        break missingId;
      }

      id = R.id.save;
      TextView save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.subject;
      RecyclerView subject = ViewBindings.findChildViewById(rootView, id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.subject_container;
      RelativeLayout subjectContainer = ViewBindings.findChildViewById(rootView, id);
      if (subjectContainer == null) {
        break missingId;
      }

      id = R.id.tip;
      TextView tip = ViewBindings.findChildViewById(rootView, id);
      if (tip == null) {
        break missingId;
      }

      id = R.id.top_bg;
      ImageView topBg = ViewBindings.findChildViewById(rootView, id);
      if (topBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ConstraintLayout, even when
      // every child was found.
      return new ActivityIntentionBinding((ConstraintLayout) rootView, back, bottomContainer,
          category, categoryContainer, dragTip, errorContainer, grayLien, intentionRecycler, save,
          subject, subjectContainer, tip, topBg);
    }
    // Only the first missing ID in lookup order is reported. For example, if back through
    // category_container exist but drag_tip does not, the block breaks with id equal to
    // R.id.drag_tip and later views are never checked. getResourceName turns that integer into a
    // readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
