/*
 * Binds the layout_dialog_fragment_add_dot tree, whose ConstraintLayout root holds an edit text,
 * several text views, two frame layouts, three plain views and a RecyclerView. Inflation builds
 * the tree, and bind looks up ten children in a fixed order and uses the root itself for the
 * eleventh field. The first child that is absent aborts with a NullPointerException naming its id.
 * dotInputContainerCl is the same object as the root, so it and getRoot return one instance.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutDialogFragmentAddDotBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView customLabelPrefixTv;

  @NonNull
  public final AppCompatEditText dotEditEt;

  /**
   * Like editBgView and spaceView, this field is typed as a plain View, so the lookup only
   * requires that a view with the id exists, whatever its subclass.
   */
  @NonNull
  public final View dotGradientView;

  /**
   * This holds the same instance as rootView, so changes made through either field act on the one
   * ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout dotInputContainerCl;

  @NonNull
  public final FrameLayout dotSaveFl;

  @NonNull
  public final AppCompatTextView dotSaveTv;

  @NonNull
  public final View editBgView;

  @NonNull
  public final FrameLayout labelPreFl;

  @NonNull
  public final AppCompatTextView maxCountTv;

  @NonNull
  public final View spaceView;

  @NonNull
  public final RecyclerView usedLabelRv;

  private LayoutDialogFragmentAddDotBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView customLabelPrefixTv, @NonNull AppCompatEditText dotEditEt,
      @NonNull View dotGradientView, @NonNull ConstraintLayout dotInputContainerCl,
      @NonNull FrameLayout dotSaveFl, @NonNull AppCompatTextView dotSaveTv, @NonNull View editBgView,
      @NonNull FrameLayout labelPreFl, @NonNull AppCompatTextView maxCountTv,
      @NonNull View spaceView, @NonNull RecyclerView usedLabelRv) {
    this.rootView = rootView;
    this.customLabelPrefixTv = customLabelPrefixTv;
    this.dotEditEt = dotEditEt;
    this.dotGradientView = dotGradientView;
    this.dotInputContainerCl = dotInputContainerCl;
    this.dotSaveFl = dotSaveFl;
    this.dotSaveTv = dotSaveTv;
    this.editBgView = editBgView;
    this.labelPreFl = labelPreFl;
    this.maxCountTv = maxCountTv;
    this.spaceView = spaceView;
    this.usedLabelRv = usedLabelRv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogFragmentAddDotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogFragmentAddDotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the parent can supply layout parameters, and it is added
    // only on request. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_dialog_fragment_add_dot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogFragmentAddDotBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stops the chain on failure. If dot_edit_et is missing, the break happens before
    // dot_gradient_view is looked for, and id still holds dot_edit_et for the message.
    missingId: {
      id = R.id.custom_label_prefix_tv;
      AppCompatTextView customLabelPrefixTv = ViewBindings.findChildViewById(rootView, id);
      if (customLabelPrefixTv == null) {
        break missingId;
      }

      id = R.id.dot_edit_et;
      AppCompatEditText dotEditEt = ViewBindings.findChildViewById(rootView, id);
      if (dotEditEt == null) {
        break missingId;
      }

      id = R.id.dot_gradient_view;
      View dotGradientView = ViewBindings.findChildViewById(rootView, id);
      if (dotGradientView == null) {
        break missingId;
      }

      // The container is the root itself, so it is taken by cast instead of being searched for by
      // id. This step therefore never produces the missing-id error, but a root that is not a
      // ConstraintLayout throws ClassCastException here.
      ConstraintLayout dotInputContainerCl = (ConstraintLayout) rootView;

      id = R.id.dot_save_fl;
      FrameLayout dotSaveFl = ViewBindings.findChildViewById(rootView, id);
      if (dotSaveFl == null) {
        break missingId;
      }

      id = R.id.dot_save_tv;
      AppCompatTextView dotSaveTv = ViewBindings.findChildViewById(rootView, id);
      if (dotSaveTv == null) {
        break missingId;
      }

      id = R.id.edit_bg_view;
      View editBgView = ViewBindings.findChildViewById(rootView, id);
      if (editBgView == null) {
        break missingId;
      }

      id = R.id.label_pre_fl;
      FrameLayout labelPreFl = ViewBindings.findChildViewById(rootView, id);
      if (labelPreFl == null) {
        break missingId;
      }

      id = R.id.max_count_tv;
      AppCompatTextView maxCountTv = ViewBindings.findChildViewById(rootView, id);
      if (maxCountTv == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewBindings.findChildViewById(rootView, id);
      if (spaceView == null) {
        break missingId;
      }

      id = R.id.used_label_rv;
      RecyclerView usedLabelRv = ViewBindings.findChildViewById(rootView, id);
      if (usedLabelRv == null) {
        break missingId;
      }

      // This is the second cast of the same root, which succeeds whenever the earlier one did.
      return new LayoutDialogFragmentAddDotBinding((ConstraintLayout) rootView,
          customLabelPrefixTv, dotEditEt, dotGradientView, dotInputContainerCl, dotSaveFl,
          dotSaveTv, editBgView, labelPreFl, maxCountTv, spaceView, usedLabelRv);
    }
    // The message pairs the fixed prefix with the full resource name of the id held at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
