/*
 * Binds a dialog layout holding two Buttons and two ImageViews under a LinearLayout root. inflate
 * creates the views from dialog_return_detain and passes them to bind. bind resolves bt_give_up,
 * bt_raise_score, iv_bg and iv_close in that order and returns a holder, or throws a
 * NullPointerException naming the first id not found.
 */
package com.callaria.superclass.courser.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.courser.R;

public final class DialogReturnDetainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field is final and set once by the constructor, so the holder always points at the views
   * that were in the tree when bind ran; views swapped into the layout later are not picked up.
   */
  @NonNull
  public final Button btGiveUp;

  @NonNull
  public final Button btRaiseScore;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivClose;

  private DialogReturnDetainBinding(@NonNull LinearLayout rootView, @NonNull Button btGiveUp,
      @NonNull Button btRaiseScore, @NonNull ImageView ivBg, @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.btGiveUp = btGiveUp;
    this.btRaiseScore = btRaiseScore;
    this.ivBg = ivBg;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReturnDetainBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReturnDetainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_return_detain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReturnDetainBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // iv_close is also used by the outline dialog, but each bind searches only below its own
    // rootView, so the two layouts do not interfere.
    missingId: {
      id = R.id.bt_give_up;
      Button btGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (btGiveUp == null) {
        break missingId;
      }

      id = R.id.bt_raise_score;
      Button btRaiseScore = ViewBindings.findChildViewById(rootView, id);
      if (btRaiseScore == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      return new DialogReturnDetainBinding((LinearLayout) rootView, btGiveUp, btRaiseScore, ivBg,
          ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
