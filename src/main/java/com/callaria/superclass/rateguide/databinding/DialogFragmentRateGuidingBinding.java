/*
 * Binds the dialog_fragment_rate_guiding layout's views to typed final fields. Both inflate
 * overloads inflate the layout and pass the root to bind. bind looks up seven required children by
 * id and builds the binding only when every one is found. Otherwise it throws with the missing
 * resource name. The root view itself must be a ConstraintLayout.
 */
package com.callaria.superclass.rateguide.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.button.GTUIButton;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.rateguide.R;

public final class DialogFragmentRateGuidingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GTUIButton btnLeft;

  @NonNull
  public final GTUIButton btnRight;

  @NonNull
  public final ConstraintLayout clDialogCard;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final AppCompatImageView ivHeader;

  @NonNull
  public final GTUITextView tvSubtitle;

  @NonNull
  public final GTUITextView tvTitle;

  /**
   * Private, so instances come only from bind, after all the lookups have succeeded.
   */
  private DialogFragmentRateGuidingBinding(@NonNull ConstraintLayout rootView,
      @NonNull GTUIButton btnLeft, @NonNull GTUIButton btnRight,
      @NonNull ConstraintLayout clDialogCard, @NonNull AppCompatImageView ivClose,
      @NonNull AppCompatImageView ivHeader, @NonNull GTUITextView tvSubtitle,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.clDialogCard = clDialogCard;
    this.ivClose = ivClose;
    this.ivHeader = ivHeader;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentRateGuidingBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes have no parent to generate params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentRateGuidingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached and added by hand afterwards. A true attachToParent
    // therefore requires a non-null parent, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_fragment_rate_guiding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentRateGuidingBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Any failed lookup breaks out of this labelled block to the throw below. Reaching the return
    // means all seven views were found.
    missingId: {
      id = R.id.btn_left;
      // findChildViewById searches rootView's descendants for the id and returns null when there
      // is no match.
      GTUIButton btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      GTUIButton btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.cl_dialog_card;
      ConstraintLayout clDialogCard = ViewBindings.findChildViewById(rootView, id);
      if (clDialogCard == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_header;
      AppCompatImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      GTUITextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the bound root is not a ConstraintLayout.
      return new DialogFragmentRateGuidingBinding((ConstraintLayout) rootView, btnLeft, btnRight,
          clDialogCard, ivClose, ivHeader, tvSubtitle, tvTitle);
    }
    // getResourceName returns the full name, such as one ending in id/btn_left, which goes into
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
