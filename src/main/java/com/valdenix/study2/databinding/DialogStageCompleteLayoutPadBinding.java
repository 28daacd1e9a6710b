/*
 * Holds typed references to the views of the dialog_stage_complete_layout_pad layout, so callers
 * reach them without their own lookups. Either inflate overload builds the view tree and hands it
 * to bind. bind finds each child by id, checks the required ones and passes all of them to the
 * private constructor. Seven child views must be present. holder and tvTitle may be null, because
 * bind never checks them. A missing required view ends bind with a NullPointerException naming its
 * resource, so no half-filled binding is ever returned.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Placeholder;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.button.GTUIBarButton;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class DialogStageCompleteLayoutPadBinding implements ViewBinding {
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

  /**
   * Null when the inflated tree has no view with the holder id, so read it with a null check.
   */
  @Nullable
  public final Placeholder holder;

  @NonNull
  public final AppCompatImageView ivReturn;

  @NonNull
  public final LottieAnimationView ivTeacher;

  @NonNull
  public final LottieAnimationView lottieView;

  /**
   * Like holder, this is null when no view with the tv_title id exists under the root.
   */
  @Nullable
  public final GTUITextView tvTitle;

  private DialogStageCompleteLayoutPadBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIBarButton barBtnContinue, @NonNull GTUIButton btnContinue,
      @NonNull GTUIButton btnLearnAgain, @NonNull ConstraintLayout clContent,
      @Nullable Placeholder holder, @NonNull AppCompatImageView ivReturn,
      @NonNull LottieAnimationView ivTeacher, @NonNull LottieAnimationView lottieView,
      @Nullable GTUITextView tvTitle) {
    // Only bind calls this private constructor, and only after its checks, so each @NonNull
    // argument is known to be non-null here.
    this.rootView = rootView;
    this.barBtnContinue = barBtnContinue;
    this.btnContinue = btnContinue;
    this.btnLearnAgain = btnLearnAgain;
    this.clContent = clContent;
    this.holder = holder;
    this.ivReturn = ivReturn;
    this.ivTeacher = ivTeacher;
    this.lottieView = lottieView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the ConstraintLayout that bind cast from its argument, which is the top of the
    // inflated tree.
    return rootView;
  }

  @NonNull
  public static DialogStageCompleteLayoutPadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is left detached and the caller must add it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStageCompleteLayoutPadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false, so the inflater can use it to build the
    // root's layout params while the attach below stays under this method's control. parent must
    // be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_stage_complete_layout_pad, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing required view throws only after the root is already
    // inside the parent.
    return bind(root);
  }

  @NonNull
  public static DialogStageCompleteLayoutPadBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup, so at a break it names the view being sought. For
      // example, if bar_btn_continue is found but btn_continue is not, id equals R.id.btn_continue
      // and the exception names that resource.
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

      id = R.id.holder;
      // No null check here: a missing holder leaves the field null, and lookup goes on to
      // iv_return.
      Placeholder holder = ViewBindings.findChildViewById(rootView, id);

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

      id = R.id.tv_title;
      // Also unchecked, so tvTitle may be null. No break follows, so this assignment to id never
      // reaches the message.
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);

      // The cast needs the layout's root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, after all the lookups have succeeded.
      return new DialogStageCompleteLayoutPadBinding((ConstraintLayout) rootView, barBtnContinue,
          btnContinue, btnLearnAgain, clContent, holder, ivReturn, ivTeacher, lottieView, tvTitle);
    }
    // Reached only through a break. id still holds the last value assigned before it, and it is
    // turned into a full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
