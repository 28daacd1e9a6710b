/*
 * Binds a layout whose views go straight into a caller's container. inflate adds the inflated
 * R.layout.layout_basic_stream to parent and then binds parent itself, so the binding's root is
 * that container, not a view from the layout. bind then finds ten required stream views among the
 * container's descendants, one after another, and throws on the first that is missing. Because the
 * root is the given container, it may hold other children too, and the lookups search all of them.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.flow.business.view.FlowCoinView;
import com.valravia.android.zenberix_basesdk.widget.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutBasicStreamBinding implements ViewBinding {
  /**
   * Typed View rather than a layout class because it is whatever container was passed to inflate;
   * no cast is made, though a root that is not a ViewGroup fails the first lookup.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView avatarBgIv;

  @NonNull
  public final AppCompatImageView speakingBgIv;

  @NonNull
  public final FlowCoinView stageCoinId;

  @NonNull
  public final AppCompatImageView streamAudioIv;

  @NonNull
  public final CircleImageView streamAvatarIv;

  @NonNull
  public final View streamBottomBgView;

  @NonNull
  public final ConstraintLayout streamContainerCl;

  @NonNull
  public final FrameLayout streamContainerFl;

  @NonNull
  public final SVGAImageView streamLoadIv;

  @NonNull
  public final TextView streamNameTv;

  private LayoutBasicStreamBinding(@NonNull View rootView, @NonNull AppCompatImageView avatarBgIv,
      @NonNull AppCompatImageView speakingBgIv, @NonNull FlowCoinView stageCoinId,
      @NonNull AppCompatImageView streamAudioIv, @NonNull CircleImageView streamAvatarIv,
      @NonNull View streamBottomBgView, @NonNull ConstraintLayout streamContainerCl,
      @NonNull FrameLayout streamContainerFl, @NonNull SVGAImageView streamLoadIv,
      @NonNull TextView streamNameTv) {
    this.rootView = rootView;
    this.avatarBgIv = avatarBgIv;
    this.speakingBgIv = speakingBgIv;
    this.stageCoinId = stageCoinId;
    this.streamAudioIv = streamAudioIv;
    this.streamAvatarIv = streamAvatarIv;
    this.streamBottomBgView = streamBottomBgView;
    this.streamContainerCl = streamContainerCl;
    this.streamContainerFl = streamContainerFl;
    this.streamLoadIv = streamLoadIv;
    this.streamNameTv = streamNameTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The only inflate variant, because this layout must go into an existing parent; there is no
   * form that returns a detached view.
   */
  @NonNull
  public static LayoutBasicStreamBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails fast with the message "parent" even though the parameter is marked @NonNull, since the
    // annotation alone does not stop a null at run time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, and its return value is ignored because bind is
    // given parent directly.
    inflater.inflate(R.layout.layout_basic_stream, parent);
    // Each call adds another copy of the layout to parent; if parent already held one,
    // findChildViewById returns the first match in child order, which is the older copy.
    return bind(parent);
  }

  @NonNull
  public static LayoutBasicStreamBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.avatar_bg_iv;
      AppCompatImageView avatarBgIv = ViewBindings.findChildViewById(rootView, id);
      if (avatarBgIv == null) {
        break missingId;
      }

      id = R.id.speaking_bg_iv;
      AppCompatImageView speakingBgIv = ViewBindings.findChildViewById(rootView, id);
      if (speakingBgIv == null) {
        break missingId;
      }

      id = R.id.stage_coin_id;
      FlowCoinView stageCoinId = ViewBindings.findChildViewById(rootView, id);
      if (stageCoinId == null) {
        break missingId;
      }

      id = R.id.stream_audio_iv;
      AppCompatImageView streamAudioIv = ViewBindings.findChildViewById(rootView, id);
      if (streamAudioIv == null) {
        break missingId;
      }

      id = R.id.stream_avatar_iv;
      CircleImageView streamAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (streamAvatarIv == null) {
        break missingId;
      }

      id = R.id.stream_bottom_bg_view;
      View streamBottomBgView = ViewBindings.findChildViewById(rootView, id);
      if (streamBottomBgView == null) {
        break missingId;
      }

      id = R.id.stream_container_cl;
      ConstraintLayout streamContainerCl = ViewBindings.findChildViewById(rootView, id);
      if (streamContainerCl == null) {
        break missingId;
      }

      id = R.id.stream_container_fl;
      FrameLayout streamContainerFl = ViewBindings.findChildViewById(rootView, id);
      if (streamContainerFl == null) {
        break missingId;
      }

      id = R.id.stream_load_iv;
      SVGAImageView streamLoadIv = ViewBindings.findChildViewById(rootView, id);
      if (streamLoadIv == null) {
        break missingId;
      }

      id = R.id.stream_name_tv;
      TextView streamNameTv = ViewBindings.findChildViewById(rootView, id);
      if (streamNameTv == null) {
        break missingId;
      }

      // No cast here: the constructor takes rootView as a plain View, matching the field.
      return new LayoutBasicStreamBinding(rootView, avatarBgIv, speakingBgIv, stageCoinId,
          streamAudioIv, streamAvatarIv, streamBottomBgView, streamContainerCl, streamContainerFl,
          streamLoadIv, streamNameTv);
    }
    // On failure, id holds the first missing child in lookup order from avatar_bg_iv to
    // stream_name_tv; for example, a parent lacking only stream_load_iv gets a message ending in
    // that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
