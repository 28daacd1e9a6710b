/*
 * Binds an inflated activity_final_exam_card layout with a RelativeLayout root, exposing its
 * CardGridView, header divider and five TextViews as final fields. inflate builds the view tree
 * and hands it to bind, which checks each required child id in turn and passes them all to the
 * private constructor. The first missing id ends binding with a NullPointerException naming it, so
 * each view this layout declares must stay present under its id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.CardGridView;

/**
 * Binding <pre> for activity_final_exam_card</pre>
 */
public final class ActivityFinalExamCardBinding implements ViewBinding {
  /**
   * The top-level view that bind received, returned as is by getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardGridView finalCardGvCard;

  /**
   * Real type: View
   */
  @NonNull
  public final View finalCardHeaderDivider;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView finalCardTvCardNotice;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView finalCardTvClose;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView finalCardTvSubmit;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView finalCardTvTimeoutTip;

  /**
   * Real type: TextView
   */
  @NonNull
  public final TextView finalCardTvTitle;

  /**
   * Private, so instances exist only after bind has found every child view.
   */
  private ActivityFinalExamCardBinding(@NonNull RelativeLayout rootView,
      @NonNull CardGridView finalCardGvCard, @NonNull View finalCardHeaderDivider,
      @NonNull TextView finalCardTvCardNotice, @NonNull TextView finalCardTvClose,
      @NonNull TextView finalCardTvSubmit, @NonNull TextView finalCardTvTimeoutTip,
      @NonNull TextView finalCardTvTitle) {
    this.rootView = rootView;
    this.finalCardGvCard = finalCardGvCard;
    this.finalCardHeaderDivider = finalCardHeaderDivider;
    this.finalCardTvCardNotice = finalCardTvCardNotice;
    this.finalCardTvClose = finalCardTvClose;
    this.finalCardTvSubmit = finalCardTvSubmit;
    this.finalCardTvTimeoutTip = finalCardTvTimeoutTip;
    this.finalCardTvTitle = finalCardTvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root has no container
   * layout params.
   */
  @NonNull
  public static ActivityFinalExamCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent lets LayoutInflater build layout params while attachment is left false. addView
   * then attaches by hand, which needs a non-null parent whenever attachToParent is true.
   */
  @NonNull
  public static ActivityFinalExamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_final_exam_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFinalExamCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in the order written, and each failure exits with id still set. If both the
    // title and the timeout tip were absent, the timeout tip would be reported, because it is
    // checked first.
    missingId: {
      id = R.id.final_card_gv_card;
      // The type comes from the variable, so a view with this id but of another class throws
      // ClassCastException instead of counting as missing.
      CardGridView finalCardGvCard = ViewBindings.findChildViewById(rootView, id);
      if (finalCardGvCard == null) {
        break missingId;
      }

      id = R.id.final_card_header_divider;
      View finalCardHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (finalCardHeaderDivider == null) {
        break missingId;
      }

      id = R.id.final_card_tv_card_notice;
      TextView finalCardTvCardNotice = ViewBindings.findChildViewById(rootView, id);
      if (finalCardTvCardNotice == null) {
        break missingId;
      }

      id = R.id.final_card_tv_close;
      TextView finalCardTvClose = ViewBindings.findChildViewById(rootView, id);
      if (finalCardTvClose == null) {
        break missingId;
      }

      id = R.id.final_card_tv_submit;
      TextView finalCardTvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (finalCardTvSubmit == null) {
        break missingId;
      }

      id = R.id.final_card_tv_timeout_tip;
      TextView finalCardTvTimeoutTip = ViewBindings.findChildViewById(rootView, id);
      if (finalCardTvTimeoutTip == null) {
        break missingId;
      }

      id = R.id.final_card_tv_title;
      TextView finalCardTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (finalCardTvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's top-level view is a
      // RelativeLayout.
      return new ActivityFinalExamCardBinding((RelativeLayout) rootView, finalCardGvCard,
          finalCardHeaderDivider, finalCardTvCardNotice, finalCardTvClose, finalCardTvSubmit,
          finalCardTvTimeoutTip, finalCardTvTitle);
    }
    // Reached only by a break. getResourceName turns the failing id into its resource name for the
    // message, so a missing final_card_tv_close is named in the error rather than shown as a bare
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
