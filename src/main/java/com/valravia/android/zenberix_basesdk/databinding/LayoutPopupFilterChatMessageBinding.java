/*
 * Binds the chat-message filter popup, whose ConstraintLayout root holds one plain view and two
 * text views. Creation runs inflate, then bind. Inflation is detached unless attachToParent asks
 * for the root to be added to parent. bind resolves flow_filter_eye, select_all_chat_tv and
 * select_teacher_chat_tv in that order. A missing ID ends in a NullPointerException naming the
 * resource, so a view absent from the layout is reported at bind time, before any use.
 */
package com.valravia.android.zenberix_basesdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valravia.android.zenberix_basesdk.R;

public final class LayoutPopupFilterChatMessageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as View, so the layout may use any view class at this ID.
   */
  @NonNull
  public final View flowFilterEye;

  @NonNull
  public final TextView selectAllChatTv;

  @NonNull
  public final TextView selectTeacherChatTv;

  private LayoutPopupFilterChatMessageBinding(@NonNull ConstraintLayout rootView,
      @NonNull View flowFilterEye, @NonNull TextView selectAllChatTv,
      @NonNull TextView selectTeacherChatTv) {
    this.rootView = rootView;
    this.flowFilterEye = flowFilterEye;
    this.selectAllChatTv = selectAllChatTv;
    this.selectTeacherChatTv = selectTeacherChatTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPopupFilterChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, LayoutInflater creates no layout params for the root, so the root's XML
    // layout attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPopupFilterChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params built by parent, while
    // the returned view stays the popup root.
    View root = inflater.inflate(R.layout.layout_popup_filter_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPopupFilterChatMessageBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view so that its ID can be reported.
    int id;
    missingId: {
      id = R.id.flow_filter_eye;
      View flowFilterEye = ViewBindings.findChildViewById(rootView, id);
      if (flowFilterEye == null) {
        break missingId;
      }

      id = R.id.select_all_chat_tv;
      TextView selectAllChatTv = ViewBindings.findChildViewById(rootView, id);
      if (selectAllChatTv == null) {
        break missingId;
      }

      id = R.id.select_teacher_chat_tv;
      TextView selectTeacherChatTv = ViewBindings.findChildViewById(rootView, id);
      if (selectTeacherChatTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed. Any other type throws
      // ClassCastException here.
      return new LayoutPopupFilterChatMessageBinding((ConstraintLayout) rootView, flowFilterEye,
          selectAllChatTv, selectTeacherChatTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
