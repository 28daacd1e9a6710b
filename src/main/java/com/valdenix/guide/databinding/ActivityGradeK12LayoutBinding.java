/*
 * Binds the activity_grade_k12_layout layout to typed fields: a ConstraintLayout root with
 * background images, a top background bar, a shadow card, a stage tab list, an error view and two
 * text views. inflate creates the root and optionally adds it to a parent, then bind resolves all
 * ten children beneath the root in a fixed order. Any missing child stops the binding and throws
 * with its resource name, so the constructor only ever receives non-null views.
 */
package com.valdenix.guide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.guide.R;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.ui.view.ShadowViewCard;
import com.callaria.superclass.ui.view.tab.StageTabListView;

public final class ActivityGradeK12LayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the inflated or passed-in view itself, not one of the ten looked-up
   * children.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Unlike fileReaderContainerCl in the file browse binding, this ConstraintLayout is found by ID
   * below the root rather than being the root itself.
   */
  @NonNull
  public final ConstraintLayout clViewBg;

  @NonNull
  public final DefaultErrorView errorView;

  @NonNull
  public final ImageView ivBgHead;

  @NonNull
  public final ImageView ivBgTail;

  @NonNull
  public final ImageView ivPrimaryBg;

  @NonNull
  public final LinearLayout llTopViewBg;

  @NonNull
  public final ShadowViewCard shadowView;

  @NonNull
  public final StageTabListView stageTabListView;

  @NonNull
  public final TextView tvSelectGrade;

  @NonNull
  public final TextView tvTip;

  private ActivityGradeK12LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clViewBg, @NonNull DefaultErrorView errorView,
      @NonNull ImageView ivBgHead, @NonNull ImageView ivBgTail, @NonNull ImageView ivPrimaryBg,
      @NonNull LinearLayout llTopViewBg, @NonNull ShadowViewCard shadowView,
      @NonNull StageTabListView stageTabListView, @NonNull TextView tvSelectGrade,
      @NonNull TextView tvTip) {
    this.rootView = rootView;
    this.clViewBg = clViewBg;
    this.errorView = errorView;
    this.ivBgHead = ivBgHead;
    this.ivBgTail = ivBgTail;
    this.ivPrimaryBg = ivPrimaryBg;
    this.llTopViewBg = llTopViewBg;
    this.shadowView = shadowView;
    this.stageTabListView = stageTabListView;
    this.tvSelectGrade = tvSelectGrade;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGradeK12LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the view is created detached and without parent layout parameters; use the
    // three-argument form to attach it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGradeK12LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the layout root; adding it to the
    // parent is done separately, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_grade_k12_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGradeK12LayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before searching, so on a break id holds exactly the ID that
    // returned null; for example, if only tv_tip is missing, the nine earlier lookups succeed and
    // the message names tv_tip.
    missingId: {
      id = R.id.cl_view_bg;
      ConstraintLayout clViewBg = ViewBindings.findChildViewById(rootView, id);
      if (clViewBg == null) {
        break missingId;
      }

      id = R.id.error_view;
      DefaultErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.iv_bg_head;
      ImageView ivBgHead = ViewBindings.findChildViewById(rootView, id);
      if (ivBgHead == null) {
        break missingId;
      }

      id = R.id.iv_bg_tail;
      ImageView ivBgTail = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTail == null) {
        break missingId;
      }

      id = R.id.iv_primary_bg;
      ImageView ivPrimaryBg = ViewBindings.findChildViewById(rootView, id);
      if (ivPrimaryBg == null) {
        break missingId;
      }

      id = R.id.ll_top_view_bg;
      LinearLayout llTopViewBg = ViewBindings.findChildViewById(rootView, id);
      if (llTopViewBg == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      ShadowViewCard shadowView = ViewBindings.findChildViewById(rootView, id);
      if (shadowView == null) {
        break missingId;
      }

      id = R.id.stage_tab_list_view;
      StageTabListView stageTabListView = ViewBindings.findChildViewById(rootView, id);
      if (stageTabListView == null) {
        break missingId;
      }

      id = R.id.tv_select_grade;
      TextView tvSelectGrade = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectGrade == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // The root cast happens last, after all children are found, so a wrongly typed root is
      // reported as ClassCastException rather than as a missing ID.
      return new ActivityGradeK12LayoutBinding((ConstraintLayout) rootView, clViewBg, errorView,
          ivBgHead, ivBgTail, ivPrimaryBg, llTopViewBg, shadowView, stageTabListView, tvSelectGrade,
          tvTip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
