/*
 * Connects the view_topic_text_layout layout to typed fields. Both inflate overloads build the
 * view tree from the layout resource and pass its root to bind. bind looks up seven required child
 * views by id and builds a binding only when every one is found. The constructor is private, so
 * instances come only from bind, and each field is set once and never reassigned.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewTopicTextLayoutBinding implements ViewBinding {
  /**
   * Top view of the inflated layout, and what getRoot returns. bind casts the view it receives to
   * ConstraintLayout, so the layout's top element has to be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView imgTopicComment;

  @NonNull
  public final AppCompatImageView imgTopicEye;

  @NonNull
  public final AppCompatImageView imgTopicJing;

  @NonNull
  public final GTUITextView tvTopicComment;

  @NonNull
  public final GTUITextView tvTopicDes;

  @NonNull
  public final GTUITextView tvTopicEye;

  @NonNull
  public final GTUITextView tvTopicTitle;

  private ViewTopicTextLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView imgTopicComment, @NonNull AppCompatImageView imgTopicEye,
      @NonNull AppCompatImageView imgTopicJing, @NonNull GTUITextView tvTopicComment,
      @NonNull GTUITextView tvTopicDes, @NonNull GTUITextView tvTopicEye,
      @NonNull GTUITextView tvTopicTitle) {
    this.rootView = rootView;
    this.imgTopicComment = imgTopicComment;
    this.imgTopicEye = imgTopicEye;
    this.imgTopicJing = imgTopicJing;
    this.tvTopicComment = tvTopicComment;
    this.tvTopicDes = tvTopicDes;
    this.tvTopicEye = tvTopicEye;
    this.tvTopicTitle = tvTopicTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTopicTextLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // container. The caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTopicTextLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false here and adds the view separately. That way the value returned is the
    // layout's own top view, not the parent, and bind searches beneath the right view. The parent
    // is still passed so the root gets its layout params.
    View root = inflater.inflate(R.layout.view_topic_text_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTopicTextLayoutBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after any break it holds the id of the view that
      // was not found.
      id = R.id.img_topic_comment;
      AppCompatImageView imgTopicComment = ViewBindings.findChildViewById(rootView, id);
      if (imgTopicComment == null) {
        break missingId;
      }

      id = R.id.img_topic_eye;
      AppCompatImageView imgTopicEye = ViewBindings.findChildViewById(rootView, id);
      if (imgTopicEye == null) {
        break missingId;
      }

      id = R.id.img_topic_jing;
      AppCompatImageView imgTopicJing = ViewBindings.findChildViewById(rootView, id);
      if (imgTopicJing == null) {
        break missingId;
      }

      id = R.id.tv_topic_comment;
      GTUITextView tvTopicComment = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicComment == null) {
        break missingId;
      }

      id = R.id.tv_topic_des;
      GTUITextView tvTopicDes = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDes == null) {
        break missingId;
      }

      id = R.id.tv_topic_eye;
      GTUITextView tvTopicEye = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicEye == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      GTUITextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      // Reached only when all seven lookups returned non-null.
      return new ViewTopicTextLayoutBinding((ConstraintLayout) rootView, imgTopicComment,
          imgTopicEye, imgTopicJing, tvTopicComment, tvTopicDes, tvTopicEye, tvTopicTitle);
    }
    // Converts the numeric id into its full resource name, ending in id/tv_topic_title when the
    // title view is the missing one, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
