/*
 * Wraps a dialog_answer_tip layout, exposing its RelativeLayout root and four child views (two
 * TextViews, an ImageView and a third TextView) as non-null fields. Both inflate overloads funnel
 * into bind, which finds each id in turn and either builds the binding or throws for the first
 * view it cannot find.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class DialogAnswerTipBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogAnswerTipGold;

  @NonNull
  public final ImageView dialogAnswerTipImg;

  @NonNull
  public final TextView dialogAnswerTipSilver;

  @NonNull
  public final TextView dialogAnswerTipTxt;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private DialogAnswerTipBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogAnswerTipGold, @NonNull ImageView dialogAnswerTipImg,
      @NonNull TextView dialogAnswerTipSilver, @NonNull TextView dialogAnswerTipTxt) {
    this.rootView = rootView;
    this.dialogAnswerTipGold = dialogAnswerTipGold;
    this.dialogAnswerTipImg = dialogAnswerTipImg;
    this.dialogAnswerTipSilver = dialogAnswerTipSilver;
    this.dialogAnswerTipTxt = dialogAnswerTipTxt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAnswerTipBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is left detached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAnswerTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can produce fitting layout params; with
    // attachToParent true, parent must be non-null for addView to succeed.
    View root = inflater.inflate(R.layout.dialog_answer_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAnswerTipBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block with id still set to that view's id. For example, a
    // layout missing dialog_answer_tip_silver stops at the third lookup and reports that id,
    // leaving dialog_answer_tip_txt unchecked.
    missingId: {
      id = R.id.dialog_answer_tip_gold;
      TextView dialogAnswerTipGold = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnswerTipGold == null) {
        break missingId;
      }

      id = R.id.dialog_answer_tip_img;
      ImageView dialogAnswerTipImg = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnswerTipImg == null) {
        break missingId;
      }

      id = R.id.dialog_answer_tip_silver;
      TextView dialogAnswerTipSilver = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnswerTipSilver == null) {
        break missingId;
      }

      id = R.id.dialog_answer_tip_txt;
      TextView dialogAnswerTipTxt = ViewBindings.findChildViewById(rootView, id);
      if (dialogAnswerTipTxt == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the layout root is a RelativeLayout.
      return new DialogAnswerTipBinding((RelativeLayout) rootView, dialogAnswerTipGold,
          dialogAnswerTipImg, dialogAnswerTipSilver, dialogAnswerTipTxt);
    }
    // The resource name makes the thrown message identify the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
