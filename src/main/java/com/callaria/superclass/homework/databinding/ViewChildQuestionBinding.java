/*
 * Maps the view_child_question layout onto a horizontal scroll view, a LinearLayout used for
 * titles and a PreviewViewPager, all under a LinearLayout root. Both inflate paths end in bind,
 * which finds each child by id, stops at the first one missing and reports it by resource name.
 * Once built, the binding only hands out its fixed view references.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.preview.view.PreviewViewPager;

public final class ViewChildQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HorizontalScrollView previewChildScroll;

  @NonNull
  public final LinearLayout previewChildTitleLin;

  @NonNull
  public final PreviewViewPager previewChildVp;

  private ViewChildQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull HorizontalScrollView previewChildScroll,
      @NonNull LinearLayout previewChildTitleLin, @NonNull PreviewViewPager previewChildVp) {
    this.rootView = rootView;
    this.previewChildScroll = previewChildScroll;
    this.previewChildTitleLin = previewChildTitleLin;
    this.previewChildVp = previewChildVp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChildQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChildQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to the explicit addView below, so bind is always given the inflated
    // root and not the parent.
    View root = inflater.inflate(R.layout.view_child_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChildQuestionBinding bind(@NonNull View rootView) {
    int id;
    // On a miss, id still names the view that was not found, because it is reassigned just before
    // each lookup.
    missingId: {
      id = R.id.preview_child_scroll;
      HorizontalScrollView previewChildScroll = ViewBindings.findChildViewById(rootView, id);
      if (previewChildScroll == null) {
        break missingId;
      }

      id = R.id.preview_child_title_lin;
      LinearLayout previewChildTitleLin = ViewBindings.findChildViewById(rootView, id);
      if (previewChildTitleLin == null) {
        break missingId;
      }

      id = R.id.preview_child_vp;
      PreviewViewPager previewChildVp = ViewBindings.findChildViewById(rootView, id);
      if (previewChildVp == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the layout's root element to be that type; getRoot then
      // returns it with that static type.
      return new ViewChildQuestionBinding((LinearLayout) rootView, previewChildScroll,
          previewChildTitleLin, previewChildVp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
