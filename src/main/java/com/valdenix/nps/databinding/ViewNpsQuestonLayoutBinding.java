/*
 * Binds the title, score view and two tip texts of view_nps_queston_layout, inflated directly into
 * a parent that then serves as the binding's root. Inflate rejects a null parent, attaches the
 * layout and calls bind on the parent. Bind resolves the four ids in order and throws naming the
 * first one it cannot find.
 */
package com.valdenix.nps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.nps.R;
import com.valdenix.nps.view.NpsScoreV2View;

public final class ViewNpsQuestonLayoutBinding implements ViewBinding {
  /**
   * The view passed to bind; after inflate it is the parent, not an inflated child.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView contentNpsQuestionTitle;

  @NonNull
  public final NpsScoreV2View contentScore;

  @NonNull
  public final AppCompatTextView dialogNpsLeftTip;

  @NonNull
  public final AppCompatTextView dialogNpsRightTip;

  private ViewNpsQuestonLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatTextView contentNpsQuestionTitle, @NonNull NpsScoreV2View contentScore,
      @NonNull AppCompatTextView dialogNpsLeftTip,
      @NonNull AppCompatTextView dialogNpsRightTip) {
    this.rootView = rootView;
    this.contentNpsQuestionTitle = contentNpsQuestionTitle;
    this.contentScore = contentScore;
    this.dialogNpsLeftTip = dialogNpsLeftTip;
    this.dialogNpsRightTip = dialogNpsRightTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNpsQuestonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so the views to bind are found by searching parent rather than the
    // ignored return value.
    inflater.inflate(R.layout.view_nps_queston_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNpsQuestonLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id holding that view's resource id.
    int id;
    missingId: {
      id = R.id.content_nps_question_title;
      AppCompatTextView contentNpsQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentNpsQuestionTitle == null) {
        break missingId;
      }

      id = R.id.content_score;
      // content_score must resolve to an NpsScoreV2View; a view of another class under this id
      // fails the assignment with ClassCastException.
      NpsScoreV2View contentScore = ViewBindings.findChildViewById(rootView, id);
      if (contentScore == null) {
        break missingId;
      }

      id = R.id.dialog_nps_leftTip;
      AppCompatTextView dialogNpsLeftTip = ViewBindings.findChildViewById(rootView, id);
      if (dialogNpsLeftTip == null) {
        break missingId;
      }

      id = R.id.dialog_nps_rightTip;
      AppCompatTextView dialogNpsRightTip = ViewBindings.findChildViewById(rootView, id);
      if (dialogNpsRightTip == null) {
        break missingId;
      }

      return new ViewNpsQuestonLayoutBinding(rootView, contentNpsQuestionTitle, contentScore,
          dialogNpsLeftTip, dialogNpsRightTip);
    }
    // Example: if only dialog_nps_rightTip is absent, the first three lookups pass, id is left at
    // R.id.dialog_nps_rightTip and the message ends in id/dialog_nps_rightTip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
