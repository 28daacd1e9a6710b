/*
 * Binds a header section whose layout is merged into a caller-supplied parent instead of having a
 * root of its own. inflate attaches the children into parent and then binds parent, so getRoot()
 * is that parent and the seven child fields are found beneath it. bind walks the ids in a fixed
 * order and throws with the name of the first one it cannot resolve.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class SuyangHeaderLayoutBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  /**
   * Typed as plain View, so only View methods apply to it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView headerTitle;

  @NonNull
  public final ImageView ivBgHead;

  @NonNull
  public final ImageView ivBgTail;

  @NonNull
  public final ImageView ivIntroduce;

  @NonNull
  public final AppCompatTextView rightTvTitle;

  @NonNull
  public final AppCompatTextView tvLabel;

  private SuyangHeaderLayoutBinding(@NonNull View rootView, @NonNull View divider,
      @NonNull AppCompatTextView headerTitle, @NonNull ImageView ivBgHead,
      @NonNull ImageView ivBgTail, @NonNull ImageView ivIntroduce,
      @NonNull AppCompatTextView rightTvTitle, @NonNull AppCompatTextView tvLabel) {
    this.rootView = rootView;
    this.divider = divider;
    this.headerTitle = headerTitle;
    this.ivBgHead = ivBgHead;
    this.ivBgTail = ivBgTail;
    this.ivIntroduce = ivIntroduce;
    this.rightTvTitle = rightTvTitle;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only this overload exists; parent is mandatory because the layout adds its children to parent
   * instead of providing a root.
   */
  @NonNull
  public static SuyangHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // @NonNull is only an annotation, so null is rejected explicitly here before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.suyang_header_layout, parent);
    // bind searches parent, into which the layout's children were just attached by the
    // two-argument inflate.
    return bind(parent);
  }

  @NonNull
  public static SuyangHeaderLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup so that, after a break, it names the first missing view in the
    // order divider through tv_label.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_title;
      AppCompatTextView headerTitle = ViewBindings.findChildViewById(rootView, id);
      if (headerTitle == null) {
        break missingId;
      }

      id = R.id.iv_bg_head;
      ImageView ivBgHead = ViewBindings.findChildViewById(rootView, id);
      if (ivBgHead == null) {
        break missingId;
      }

      id = R.id.iv_bg_tail;
      ImageView ivBgTail = ViewBindings.findChildViewById(rootView, id);
      if (ivBgTail == null) {
        break missingId;
      }

      id = R.id.iv_introduce;
      ImageView ivIntroduce = ViewBindings.findChildViewById(rootView, id);
      if (ivIntroduce == null) {
        break missingId;
      }

      id = R.id.right_tv_title;
      AppCompatTextView rightTvTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightTvTitle == null) {
        break missingId;
      }

      id = R.id.tv_label;
      AppCompatTextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      // rootView is stored as given, without a cast, so any View holding all seven ids can be
      // bound.
      return new SuyangHeaderLayoutBinding(rootView, divider, headerTitle, ivBgHead, ivBgTail,
          ivIntroduce, rightTvTitle, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
