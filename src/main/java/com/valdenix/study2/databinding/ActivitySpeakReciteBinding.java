/*
 * Binds the activity_speak_recite layout. inflate creates the view tree and hands it to bind. bind
 * looks up nineteen required child views by id in a fixed order and, only when all are found,
 * stores them in final public fields next to the root. The first lookup that returns null stops
 * the search, and that id is turned into a resource name for the exception message. A layout
 * missing several views therefore reports only the earliest one in this order. Callers read the
 * fields directly afterwards; no view is looked up again.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.SpeechEvalGifImageView;
import com.valdenix.study2.ui.view.SpeechRecordButton;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.gtui.widget.nav.GTUINavView;

public final class ActivitySpeakReciteBinding implements ViewBinding {
  /**
   * Private and returned only by getRoot. It is typed as ConstraintLayout because bind casts the
   * root to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SpeechRecordButton btnRecord;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ConstraintLayout clEvalResultAnim;

  /**
   * A ConstraintLayout Group: setting its visibility applies to the views it references in the
   * layout.
   */
  @NonNull
  public final Group gpMainContent;

  @NonNull
  public final Group gpSpeaking;

  @NonNull
  public final GTUINavView headerBar;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final SpeechEvalGifImageView ivSpeakingLeft;

  @NonNull
  public final SpeechEvalGifImageView ivSpeakingRight;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Space spaceRecordTopMargin;

  @NonNull
  public final UiStateView stateView;

  /**
   * Typed as plain View, so any view class is accepted under this id, but only View methods are
   * available without a cast.
   */
  @NonNull
  public final View tvBottomContent;

  @NonNull
  public final TextView tvCurrentScore;

  @NonNull
  public final AppCompatTextView tvHint;

  @NonNull
  public final AppCompatTextView tvLastScore;

  @NonNull
  public final TextView tvRecordTips;

  @NonNull
  public final AppCompatTextView tvSetTextSize;

  @NonNull
  public final ConstraintLayout vHintLayer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor stores the references as given and does not check them again.
   */
  private ActivitySpeakReciteBinding(@NonNull ConstraintLayout rootView,
      @NonNull SpeechRecordButton btnRecord, @NonNull Button btnSubmit,
      @NonNull ConstraintLayout clEvalResultAnim, @NonNull Group gpMainContent,
      @NonNull Group gpSpeaking, @NonNull GTUINavView headerBar, @NonNull ImageView ivEmoji,
      @NonNull SpeechEvalGifImageView ivSpeakingLeft,
      @NonNull SpeechEvalGifImageView ivSpeakingRight, @NonNull RecyclerView recyclerView,
      @NonNull Space spaceRecordTopMargin, @NonNull UiStateView stateView,
      @NonNull View tvBottomContent, @NonNull TextView tvCurrentScore,
      @NonNull AppCompatTextView tvHint, @NonNull AppCompatTextView tvLastScore,
      @NonNull TextView tvRecordTips, @NonNull AppCompatTextView tvSetTextSize,
      @NonNull ConstraintLayout vHintLayer) {
    this.rootView = rootView;
    this.btnRecord = btnRecord;
    this.btnSubmit = btnSubmit;
    this.clEvalResultAnim = clEvalResultAnim;
    this.gpMainContent = gpMainContent;
    this.gpSpeaking = gpSpeaking;
    this.headerBar = headerBar;
    this.ivEmoji = ivEmoji;
    this.ivSpeakingLeft = ivSpeakingLeft;
    this.ivSpeakingRight = ivSpeakingRight;
    this.recyclerView = recyclerView;
    this.spaceRecordTopMargin = spaceRecordTopMargin;
    this.stateView = stateView;
    this.tvBottomContent = tvBottomContent;
    this.tvCurrentScore = tvCurrentScore;
    this.tvHint = tvHint;
    this.tvLastScore = tvLastScore;
    this.tvRecordTips = tvRecordTips;
    this.tvSetTextSize = tvSetTextSize;
    this.vHintLayer = vHintLayer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpeakReciteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpeakReciteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. The root is added to parent separately below, so
    // that an attach failure never happens inside the inflater.
    View root = inflater.inflate(R.layout.activity_speak_recite, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpeakReciteBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each step sets id before searching, so when a break leaves the block, id still names the
    // view that was not found.
    missingId: {
      id = R.id.btn_record;
      // findChildViewById returns null when no view with this id is found below rootView. The
      // result is cast to the declared type on assignment, so a view with this id but a different
      // class throws ClassCastException here instead of breaking out.
      SpeechRecordButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_eval_result_anim;
      ConstraintLayout clEvalResultAnim = ViewBindings.findChildViewById(rootView, id);
      if (clEvalResultAnim == null) {
        break missingId;
      }

      id = R.id.gp_main_content;
      Group gpMainContent = ViewBindings.findChildViewById(rootView, id);
      if (gpMainContent == null) {
        break missingId;
      }

      id = R.id.gp_speaking;
      Group gpSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (gpSpeaking == null) {
        break missingId;
      }

      id = R.id.header_bar;
      GTUINavView headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_speaking_left;
      SpeechEvalGifImageView ivSpeakingLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakingLeft == null) {
        break missingId;
      }

      id = R.id.iv_speaking_right;
      SpeechEvalGifImageView ivSpeakingRight = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeakingRight == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.space_record_top_margin;
      Space spaceRecordTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (spaceRecordTopMargin == null) {
        break missingId;
      }

      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_content;
      View tvBottomContent = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomContent == null) {
        break missingId;
      }

      id = R.id.tv_current_score;
      TextView tvCurrentScore = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentScore == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      AppCompatTextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_last_score;
      AppCompatTextView tvLastScore = ViewBindings.findChildViewById(rootView, id);
      if (tvLastScore == null) {
        break missingId;
      }

      id = R.id.tv_record_tips;
      TextView tvRecordTips = ViewBindings.findChildViewById(rootView, id);
      if (tvRecordTips == null) {
        break missingId;
      }

      id = R.id.tv_set_text_size;
      AppCompatTextView tvSetTextSize = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTextSize == null) {
        break missingId;
      }

      id = R.id.v_hint_layer;
      ConstraintLayout vHintLayer = ViewBindings.findChildViewById(rootView, id);
      if (vHintLayer == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The root cast can still throw
      // ClassCastException after every child has been found.
      return new ActivitySpeakReciteBinding((ConstraintLayout) rootView, btnRecord, btnSubmit,
          clEvalResultAnim, gpMainContent, gpSpeaking, headerBar, ivEmoji, ivSpeakingLeft,
          ivSpeakingRight, recyclerView, spaceRecordTopMargin, stateView, tvBottomContent,
          tvCurrentScore, tvHint, tvLastScore, tvRecordTips, tvSetTextSize, vHintLayer);
    }
    // Example: btn_record and btn_submit are found but cl_eval_result_anim is not. id still holds
    // R.id.cl_eval_result_anim, and the message ends with that id's full resource name; the
    // sixteen later ids are never searched. getResourceName throws Resources.NotFoundException
    // instead if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
