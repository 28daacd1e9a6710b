/*
 * Binds the layout_dialog_fragment_edit tree: a ConstraintLayout root with a background view, an
 * edit text, a max-count text view, and a save frame with its text. bind looks up five children in
 * a fixed order and throws a NullPointerException naming the first one absent. inputContainerCl is
 * the root itself, so it equals getRoot().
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutDialogFragmentEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View editBgView;

  @NonNull
  public final AppCompatEditText editEt;

  /**
   * This holds the same object as rootView; it is never looked up as a separate child.
   */
  @NonNull
  public final ConstraintLayout inputContainerCl;

  @NonNull
  public final AppCompatTextView maxCountTv;

  @NonNull
  public final FrameLayout saveFl;

  @NonNull
  public final AppCompatTextView saveTv;

  private LayoutDialogFragmentEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull View editBgView, @NonNull AppCompatEditText editEt,
      @NonNull ConstraintLayout inputContainerCl, @NonNull AppCompatTextView maxCountTv,
      @NonNull FrameLayout saveFl, @NonNull AppCompatTextView saveTv) {
    this.rootView = rootView;
    this.editBgView = editBgView;
    this.editEt = editEt;
    this.inputContainerCl = inputContainerCl;
    this.maxCountTv = maxCountTv;
    this.saveFl = saveFl;
    this.saveTv = saveTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogFragmentEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogFragmentEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false so the parent's layout parameters still apply, and it
    // is added only when requested. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dialog_fragment_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogFragmentEditBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the view being looked up. If edit_bg_view and edit_et resolve but
    // max_count_tv does not, the break leaves id at max_count_tv, and that resource name is
    // reported.
    missingId: {
      id = R.id.edit_bg_view;
      View editBgView = ViewBindings.findChildViewById(rootView, id);
      if (editBgView == null) {
        break missingId;
      }

      id = R.id.edit_et;
      AppCompatEditText editEt = ViewBindings.findChildViewById(rootView, id);
      if (editEt == null) {
        break missingId;
      }

      // The container is obtained by casting the root rather than by an id lookup, so it cannot
      // trigger the missing-id error. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout inputContainerCl = (ConstraintLayout) rootView;

      id = R.id.max_count_tv;
      AppCompatTextView maxCountTv = ViewBindings.findChildViewById(rootView, id);
      if (maxCountTv == null) {
        break missingId;
      }

      id = R.id.save_fl;
      FrameLayout saveFl = ViewBindings.findChildViewById(rootView, id);
      if (saveFl == null) {
        break missingId;
      }

      id = R.id.save_tv;
      AppCompatTextView saveTv = ViewBindings.findChildViewById(rootView, id);
      if (saveTv == null) {
        break missingId;
      }

      return new LayoutDialogFragmentEditBinding((ConstraintLayout) rootView, editBgView, editEt,
          inputContainerCl, maxCountTv, saveFl, saveTv);
    }
    // For a missing save_tv, the message is the prefix followed by the full resource name, which
    // ends in id/save_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
