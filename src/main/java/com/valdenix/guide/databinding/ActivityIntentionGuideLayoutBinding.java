/*
 * Binds the activity_intention_guide_layout views to typed fields. The fields match
 * ActivityIntentionBinding except that category and categoryContainer are absent. inflate creates
 * the tree and hands its root to bind. bind checks eleven child IDs in a fixed order and either
 * builds the binding or throws for the first one missing. getRoot returns the root bind received,
 * which is cast to ConstraintLayout.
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

public final class ActivityIntentionGuideLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final RelativeLayout bottomContainer;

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
   * Only bind calls this constructor, after confirming every view is non-null. The fields are
   * final, so the binding always refers to one view tree.
   */
  private ActivityIntentionGuideLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView back, @NonNull RelativeLayout bottomContainer, @NonNull TextView dragTip,
      @NonNull FrameLayout errorContainer, @NonNull View grayLien,
      @NonNull RecyclerView intentionRecycler, @NonNull TextView save, @NonNull RecyclerView subject,
      @NonNull RelativeLayout subjectContainer, @NonNull TextView tip, @NonNull ImageView topBg) {
    this.rootView = rootView;
    this.back = back;
    this.bottomContainer = bottomContainer;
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
   * Same as calling the three-argument overload with a null parent and no attaching.
   */
  @NonNull
  public static ActivityIntentionGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntentionGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here so that the returned view is the layout root. Attaching is done
    // explicitly below, and only on request.
    View root = inflater.inflate(R.layout.activity_intention_guide_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntentionGuideLayoutBinding bind(@NonNull View rootView) {
    // id records the most recent lookup, so when a break occurs it names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.back;
      // findChildViewById is generic, and the declared type of the local decides the cast. A view
      // with the back ID that is not an ImageView therefore causes ClassCastException, not a null.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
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
      // grayLien is typed as plain View, so any view class carrying this ID satisfies the lookup.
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

      // Reached only when all eleven lookups returned non-null. The root cast here still requires
      // a ConstraintLayout.
      return new ActivityIntentionGuideLayoutBinding((ConstraintLayout) rootView, back,
          bottomContainer, dragTip, errorContainer, grayLien, intentionRecycler, save, subject,
          subjectContainer, tip, topBg);
    }
    // Runs only after a break. For example, if save is missing after intention_recycler was found,
    // the exception message names the save ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
