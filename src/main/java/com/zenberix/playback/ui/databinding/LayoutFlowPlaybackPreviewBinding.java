/*
 * Binds the views of the flow playback preview layout to typed fields, so callers reach them
 * without repeated lookups. inflate adds the layout's views straight into the given parent and
 * then binds that parent, so the parent becomes the view that getRoot() returns. bind resolves the
 * thirteen child ids in a fixed order. It either returns a binding with every public field set or
 * throws on the first id it cannot find, which keeps all the @NonNull fields non-null.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.widget.roundedimageview.RoundedImageView;
import com.zenberix.playback.ui.R;

public final class LayoutFlowPlaybackPreviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView breakTipTv;

  @NonNull
  public final View flowDeleteTag;

  @NonNull
  public final RoundedImageView ivFlowControllerComponentPreview;

  @NonNull
  public final ImageView ivFlowDelTag;

  @NonNull
  public final ImageView ivFlowPlayTag;

  /**
   * Groups are ConstraintLayout helpers that apply visibility to every view they reference, so
   * toggling pointGroup or quizGroup changes several views at once.
   */
  @NonNull
  public final Group pointGroup;

  @NonNull
  public final Group quizGroup;

  @NonNull
  public final AppCompatImageView quizIv;

  @NonNull
  public final AppCompatTextView quizStatusTv;

  @NonNull
  public final AppCompatTextView quizTitleTv;

  @NonNull
  public final View quizView;

  @NonNull
  public final TextView tvFlowControllerComponentTimePreview;

  @NonNull
  public final TextView tvFlowMyTagBadge;

  /**
   * Private, so instances only come from bind, which has already checked every argument for null.
   */
  private LayoutFlowPlaybackPreviewBinding(@NonNull View rootView,
      @NonNull AppCompatTextView breakTipTv, @NonNull View flowDeleteTag,
      @NonNull RoundedImageView ivFlowControllerComponentPreview,
      @NonNull ImageView ivFlowDelTag, @NonNull ImageView ivFlowPlayTag, @NonNull Group pointGroup,
      @NonNull Group quizGroup, @NonNull AppCompatImageView quizIv,
      @NonNull AppCompatTextView quizStatusTv, @NonNull AppCompatTextView quizTitleTv,
      @NonNull View quizView, @NonNull TextView tvFlowControllerComponentTimePreview,
      @NonNull TextView tvFlowMyTagBadge) {
    this.rootView = rootView;
    this.breakTipTv = breakTipTv;
    this.flowDeleteTag = flowDeleteTag;
    this.ivFlowControllerComponentPreview = ivFlowControllerComponentPreview;
    this.ivFlowDelTag = ivFlowDelTag;
    this.ivFlowPlayTag = ivFlowPlayTag;
    this.pointGroup = pointGroup;
    this.quizGroup = quizGroup;
    this.quizIv = quizIv;
    this.quizStatusTv = quizStatusTv;
    this.quizTitleTv = quizTitleTv;
    this.quizView = quizView;
    this.tvFlowControllerComponentTimePreview = tvFlowControllerComponentTimePreview;
    this.tvFlowMyTagBadge = tvFlowMyTagBadge;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowPlaybackPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the layout is attached to parent and parent is what gets bound;
    // with null there would be no view to bind, so this fails with a message naming the argument.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, this two-argument call attaches the inflated views to parent and
    // returns parent, so the result is not kept.
    inflater.inflate(R.layout.layout_flow_playback_preview, parent);
    // Binds parent itself, so the lookups in bind run against parent's children.
    return bind(parent);
  }

  @NonNull
  public static LayoutFlowPlaybackPreviewBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is then reported.
    int id;
    // Lookups run in this fixed order and stop at the first failure, so with several views absent
    // only the earliest is reported; if only quiz_iv were absent, the seven earlier lookups
    // succeed and the message names quiz_iv.
    missingId: {
      id = R.id.break_tip_tv;
      // findChildViewById searches below rootView, not rootView itself, and returns null when
      // nothing matches; the result type is inferred from the assignment, so a view of another
      // class here throws ClassCastException rather than reaching this check.
      AppCompatTextView breakTipTv = ViewBindings.findChildViewById(rootView, id);
      if (breakTipTv == null) {
        break missingId;
      }

      id = R.id.flow_delete_tag;
      View flowDeleteTag = ViewBindings.findChildViewById(rootView, id);
      if (flowDeleteTag == null) {
        break missingId;
      }

      id = R.id.iv_flow_controller_component_preview;
      RoundedImageView ivFlowControllerComponentPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivFlowControllerComponentPreview == null) {
        break missingId;
      }

      id = R.id.iv_flow_del_tag;
      ImageView ivFlowDelTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlowDelTag == null) {
        break missingId;
      }

      id = R.id.iv_flow_play_tag;
      ImageView ivFlowPlayTag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlowPlayTag == null) {
        break missingId;
      }

      id = R.id.point_group;
      Group pointGroup = ViewBindings.findChildViewById(rootView, id);
      if (pointGroup == null) {
        break missingId;
      }

      id = R.id.quiz_group;
      Group quizGroup = ViewBindings.findChildViewById(rootView, id);
      if (quizGroup == null) {
        break missingId;
      }

      id = R.id.quiz_iv;
      AppCompatImageView quizIv = ViewBindings.findChildViewById(rootView, id);
      if (quizIv == null) {
        break missingId;
      }

      id = R.id.quiz_status_tv;
      AppCompatTextView quizStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (quizStatusTv == null) {
        break missingId;
      }

      id = R.id.quiz_title_tv;
      AppCompatTextView quizTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (quizTitleTv == null) {
        break missingId;
      }

      id = R.id.quiz_view;
      View quizView = ViewBindings.findChildViewById(rootView, id);
      if (quizView == null) {
        break missingId;
      }

      id = R.id.tv_flow_controller_component_time_preview;
      TextView tvFlowControllerComponentTimePreview = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowControllerComponentTimePreview == null) {
        break missingId;
      }

      id = R.id.tv_flow_my_tag_badge;
      TextView tvFlowMyTagBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvFlowMyTagBadge == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeeded, which is what lets the @NonNull fields
      // hold.
      return new LayoutFlowPlaybackPreviewBinding(rootView, breakTipTv, flowDeleteTag,
          ivFlowControllerComponentPreview, ivFlowDelTag, ivFlowPlayTag, pointGroup, quizGroup,
          quizIv, quizStatusTv, quizTitleTv, quizView, tvFlowControllerComponentTimePreview,
          tvFlowMyTagBadge);
    }
    // Only reached through a break; getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
