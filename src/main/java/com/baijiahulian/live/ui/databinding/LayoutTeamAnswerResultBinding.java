/*
 * Binds the views of layout_team_answer_result to typed fields. inflate adds the layout's content
 * to a caller-supplied parent, and that parent then becomes the binding's root. bind then searches
 * the root's descendants for twenty-three required IDs in a fixed order. The binding is created
 * only when every ID resolves; the first missing one stops the search and is reported in a
 * NullPointerException. The fields are final, so each binding stays tied to the views found when
 * bind ran.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.teamwork.notification.CoinEnergyActionView;

public final class LayoutTeamAnswerResultBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever view is passed to bind; through inflate it is
   * the parent that received the layout, not a view declared in the layout itself.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout answerContainer;

  @NonNull
  public final View answerTitleUrlBg;

  /**
   * A ConstraintLayout Group is a helper that applies its visibility and elevation to the views it
   * references, so toggling it changes those views together rather than drawing anything itself.
   */
  @NonNull
  public final Group answerTitleUrlUpGroup;

  @NonNull
  public final AppCompatImageView answerTitleUrlUpIv;

  @NonNull
  public final AppCompatTextView answerTitleUrlUpTv;

  @NonNull
  public final AppCompatImageView baseReferView;

  @NonNull
  public final CoinEnergyActionView coinEnergyView;

  @NonNull
  public final View referStatusView;

  @NonNull
  public final View resultCoinBg;

  @NonNull
  public final AppCompatImageView resultCoinIv;

  @NonNull
  public final AppCompatTextView resultCoinTv;

  @NonNull
  public final View resultEnergyBg;

  @NonNull
  public final AppCompatImageView resultEnergyIv;

  @NonNull
  public final AppCompatTextView resultEnergyTv;

  @NonNull
  public final AppCompatTextView resultScoreTv;

  @NonNull
  public final AppCompatTextView resultStatusDescTv;

  @NonNull
  public final AppCompatTextView resultStatusTv;

  @NonNull
  public final AppCompatImageView star1Iv;

  @NonNull
  public final AppCompatImageView star2Iv;

  @NonNull
  public final AppCompatImageView star3Iv;

  @NonNull
  public final AppCompatImageView star4Iv;

  @NonNull
  public final AppCompatImageView star5Iv;

  @NonNull
  public final AppCompatImageView starBgIv;

  /**
   * Parameters are positional and many share a type, so their order must match the call in bind
   * exactly; swapping two AppCompatImageView arguments would still compile but would silently bind
   * the wrong views.
   */
  private LayoutTeamAnswerResultBinding(@NonNull View rootView,
      @NonNull ConstraintLayout answerContainer, @NonNull View answerTitleUrlBg,
      @NonNull Group answerTitleUrlUpGroup, @NonNull AppCompatImageView answerTitleUrlUpIv,
      @NonNull AppCompatTextView answerTitleUrlUpTv, @NonNull AppCompatImageView baseReferView,
      @NonNull CoinEnergyActionView coinEnergyView, @NonNull View referStatusView,
      @NonNull View resultCoinBg, @NonNull AppCompatImageView resultCoinIv,
      @NonNull AppCompatTextView resultCoinTv, @NonNull View resultEnergyBg,
      @NonNull AppCompatImageView resultEnergyIv, @NonNull AppCompatTextView resultEnergyTv,
      @NonNull AppCompatTextView resultScoreTv, @NonNull AppCompatTextView resultStatusDescTv,
      @NonNull AppCompatTextView resultStatusTv, @NonNull AppCompatImageView star1Iv,
      @NonNull AppCompatImageView star2Iv, @NonNull AppCompatImageView star3Iv,
      @NonNull AppCompatImageView star4Iv, @NonNull AppCompatImageView star5Iv,
      @NonNull AppCompatImageView starBgIv) {
    this.rootView = rootView;
    this.answerContainer = answerContainer;
    this.answerTitleUrlBg = answerTitleUrlBg;
    this.answerTitleUrlUpGroup = answerTitleUrlUpGroup;
    this.answerTitleUrlUpIv = answerTitleUrlUpIv;
    this.answerTitleUrlUpTv = answerTitleUrlUpTv;
    this.baseReferView = baseReferView;
    this.coinEnergyView = coinEnergyView;
    this.referStatusView = referStatusView;
    this.resultCoinBg = resultCoinBg;
    this.resultCoinIv = resultCoinIv;
    this.resultCoinTv = resultCoinTv;
    this.resultEnergyBg = resultEnergyBg;
    this.resultEnergyIv = resultEnergyIv;
    this.resultEnergyTv = resultEnergyTv;
    this.resultScoreTv = resultScoreTv;
    this.resultStatusDescTv = resultStatusDescTv;
    this.resultStatusTv = resultStatusTv;
    this.star1Iv = star1Iv;
    this.star2Iv = star2Iv;
    this.star3Iv = star3Iv;
    this.star4Iv = star4Iv;
    this.star5Iv = star5Iv;
    this.starBgIv = starBgIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutTeamAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Explicit check so a null parent fails at once with the message "parent"; the @NonNull
    // annotation alone is not enforced at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent; the returned view is
    // ignored because parent itself is bound next.
    inflater.inflate(R.layout.layout_team_answer_result, parent);
    // Because parent becomes the root, bind searches all of parent's descendants, including any
    // views the parent already held before this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutTeamAnswerResultBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the throw after the labeled block can name the view
    // that was missing.
    int id;
    // Lookups run in a fixed order and stop at the first null; if star3_iv and star_bg_iv are both
    // absent, the first nineteen lookups succeed, the twentieth breaks with id set to star3_iv,
    // and star_bg_iv is never checked.
    missingId: {
      id = R.id.answer_container;
      // findChildViewById is generic, so its result is cast to the local variable's type here; a
      // view of another class under this ID throws ClassCastException instead of breaking out.
      ConstraintLayout answerContainer = ViewBindings.findChildViewById(rootView, id);
      if (answerContainer == null) {
        break missingId;
      }

      id = R.id.answer_title_url_bg;
      View answerTitleUrlBg = ViewBindings.findChildViewById(rootView, id);
      if (answerTitleUrlBg == null) {
        break missingId;
      }

      id = R.id.answer_title_url_up_group;
      // A Group is found through the same lookup as the ordinary views because it is a View
      // subclass placed in the layout.
      Group answerTitleUrlUpGroup = ViewBindings.findChildViewById(rootView, id);
      if (answerTitleUrlUpGroup == null) {
        break missingId;
      }

      id = R.id.answer_title_url_up_iv;
      AppCompatImageView answerTitleUrlUpIv = ViewBindings.findChildViewById(rootView, id);
      if (answerTitleUrlUpIv == null) {
        break missingId;
      }

      id = R.id.answer_title_url_up_tv;
      AppCompatTextView answerTitleUrlUpTv = ViewBindings.findChildViewById(rootView, id);
      if (answerTitleUrlUpTv == null) {
        break missingId;
      }

      id = R.id.base_refer_view;
      AppCompatImageView baseReferView = ViewBindings.findChildViewById(rootView, id);
      if (baseReferView == null) {
        break missingId;
      }

      id = R.id.coin_energy_view;
      CoinEnergyActionView coinEnergyView = ViewBindings.findChildViewById(rootView, id);
      if (coinEnergyView == null) {
        break missingId;
      }

      id = R.id.refer_status_view;
      View referStatusView = ViewBindings.findChildViewById(rootView, id);
      if (referStatusView == null) {
        break missingId;
      }

      id = R.id.result_coin_bg;
      View resultCoinBg = ViewBindings.findChildViewById(rootView, id);
      if (resultCoinBg == null) {
        break missingId;
      }

      id = R.id.result_coin_iv;
      AppCompatImageView resultCoinIv = ViewBindings.findChildViewById(rootView, id);
      if (resultCoinIv == null) {
        break missingId;
      }

      id = R.id.result_coin_tv;
      AppCompatTextView resultCoinTv = ViewBindings.findChildViewById(rootView, id);
      if (resultCoinTv == null) {
        break missingId;
      }

      id = R.id.result_energy_bg;
      View resultEnergyBg = ViewBindings.findChildViewById(rootView, id);
      if (resultEnergyBg == null) {
        break missingId;
      }

      id = R.id.result_energy_iv;
      AppCompatImageView resultEnergyIv = ViewBindings.findChildViewById(rootView, id);
      if (resultEnergyIv == null) {
        break missingId;
      }

      id = R.id.result_energy_tv;
      AppCompatTextView resultEnergyTv = ViewBindings.findChildViewById(rootView, id);
      if (resultEnergyTv == null) {
        break missingId;
      }

      id = R.id.result_score_tv;
      AppCompatTextView resultScoreTv = ViewBindings.findChildViewById(rootView, id);
      if (resultScoreTv == null) {
        break missingId;
      }

      id = R.id.result_status_desc_tv;
      AppCompatTextView resultStatusDescTv = ViewBindings.findChildViewById(rootView, id);
      if (resultStatusDescTv == null) {
        break missingId;
      }

      id = R.id.result_status_tv;
      AppCompatTextView resultStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (resultStatusTv == null) {
        break missingId;
      }

      id = R.id.star1_iv;
      AppCompatImageView star1Iv = ViewBindings.findChildViewById(rootView, id);
      if (star1Iv == null) {
        break missingId;
      }

      id = R.id.star2_iv;
      AppCompatImageView star2Iv = ViewBindings.findChildViewById(rootView, id);
      if (star2Iv == null) {
        break missingId;
      }

      id = R.id.star3_iv;
      AppCompatImageView star3Iv = ViewBindings.findChildViewById(rootView, id);
      if (star3Iv == null) {
        break missingId;
      }

      id = R.id.star4_iv;
      AppCompatImageView star4Iv = ViewBindings.findChildViewById(rootView, id);
      if (star4Iv == null) {
        break missingId;
      }

      id = R.id.star5_iv;
      AppCompatImageView star5Iv = ViewBindings.findChildViewById(rootView, id);
      if (star5Iv == null) {
        break missingId;
      }

      id = R.id.star_bg_iv;
      AppCompatImageView starBgIv = ViewBindings.findChildViewById(rootView, id);
      if (starBgIv == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order; rootView is passed without a cast, so
      // any View that holds these descendants is accepted.
      return new LayoutTeamAnswerResultBinding(rootView, answerContainer, answerTitleUrlBg,
          answerTitleUrlUpGroup, answerTitleUrlUpIv, answerTitleUrlUpTv, baseReferView,
          coinEnergyView, referStatusView, resultCoinBg, resultCoinIv, resultCoinTv, resultEnergyBg,
          resultEnergyIv, resultEnergyTv, resultScoreTv, resultStatusDescTv, resultStatusTv,
          star1Iv, star2Iv, star3Iv, star4Iv, star5Iv, starBgIv);
    }
    // Reached only through a break; getResourceName resolves the numeric id to its package:id/name
    // form so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
