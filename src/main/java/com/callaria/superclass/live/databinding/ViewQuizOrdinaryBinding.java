/*
 * Binds the view_quiz_ordinary layout, a LinearLayout root holding a SuperTextView and an
 * ImageView, to two typed fields. Inflation always goes through bind, which finds both children by
 * id. It either returns a fully populated instance or throws a NullPointerException naming the
 * first id it could not find.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.SuperTextView;

public final class ViewQuizOrdinaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SuperTextView ordinaryTitleContent;

  @NonNull
  public final ImageView ordinaryTitleImage;

  /**
   * Only bind calls this, after both lookups have returned non-null views.
   */
  private ViewQuizOrdinaryBinding(@NonNull LinearLayout rootView,
      @NonNull SuperTextView ordinaryTitleContent, @NonNull ImageView ordinaryTitleImage) {
    this.rootView = rootView;
    this.ordinaryTitleContent = ordinaryTitleContent;
    this.ordinaryTitleImage = ordinaryTitleImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the root is neither attached nor given layout params from a
   * container.
   */
  @NonNull
  public static ViewQuizOrdinaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewQuizOrdinaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_quiz_ordinary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewQuizOrdinaryBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, the error message below names the
    // element that was not found rather than an earlier one.
    missingId: {
      id = R.id.ordinary_title_content;
      SuperTextView ordinaryTitleContent = ViewBindings.findChildViewById(rootView, id);
      if (ordinaryTitleContent == null) {
        break missingId;
      }

      id = R.id.ordinary_title_image;
      ImageView ordinaryTitleImage = ViewBindings.findChildViewById(rootView, id);
      if (ordinaryTitleImage == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ViewQuizOrdinaryBinding((LinearLayout) rootView, ordinaryTitleContent,
          ordinaryTitleImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
