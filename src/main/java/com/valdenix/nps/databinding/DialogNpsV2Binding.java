/*
 * Holds typed references to the views of the dialog_nps_v2 layout, whose root is a
 * ConstraintLayout. The inflate methods create the view tree and hand it to bind. Bind looks up
 * each required child by id in a fixed order, and either builds the binding or throws naming the
 * first id it could not find. Fields are set once in the constructor and never change.
 */
package com.valdenix.nps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.nps.R;
import com.valdenix.nps.view.NpsQuestionNewView;
import com.valdenix.nps.view.NpsQuestionView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class DialogNpsV2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckBox cbAnonymous;

  @NonNull
  public final View contentBg;

  @NonNull
  public final AppCompatImageView dialogNpsClose;

  @NonNull
  public final AppCompatTextView dialogTitle;

  @NonNull
  public final AppCompatImageView ivIpBg;

  @NonNull
  public final NpsQuestionNewView npsQuestionNewView;

  @NonNull
  public final NpsQuestionView npsQuestionView;

  /**
   * Not a child: bind fills this with the root view itself, so it is the same object as rootView.
   */
  @NonNull
  public final ConstraintLayout parentView;

  @NonNull
  public final GTUITextView tvAnonymous;

  @NonNull
  public final AppCompatTextView tvDes;

  private DialogNpsV2Binding(@NonNull ConstraintLayout rootView, @NonNull CheckBox cbAnonymous,
      @NonNull View contentBg, @NonNull AppCompatImageView dialogNpsClose,
      @NonNull AppCompatTextView dialogTitle, @NonNull AppCompatImageView ivIpBg,
      @NonNull NpsQuestionNewView npsQuestionNewView, @NonNull NpsQuestionView npsQuestionView,
      @NonNull ConstraintLayout parentView, @NonNull GTUITextView tvAnonymous,
      @NonNull AppCompatTextView tvDes) {
    this.rootView = rootView;
    this.cbAnonymous = cbAnonymous;
    this.contentBg = contentBg;
    this.dialogNpsClose = dialogNpsClose;
    this.dialogTitle = dialogTitle;
    this.ivIpBg = ivIpBg;
    this.npsQuestionNewView = npsQuestionNewView;
    this.npsQuestionView = npsQuestionView;
    this.parentView = parentView;
    this.tvAnonymous = tvAnonymous;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNpsV2Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout_* attributes from XML are not turned into layout params,
    // and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNpsV2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done separately below, which keeps the returned view the inflated root rather than the
    // parent.
    View root = inflater.inflate(R.layout.dialog_nps_v2, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Views are searched under rootView by id. A view with the right id but the wrong class fails
   * the generic assignment with ClassCastException.
   */
  @NonNull
  public static DialogNpsV2Binding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id holding that view's resource id.
    int id;
    missingId: {
      id = R.id.cb_anonymous;
      CheckBox cbAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (cbAnonymous == null) {
        break missingId;
      }

      id = R.id.content_bg;
      View contentBg = ViewBindings.findChildViewById(rootView, id);
      if (contentBg == null) {
        break missingId;
      }

      id = R.id.dialog_nps_close;
      AppCompatImageView dialogNpsClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogNpsClose == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      AppCompatTextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      id = R.id.iv_ip_bg;
      AppCompatImageView ivIpBg = ViewBindings.findChildViewById(rootView, id);
      if (ivIpBg == null) {
        break missingId;
      }

      id = R.id.nps_question_new_view;
      NpsQuestionNewView npsQuestionNewView = ViewBindings.findChildViewById(rootView, id);
      if (npsQuestionNewView == null) {
        break missingId;
      }

      id = R.id.nps_question_view;
      NpsQuestionView npsQuestionView = ViewBindings.findChildViewById(rootView, id);
      if (npsQuestionView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException; the same cast
      // is repeated for rootView when constructing.
      ConstraintLayout parentView = (ConstraintLayout) rootView;

      id = R.id.tv_anonymous;
      GTUITextView tvAnonymous = ViewBindings.findChildViewById(rootView, id);
      if (tvAnonymous == null) {
        break missingId;
      }

      id = R.id.tv_des;
      AppCompatTextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      return new DialogNpsV2Binding((ConstraintLayout) rootView, cbAnonymous, contentBg,
          dialogNpsClose, dialogTitle, ivIpBg, npsQuestionNewView, npsQuestionView, parentView,
          tvAnonymous, tvDes);
    }
    // getResourceName gives the package:type/entry form, so a missing dialog_title yields a
    // message ending in id/dialog_title. Only the first missing view in the lookup order is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
