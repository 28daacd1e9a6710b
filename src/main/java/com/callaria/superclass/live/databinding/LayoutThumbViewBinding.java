/*
 * Binds a thumb layout's background view, four guidelines, a Lottie animation view and a text view
 * to typed fields. inflate puts the layout's views directly into the given parent and binds that
 * parent, so getRoot returns the parent. bind finds each of the seven ids under the root in field
 * order. It either returns a binding holding all of them or throws with the name of the first id
 * not found.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.live.R;

public final class LayoutThumbViewBinding implements ViewBinding {
  /**
   * Holds either the view passed to bind or, via inflate, the parent that received the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View bgView;

  @NonNull
  public final Guideline pptBottom;

  @NonNull
  public final Guideline pptLeft;

  @NonNull
  public final Guideline pptRight;

  @NonNull
  public final Guideline pptTop;

  @NonNull
  public final LottieAnimationView thumbAnimView;

  @NonNull
  public final AppCompatTextView thumbTv;

  private LayoutThumbViewBinding(@NonNull View rootView, @NonNull View bgView,
      @NonNull Guideline pptBottom, @NonNull Guideline pptLeft, @NonNull Guideline pptRight,
      @NonNull Guideline pptTop, @NonNull LottieAnimationView thumbAnimView,
      @NonNull AppCompatTextView thumbTv) {
    this.rootView = rootView;
    this.bgView = bgView;
    this.pptBottom = pptBottom;
    this.pptLeft = pptLeft;
    this.pptRight = pptRight;
    this.pptTop = pptTop;
    this.thumbAnimView = thumbAnimView;
    this.thumbTv = thumbTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutThumbViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected with the message "parent", because the layout is added into an
    // existing group.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated views become children of parent, and bind then searches parent for them.
    inflater.inflate(R.layout.layout_thumb_view, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutThumbViewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bg_view;
      View bgView = ViewBindings.findChildViewById(rootView, id);
      if (bgView == null) {
        break missingId;
      }

      // Guidelines are looked up like any other child and are required too. A layout without
      // pptBottom fails here even when bg_view was found.
      id = R.id.pptBottom;
      Guideline pptBottom = ViewBindings.findChildViewById(rootView, id);
      if (pptBottom == null) {
        break missingId;
      }

      id = R.id.pptLeft;
      Guideline pptLeft = ViewBindings.findChildViewById(rootView, id);
      if (pptLeft == null) {
        break missingId;
      }

      id = R.id.pptRight;
      Guideline pptRight = ViewBindings.findChildViewById(rootView, id);
      if (pptRight == null) {
        break missingId;
      }

      id = R.id.pptTop;
      Guideline pptTop = ViewBindings.findChildViewById(rootView, id);
      if (pptTop == null) {
        break missingId;
      }

      id = R.id.thumb_anim_view;
      LottieAnimationView thumbAnimView = ViewBindings.findChildViewById(rootView, id);
      if (thumbAnimView == null) {
        break missingId;
      }

      id = R.id.thumb_tv;
      AppCompatTextView thumbTv = ViewBindings.findChildViewById(rootView, id);
      if (thumbTv == null) {
        break missingId;
      }

      // This is reached only when all seven lookups found a view.
      return new LayoutThumbViewBinding(rootView, bgView, pptBottom, pptLeft, pptRight, pptTop,
          thumbAnimView, thumbTv);
    }
    // Example: if thumb_anim_view is absent, bg_view and the four guidelines were found first, id
    // holds R.id.thumb_anim_view, and the exception message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
