/*
 * Gives typed access to the five child views of the dialog_study_photo_correct_desc layout.
 * inflate builds the tree and delegates to bind, which looks up each view by id in a fixed order
 * and hands them to the private constructor. All five views are required, so a successful bind
 * leaves no field null. The first missing view ends bind with a NullPointerException carrying that
 * view's resource name.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.google.android.material.imageview.ShapeableImageView;

public final class DialogStudyPhotoCorrectDescBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnOk;

  @NonNull
  public final Group gpNoNet;

  @NonNull
  public final ShapeableImageView ivBg;

  @NonNull
  public final GTUITextView tvNoNet;

  @NonNull
  public final GTUIButton tvNoNetSure;

  private DialogStudyPhotoCorrectDescBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnOk, @NonNull Group gpNoNet, @NonNull ShapeableImageView ivBg,
      @NonNull GTUITextView tvNoNet, @NonNull GTUIButton tvNoNetSure) {
    this.rootView = rootView;
    this.btnOk = btnOk;
    this.gpNoNet = gpNoNet;
    this.ivBg = ivBg;
    this.tvNoNet = tvNoNet;
    this.tvNoNetSure = tvNoNetSure;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStudyPhotoCorrectDescBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling inflate with a null parent and no attach, so the root is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStudyPhotoCorrectDescBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that attaching is done by addView below, and only when asked. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_study_photo_correct_desc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStudyPhotoCorrectDescBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each check stops at the first missing view, so later lookups never run. With btn_ok
      // present and gp_no_net absent, id ends as R.id.gp_no_net and only that name is reported.
      id = R.id.btn_ok;
      GTUIButton btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.gp_no_net;
      Group gpNoNet = ViewBindings.findChildViewById(rootView, id);
      if (gpNoNet == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ShapeableImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.tv_no_net;
      GTUITextView tvNoNet = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNet == null) {
        break missingId;
      }

      id = R.id.tv_no_net_sure;
      // This button is the last required view. Passing this check means all five views were found.
      GTUIButton tvNoNetSure = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetSure == null) {
        break missingId;
      }

      // Casting the root assumes the layout's top element is a ConstraintLayout, which getRoot
      // then returns.
      return new DialogStudyPhotoCorrectDescBinding((ConstraintLayout) rootView, btnOk, gpNoNet,
          ivBg, tvNoNet, tvNoNetSure);
    }
    // Runs only after a break, and turns the numeric id into its full resource name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
