/*
 * Binds the correct_error_desc_view layout inside a container provided by the caller. inflate
 * checks the container for null, inflates the layout into it, and binds the container as the root.
 * bind resolves nine child ids in a fixed order and builds the binding only when all of them
 * exist. Otherwise it throws, naming the first missing id.
 */
package com.valdenix.study2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.study2.R;
import com.valdenix.study2.ui.view.StudyStatusView;
import com.valdenix.ui.view.DownGestureLinearLayout;
import com.callaria.superclass.gtui.widget.button.GTUIBarButton;
import com.callaria.superclass.gtui.widget.divider.GTUIDividerView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CorrectErrorDescViewBinding implements ViewBinding {
  /**
   * Refers to the container given to inflate, or to whatever view is passed to bind, and not to a
   * view created from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final GTUIBarButton btnRetry;

  @NonNull
  public final ConstraintLayout clContainer;

  @NonNull
  public final GTUIDividerView divider;

  @NonNull
  public final ImageView ivContent;

  @NonNull
  public final DownGestureLinearLayout llTopBar;

  @NonNull
  public final StudyStatusView statusView;

  @NonNull
  public final GTUITextView tvSubtitle;

  @NonNull
  public final GTUITextView tvTitle;

  @NonNull
  public final View vNavBarBarrier;

  /**
   * Invoked from bind alone, after all nine lookups succeed, so every public field is non-null.
   */
  private CorrectErrorDescViewBinding(@NonNull View rootView, @NonNull GTUIBarButton btnRetry,
      @NonNull ConstraintLayout clContainer, @NonNull GTUIDividerView divider,
      @NonNull ImageView ivContent, @NonNull DownGestureLinearLayout llTopBar,
      @NonNull StudyStatusView statusView, @NonNull GTUITextView tvSubtitle,
      @NonNull GTUITextView tvTitle, @NonNull View vNavBarBarrier) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.clContainer = clContainer;
    this.divider = divider;
    this.ivContent = ivContent;
    this.llTopBar = llTopBar;
    this.statusView = statusView;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.vNavBarBarrier = vNavBarBarrier;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CorrectErrorDescViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent cannot be used here at all, and this check rejects it early with the message
    // "parent", since the annotation does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Without attachToRoot, a non-null root means the inflated views are attached to parent
    // immediately.
    inflater.inflate(R.layout.correct_error_desc_view, parent);
    // bind receives parent, so getRoot on the result returns the caller's container.
    return bind(parent);
  }

  @NonNull
  public static CorrectErrorDescViewBinding bind(@NonNull View rootView) {
    // Breaks out of the block with the id of the first missing view.
    int id;
    // btn_retry is checked first and v_nav_bar_barrier last; if tv_title and v_nav_bar_barrier are
    // both missing, the exception names tv_title.
    missingId: {
      id = R.id.btn_retry;
      GTUIBarButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cl_container;
      ConstraintLayout clContainer = ViewBindings.findChildViewById(rootView, id);
      if (clContainer == null) {
        break missingId;
      }

      id = R.id.divider;
      GTUIDividerView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.iv_content;
      ImageView ivContent = ViewBindings.findChildViewById(rootView, id);
      if (ivContent == null) {
        break missingId;
      }

      id = R.id.ll_top_bar;
      DownGestureLinearLayout llTopBar = ViewBindings.findChildViewById(rootView, id);
      if (llTopBar == null) {
        break missingId;
      }

      id = R.id.status_view;
      StudyStatusView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      GTUITextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_nav_bar_barrier;
      View vNavBarBarrier = ViewBindings.findChildViewById(rootView, id);
      if (vNavBarBarrier == null) {
        break missingId;
      }

      // rootView is stored as given, with no type requirement beyond View.
      return new CorrectErrorDescViewBinding(rootView, btnRetry, clContainer, divider, ivContent,
          llTopBar, statusView, tvSubtitle, tvTitle, vNavBarBarrier);
    }
    // Reached only by a break, with id still holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
