/*
 * Binds the dialog_stage_complete_layout layout to typed fields: seven required views and one
 * optional title. The inflate overloads build the tree and pass its root to bind, which requires
 * every view except tvTitle and throws a NullPointerException naming the first required id it
 * cannot find. tvTitle is looked up without that check, so a binding can exist with tvTitle null,
 * and callers must test it before use.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.button.GTUIBarButton;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class DialogStageCompleteLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIBarButton barBtnContinue;

  @NonNull
  public final GTUIButton btnContinue;

  @NonNull
  public final GTUIButton btnLearnAgain;

  @NonNull
  public final ConstraintLayout clContent;

  @NonNull
  public final AppCompatImageView ivReturn;

  /**
   * Although prefixed like an image view, this is a LottieAnimationView, the same class as
   * lottieView; the view under iv_teacher must be of that class or the assignment in bind fails.
   */
  @NonNull
  public final LottieAnimationView ivTeacher;

  @NonNull
  public final LottieAnimationView lottieView;

  @Nullable
  public final GTUITextView tvTitle;

  private DialogStageCompleteLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIBarButton barBtnContinue, @NonNull GTUIButton btnContinue,
      @NonNull GTUIButton btnLearnAgain, @NonNull ConstraintLayout clContent,
      @NonNull AppCompatImageView ivReturn, @NonNull LottieAnimationView ivTeacher,
      @NonNull LottieAnimationView lottieView, @Nullable GTUITextView tvTitle) {
    this.rootView = rootView;
    this.barBtnContinue = barBtnContinue;
    this.btnContinue = btnContinue;
    this.btnLearnAgain = btnLearnAgain;
    this.clContent = clContent;
    this.ivReturn = ivReturn;
    this.ivTeacher = ivTeacher;
    this.lottieView = lottieView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStageCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is returned unattached; the caller must add getRoot to its container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStageCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching and returning the parent, so bind gets the layout
    // root; parent only lends layout params and must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_stage_complete_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStageCompleteLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one is reported below.
    int id;
    // The seven required lookups each set id before searching; if btn_learn_again is missing, id
    // is left as R.id.btn_learn_again and cl_content, iv_return, iv_teacher and lottie_view are
    // never searched.
    missingId: {
      id = R.id.bar_btn_continue;
      GTUIBarButton barBtnContinue = ViewBindings.findChildViewById(rootView, id);
      if (barBtnContinue == null) {
        break missingId;
      }

      id = R.id.btn_continue;
      GTUIButton btnContinue = ViewBindings.findChildViewById(rootView, id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_learn_again;
      GTUIButton btnLearnAgain = ViewBindings.findChildViewById(rootView, id);
      if (btnLearnAgain == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.iv_return;
      AppCompatImageView ivReturn = ViewBindings.findChildViewById(rootView, id);
      if (ivReturn == null) {
        break missingId;
      }

      id = R.id.iv_teacher;
      LottieAnimationView ivTeacher = ViewBindings.findChildViewById(rootView, id);
      if (ivTeacher == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      // Optional view: may be absent in some layout variants.
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tv_title);

      // tvTitle is passed on as found, possibly null, while the other seven arguments are non-null
      // because their lookups would have broken out otherwise.
      return new DialogStageCompleteLayoutBinding((ConstraintLayout) rootView, barBtnContinue,
          btnContinue, btnLearnAgain, clContent, ivReturn, ivTeacher, lottieView, tvTitle);
    }
    // Only the seven required lookups can lead here; the tv_title lookup neither sets id nor
    // breaks, so its absence is never reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
