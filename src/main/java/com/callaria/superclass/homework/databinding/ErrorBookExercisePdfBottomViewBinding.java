package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

/**
 * The class ErrorBookExercisePdfBottomViewBinding binds the layout to view of error_book_exercise_pdf_bottom_view.xml.
 * This layout includes a Button, an ImageView, a TextView and two LinearLayouts below its LinearLayout root.
 */
public final class ErrorBookExercisePdfBottomViewBinding implements ViewBinding {
  
  /**
   * bind casts the passed root to LinearLayout. pdfBottomContainer is a separate LinearLayout
   * found beneath the root, never the root itself.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Button to download the exercise list in PDF format.
   */
  @NonNull
  public final Button exerciseListBtnPdfDownload;
  

  /**
   * ImageView for the select all button in the PDF bottom view.
   */
  @NonNull
  public final ImageView exerciseListIvPdfSelectAll;
  

  /**
   * LinearLayout that contains the select all button in the PDF bottom view.
   */
  @NonNull
  public final LinearLayout exerciseListLlPdfSelectAll;
  

  /**
   * TextView of the select all button in the PDF bottom view.
   */
  @NonNull
  public final TextView exerciseListTvPdfSelectAll;
  

  /**
   * Container LinearLayout of the PDF bottom view.
   */
  @NonNull
  public final LinearLayout pdfBottomContainer;

  /**
   * Private; only bind builds instances, after all five lookups return non-null.
   */
  private ErrorBookExercisePdfBottomViewBinding(@NonNull LinearLayout rootView,
      @NonNull Button exerciseListBtnPdfDownload,
      @NonNull ImageView exerciseListIvPdfSelectAll,
      @NonNull LinearLayout exerciseListLlPdfSelectAll,
      @NonNull TextView exerciseListTvPdfSelectAll,
      @NonNull LinearLayout pdfBottomContainer) {
    this.rootView = rootView;
    this.exerciseListBtnPdfDownload = exerciseListBtnPdfDownload;
    this.exerciseListIvPdfSelectAll = exerciseListIvPdfSelectAll;
    this.exerciseListLlPdfSelectAll = exerciseListLlPdfSelectAll;
    this.exerciseListTvPdfSelectAll = exerciseListTvPdfSelectAll;
    this.pdfBottomContainer = pdfBottomContainer;
  }

  /**
   * Gets the root view of the ErrorBookExercisePdfBottomViewBinding.
   * @return the root view of the ErrorBookExercisePdfBottomViewBinding.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    // This is the same object that was passed to bind.
    return rootView;
  }

  /**
   * Inflates the layout for the ErrorBookExercisePdfBottomViewBinding.
   * @param inflater the inflater to use to inflate the layout.
   * @return the ErrorBookExercisePdfBottomViewBinding with the given inflater.
   */
  @NonNull
  public static ErrorBookExercisePdfBottomViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the XML root's layout_ attributes yield no LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout for the ErrorBookExercisePdfBottomViewBinding.
   * @param inflater the inflater to use to inflate the layout.
   * @param parent the parent ViewGroup to attach the view to.
   * @param attachToParent whether the view should be attached to the parent immediately.
   * @return the ErrorBookExercisePdfBottomViewBinding with the given inflater.
   */
  @NonNull
  public static ErrorBookExercisePdfBottomViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.error_book_exercise_pdf_bottom_view, parent, false);
    if (attachToParent) {
      // The inflater was called with false, so root is the layout's own root. attachToParent true
      // with a null parent fails here.
      parent.addView(root);
    }
    return ErrorBookExercisePdfBottomViewBinding.bind(root);
  }

  /**
   * Binds a View to a ErrorBookExercisePdfBottomViewBinding.
   * @param rootView the root View to bind to the ErrorBookExercisePdfBottomViewBinding.
   * @return the bound ErrorBookExercisePdfBottomViewBinding.
   */
  @NonNull
  public static ErrorBookExercisePdfBottomViewBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it names the view whose lookup failed.
    int id;
    // Each break jumps past the return to the throw. If several views are missing, only the first
    // in this order is reported.
    missingId: {
      // Find the Button for the download button.
      id = R.id.exercise_list_btn_pdf_download;
      // Each lookup searches all views beneath the root, so a view found here may sit at any
      // depth. Duplicate IDs resolve to the first match in child order.
      Button exerciseListBtnPdfDownload = ViewBindings.findChildViewById(rootView, id);
      if (exerciseListBtnPdfDownload == null) {
        break missingId;
      }

      // Find the ImageView for the select all button.
      id = R.id.exercise_list_iv_pdf_select_all;
      // A view carrying this ID that is not an ImageView throws ClassCastException here rather
      // than a missing-view error.
      ImageView exerciseListIvPdfSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (exerciseListIvPdfSelectAll == null) {
        break missingId;
      }

      // Find the LinearLayout that contains the select all button.
      id = R.id.exercise_list_ll_pdf_select_all;
      LinearLayout exerciseListLlPdfSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (exerciseListLlPdfSelectAll == null) {
        break missingId;
      }

      // Find the TextView of the select all button.
      id = R.id.exercise_list_tv_pdf_select_all;
      TextView exerciseListTvPdfSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (exerciseListTvPdfSelectAll == null) {
        break missingId;
      }

      // Find the container LinearLayout.
      id = R.id.pdf_bottom_container;
      LinearLayout pdfBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (pdfBottomContainer == null) {
        break missingId;
      }

      // Return the ErrorBookExercisePdfBottomViewBinding for the given rootView.
      return new ErrorBookExercisePdfBottomViewBinding((LinearLayout) rootView,
          exerciseListBtnPdfDownload, exerciseListIvPdfSelectAll, exerciseListLlPdfSelectAll,
          exerciseListTvPdfSelectAll, pdfBottomContainer);
    }
    // Produces e.g. "Missing required view with ID: <package>:id/exercise_list_btn_pdf_download".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
