/*
 * Binds the views of view_nps_queston_new_layout: the same title, score and tip ids as the older
 * question layout, with the score view typed as NpsScoreV2NewView, plus an SVGAImageView under
 * max_score_svga. The layout is inflated straight into the caller's parent, which becomes the
 * binding's root. Bind resolves the five ids in order, throwing on the first that is absent.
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
import com.valdenix.nps.view.NpsScoreV2NewView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewNpsQuestonNewLayoutBinding implements ViewBinding {
  /**
   * Set to the view bind received; after inflate this is the parent ViewGroup itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView contentNpsQuestionTitle;

  @NonNull
  public final NpsScoreV2NewView contentScore;

  @NonNull
  public final AppCompatTextView dialogNpsLeftTip;

  @NonNull
  public final AppCompatTextView dialogNpsRightTip;

  @NonNull
  public final SVGAImageView maxScoreSvga;

  private ViewNpsQuestonNewLayoutBinding(@NonNull View rootView,
      @NonNull AppCompatTextView contentNpsQuestionTitle,
      @NonNull NpsScoreV2NewView contentScore, @NonNull AppCompatTextView dialogNpsLeftTip,
      @NonNull AppCompatTextView dialogNpsRightTip, @NonNull SVGAImageView maxScoreSvga) {
    this.rootView = rootView;
    this.contentNpsQuestionTitle = contentNpsQuestionTitle;
    this.contentScore = contentScore;
    this.dialogNpsLeftTip = dialogNpsLeftTip;
    this.dialogNpsRightTip = dialogNpsRightTip;
    this.maxScoreSvga = maxScoreSvga;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNpsQuestonNewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      // Explicit guard, because the @NonNull annotation is not enforced at run time.
      throw new NullPointerException("parent");
    }
    // Attaching inflate. The return value is not kept and bind runs on parent, so getRoot returns
    // parent.
    inflater.inflate(R.layout.view_nps_queston_new_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewNpsQuestonNewLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id holding that view's resource id.
    int id;
    missingId: {
      id = R.id.content_nps_question_title;
      AppCompatTextView contentNpsQuestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (contentNpsQuestionTitle == null) {
        break missingId;
      }

      id = R.id.content_score;
      NpsScoreV2NewView contentScore = ViewBindings.findChildViewById(rootView, id);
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

      // Checked last, so a layout missing both this and an earlier id reports the earlier one.
      id = R.id.max_score_svga;
      SVGAImageView maxScoreSvga = ViewBindings.findChildViewById(rootView, id);
      if (maxScoreSvga == null) {
        break missingId;
      }

      // Built only when all five lookups succeed; each field is then non-null as its annotation
      // states.
      return new ViewNpsQuestonNewLayoutBinding(rootView, contentNpsQuestionTitle, contentScore,
          dialogNpsLeftTip, dialogNpsRightTip, maxScoreSvga);
    }
    // getResourceName gives the package:type/entry name, for example a message ending in
    // id/max_score_svga when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
