/*
 * Wraps the error-book exercise preview layout in typed references: a header bar, a bottom
 * container with a save button, and a recycler view. inflate creates the tree from the layout
 * resource and passes its root to bind. bind resolves the children one by one and, on the first
 * miss, throws with that view's resource name. The exercisepreviewactivityContainer field is not
 * looked up; it is the root itself, cast to RelativeLayout. The binding holds no state beyond
 * these fixed references, so callers keep it only as long as the view tree lives.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityErrorbookExercisePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout root;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout errorBookExercisePreviewBottomContainer;

  @NonNull
  public final Button errorBookExercisePreviewBtnSave;

  @NonNull
  public final HeadBar errorBookExercisePreviewHeader;

  /**
   * Same object as root and getRoot(); filled by casting the top-level view, not by a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout exercisepreviewactivityContainer;

  @NonNull
  public final RecyclerView pdfRecyclerView;

  /**
   * Private; only bind calls it, and only after every lookup succeeded.
   */
  private ActivityErrorbookExercisePreviewBinding(@NonNull RelativeLayout root,
      @NonNull View divider, @NonNull LinearLayout errorBookExercisePreviewBottomContainer,
      @NonNull Button errorBookExercisePreviewBtnSave,
      @NonNull HeadBar errorBookExercisePreviewHeader,
      @NonNull RelativeLayout exercisepreviewactivityContainer,
      @NonNull RecyclerView pdfRecyclerView) {
    this.root = root;
    this.divider = divider;
    this.errorBookExercisePreviewBottomContainer = errorBookExercisePreviewBottomContainer;
    this.errorBookExercisePreviewBtnSave = errorBookExercisePreviewBtnSave;
    this.errorBookExercisePreviewHeader = errorBookExercisePreviewHeader;
    this.exercisepreviewactivityContainer = exercisepreviewactivityContainer;
    this.pdfRecyclerView = pdfRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityErrorbookExercisePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached tree with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorbookExercisePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below. When attachToParent is true, parent must
    // be non-null or addView cannot be reached.
    View root = inflater.inflate(R.layout.activity_errorbook_exercise_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorbookExercisePreviewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.error_book_exercise_preview_bottom_container;
      LinearLayout errorBookExercisePreviewBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (errorBookExercisePreviewBottomContainer == null) {
        break missingId;
      }

      id = R.id.error_book_exercise_preview_btn_save;
      Button errorBookExercisePreviewBtnSave = ViewBindings.findChildViewById(rootView, id);
      if (errorBookExercisePreviewBtnSave == null) {
        break missingId;
      }

      id = R.id.error_book_exercise_preview_header;
      HeadBar errorBookExercisePreviewHeader = ViewBindings.findChildViewById(rootView, id);
      if (errorBookExercisePreviewHeader == null) {
        break missingId;
      }

      // The cast comes after the header lookup. A root of another type throws ClassCastException
      // only if the first four views were found.
      RelativeLayout rootView1 = (RelativeLayout) rootView;

      // The recycler view is checked last, so a missing recycler view is reported only when every
      // other view exists.
      id = R.id.pdf_recycler_view;
      RecyclerView pdfRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pdfRecyclerView == null) {
        break missingId;
      }

      return new ActivityErrorbookExercisePreviewBinding((RelativeLayout) rootView, divider,
          errorBookExercisePreviewBottomContainer, errorBookExercisePreviewBtnSave,
          errorBookExercisePreviewHeader, rootView1, pdfRecyclerView);
    }
    // For example, if only error_book_exercise_preview_btn_save is absent, id stopped at that
    // value and the message names it; the header and recycler view were not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
