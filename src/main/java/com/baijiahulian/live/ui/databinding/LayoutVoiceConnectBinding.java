/*
 * Binds the voice connect layout under a LinearLayout root: a close text view, a connect count
 * text view and a request connect button. Both inflate variants inflate the layout and hand the
 * root to bind. bind resolves the three children by id in declaration order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutVoiceConnectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView voiceDialogClose;

  @NonNull
  public final TextView voiceDialogConnectCount;

  /**
   * Typed as Button, so the view with this id must be a Button or a subclass; the generic result
   * of findChildViewById is cast when it is assigned in bind and throws ClassCastException
   * otherwise.
   */
  @NonNull
  public final Button voiceDialogRequestConnect;

  private LayoutVoiceConnectBinding(@NonNull LinearLayout rootView,
      @NonNull TextView voiceDialogClose, @NonNull TextView voiceDialogConnectCount,
      @NonNull Button voiceDialogRequestConnect) {
    this.rootView = rootView;
    this.voiceDialogClose = voiceDialogClose;
    this.voiceDialogConnectCount = voiceDialogConnectCount;
    this.voiceDialogRequestConnect = voiceDialogRequestConnect;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutVoiceConnectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutVoiceConnectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment happens through addView, so
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.layout_voice_connect, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutVoiceConnectBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookups run close, count, then request button, so if both the count and the button are
      // missing, the error names only voice_dialog_connect_count.
      id = R.id.voice_dialog_close;
      TextView voiceDialogClose = ViewBindings.findChildViewById(rootView, id);
      if (voiceDialogClose == null) {
        break missingId;
      }

      id = R.id.voice_dialog_connect_count;
      TextView voiceDialogConnectCount = ViewBindings.findChildViewById(rootView, id);
      if (voiceDialogConnectCount == null) {
        break missingId;
      }

      id = R.id.voice_dialog_request_connect;
      Button voiceDialogRequestConnect = ViewBindings.findChildViewById(rootView, id);
      if (voiceDialogRequestConnect == null) {
        break missingId;
      }

      return new LayoutVoiceConnectBinding((LinearLayout) rootView, voiceDialogClose,
          voiceDialogConnectCount, voiceDialogRequestConnect);
    }
    // This line runs only after a break, so id holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
