/*
 * Gives typed access to the barrage input row, rooted at a LinearLayout, with a quick-entry image,
 * line and text, a main text and an image named forbiddenIv. inflate builds the layout detached,
 * adds it to the parent only when asked, and passes the root to bind. bind resolves the five
 * children in declaration order and either returns a binding or throws a NullPointerException
 * naming the first missing ID.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutFlowBarrageEtInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView barrageQuickIv;

  @NonNull
  public final View barrageQuickLine;

  @NonNull
  public final TextView barrageQuickTv;

  @NonNull
  public final TextView barrageTv;

  @NonNull
  public final ImageView forbiddenIv;

  private LayoutFlowBarrageEtInputBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView barrageQuickIv, @NonNull View barrageQuickLine,
      @NonNull TextView barrageQuickTv, @NonNull TextView barrageTv,
      @NonNull ImageView forbiddenIv) {
    this.rootView = rootView;
    this.barrageQuickIv = barrageQuickIv;
    this.barrageQuickLine = barrageQuickLine;
    this.barrageQuickTv = barrageQuickTv;
    this.barrageTv = barrageTv;
    this.forbiddenIv = forbiddenIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFlowBarrageEtInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so callers must add the returned root to a hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFlowBarrageEtInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_flow_barrage_et_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFlowBarrageEtInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.barrage_quick_iv;
      AppCompatImageView barrageQuickIv = ViewBindings.findChildViewById(rootView, id);
      if (barrageQuickIv == null) {
        break missingId;
      }

      id = R.id.barrage_quick_line;
      // Typed as plain View, so any view type carrying this ID satisfies the lookup; only its
      // presence is checked.
      View barrageQuickLine = ViewBindings.findChildViewById(rootView, id);
      if (barrageQuickLine == null) {
        break missingId;
      }

      id = R.id.barrage_quick_tv;
      TextView barrageQuickTv = ViewBindings.findChildViewById(rootView, id);
      if (barrageQuickTv == null) {
        break missingId;
      }

      id = R.id.barrage_tv;
      TextView barrageTv = ViewBindings.findChildViewById(rootView, id);
      if (barrageTv == null) {
        break missingId;
      }

      id = R.id.forbidden_iv;
      ImageView forbiddenIv = ViewBindings.findChildViewById(rootView, id);
      if (forbiddenIv == null) {
        break missingId;
      }

      // The LinearLayout cast is the only check on the root's type; a root of another class throws
      // ClassCastException here.
      return new LayoutFlowBarrageEtInputBinding((LinearLayout) rootView, barrageQuickIv,
          barrageQuickLine, barrageQuickTv, barrageTv, forbiddenIv);
    }
    // getResourceName turns the numeric ID into its package:type/name form for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
