/*
 * Binds the 25 views of a voice evaluation layout to typed fields. These are containers, text
 * views, image views, a scroll view and five SVGA image views. inflate adds the layout into the
 * given parent and binds that parent, so the parent is the binding's root. bind looks up every id
 * under the root in field order and passes the results positionally to the private constructor. If
 * any id is not found, no binding is built and a NullPointerException names the first missing id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutVoiceEvaluationFlowBinding implements ViewBinding {
  /**
   * Holds the view given to bind. After inflate this is the caller's parent rather than a view
   * declared in the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout voiceAssistantContainer;

  @NonNull
  public final ScrollView voiceContentWrapper;

  @NonNull
  public final TextView voiceCountdownTip;

  @NonNull
  public final View voiceDecorationLine;

  @NonNull
  public final LinearLayout voiceDetailContainer;

  @NonNull
  public final TextView voiceDetailContent;

  @NonNull
  public final TextView voiceDetailTimeAndAuther;

  @NonNull
  public final TextView voiceDetailTitle;

  @NonNull
  public final ImageView voiceEvaluationClose;

  @NonNull
  public final TextView voiceEvaluationTitle;

  @NonNull
  public final LinearLayout voiceLoadingContainer;

  @NonNull
  public final ImageView voiceLoadingImage;

  @NonNull
  public final TextView voiceLoadingTips;

  @NonNull
  public final TextView voicePermissionRequest;

  @NonNull
  public final TextView voicePermissionTip;

  @NonNull
  public final SVGAImageView voiceRecordingImage;

  @NonNull
  public final TextView voiceRecordingTips;

  @NonNull
  public final TextView voiceResultCoins;

  @NonNull
  public final ConstraintLayout voiceResultContainer;

  @NonNull
  public final SVGAImageView voiceResultEmoji;

  @NonNull
  public final SVGAImageView voiceResultFireworks;

  @NonNull
  public final TextView voiceResultPraise;

  @NonNull
  public final LinearLayout voiceResultPraiseContainer;

  @NonNull
  public final SVGAImageView voiceResultStars;

  @NonNull
  public final SVGAImageView voiceResultingImage;

  /**
   * Parameters are positional and many share a type: eleven are TextView, five SVGAImageView and
   * four LinearLayout. The call in bind must list them in this order, or views land in the wrong
   * fields without a compile error.
   */
  private LayoutVoiceEvaluationFlowBinding(@NonNull View rootView,
      @NonNull LinearLayout voiceAssistantContainer, @NonNull ScrollView voiceContentWrapper,
      @NonNull TextView voiceCountdownTip, @NonNull View voiceDecorationLine,
      @NonNull LinearLayout voiceDetailContainer, @NonNull TextView voiceDetailContent,
      @NonNull TextView voiceDetailTimeAndAuther, @NonNull TextView voiceDetailTitle,
      @NonNull ImageView voiceEvaluationClose, @NonNull TextView voiceEvaluationTitle,
      @NonNull LinearLayout voiceLoadingContainer, @NonNull ImageView voiceLoadingImage,
      @NonNull TextView voiceLoadingTips, @NonNull TextView voicePermissionRequest,
      @NonNull TextView voicePermissionTip, @NonNull SVGAImageView voiceRecordingImage,
      @NonNull TextView voiceRecordingTips, @NonNull TextView voiceResultCoins,
      @NonNull ConstraintLayout voiceResultContainer, @NonNull SVGAImageView voiceResultEmoji,
      @NonNull SVGAImageView voiceResultFireworks, @NonNull TextView voiceResultPraise,
      @NonNull LinearLayout voiceResultPraiseContainer, @NonNull SVGAImageView voiceResultStars,
      @NonNull SVGAImageView voiceResultingImage) {
    this.rootView = rootView;
    this.voiceAssistantContainer = voiceAssistantContainer;
    this.voiceContentWrapper = voiceContentWrapper;
    this.voiceCountdownTip = voiceCountdownTip;
    this.voiceDecorationLine = voiceDecorationLine;
    this.voiceDetailContainer = voiceDetailContainer;
    this.voiceDetailContent = voiceDetailContent;
    this.voiceDetailTimeAndAuther = voiceDetailTimeAndAuther;
    this.voiceDetailTitle = voiceDetailTitle;
    this.voiceEvaluationClose = voiceEvaluationClose;
    this.voiceEvaluationTitle = voiceEvaluationTitle;
    this.voiceLoadingContainer = voiceLoadingContainer;
    this.voiceLoadingImage = voiceLoadingImage;
    this.voiceLoadingTips = voiceLoadingTips;
    this.voicePermissionRequest = voicePermissionRequest;
    this.voicePermissionTip = voicePermissionTip;
    this.voiceRecordingImage = voiceRecordingImage;
    this.voiceRecordingTips = voiceRecordingTips;
    this.voiceResultCoins = voiceResultCoins;
    this.voiceResultContainer = voiceResultContainer;
    this.voiceResultEmoji = voiceResultEmoji;
    this.voiceResultFireworks = voiceResultFireworks;
    this.voiceResultPraise = voiceResultPraise;
    this.voiceResultPraiseContainer = voiceResultPraiseContainer;
    this.voiceResultStars = voiceResultStars;
    this.voiceResultingImage = voiceResultingImage;
  }

  /**
   * Returns the View given to bind, which after inflate is the caller's parent. That is why its
   * type is plain View rather than a container class from the layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceEvaluationFlowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front with the message "parent", since the layout's views are
    // attached to it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches the inflated views to parent, which is why the result is ignored and parent itself
    // is bound.
    inflater.inflate(R.layout.layout_voice_evaluation_flow, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutVoiceEvaluationFlowBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    // The block runs 25 lookups in the order the fields are declared. The first null result jumps
    // past the return to the error path, leaving id set to that view's id.
    missingId: {
      id = R.id.voice_assistant_container;
      // findChildViewById is generic, so the cast to LinearLayout happens at this assignment. A
      // view with this id but of another class throws ClassCastException instead of reaching the
      // missing-id path.
      LinearLayout voiceAssistantContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceAssistantContainer == null) {
        break missingId;
      }

      id = R.id.voice_content_wrapper;
      ScrollView voiceContentWrapper = ViewBindings.findChildViewById(rootView, id);
      if (voiceContentWrapper == null) {
        break missingId;
      }

      id = R.id.voice_countdown_tip;
      TextView voiceCountdownTip = ViewBindings.findChildViewById(rootView, id);
      if (voiceCountdownTip == null) {
        break missingId;
      }

      id = R.id.voice_decoration_line;
      // This is declared as plain View, so any view class with this id is accepted.
      View voiceDecorationLine = ViewBindings.findChildViewById(rootView, id);
      if (voiceDecorationLine == null) {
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

      id = R.id.voice_evaluation_close;
      ImageView voiceEvaluationClose = ViewBindings.findChildViewById(rootView, id);
      if (voiceEvaluationClose == null) {
        break missingId;
      }

      id = R.id.voice_evaluation_title;
      TextView voiceEvaluationTitle = ViewBindings.findChildViewById(rootView, id);
      if (voiceEvaluationTitle == null) {
        break missingId;
      }

      id = R.id.voice_loading_container;
      LinearLayout voiceLoadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceLoadingContainer == null) {
        break missingId;
      }

      id = R.id.voice_loading_image;
      ImageView voiceLoadingImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceLoadingImage == null) {
        break missingId;
      }

      id = R.id.voice_loading_tips;
      TextView voiceLoadingTips = ViewBindings.findChildViewById(rootView, id);
      if (voiceLoadingTips == null) {
        break missingId;
      }

      id = R.id.voice_permission_request;
      TextView voicePermissionRequest = ViewBindings.findChildViewById(rootView, id);
      if (voicePermissionRequest == null) {
        break missingId;
      }

      id = R.id.voice_permission_tip;
      TextView voicePermissionTip = ViewBindings.findChildViewById(rootView, id);
      if (voicePermissionTip == null) {
        break missingId;
      }

      id = R.id.voice_recording_image;
      // The five SVGAImageView lookups require the layout to use that class for these ids. An
      // ordinary ImageView with the same id would fail the cast at assignment.
      SVGAImageView voiceRecordingImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordingImage == null) {
        break missingId;
      }

      id = R.id.voice_recording_tips;
      TextView voiceRecordingTips = ViewBindings.findChildViewById(rootView, id);
      if (voiceRecordingTips == null) {
        break missingId;
      }

      id = R.id.voice_result_coins;
      TextView voiceResultCoins = ViewBindings.findChildViewById(rootView, id);
      if (voiceResultCoins == null) {
        break missingId;
      }

      id = R.id.voice_result_container;
      ConstraintLayout voiceResultContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceResultContainer == null) {
        break missingId;
      }

      id = R.id.voice_result_emoji;
      SVGAImageView voiceResultEmoji = ViewBindings.findChildViewById(rootView, id);
      if (voiceResultEmoji == null) {
        break missingId;
      }

      id = R.id.voice_result_fireworks;
      SVGAImageView voiceResultFireworks = ViewBindings.findChildViewById(rootView, id);
      if (voiceResultFireworks == null) {
        break missingId;
      }

      id = R.id.voice_result_praise;
      TextView voiceResultPraise = ViewBindings.findChildViewById(rootView, id);
      if (voiceResultPraise == null) {
        break missingId;
      }

      id = R.id.voice_result_praise_container;
      LinearLayout voiceResultPraiseContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceResultPraiseContainer == null) {
        break missingId;
      }

      id = R.id.voice_result_stars;
      SVGAImageView voiceResultStars = ViewBindings.findChildViewById(rootView, id);
      if (voiceResultStars == null) {
        break missingId;
      }

      // voice_resulting_image is checked last, so it is reported as missing only when all 24
      // earlier ids were found.
      id = R.id.voice_resulting_image;
      SVGAImageView voiceResultingImage = ViewBindings.findChildViewById(rootView, id);
      if (voiceResultingImage == null) {
        break missingId;
      }

      // Every argument here is non-null, since each lookup above leaves the block on null.
      return new LayoutVoiceEvaluationFlowBinding(rootView, voiceAssistantContainer,
          voiceContentWrapper, voiceCountdownTip, voiceDecorationLine, voiceDetailContainer,
          voiceDetailContent, voiceDetailTimeAndAuther, voiceDetailTitle, voiceEvaluationClose,
          voiceEvaluationTitle, voiceLoadingContainer, voiceLoadingImage, voiceLoadingTips,
          voicePermissionRequest, voicePermissionTip, voiceRecordingImage, voiceRecordingTips,
          voiceResultCoins, voiceResultContainer, voiceResultEmoji, voiceResultFireworks,
          voiceResultPraise, voiceResultPraiseContainer, voiceResultStars, voiceResultingImage);
    }
    // Example: if voice_permission_tip is missing, the fourteen lookups before it pass, id holds
    // R.id.voice_permission_tip, and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
