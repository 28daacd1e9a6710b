/*
 * Binds the views of the layout_avatar_answer_animator_view layout to typed fields, so callers can
 * reach them without doing their own ID lookups. Either inflate method builds the view tree and
 * hands its root to bind. bind finds every required child by resource ID and passes them all to
 * the private constructor. bind can also be called directly on a view inflated elsewhere. Every
 * field is final and set once, and bind casts the layout's root, so that root must be a
 * ConstraintLayout.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

/**
 * Instances come only from bind, because the constructor is private. A missing child makes bind
 * throw rather than return a binding with a null field.
 */
public final class LayoutAvatarAnswerAnimatorViewBinding implements ViewBinding {
  /**
   * The inflated root returned by getRoot. It is the same object as liveAvtarAnswerAnimatorViewBg,
   * because bind stores rootView for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView answerAnimatorAnswerRightCountTv;

  @NonNull
  public final AppCompatTextView answerAnimatorAnswerRightScoreTv;

  /**
   * The five star image views are held as separate fields, star1 through star5, and bind finds
   * each one by its own ID.
   */
  @NonNull
  public final AppCompatImageView answerAnimatorAnswerRightStar1Iv;

  @NonNull
  public final AppCompatImageView answerAnimatorAnswerRightStar2Iv;

  @NonNull
  public final AppCompatImageView answerAnimatorAnswerRightStar3Iv;

  @NonNull
  public final AppCompatImageView answerAnimatorAnswerRightStar4Iv;

  @NonNull
  public final AppCompatImageView answerAnimatorAnswerRightStar5Iv;

  @NonNull
  public final AppCompatImageView answerAnimatorCoinBgIv;

  @NonNull
  public final AppCompatTextView answerAnimatorCoinTv;

  @NonNull
  public final ConstraintLayout answerAnimatorContainerCl;

  @NonNull
  public final AppCompatTextView answerAnimatorContextCorrectTv;

  @NonNull
  public final AppCompatTextView answerAnimatorContextTv;

  @NonNull
  public final ImageView answerAnimatorCountdownCloseIv;

  @NonNull
  public final LinearLayout answerAnimatorCountdownCloseLl;

  @NonNull
  public final TextView answerAnimatorCountdownCloseTv;

  @NonNull
  public final AppCompatImageView answerAnimatorEnergyBgIv;

  @NonNull
  public final AppCompatTextView answerAnimatorEnergyTv;

  @NonNull
  public final AppCompatImageView answerAnimatorIconTitleIv;

  @NonNull
  public final AppCompatImageView answerAnimatorIconTutuIv;

  /**
   * This field is not filled by a child lookup. bind stores the root view itself here, so it is
   * identical to getRoot().
   */
  @NonNull
  public final ConstraintLayout liveAvtarAnswerAnimatorViewBg;

  @NonNull
  public final AppCompatTextView reAnswerTipsTv;

  private LayoutAvatarAnswerAnimatorViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView answerAnimatorAnswerRightCountTv,
      @NonNull AppCompatTextView answerAnimatorAnswerRightScoreTv,
      @NonNull AppCompatImageView answerAnimatorAnswerRightStar1Iv,
      @NonNull AppCompatImageView answerAnimatorAnswerRightStar2Iv,
      @NonNull AppCompatImageView answerAnimatorAnswerRightStar3Iv,
      @NonNull AppCompatImageView answerAnimatorAnswerRightStar4Iv,
      @NonNull AppCompatImageView answerAnimatorAnswerRightStar5Iv,
      @NonNull AppCompatImageView answerAnimatorCoinBgIv,
      @NonNull AppCompatTextView answerAnimatorCoinTv,
      @NonNull ConstraintLayout answerAnimatorContainerCl,
      @NonNull AppCompatTextView answerAnimatorContextCorrectTv,
      @NonNull AppCompatTextView answerAnimatorContextTv,
      @NonNull ImageView answerAnimatorCountdownCloseIv,
      @NonNull LinearLayout answerAnimatorCountdownCloseLl,
      @NonNull TextView answerAnimatorCountdownCloseTv,
      @NonNull AppCompatImageView answerAnimatorEnergyBgIv,
      @NonNull AppCompatTextView answerAnimatorEnergyTv,
      @NonNull AppCompatImageView answerAnimatorIconTitleIv,
      @NonNull AppCompatImageView answerAnimatorIconTutuIv,
      @NonNull ConstraintLayout liveAvtarAnswerAnimatorViewBg,
      @NonNull AppCompatTextView reAnswerTipsTv) {
    this.rootView = rootView;
    this.answerAnimatorAnswerRightCountTv = answerAnimatorAnswerRightCountTv;
    this.answerAnimatorAnswerRightScoreTv = answerAnimatorAnswerRightScoreTv;
    this.answerAnimatorAnswerRightStar1Iv = answerAnimatorAnswerRightStar1Iv;
    this.answerAnimatorAnswerRightStar2Iv = answerAnimatorAnswerRightStar2Iv;
    this.answerAnimatorAnswerRightStar3Iv = answerAnimatorAnswerRightStar3Iv;
    this.answerAnimatorAnswerRightStar4Iv = answerAnimatorAnswerRightStar4Iv;
    this.answerAnimatorAnswerRightStar5Iv = answerAnimatorAnswerRightStar5Iv;
    this.answerAnimatorCoinBgIv = answerAnimatorCoinBgIv;
    this.answerAnimatorCoinTv = answerAnimatorCoinTv;
    this.answerAnimatorContainerCl = answerAnimatorContainerCl;
    this.answerAnimatorContextCorrectTv = answerAnimatorContextCorrectTv;
    this.answerAnimatorContextTv = answerAnimatorContextTv;
    this.answerAnimatorCountdownCloseIv = answerAnimatorCountdownCloseIv;
    this.answerAnimatorCountdownCloseLl = answerAnimatorCountdownCloseLl;
    this.answerAnimatorCountdownCloseTv = answerAnimatorCountdownCloseTv;
    this.answerAnimatorEnergyBgIv = answerAnimatorEnergyBgIv;
    this.answerAnimatorEnergyTv = answerAnimatorEnergyTv;
    this.answerAnimatorIconTitleIv = answerAnimatorIconTitleIv;
    this.answerAnimatorIconTutuIv = answerAnimatorIconTutuIv;
    this.liveAvtarAnswerAnimatorViewBg = liveAvtarAnswerAnimatorViewBg;
    this.reAnswerTipsTv = reAnswerTipsTv;
  }

  /**
   * Satisfies ViewBinding. This is the view to place in a window or container, since every other
   * field lies inside it.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static LayoutAvatarAnswerAnimatorViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with attachToParent set to false, so the null parent is never dereferenced by
    // addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAvatarAnswerAnimatorViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. parent is still
    // passed so the root's layout params are built for that container, and attaching is done below
    // by addView.
    View root = inflater.inflate(R.layout.layout_avatar_answer_animator_view, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind does all the lookups, so a view from either inflate path gets the same checks.
    return bind(root);
  }

  @NonNull
  public static LayoutAvatarAnswerAnimatorViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Labeled block: a failed lookup breaks out of it to the error path below, and only a full
    // pass reaches the return inside it.
    missingId: {
      // id is assigned before each lookup so that, after a break, it still holds the ID that
      // failed.
      id = R.id.answer_animator_answer_right_count_tv;
      // findChildViewById searches the views below rootView and returns null when none has this
      // ID, which the following check catches.
      AppCompatTextView answerAnimatorAnswerRightCountTv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorAnswerRightCountTv == null) {
        break missingId;
      }

      id = R.id.answer_animator_answer_right_score_tv;
      AppCompatTextView answerAnimatorAnswerRightScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorAnswerRightScoreTv == null) {
        break missingId;
      }

      id = R.id.answer_animator_answer_right_star1_iv;
      AppCompatImageView answerAnimatorAnswerRightStar1Iv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorAnswerRightStar1Iv == null) {
        break missingId;
      }

      id = R.id.answer_animator_answer_right_star2_iv;
      AppCompatImageView answerAnimatorAnswerRightStar2Iv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorAnswerRightStar2Iv == null) {
        break missingId;
      }

      id = R.id.answer_animator_answer_right_star3_iv;
      AppCompatImageView answerAnimatorAnswerRightStar3Iv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorAnswerRightStar3Iv == null) {
        break missingId;
      }

      id = R.id.answer_animator_answer_right_star4_iv;
      AppCompatImageView answerAnimatorAnswerRightStar4Iv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorAnswerRightStar4Iv == null) {
        break missingId;
      }

      id = R.id.answer_animator_answer_right_star5_iv;
      AppCompatImageView answerAnimatorAnswerRightStar5Iv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorAnswerRightStar5Iv == null) {
        break missingId;
      }

      id = R.id.answer_animator_coin_bg_iv;
      AppCompatImageView answerAnimatorCoinBgIv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorCoinBgIv == null) {
        break missingId;
      }

      id = R.id.answer_animator_coin_tv;
      AppCompatTextView answerAnimatorCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorCoinTv == null) {
        break missingId;
      }

      id = R.id.answer_animator_container_cl;
      ConstraintLayout answerAnimatorContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorContainerCl == null) {
        break missingId;
      }

      id = R.id.answer_animator_context_correct_tv;
      AppCompatTextView answerAnimatorContextCorrectTv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorContextCorrectTv == null) {
        break missingId;
      }

      id = R.id.answer_animator_context_tv;
      AppCompatTextView answerAnimatorContextTv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorContextTv == null) {
        break missingId;
      }

      id = R.id.answer_animator_countdown_close_iv;
      ImageView answerAnimatorCountdownCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorCountdownCloseIv == null) {
        break missingId;
      }

      id = R.id.answer_animator_countdown_close_ll;
      LinearLayout answerAnimatorCountdownCloseLl = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorCountdownCloseLl == null) {
        break missingId;
      }

      id = R.id.answer_animator_countdown_close_tv;
      TextView answerAnimatorCountdownCloseTv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorCountdownCloseTv == null) {
        break missingId;
      }

      id = R.id.answer_animator_energy_bg_iv;
      AppCompatImageView answerAnimatorEnergyBgIv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorEnergyBgIv == null) {
        break missingId;
      }

      id = R.id.answer_animator_energy_tv;
      AppCompatTextView answerAnimatorEnergyTv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorEnergyTv == null) {
        break missingId;
      }

      id = R.id.answer_animator_icon_title_iv;
      AppCompatImageView answerAnimatorIconTitleIv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorIconTitleIv == null) {
        break missingId;
      }

      id = R.id.answer_animator_icon_tutu_iv;
      AppCompatImageView answerAnimatorIconTutuIv = ViewBindings.findChildViewById(rootView, id);
      if (answerAnimatorIconTutuIv == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so this step cannot break out. If rootView is not
      // a ConstraintLayout, the cast throws ClassCastException instead of the missing-view error.
      ConstraintLayout liveAvtarAnswerAnimatorViewBg = (ConstraintLayout) rootView;

      id = R.id.re_answer_tips_tv;
      AppCompatTextView reAnswerTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (reAnswerTipsTv == null) {
        break missingId;
      }

      return new LayoutAvatarAnswerAnimatorViewBinding((ConstraintLayout) rootView,
          answerAnimatorAnswerRightCountTv, answerAnimatorAnswerRightScoreTv,
          answerAnimatorAnswerRightStar1Iv, answerAnimatorAnswerRightStar2Iv,
          answerAnimatorAnswerRightStar3Iv, answerAnimatorAnswerRightStar4Iv,
          answerAnimatorAnswerRightStar5Iv, answerAnimatorCoinBgIv, answerAnimatorCoinTv,
          answerAnimatorContainerCl, answerAnimatorContextCorrectTv, answerAnimatorContextTv,
          answerAnimatorCountdownCloseIv, answerAnimatorCountdownCloseLl,
          answerAnimatorCountdownCloseTv, answerAnimatorEnergyBgIv, answerAnimatorEnergyTv,
          answerAnimatorIconTitleIv, answerAnimatorIconTutuIv, liveAvtarAnswerAnimatorViewBg,
          reAnswerTipsTv);
    }
    // Worked case: if star1 and star2 are found but star3 is not, id holds
    // R.id.answer_animator_answer_right_star3_iv. getResourceName then turns it into a
    // package:id/answer_animator_answer_right_star3_iv string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws rather than returning null, so callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
