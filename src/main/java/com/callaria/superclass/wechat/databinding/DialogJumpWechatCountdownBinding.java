/*
 * Binds the countdown dialog layout, whose LinearLayoutCompat root holds one GTUITextView for the
 * countdown description. inflate creates the layout and bind resolves that single child, throwing
 * with its resource name if it is absent.
 */
package com.callaria.superclass.wechat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.wechat.R;

public final class DialogJumpWechatCountdownBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final GTUITextView tvCountDownDes;

  private DialogJumpWechatCountdownBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull GTUITextView tvCountDownDes) {
    this.rootView = rootView;
    this.tvCountDownDes = tvCountDownDes;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogJumpWechatCountdownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogJumpWechatCountdownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachment happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_jump_wechat_countdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogJumpWechatCountdownBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_count_down_des;
      GTUITextView tvCountDownDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownDes == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat for this cast to succeed.
      return new DialogJumpWechatCountdownBinding((LinearLayoutCompat) rootView, tvCountDownDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
