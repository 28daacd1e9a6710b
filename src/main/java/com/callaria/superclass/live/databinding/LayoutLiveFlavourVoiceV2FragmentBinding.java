/*
 * Binds the views of the layout_live_flavour_voice_v2_fragment layout so callers get typed
 * references to its seventeen named children instead of looking each one up by id. Either inflate
 * overload builds the view tree from that layout and hands its root to bind. bind finds each
 * required child by id, wraps the loading container in its own nested binding, and passes
 * everything to the private constructor. All references are final, so one instance describes
 * exactly one inflated tree; binding a different tree means calling bind again. If any child is
 * absent, bind stops at that child and throws a NullPointerException naming its resource, so a
 * layout edit that drops or renames an id fails on the first bind rather than at later use.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.voiceevaluation2.VisualizerView;
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2CloseView;
import com.callaria.superclass.voiceevaluation2.VoiceEvaluationV2ScoreView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutLiveFlavourVoiceV2FragmentBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind casts the view it receives to ConstraintLayout, so the
   * layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SVGAImageView ivPlayAudio;

  @NonNull
  public final LinearLayout llVoicePermissionContainer;

  @NonNull
  public final ScrollView scrollviewTemp;

  @NonNull
  public final TextView tvCountdownBeforeStart;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvVoiceTips;

  @NonNull
  public final VisualizerView visualizerView;

  @NonNull
  public final RelativeLayout visualizerViewContainer;

  @NonNull
  public final VoiceEvaluationV2CloseView voiceCloseCountdown;

  @NonNull
  public final LinearLayout voiceDetailContainer;

  @NonNull
  public final TextView voiceDetailContent;

  @NonNull
  public final TextView voiceDetailTimeAndAuther;

  @NonNull
  public final TextView voiceDetailTitle;

  /**
   * Holds a nested binding rather than a raw View, so the loading container's own children are
   * reached through this binding object.
   */
  @NonNull
  public final ViewVoiceLoadingBinding voiceLoadingContainer;

  @NonNull
  public final VoiceEvaluationV2ScoreView voiceScoreView;

  @NonNull
  public final DefaultErrorView voiceViewError;

  /**
   * Private, so instances come only from bind, where every argument was found in the same tree and
   * checked for null.
   */
  private LayoutLiveFlavourVoiceV2FragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull SVGAImageView ivPlayAudio, @NonNull LinearLayout llVoicePermissionContainer,
      @NonNull ScrollView scrollviewTemp, @NonNull TextView tvCountdownBeforeStart,
      @NonNull TextView tvErrorTips, @NonNull TextView tvTemp, @NonNull TextView tvVoiceTips,
      @NonNull VisualizerView visualizerView, @NonNull RelativeLayout visualizerViewContainer,
      @NonNull VoiceEvaluationV2CloseView voiceCloseCountdown,
      @NonNull LinearLayout voiceDetailContainer, @NonNull TextView voiceDetailContent,
      @NonNull TextView voiceDetailTimeAndAuther, @NonNull TextView voiceDetailTitle,
      @NonNull ViewVoiceLoadingBinding voiceLoadingContainer,
      @NonNull VoiceEvaluationV2ScoreView voiceScoreView, @NonNull DefaultErrorView voiceViewError) {
    this.rootView = rootView;
    this.ivPlayAudio = ivPlayAudio;
    this.llVoicePermissionContainer = llVoicePermissionContainer;
    this.scrollviewTemp = scrollviewTemp;
    this.tvCountdownBeforeStart = tvCountdownBeforeStart;
    this.tvErrorTips = tvErrorTips;
    this.tvTemp = tvTemp;
    this.tvVoiceTips = tvVoiceTips;
    this.visualizerView = visualizerView;
    this.visualizerViewContainer = visualizerViewContainer;
    this.voiceCloseCountdown = voiceCloseCountdown;
    this.voiceDetailContainer = voiceDetailContainer;
    this.voiceDetailContent = voiceDetailContent;
    this.voiceDetailTimeAndAuther = voiceDetailTimeAndAuther;
    this.voiceDetailTitle = voiceDetailTitle;
    this.voiceLoadingContainer = voiceLoadingContainer;
    this.voiceScoreView = voiceScoreView;
    this.voiceViewError = voiceViewError;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout, matching the cast made in bind.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_* attributes from the XML are not resolved
   * against any container and nothing is attached.
   */
  @NonNull
  public static LayoutLiveFlavourVoiceV2FragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutLiveFlavourVoiceV2FragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the root's layout_* attributes resolve against it; attachment is
    // always false here and happens below, under the caller's control.
    View root = inflater.inflate(R.layout.layout_live_flavour_voice_v2_fragment, parent, false);
    if (attachToParent) {
      // With attachToParent true the parent must be non-null, otherwise this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutLiveFlavourVoiceV2FragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its resource name.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below with id still holding
    // the id that failed, while full success returns from inside the block.
    missingId: {
      id = R.id.iv_play_audio;
      SVGAImageView ivPlayAudio = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayAudio == null) {
        break missingId;
      }

      id = R.id.ll_voice_permission_container;
      LinearLayout llVoicePermissionContainer = ViewBindings.findChildViewById(rootView, id);
      if (llVoicePermissionContainer == null) {
        break missingId;
      }

      id = R.id.scrollview_temp;
      ScrollView scrollviewTemp = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewTemp == null) {
        break missingId;
      }

      id = R.id.tv_countdown_before_start;
      TextView tvCountdownBeforeStart = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdownBeforeStart == null) {
        break missingId;
      }

      id = R.id.tv_error_tips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tv_temp;
      TextView tvTemp = ViewBindings.findChildViewById(rootView, id);
      if (tvTemp == null) {
        break missingId;
      }

      id = R.id.tv_voice_tips;
      TextView tvVoiceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceTips == null) {
        break missingId;
      }

      id = R.id.visualizer_view;
      VisualizerView visualizerView = ViewBindings.findChildViewById(rootView, id);
      if (visualizerView == null) {
        break missingId;
      }

      id = R.id.visualizer_view_container;
      RelativeLayout visualizerViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (visualizerViewContainer == null) {
        break missingId;
      }

      id = R.id.voice_close_countdown;
      VoiceEvaluationV2CloseView voiceCloseCountdown = ViewBindings.findChildViewById(rootView, id);
      if (voiceCloseCountdown == null) {
        break missingId;
      }

      id = R.id.voice_detail_container;
      LinearLayout voiceDetailContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceDetailContainer == null) {
        break missingId;
      }

      id = R.id.voice_detail_content;
      TextView voiceDetailContent = ViewBindings.findChildViewById(rootView, id);
      if (voiceDetailContent == null) {
        break missingId;
      }

      id = R.id.voice_detail_time_and_auther;
      TextView voiceDetailTimeAndAuther = ViewBindings.findChildViewById(rootView, id);
      if (voiceDetailTimeAndAuther == null) {
        break missingId;
      }

      id = R.id.voice_detail_title;
      TextView voiceDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceDetailTitle == null) {
        break missingId;
      }

      id = R.id.voice_loading_container;
      // Looked up as a plain View because it is bound by its own binding class;
      // ViewVoiceLoadingBinding.bind then resolves that view's children and can throw for its own
      // missing ids.
      View voiceLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceLoadingContainer == null) {
        break missingId;
      }
      ViewVoiceLoadingBinding binding_voiceLoadingContainer = ViewVoiceLoadingBinding.bind(voiceLoadingContainer);

      id = R.id.voice_score_view;
      VoiceEvaluationV2ScoreView voiceScoreView = ViewBindings.findChildViewById(rootView, id);
      if (voiceScoreView == null) {
        break missingId;
      }

      id = R.id.voice_view_error;
      DefaultErrorView voiceViewError = ViewBindings.findChildViewById(rootView, id);
      if (voiceViewError == null) {
        break missingId;
      }

      // The cast throws ClassCastException when rootView is not a ConstraintLayout, even if every
      // child was found.
      return new LayoutLiveFlavourVoiceV2FragmentBinding((ConstraintLayout) rootView, ivPlayAudio,
          llVoicePermissionContainer, scrollviewTemp, tvCountdownBeforeStart, tvErrorTips, tvTemp,
          tvVoiceTips, visualizerView, visualizerViewContainer, voiceCloseCountdown,
          voiceDetailContainer, voiceDetailContent, voiceDetailTimeAndAuther, voiceDetailTitle,
          binding_voiceLoadingContainer, voiceScoreView, voiceViewError);
    }
    // Example: if tv_temp is absent, the five earlier lookups succeed, id was last set to
    // R.id.tv_temp, and the message ends with that id's full resource name, ending in :id/tv_temp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
