/*
 * Binds the voice score layout: a ConstraintLayout root with three TextViews, a LinearLayout star
 * container and an SVGAImageView from the SVGA player library. Both inflate overloads end in bind,
 * which searches the root's descendants for each id in turn and returns a binding only when all
 * five are found. Otherwise it throws a NullPointerException carrying the full resource name of
 * the first id that was not found.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class ViewVoiceScoreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvVoiceCoin;

  @NonNull
  public final TextView tvVoicePraise;

  @NonNull
  public final TextView tvVoiceSorce;

  @NonNull
  public final SVGAImageView voiceColorBandage;

  @NonNull
  public final LinearLayout voiceStarContainer;

  private ViewVoiceScoreBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvVoiceCoin,
      @NonNull TextView tvVoicePraise, @NonNull TextView tvVoiceSorce,
      @NonNull SVGAImageView voiceColorBandage, @NonNull LinearLayout voiceStarContainer) {
    this.rootView = rootView;
    this.tvVoiceCoin = tvVoiceCoin;
    this.tvVoicePraise = tvVoicePraise;
    this.tvVoiceSorce = tvVoiceSorce;
    this.voiceColorBandage = voiceColorBandage;
    this.voiceStarContainer = voiceStarContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewVoiceScoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewVoiceScoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at inflation; the explicit addView below attaches,
    // so a null parent with attachToParent true fails there.
    View root = inflater.inflate(R.layout.view_voice_score, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewVoiceScoreBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup assigns id first, so the throw after this block always names the child that
    // failed. For example, with voice_color_bandage missing, the three TextViews are found, the
    // fourth lookup returns null and id equals R.id.voice_color_bandage.
    missingId: {
      id = R.id.tv_voice_coin;
      TextView tvVoiceCoin = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceCoin == null) {
        break missingId;
      }

      id = R.id.tv_voice_praise;
      TextView tvVoicePraise = ViewBindings.findChildViewById(rootView, id);
      if (tvVoicePraise == null) {
        break missingId;
      }

      id = R.id.tv_voice_sorce;
      TextView tvVoiceSorce = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceSorce == null) {
        break missingId;
      }

      id = R.id.voice_color_bandage;
      SVGAImageView voiceColorBandage = ViewBindings.findChildViewById(rootView, id);
      if (voiceColorBandage == null) {
        break missingId;
      }

      id = R.id.voice_star_container;
      LinearLayout voiceStarContainer = ViewBindings.findChildViewById(rootView, id);
      if (voiceStarContainer == null) {
        break missingId;
      }

      // findChildViewById returns a generic type, so each child was cast on assignment. A view
      // with the right id but the wrong class throws a ClassCastException rather than the
      // missing-id error.
      return new ViewVoiceScoreBinding((ConstraintLayout) rootView, tvVoiceCoin, tvVoicePraise,
          tvVoiceSorce, voiceColorBandage, voiceStarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
