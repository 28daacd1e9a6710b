/*
 * Binds introduce_section_layout, whose LinearLayout root holds a RoundedImageView and a TextView.
 * Inflation lets the caller choose whether to attach the root to a parent, then bind casts the
 * root, looks up the two children and builds the binding. The layout root is exposed twice, once
 * through getRoot and once as llParent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;

/**
 * A view binding class for the layout
 * {@link com.valdenix.course.R.layout#introduce_section_layout}. This binding
 * will need to be manually instantiated using the static {@code inflate} methods.
 */
@SuppressWarnings("unchecked")
public final class IntroduceSectionLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView icIv;

  /**
   * Not found by id: bind fills it with the root view itself, so llParent and getRoot() are the
   * same object.
   */
  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final TextView tvTitle;

  private IntroduceSectionLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RoundedImageView icIv, @NonNull LinearLayout llParent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.icIv = icIv;
    this.llParent = llParent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroduceSectionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, nothing is attached and the caller has to add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroduceSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The parent only supplies layout parameters, and attaching is
    // decided by the flag below.
    View root = inflater.inflate(R.layout.introduce_section_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroduceSectionLayoutBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = R.id.ic_iv;
      RoundedImageView icIv = ViewBindings.findChildViewById(rootView, id);
      if (icIv == null) {
        break missingId;
      }

      // The root doubles as llParent. The cast throws ClassCastException for a non-LinearLayout
      // root, and it does so before tv_title is searched.
      LinearLayout llParent = (LinearLayout) rootView;

      // If ic_iv was found but tv_title is missing, id becomes R.id.tv_title and the message names
      // tv_title.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new IntroduceSectionLayoutBinding((LinearLayout) rootView, icIv, llParent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
