/*
 * Binds the views of the layout dialog_error_book_exercise_select_pdf_form to typed fields, so a
 * dialog can reach its preview button, close image and the two PDF form rows without its own id
 * lookups. Both inflate overloads end in bind, which looks up each required child by id and passes
 * them all to the private constructor, so a binding exists only once every field is non-null. The
 * root must be a LinearLayout, and the object holds only fixed view references.
 */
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

public final class DialogErrorBookExerciseSelectPdfFormBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot; it holds the very view that bind received, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPdfFormPreview;

  @NonNull
  public final View dialogExerciseSelectPdfFormV;

  @NonNull
  public final ImageView dialogPdfFormIvClose;

  /**
   * Form one is described by ivPdfFormOne, ivPdfFormOneCheck, llPdfFormOne and tvPdfFormOneName,
   * and form two mirrors them with the Two fields; the binding keeps no selection state of its
   * own.
   */
  @NonNull
  public final ImageView ivPdfFormOne;

  @NonNull
  public final ImageView ivPdfFormOneCheck;

  @NonNull
  public final ImageView ivPdfFormTwo;

  @NonNull
  public final ImageView ivPdfFormTwoCheck;

  @NonNull
  public final LinearLayout llPdfFormOne;

  @NonNull
  public final LinearLayout llPdfFormTwo;

  @NonNull
  public final TextView tvPdfFormOneName;

  @NonNull
  public final TextView tvPdfFormTwoName;

  /**
   * Private so instances come only from bind, after every child has been checked; the parameter
   * order must match the call at the end of bind.
   */
  private DialogErrorBookExerciseSelectPdfFormBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPdfFormPreview, @NonNull View dialogExerciseSelectPdfFormV,
      @NonNull ImageView dialogPdfFormIvClose, @NonNull ImageView ivPdfFormOne,
      @NonNull ImageView ivPdfFormOneCheck, @NonNull ImageView ivPdfFormTwo,
      @NonNull ImageView ivPdfFormTwoCheck, @NonNull LinearLayout llPdfFormOne,
      @NonNull LinearLayout llPdfFormTwo, @NonNull TextView tvPdfFormOneName,
      @NonNull TextView tvPdfFormTwoName) {
    this.rootView = rootView;
    this.btnPdfFormPreview = btnPdfFormPreview;
    this.dialogExerciseSelectPdfFormV = dialogExerciseSelectPdfFormV;
    this.dialogPdfFormIvClose = dialogPdfFormIvClose;
    this.ivPdfFormOne = ivPdfFormOne;
    this.ivPdfFormOneCheck = ivPdfFormOneCheck;
    this.ivPdfFormTwo = ivPdfFormTwo;
    this.ivPdfFormTwoCheck = ivPdfFormTwoCheck;
    this.llPdfFormOne = llPdfFormOne;
    this.llPdfFormTwo = llPdfFormTwo;
    this.tvPdfFormOneName = tvPdfFormOneName;
    this.tvPdfFormTwoName = tvPdfFormTwoName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogErrorBookExerciseSelectPdfFormBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent the inflater builds no layout params for the root, so its layout_
    // attributes are not applied, and the root stays detached until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogErrorBookExerciseSelectPdfFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root. Attaching is
    // always false here because attaching through the inflater would return parent instead of the
    // new root, and bind needs the inflated root itself. addView below does the attaching when
    // asked.
    View root = inflater.inflate(R.layout.dialog_error_book_exercise_select_pdf_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogErrorBookExerciseSelectPdfFormBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    // The eleven lookups run in a fixed order and the first absent id ends the block, so if
    // iv_pdf_form_one and tv_pdf_form_two_name were both missing, only iv_pdf_form_one would be
    // reported.
    missingId: {
      id = R.id.btn_pdf_form_preview;
      Button btnPdfFormPreview = ViewBindings.findChildViewById(rootView, id);
      if (btnPdfFormPreview == null) {
        break missingId;
      }

      id = R.id.dialog_exercise_select_pdf_form_v;
      View dialogExerciseSelectPdfFormV = ViewBindings.findChildViewById(rootView, id);
      if (dialogExerciseSelectPdfFormV == null) {
        break missingId;
      }

      id = R.id.dialog_pdf_form_iv_close;
      ImageView dialogPdfFormIvClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogPdfFormIvClose == null) {
        break missingId;
      }

      id = R.id.iv_pdf_form_one;
      ImageView ivPdfFormOne = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfFormOne == null) {
        break missingId;
      }

      id = R.id.iv_pdf_form_one_check;
      ImageView ivPdfFormOneCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfFormOneCheck == null) {
        break missingId;
      }

      id = R.id.iv_pdf_form_two;
      ImageView ivPdfFormTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfFormTwo == null) {
        break missingId;
      }

      id = R.id.iv_pdf_form_two_check;
      ImageView ivPdfFormTwoCheck = ViewBindings.findChildViewById(rootView, id);
      if (ivPdfFormTwoCheck == null) {
        break missingId;
      }

      id = R.id.ll_pdf_form_one;
      LinearLayout llPdfFormOne = ViewBindings.findChildViewById(rootView, id);
      if (llPdfFormOne == null) {
        break missingId;
      }

      id = R.id.ll_pdf_form_two;
      LinearLayout llPdfFormTwo = ViewBindings.findChildViewById(rootView, id);
      if (llPdfFormTwo == null) {
        break missingId;
      }

      id = R.id.tv_pdf_form_one_name;
      TextView tvPdfFormOneName = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFormOneName == null) {
        break missingId;
      }

      id = R.id.tv_pdf_form_two_name;
      TextView tvPdfFormTwoName = ViewBindings.findChildViewById(rootView, id);
      if (tvPdfFormTwoName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast needs the layout root to be a
      // LinearLayout and otherwise throws ClassCastException.
      return new DialogErrorBookExerciseSelectPdfFormBinding((LinearLayout) rootView,
          btnPdfFormPreview, dialogExerciseSelectPdfFormV, dialogPdfFormIvClose, ivPdfFormOne,
          ivPdfFormOneCheck, ivPdfFormTwo, ivPdfFormTwoCheck, llPdfFormOne, llPdfFormTwo,
          tvPdfFormOneName, tvPdfFormTwoName);
    }
    // Turns the integer id left by the break into its full resource name, so the exception names
    // the missing view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
