/*
 * Binds the homepage_new_question_item_layout layout, a ConstraintLayout root holding a title, two
 * item titles, a dot text, two circle views, a divider line and an image view. inflate builds the
 * tree and hands it to bind. bind resolves all eight children by id and returns a binding only
 * when every one is present; otherwise it throws, naming the first id it could not find.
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
import com.callaria.superclass.gtui.widget.divider.GTUIDividerView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/**
 * A view binding class for the layout <code>homepage_new_question_item_layout.xml</code>.
 */
public final class HomepageNewQuestionItemLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivGo;

  @NonNull
  public final GTUITextView tvDot;

  @NonNull
  public final GTUITextView tvItemTitle1;

  @NonNull
  public final GTUITextView tvItemTitle2;

  @NonNull
  public final GTUITextView tvTitle;

  /**
   * viewCircle1 and viewCircle2 are plain Views, so callers get no widget-specific API on them.
   */
  @NonNull
  public final View viewCircle1;

  @NonNull
  public final View viewCircle2;

  @NonNull
  public final GTUIDividerView viewLine;

  private HomepageNewQuestionItemLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivGo, @NonNull GTUITextView tvDot,
      @NonNull GTUITextView tvItemTitle1, @NonNull GTUITextView tvItemTitle2,
      @NonNull GTUITextView tvTitle, @NonNull View viewCircle1, @NonNull View viewCircle2,
      @NonNull GTUIDividerView viewLine) {
    this.rootView = rootView;
    this.ivGo = ivGo;
    this.tvDot = tvDot;
    this.tvItemTitle1 = tvItemTitle1;
    this.tvItemTitle2 = tvItemTitle2;
    this.tvTitle = tvTitle;
    this.viewCircle1 = viewCircle1;
    this.viewCircle2 = viewCircle2;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomepageNewQuestionItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root; the caller must add getRoot to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomepageNewQuestionItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false here even when a parent is given, so parent only supplies layout params.
    // addView below attaches when asked and fails on a null parent.
    View root = inflater.inflate(R.layout.homepage_new_question_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomepageNewQuestionItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The eight lookups run in the order listed and stop at the first miss, with id holding the id
    // just tried. For example, if only view_line is absent, seven lookups succeed and the
    // exception names view_line.
    missingId: {
      id = R.id.iv_go;
      AppCompatImageView ivGo = ViewBindings.findChildViewById(rootView, id);
      if (ivGo == null) {
        break missingId;
      }

      id = R.id.tv_dot;
      GTUITextView tvDot = ViewBindings.findChildViewById(rootView, id);
      if (tvDot == null) {
        break missingId;
      }

      id = R.id.tv_item_title_1;
      GTUITextView tvItemTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle1 == null) {
        break missingId;
      }

      id = R.id.tv_item_title_2;
      GTUITextView tvItemTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle2 == null) {
        break missingId;
      }

      id = R.id.tv_title;
      GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_circle_1;
      View viewCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle1 == null) {
        break missingId;
      }

      id = R.id.view_circle_2;
      View viewCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (viewCircle2 == null) {
        break missingId;
      }

      id = R.id.view_line;
      GTUIDividerView viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the root is not a ConstraintLayout.
      return new HomepageNewQuestionItemLayoutBinding((ConstraintLayout) rootView, ivGo, tvDot,
          tvItemTitle1, tvItemTitle2, tvTitle, viewCircle1, viewCircle2, viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException carrying the resource name, so no
    // binding is ever returned with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
