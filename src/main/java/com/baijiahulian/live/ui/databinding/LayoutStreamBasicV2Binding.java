/*
 * Binds the seventeen child views of the basic v2 stream layout, from the container and spacer
 * lines to the audio, avatar, draw-board, like and loading views, to public fields. inflate adds
 * the layout's views into a required parent and binds that parent, so the fields point into the
 * caller's own hierarchy. bind looks up every child in declaration order and builds the binding
 * only when all seventeen are present; otherwise it throws with the resource name of the first
 * absent id.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.module.linkmic.LinkLikeView;
import com.baijiahulian.live.ui.flow.module.linkmic.like.LinkLikeLayout;
import com.valravia.android.zenberix_basesdk.widget.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutStreamBasicV2Binding implements ViewBinding {
  /**
   * Holds the parent from inflate or the view passed to bind; getRoot returns it as is.
   */
  @NonNull
  private final View rootView;

  /**
   * Found by id beneath the root like every other field, so it is a descendant of rootView rather
   * than rootView itself.
   */
  @NonNull
  public final ConstraintLayout containerCl;

  /**
   * Typed as plain View, so any view class with this id is accepted and callers get only View
   * methods.
   */
  @NonNull
  public final View spaceLine1;

  @NonNull
  public final View spaceLine2;

  @NonNull
  public final View streamAudioBg;

  @NonNull
  public final AppCompatImageView streamAudioBgIv;

  @NonNull
  public final AppCompatImageView streamAudioIv;

  @NonNull
  public final CircleImageView streamAvatarIv;

  @NonNull
  public final AppCompatImageView streamCameraActionIv;

  @NonNull
  public final AppCompatImageView streamDrawBoardIv;

  @NonNull
  public final View streamDrawBoardView;

  @NonNull
  public final AppCompatImageView streamLabelUrlIv;

  @NonNull
  public final AppCompatImageView streamLikeTipIv;

  @NonNull
  public final LinkLikeLayout streamLikeUpLayout;

  @NonNull
  public final LinkLikeView streamLikeView;

  @NonNull
  public final SVGAImageView streamLoadIv;

  @NonNull
  public final AppCompatTextView streamNameTv;

  @NonNull
  public final AppCompatImageView streamTitleUrlIv;

  private LayoutStreamBasicV2Binding(@NonNull View rootView,
      @NonNull ConstraintLayout containerCl, @NonNull View spaceLine1, @NonNull View spaceLine2,
      @NonNull View streamAudioBg, @NonNull AppCompatImageView streamAudioBgIv,
      @NonNull AppCompatImageView streamAudioIv, @NonNull CircleImageView streamAvatarIv,
      @NonNull AppCompatImageView streamCameraActionIv,
      @NonNull AppCompatImageView streamDrawBoardIv, @NonNull View streamDrawBoardView,
      @NonNull AppCompatImageView streamLabelUrlIv, @NonNull AppCompatImageView streamLikeTipIv,
      @NonNull LinkLikeLayout streamLikeUpLayout, @NonNull LinkLikeView streamLikeView,
      @NonNull SVGAImageView streamLoadIv, @NonNull AppCompatTextView streamNameTv,
      @NonNull AppCompatImageView streamTitleUrlIv) {
    this.rootView = rootView;
    this.containerCl = containerCl;
    this.spaceLine1 = spaceLine1;
    this.spaceLine2 = spaceLine2;
    this.streamAudioBg = streamAudioBg;
    this.streamAudioBgIv = streamAudioBgIv;
    this.streamAudioIv = streamAudioIv;
    this.streamAvatarIv = streamAvatarIv;
    this.streamCameraActionIv = streamCameraActionIv;
    this.streamDrawBoardIv = streamDrawBoardIv;
    this.streamDrawBoardView = streamDrawBoardView;
    this.streamLabelUrlIv = streamLabelUrlIv;
    this.streamLikeTipIv = streamLikeTipIv;
    this.streamLikeUpLayout = streamLikeUpLayout;
    this.streamLikeView = streamLikeView;
    this.streamLoadIv = streamLoadIv;
    this.streamNameTv = streamNameTv;
    this.streamTitleUrlIv = streamTitleUrlIv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutStreamBasicV2Binding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a null at runtime, so it is turned into a NullPointerException
    // naming parent here.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the new views to parent and returns parent, which is why
    // bind is handed parent and the return value is ignored.
    inflater.inflate(R.layout.layout_stream_basic_v2, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutStreamBasicV2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first child view that is missing.
    int id;
    // Each step stores its id before searching, so breaking out leaves id pointing at the view
    // that was not found.
    missingId: {
      id = R.id.container_cl;
      // findChildViewById searches the views under rootView and returns null on no match, which
      // each check below tests.
      ConstraintLayout containerCl = ViewBindings.findChildViewById(rootView, id);
      if (containerCl == null) {
        break missingId;
      }

      id = R.id.space_line_1;
      View spaceLine1 = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine1 == null) {
        break missingId;
      }

      id = R.id.space_line_2;
      View spaceLine2 = ViewBindings.findChildViewById(rootView, id);
      if (spaceLine2 == null) {
        break missingId;
      }

      id = R.id.stream_audio_bg;
      View streamAudioBg = ViewBindings.findChildViewById(rootView, id);
      if (streamAudioBg == null) {
        break missingId;
      }

      id = R.id.stream_audio_bg_iv;
      AppCompatImageView streamAudioBgIv = ViewBindings.findChildViewById(rootView, id);
      if (streamAudioBgIv == null) {
        break missingId;
      }

      id = R.id.stream_audio_iv;
      AppCompatImageView streamAudioIv = ViewBindings.findChildViewById(rootView, id);
      if (streamAudioIv == null) {
        break missingId;
      }

      id = R.id.stream_avatar_iv;
      // The lookup result reaches this typed local through an unchecked generic cast, so a view
      // with this id that is not a CircleImageView throws ClassCastException instead of the
      // missing-id error.
      CircleImageView streamAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (streamAvatarIv == null) {
        break missingId;
      }

      id = R.id.stream_camera_action_iv;
      AppCompatImageView streamCameraActionIv = ViewBindings.findChildViewById(rootView, id);
      if (streamCameraActionIv == null) {
        break missingId;
      }

      id = R.id.stream_draw_board_iv;
      AppCompatImageView streamDrawBoardIv = ViewBindings.findChildViewById(rootView, id);
      if (streamDrawBoardIv == null) {
        break missingId;
      }

      id = R.id.stream_draw_board_view;
      View streamDrawBoardView = ViewBindings.findChildViewById(rootView, id);
      if (streamDrawBoardView == null) {
        break missingId;
      }

      id = R.id.stream_label_url_iv;
      AppCompatImageView streamLabelUrlIv = ViewBindings.findChildViewById(rootView, id);
      if (streamLabelUrlIv == null) {
        break missingId;
      }

      id = R.id.stream_like_tip_iv;
      AppCompatImageView streamLikeTipIv = ViewBindings.findChildViewById(rootView, id);
      if (streamLikeTipIv == null) {
        break missingId;
      }

      id = R.id.stream_like_up_layout;
      LinkLikeLayout streamLikeUpLayout = ViewBindings.findChildViewById(rootView, id);
      if (streamLikeUpLayout == null) {
        break missingId;
      }

      // If only stream_like_view is missing, fourteen lookups run, id ends as
      // R.id.stream_like_view, and stream_load_iv, stream_name_tv and stream_title_url_iv are
      // never searched.
      id = R.id.stream_like_view;
      LinkLikeView streamLikeView = ViewBindings.findChildViewById(rootView, id);
      if (streamLikeView == null) {
        break missingId;
      }

      id = R.id.stream_load_iv;
      SVGAImageView streamLoadIv = ViewBindings.findChildViewById(rootView, id);
      if (streamLoadIv == null) {
        break missingId;
      }

      id = R.id.stream_name_tv;
      AppCompatTextView streamNameTv = ViewBindings.findChildViewById(rootView, id);
      if (streamNameTv == null) {
        break missingId;
      }

      id = R.id.stream_title_url_iv;
      AppCompatImageView streamTitleUrlIv = ViewBindings.findChildViewById(rootView, id);
      if (streamTitleUrlIv == null) {
        break missingId;
      }

      // Argument order matches the constructor's parameter list, so adding a view means changing
      // the field, the lookup, the constructor and this call together.
      return new LayoutStreamBasicV2Binding(rootView, containerCl, spaceLine1, spaceLine2,
          streamAudioBg, streamAudioBgIv, streamAudioIv, streamAvatarIv, streamCameraActionIv,
          streamDrawBoardIv, streamDrawBoardView, streamLabelUrlIv, streamLikeTipIv,
          streamLikeUpLayout, streamLikeView, streamLoadIv, streamNameTv, streamTitleUrlIv);
    }
    // getResourceName gives the id's package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
