/*
 * Holds typed references to the six required views of the layout_correct_success_status layout, so
 * callers do not look them up by id. Both inflate methods build the view tree and pass its root to
 * bind. bind finds each child in a fixed order, throws naming the first one that is absent, and
 * otherwise stores all of them in final fields. After construction the object only hands out those
 * references, with getRoot returning the ConstraintLayout that contains them.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.button.GTUIBarButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.view.label.FlowView;

public final class LayoutCorrectSuccessStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIBarButton btnAutoRecordErrors;

  @NonNull
  public final FlowView fvTagContainer;

  @NonNull
  public final GTUITextView tvHasQuestion;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvWrong;

  private LayoutCorrectSuccessStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIBarButton btnAutoRecordErrors, @NonNull FlowView fvTagContainer,
      @NonNull GTUITextView tvHasQuestion, @NonNull TextView tvRight, @NonNull TextView tvTitle,
      @NonNull TextView tvWrong) {
    this.rootView = rootView;
    this.btnAutoRecordErrors = btnAutoRecordErrors;
    this.fvTagContainer = fvTagContainer;
    this.tvHasQuestion = tvHasQuestion;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.tvWrong = tvWrong;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCorrectSuccessStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout parameters from, and the
    // returned root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCorrectSuccessStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters. Attachment
    // is always false here and happens through addView below, so the new root, not the parent,
    // reaches bind. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_correct_success_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCorrectSuccessStatusBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so leaving this labelled block early leaves id
    // set to the first required view that was not found. When several are missing, the lookup
    // order decides which one is reported.
    missingId: {
      id = R.id.btn_auto_record_errors;
      GTUIBarButton btnAutoRecordErrors = ViewBindings.findChildViewById(rootView, id);
      if (btnAutoRecordErrors == null) {
        break missingId;
      }

      id = R.id.fv_tag_container;
      FlowView fvTagContainer = ViewBindings.findChildViewById(rootView, id);
      if (fvTagContainer == null) {
        break missingId;
      }

      id = R.id.tv_has_question;
      GTUITextView tvHasQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvHasQuestion == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_wrong;
      TextView tvWrong = ViewBindings.findChildViewById(rootView, id);
      if (tvWrong == null) {
        break missingId;
      }

      // Reached only when all six lookups returned a view.
      return new LayoutCorrectSuccessStatusBinding((ConstraintLayout) rootView,
          btnAutoRecordErrors, fvTagContainer, tvHasQuestion, tvRight, tvTitle, tvWrong);
    }
    // getResourceName turns the numeric id back into its resource name. A missing tv_right, for
    // example, is reported by that name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
