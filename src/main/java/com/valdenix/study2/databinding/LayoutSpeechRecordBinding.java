/*
 * Binds three views that inflate places directly inside a container supplied by the caller, so
 * that container becomes the root. inflate adds the layout's content to parent and then calls bind
 * on parent itself. bind finds each required child or throws an exception naming the first one
 * missing.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.callaria.superclass.ui.widget.RoundProgress;

public final class LayoutSpeechRecordBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivSpeak;

  @NonNull
  public final RoundProgress rgRecord;

  @NonNull
  public final TextView tvCountDownTime;

  private LayoutSpeechRecordBinding(@NonNull View rootView, @NonNull ImageView ivSpeak,
      @NonNull RoundProgress rgRecord, @NonNull TextView tvCountDownTime) {
    this.rootView = rootView;
    this.ivSpeak = ivSpeak;
    this.rgRecord = rgRecord;
    this.tvCountDownTime = tvCountDownTime;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSpeechRecordBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent is rejected here, before any
    // inflation happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument form attaches the inflated content to parent. That is why bind receives
    // parent, which now contains the new children, instead of the inflate result.
    inflater.inflate(R.layout.layout_speech_record, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSpeechRecordBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so an early break leaves it naming the first absent
    // view, in the order iv_speak, rg_record, tv_count_down_time.
    missingId: {
      id = R.id.iv_speak;
      ImageView ivSpeak = ViewBindings.findChildViewById(rootView, id);
      if (ivSpeak == null) {
        break missingId;
      }

      id = R.id.rg_record;
      RoundProgress rgRecord = ViewBindings.findChildViewById(rootView, id);
      if (rgRecord == null) {
        break missingId;
      }

      id = R.id.tv_count_down_time;
      TextView tvCountDownTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownTime == null) {
        break missingId;
      }

      return new LayoutSpeechRecordBinding(rootView, ivSpeak, rgRecord, tvCountDownTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
