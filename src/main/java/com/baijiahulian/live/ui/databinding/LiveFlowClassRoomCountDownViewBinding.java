/*
 * Binds a countdown view's layout under a RelativeLayout root: a center and a right LinearLayout,
 * and a minute and a second TextView for each. Every inflate path ends in bind, which resolves the
 * six ids in a fixed order and throws a NullPointerException naming the first one not found. The
 * fields come in center and right pairs, and each field is final and set once by the private
 * constructor.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LiveFlowClassRoomCountDownViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The four text views are looked up from the root, not from llCenter or llRight, so bind finds
   * them wherever they sit beneath the root.
   */
  @NonNull
  public final LinearLayout llCenter;

  @NonNull
  public final LinearLayout llRight;

  @NonNull
  public final TextView tvMinuteCenter;

  @NonNull
  public final TextView tvMinuteRight;

  @NonNull
  public final TextView tvSecondCenter;

  @NonNull
  public final TextView tvSecondRight;

  private LiveFlowClassRoomCountDownViewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llCenter, @NonNull LinearLayout llRight,
      @NonNull TextView tvMinuteCenter, @NonNull TextView tvMinuteRight,
      @NonNull TextView tvSecondCenter, @NonNull TextView tvSecondRight) {
    this.rootView = rootView;
    this.llCenter = llCenter;
    this.llRight = llRight;
    this.tvMinuteCenter = tvMinuteCenter;
    this.tvMinuteRight = tvMinuteRight;
    this.tvSecondCenter = tvSecondCenter;
    this.tvSecondRight = tvSecondRight;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveFlowClassRoomCountDownViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveFlowClassRoomCountDownViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params; the root is attached by addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.live_flow_class_room_count_down_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveFlowClassRoomCountDownViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order is both containers, then the minute views, then the second views. For example,
      // if ll_center is found but ll_right is not, the block breaks at the second check, the error
      // names ll_right, and none of the text views are looked up.
      id = R.id.ll_center;
      LinearLayout llCenter = ViewBindings.findChildViewById(rootView, id);
      if (llCenter == null) {
        break missingId;
      }

      id = R.id.ll_right;
      LinearLayout llRight = ViewBindings.findChildViewById(rootView, id);
      if (llRight == null) {
        break missingId;
      }

      id = R.id.tv_minute_center;
      TextView tvMinuteCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvMinuteCenter == null) {
        break missingId;
      }

      id = R.id.tv_minute_right;
      TextView tvMinuteRight = ViewBindings.findChildViewById(rootView, id);
      if (tvMinuteRight == null) {
        break missingId;
      }

      id = R.id.tv_second_center;
      TextView tvSecondCenter = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondCenter == null) {
        break missingId;
      }

      id = R.id.tv_second_right;
      TextView tvSecondRight = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondRight == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root type throws ClassCastException
      // after all six lookups have succeeded.
      return new LiveFlowClassRoomCountDownViewBinding((RelativeLayout) rootView, llCenter, llRight,
          tvMinuteCenter, tvMinuteRight, tvSecondCenter, tvSecondRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
