/*
 * View binding for layout_dialog_ai_subtitle_tip with a LinearLayoutCompat root holding a close
 * image, the caption_tip_sure_tv text and the subtitle content text. The inflate overloads create
 * the root detached, optionally add it to a parent, then pass it to bind. bind requires all three
 * children and throws a NullPointerException naming the first one missing.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class LayoutDialogAiSubtitleTipBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView captionTipCloseIv;

  @NonNull
  public final TextView captionTipSureTv;

  @NonNull
  public final AppCompatTextView subtitleContentTv;

  private LayoutDialogAiSubtitleTipBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView captionTipCloseIv, @NonNull TextView captionTipSureTv,
      @NonNull AppCompatTextView subtitleContentTv) {
    this.rootView = rootView;
    this.captionTipCloseIv = captionTipCloseIv;
    this.captionTipSureTv = captionTipSureTv;
    this.subtitleContentTv = subtitleContentTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent with no attach, so the root gets no layout params from a parent until the
   * caller adds it somewhere.
   */
  @NonNull
  public static LayoutDialogAiSubtitleTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogAiSubtitleTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here even when attachToParent is true, so addView below is the only attach;
    // a null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.layout_dialog_ai_subtitle_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogAiSubtitleTipBinding bind(@NonNull View rootView) {
    // id holds the view that is looked up last, so it names the missing one on failure.
    int id;
    missingId: {
      id = R.id.caption_tip_close_iv;
      AppCompatImageView captionTipCloseIv = ViewBindings.findChildViewById(rootView, id);
      if (captionTipCloseIv == null) {
        break missingId;
      }

      id = R.id.caption_tip_sure_tv;
      TextView captionTipSureTv = ViewBindings.findChildViewById(rootView, id);
      if (captionTipSureTv == null) {
        break missingId;
      }

      id = R.id.subtitle_content_tv;
      AppCompatTextView subtitleContentTv = ViewBindings.findChildViewById(rootView, id);
      if (subtitleContentTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayoutCompat; the final fields mean a binding
      // always refers to the views found here.
      return new LayoutDialogAiSubtitleTipBinding((LinearLayoutCompat) rootView,
          captionTipCloseIv, captionTipSureTv, subtitleContentTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
