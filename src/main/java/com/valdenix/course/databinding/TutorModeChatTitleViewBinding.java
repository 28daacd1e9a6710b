/*
 * Binds the tutor-mode chat title layout, exposing an ImageView and a LinearLayout. inflate
 * attaches the layout to a required parent and binds that parent. bind resolves both children by
 * id in a fixed order.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class TutorModeChatTitleViewBinding implements ViewBinding {
  /**
   * After inflate this is the parent group passed in, not a separate inflated view, so callers get
   * their own container back from getRoot.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivExpandState;

  @NonNull
  public final LinearLayout llExpand;

  private TutorModeChatTitleViewBinding(@NonNull View rootView,
      @NonNull ImageView ivExpandState, @NonNull LinearLayout llExpand) {
    this.rootView = rootView;
    this.ivExpandState = ivExpandState;
    this.llExpand = llExpand;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorModeChatTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at run time, so a null parent fails here with the argument
    // name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.tutor_mode_chat_title_view, parent);
    return bind(parent);
  }

  @NonNull
  public static TutorModeChatTitleViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run iv_expand_state then ll_expand; if both are missing, only iv_expand_state is
    // reported because the first break leaves the block.
    missingId: {
      id = R.id.iv_expand_state;
      ImageView ivExpandState = ViewBindings.findChildViewById(rootView, id);
      if (ivExpandState == null) {
        break missingId;
      }

      id = R.id.ll_expand;
      LinearLayout llExpand = ViewBindings.findChildViewById(rootView, id);
      if (llExpand == null) {
        break missingId;
      }

      return new TutorModeChatTitleViewBinding(rootView, ivExpandState, llExpand);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
