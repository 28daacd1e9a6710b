/*
 * Binds the six required child views of the activity_stratified_exam_card layout (a grid, a header
 * divider and four text views) to final fields of one immutable object. inflate creates the layout
 * and hands its RelativeLayout root to bind. bind looks up each child by ID and either builds the
 * binding or throws, naming the first ID it could not find.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ActivityStratifiedExamCardBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  /**
   * Only the GridView reference is held; this class sets no adapter, so filling the grid is left
   * to the caller.
   */
  @NonNull
  public final GridView gvStratifiedCard;

  /**
   * Typed as plain View, so any widget class under this ID passes the lookup.
   */
  @NonNull
  public final View stratifiedCardHeaderDivider;

  @NonNull
  public final TextView tvStratifiedCardClose;

  @NonNull
  public final TextView tvStratifiedCardConfirmSubmit;

  @NonNull
  public final TextView tvStratifiedCardNotice;

  @NonNull
  public final TextView tvStratifiedCardTitle;

  private ActivityStratifiedExamCardBinding(@NonNull RelativeLayout root,
      @NonNull GridView gvStratifiedCard, @NonNull View stratifiedCardHeaderDivider,
      @NonNull TextView tvStratifiedCardClose, @NonNull TextView tvStratifiedCardConfirmSubmit,
      @NonNull TextView tvStratifiedCardNotice, @NonNull TextView tvStratifiedCardTitle) {
    this.root = root;
    this.gvStratifiedCard = gvStratifiedCard;
    this.stratifiedCardHeaderDivider = stratifiedCardHeaderDivider;
    this.tvStratifiedCardClose = tvStratifiedCardClose;
    this.tvStratifiedCardConfirmSubmit = tvStratifiedCardConfirmSubmit;
    this.tvStratifiedCardNotice = tvStratifiedCardNotice;
    this.tvStratifiedCardTitle = tvStratifiedCardTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityStratifiedExamCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStratifiedExamCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root, which bind needs; attachment,
    // when requested, happens via addView below.
    View root = inflater.inflate(R.layout.activity_stratified_exam_card, parent, false);
    // Requires a non-null parent whenever attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStratifiedExamCardBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block; id then names the view that was not found.
    int id;
    // Six lookups run in field order; the first null breaks out with id left at that view's ID,
    // and later views are not checked.
    missingId: {
      id = R.id.gv_stratified_card;
      GridView gvStratifiedCard = ViewBindings.findChildViewById(rootView, id);
      if (gvStratifiedCard == null) {
        break missingId;
      }

      id = R.id.stratified_card_header_divider;
      View stratifiedCardHeaderDivider = ViewBindings.findChildViewById(rootView, id);
      if (stratifiedCardHeaderDivider == null) {
        break missingId;
      }

      id = R.id.tv_stratified_card_close;
      TextView tvStratifiedCardClose = ViewBindings.findChildViewById(rootView, id);
      if (tvStratifiedCardClose == null) {
        break missingId;
      }

      id = R.id.tv_stratified_card_confirm_submit;
      TextView tvStratifiedCardConfirmSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvStratifiedCardConfirmSubmit == null) {
        break missingId;
      }

      id = R.id.tv_stratified_card_notice;
      TextView tvStratifiedCardNotice = ViewBindings.findChildViewById(rootView, id);
      if (tvStratifiedCardNotice == null) {
        break missingId;
      }

      id = R.id.tv_stratified_card_title;
      TextView tvStratifiedCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStratifiedCardTitle == null) {
        break missingId;
      }

      // The root is cast here, so a layout whose top element is not a RelativeLayout throws
      // ClassCastException even though all six children were found.
      return new ActivityStratifiedExamCardBinding((RelativeLayout) rootView, gvStratifiedCard,
          stratifiedCardHeaderDivider, tvStratifiedCardClose, tvStratifiedCardConfirmSubmit,
          tvStratifiedCardNotice, tvStratifiedCardTitle);
    }
    // Reached only after a break. For example, a missing tv_stratified_card_notice gives a message
    // ending in id/tv_stratified_card_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
