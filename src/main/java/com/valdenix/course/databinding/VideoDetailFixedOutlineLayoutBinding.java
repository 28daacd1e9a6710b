/*
 * Binds the fixed outline block: a LinearLayoutCompat root with a container, a bottom description
 * text and a title text. Both inflate overloads inflate a detached root, optionally add it to a
 * parent and hand it to bind. bind looks up the container, the description and the title in that
 * order and throws a NullPointerException naming the first missing one.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class VideoDetailFixedOutlineLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llContainer;

  @NonNull
  public final GTUITextView tvBottomDesc;

  @NonNull
  public final GTUITextView tvTitle;

  private VideoDetailFixedOutlineLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llContainer, @NonNull GTUITextView tvBottomDesc,
      @NonNull GTUITextView tvTitle) {
    this.rootView = rootView;
    this.llContainer = llContainer;
    this.tvBottomDesc = tvBottomDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoDetailFixedOutlineLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing null and false yields a root with no parent layout params that is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoDetailFixedOutlineLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here; the manual addView below is the single attach step
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.video_detail_fixed_outline_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoDetailFixedOutlineLayoutBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // The block exits on the first null with id still holding that view's id; for example, a
    // layout missing only tv_bottom_desc reports tv_bottom_desc and skips tv_title.
    missingId: {
      id = R.id.ll_container;
      LinearLayoutCompat llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      id = R.id.tv_bottom_desc;
      GTUITextView tvBottomDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomDesc == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayoutCompat.
      return new VideoDetailFixedOutlineLayoutBinding((LinearLayoutCompat) rootView, llContainer,
          tvBottomDesc, tvTitle);
    }
    // Converts the id to its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
