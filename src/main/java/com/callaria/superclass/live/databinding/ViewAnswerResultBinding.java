/*
 * Holds typed references to the views of the view_answer_result layout so callers reach them
 * without repeated lookups. Either inflate overload builds the layout and passes its root to bind.
 * bind looks up each of the twelve required children by id and builds the binding only when all of
 * them are found. A missing child stops the lookups and raises a NullPointerException naming that
 * id. The root must be a ConstraintLayout, since bind casts it, and every field is final and set
 * once by the private constructor.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewAnswerResultBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot. It is kept private so callers reach it only
   * through that method.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView answerResultAnim;

  @NonNull
  public final TextView answerResultTitle;

  @NonNull
  public final View answerResultTitleLine;

  @NonNull
  public final ImageView currentAwardCoinIcon;

  @NonNull
  public final TextView currentAwardCoinNum;

  @NonNull
  public final LinearLayout currentAwardContent;

  @NonNull
  public final ImageView currentAwardEnergyIcon;

  @NonNull
  public final TextView currentAwardEnergyNum;

  @NonNull
  public final TextView currentContinousRight;

  @NonNull
  public final RelativeLayout flyView;

  @NonNull
  public final TextView totalCoinCount;

  @NonNull
  public final ImageView totalCoinIcon;

  /**
   * Only bind calls this constructor, and only after every lookup has succeeded, so each public
   * field is non-null once the object exists.
   */
  private ViewAnswerResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView answerResultAnim, @NonNull TextView answerResultTitle,
      @NonNull View answerResultTitleLine, @NonNull ImageView currentAwardCoinIcon,
      @NonNull TextView currentAwardCoinNum, @NonNull LinearLayout currentAwardContent,
      @NonNull ImageView currentAwardEnergyIcon, @NonNull TextView currentAwardEnergyNum,
      @NonNull TextView currentContinousRight, @NonNull RelativeLayout flyView,
      @NonNull TextView totalCoinCount, @NonNull ImageView totalCoinIcon) {
    this.rootView = rootView;
    this.answerResultAnim = answerResultAnim;
    this.answerResultTitle = answerResultTitle;
    this.answerResultTitleLine = answerResultTitleLine;
    this.currentAwardCoinIcon = currentAwardCoinIcon;
    this.currentAwardCoinNum = currentAwardCoinNum;
    this.currentAwardContent = currentAwardContent;
    this.currentAwardEnergyIcon = currentAwardEnergyIcon;
    this.currentAwardEnergyNum = currentAwardEnergyNum;
    this.currentContinousRight = currentContinousRight;
    this.flyView = flyView;
    this.totalCoinCount = totalCoinCount;
    this.totalCoinIcon = totalCoinIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is not attached and its own layout_ size attributes are
   * not applied; the caller adds it to a hierarchy itself.
   */
  @NonNull
  public static ViewAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from the parent, without adding it yet. Attaching separately below means bind always gets
    // the inflated root, not the parent that inflate returns when it attaches.
    View root = inflater.inflate(R.layout.view_answer_result, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAnswerResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so on any break id names the first missing
    // child. The lookups run in a fixed order and stop at the first failure.
    missingId: {
      id = R.id.answer_result_anim;
      SVGAImageView answerResultAnim = ViewBindings.findChildViewById(rootView, id);
      if (answerResultAnim == null) {
        break missingId;
      }

      id = R.id.answer_result_title;
      TextView answerResultTitle = ViewBindings.findChildViewById(rootView, id);
      if (answerResultTitle == null) {
        break missingId;
      }

      id = R.id.answer_result_title_line;
      View answerResultTitleLine = ViewBindings.findChildViewById(rootView, id);
      if (answerResultTitleLine == null) {
        break missingId;
      }

      id = R.id.current_award_coin_icon;
      ImageView currentAwardCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentAwardCoinIcon == null) {
        break missingId;
      }

      id = R.id.current_award_coin_num;
      TextView currentAwardCoinNum = ViewBindings.findChildViewById(rootView, id);
      if (currentAwardCoinNum == null) {
        break missingId;
      }

      id = R.id.current_award_content;
      LinearLayout currentAwardContent = ViewBindings.findChildViewById(rootView, id);
      if (currentAwardContent == null) {
        break missingId;
      }

      id = R.id.current_award_energy_icon;
      ImageView currentAwardEnergyIcon = ViewBindings.findChildViewById(rootView, id);
      if (currentAwardEnergyIcon == null) {
        break missingId;
      }

      id = R.id.current_award_energy_num;
      TextView currentAwardEnergyNum = ViewBindings.findChildViewById(rootView, id);
      if (currentAwardEnergyNum == null) {
        break missingId;
      }

      id = R.id.current_continous_right;
      TextView currentContinousRight = ViewBindings.findChildViewById(rootView, id);
      if (currentContinousRight == null) {
        break missingId;
      }

      id = R.id.fly_view;
      RelativeLayout flyView = ViewBindings.findChildViewById(rootView, id);
      if (flyView == null) {
        break missingId;
      }

      id = R.id.total_coin_count;
      TextView totalCoinCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCoinCount == null) {
        break missingId;
      }

      id = R.id.total_coin_icon;
      ImageView totalCoinIcon = ViewBindings.findChildViewById(rootView, id);
      if (totalCoinIcon == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the passed view is not a ConstraintLayout, for
      // example when bind is given the root of a different layout.
      return new ViewAnswerResultBinding((ConstraintLayout) rootView, answerResultAnim,
          answerResultTitle, answerResultTitleLine, currentAwardCoinIcon, currentAwardCoinNum,
          currentAwardContent, currentAwardEnergyIcon, currentAwardEnergyNum, currentContinousRight,
          flyView, totalCoinCount, totalCoinIcon);
    }
    // getResourceName returns the full name in package:type/entry form. For example, if only the
    // title line is absent, the message ends with id/answer_result_title_line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
