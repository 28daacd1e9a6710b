/*
 * Binds the item_speech_evaluation layout to typed references for its seventeen required child
 * views, so callers reach them through final fields instead of repeated lookups. Callers get an
 * instance from either inflate overload, which builds the view tree and hands it to bind, or by
 * calling bind directly on a tree that already exists. bind resolves every id in a fixed order and
 * builds the object only after all seventeen are found. The first absent id ends the process with
 * an exception that names that resource. Once built, the fields and root are final and never
 * reassigned.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.SpeechEvalGifImageView;
import com.valdenix.study2.ui.view.SpeechEvalPlayImageView;
import com.valdenix.study2.ui.view.SpeechRecordButton;

public final class ItemSpeechEvaluationBinding implements ViewBinding {
  /**
   * Top-level ConstraintLayout of the item, reachable from outside only through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final Space bottomSpace;

  @NonNull
  public final SpeechRecordButton btnRecord;

  @NonNull
  public final ConstraintLayout clEvalResultAnim;

  @NonNull
  public final ConstraintLayout clScore;

  /**
   * gpNormal and gpSpeaking are ConstraintLayout Group helpers, plain Views rather than
   * containers, yet they are looked up by id like any other child and must be present for bind to
   * succeed.
   */
  @NonNull
  public final Group gpNormal;

  @NonNull
  public final Group gpSpeaking;

  @NonNull
  public final ImageView ivEmoji;

  @NonNull
  public final SpeechEvalPlayImageView ivPlay;

  @NonNull
  public final SpeechEvalGifImageView ivSpeakingLeft;

  @NonNull
  public final SpeechEvalGifImageView ivSpeakingRight;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final RecyclerView rvAdvice;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final TextView tvIndex;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSlogan;

  @NonNull
  public final TextView tvTip;

  /**
   * Private, so instances come only from bind, which has already rejected every null; the
   * constructor itself stores the references without checking them.
   */
  private ItemSpeechEvaluationBinding(@NonNull ConstraintLayout root, @NonNull Space bottomSpace,
      @NonNull SpeechRecordButton btnRecord, @NonNull ConstraintLayout clEvalResultAnim,
      @NonNull ConstraintLayout clScore, @NonNull Group gpNormal, @NonNull Group gpSpeaking,
      @NonNull ImageView ivEmoji, @NonNull SpeechEvalPlayImageView ivPlay,
      @NonNull SpeechEvalGifImageView ivSpeakingLeft,
      @NonNull SpeechEvalGifImageView ivSpeakingRight, @NonNull ImageView ivStar,
      @NonNull RecyclerView rvAdvice, @NonNull AppCompatTextView tvContent,
      @NonNull TextView tvIndex, @NonNull TextView tvScore, @NonNull TextView tvSlogan,
      @NonNull TextView tvTip) {
    this.root = root;
    this.bottomSpace = bottomSpace;
    this.btnRecord = btnRecord;
    this.clEvalResultAnim = clEvalResultAnim;
    this.clScore = clScore;
    this.gpNormal = gpNormal;
    this.gpSpeaking = gpSpeaking;
    this.ivEmoji = ivEmoji;
    this.ivPlay = ivPlay;
    this.ivSpeakingLeft = ivSpeakingLeft;
    this.ivSpeakingRight = ivSpeakingRight;
    this.ivStar = ivStar;
    this.rvAdvice = rvAdvice;
    this.tvContent = tvContent;
    this.tvIndex = tvIndex;
    this.tvScore = tvScore;
    this.tvSlogan = tvSlogan;
    this.tvTip = tvTip;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Passes no parent, so the root's layout_ attributes from the XML are not turned into
   * LayoutParams; whoever later adds the root to a container supplies them.
   */
  @NonNull
  public static ItemSpeechEvaluationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpeechEvaluationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the parent only supplies LayoutParams and the returned
    // View is the layout's own root rather than the parent. Attaching happens separately below,
    // which requires parent to be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_speech_evaluation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each child is found with ViewBindings.findChildViewById, which searches below rootView instead
   * of matching rootView itself. rootView must be the ConstraintLayout root of this layout; any
   * other type passes the lookups but fails the cast at the end with ClassCastException.
   */
  @NonNull
  public static ItemSpeechEvaluationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a null result breaks out of the block with id still
    // holding the missing view's resource id. Example: if iv_play is absent, the first seven
    // lookups succeed, id equals R.id.iv_play, and the remaining nine lookups are skipped.
    missingId: {
      id = R.id.bottom_space;
      Space bottomSpace = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpace == null) {
        break missingId;
      }

      id = R.id.btn_record;
      SpeechRecordButton btnRecord = ViewBindings.findChildViewById(rootView, id);
      if (btnRecord == null) {
        break missingId;
      }

      id = R.id.cl_eval_result_anim;
      ConstraintLayout clEvalResultAnim = ViewBindings.findChildViewById(rootView, id);
      if (clEvalResultAnim == null) {
        break missingId;
      }

      id = R.id.cl_score;
      ConstraintLayout clScore = ViewBindings.findChildViewById(rootView, id);
      if (clScore == null) {
        break missingId;
      }

      id = R.id.gp_normal;
      Group gpNormal = ViewBindings.findChildViewById(rootView, id);
      if (gpNormal == null) {
        break missingId;
      }

      id = R.id.gp_speaking;
      Group gpSpeaking = ViewBindings.findChildViewById(rootView, id);
      if (gpSpeaking == null) {
        break missingId;
      }

      id = R.id.iv_emoji;
      ImageView ivEmoji = ViewBindings.findChildViewById(rootView, id);
      if (ivEmoji == null) {
        break missingId;
      }

      id = R.id.iv_play;
      SpeechEvalPlayImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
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

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.rv_advice;
      RecyclerView rvAdvice = ViewBindings.findChildViewById(rootView, id);
      if (rvAdvice == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AppCompatTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_index;
      TextView tvIndex = ViewBindings.findChildViewById(rootView, id);
      if (tvIndex == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.tv_slogan;
      TextView tvSlogan = ViewBindings.findChildViewById(rootView, id);
      if (tvSlogan == null) {
        break missingId;
      }

      id = R.id.tv_tip;
      TextView tvTip = ViewBindings.findChildViewById(rootView, id);
      if (tvTip == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null, which is what lets every field
      // carry @NonNull.
      return new ItemSpeechEvaluationBinding((ConstraintLayout) rootView, bottomSpace, btnRecord,
          clEvalResultAnim, clScore, gpNormal, gpSpeaking, ivEmoji, ivPlay, ivSpeakingLeft,
          ivSpeakingRight, ivStar, rvAdvice, tvContent, tvIndex, tvScore, tvSlogan, tvTip);
    }
    // getResourceName turns the integer id into its full package:type/entry name for the message,
    // so a missing play icon is reported by a name ending in id/iv_play.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises NullPointerException instead of returning null, so no caller ever
    // holds a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
