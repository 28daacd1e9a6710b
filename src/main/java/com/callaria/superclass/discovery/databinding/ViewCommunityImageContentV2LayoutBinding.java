/*
 * Gives typed access to the eleven required children of a ConstraintLayout-rooted image card: a
 * background image, top and bottom containers, top and bottom expression images and emoji texts, a
 * Lottie view, a highlight-capable title and two guidelines. Both inflate methods end in bind,
 * which looks the children up one by one in a fixed order and builds the binding only when all
 * eleven are found; otherwise it throws with the name of the first missing id. The binding keeps
 * the views and no other state.
 */
package com.callaria.superclass.discovery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.discovery.R;
import com.callaria.superclass.ui.widget.HighlightTextView;

public final class ViewCommunityImageContentV2LayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guidelines are layout helpers with no drawn content, yet bind still requires them, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final Guideline bottomLine;

  @NonNull
  public final ConstraintLayout clBottomContainer;

  @NonNull
  public final ConstraintLayout clTopContainer;

  @NonNull
  public final AppCompatImageView ivBg;

  @NonNull
  public final AppCompatImageView ivExpressionBottom;

  @NonNull
  public final AppCompatImageView ivExpressionTop;

  @NonNull
  public final LottieAnimationView lottieView;

  @NonNull
  public final Guideline topLine;

  @NonNull
  public final AppCompatTextView tvEmojiBottom;

  @NonNull
  public final AppCompatTextView tvEmojiTop;

  /**
   * Typed as HighlightTextView, so the layout's tv_title element must be that class or a subclass;
   * a plain text view there makes the typed lookup fail with ClassCastException.
   */
  @NonNull
  public final HighlightTextView tvTitle;

  /**
   * Parameters follow the alphabetical order of the fields and bind passes its locals in that same
   * order; swapping two of the same type, such as the two guidelines or the two containers, would
   * still compile but wire the wrong views.
   */
  private ViewCommunityImageContentV2LayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline bottomLine, @NonNull ConstraintLayout clBottomContainer,
      @NonNull ConstraintLayout clTopContainer, @NonNull AppCompatImageView ivBg,
      @NonNull AppCompatImageView ivExpressionBottom, @NonNull AppCompatImageView ivExpressionTop,
      @NonNull LottieAnimationView lottieView, @NonNull Guideline topLine,
      @NonNull AppCompatTextView tvEmojiBottom, @NonNull AppCompatTextView tvEmojiTop,
      @NonNull HighlightTextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.clBottomContainer = clBottomContainer;
    this.clTopContainer = clTopContainer;
    this.ivBg = ivBg;
    this.ivExpressionBottom = ivExpressionBottom;
    this.ivExpressionTop = ivExpressionTop;
    this.lottieView = lottieView;
    this.topLine = topLine;
    this.tvEmojiBottom = tvEmojiBottom;
    this.tvEmojiTop = tvEmojiTop;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommunityImageContentV2LayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached card; the caller adds getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommunityImageContentV2LayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters from it without
    // adding the view; attaching happens only in the branch below, and a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.view_community_image_content_v2_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommunityImageContentV2LayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order, so with both iv_bg and tv_title missing the exception names
    // iv_bg, and nothing after the first gap is searched.
    missingId: {
      id = R.id.bottom_line;
      Guideline bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.cl_bottom_container;
      ConstraintLayout clBottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (clBottomContainer == null) {
        break missingId;
      }

      id = R.id.cl_top_container;
      ConstraintLayout clTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (clTopContainer == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      AppCompatImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_expression_bottom;
      AppCompatImageView ivExpressionBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivExpressionBottom == null) {
        break missingId;
      }

      id = R.id.iv_expression_top;
      AppCompatImageView ivExpressionTop = ViewBindings.findChildViewById(rootView, id);
      if (ivExpressionTop == null) {
        break missingId;
      }

      id = R.id.lottie_view;
      LottieAnimationView lottieView = ViewBindings.findChildViewById(rootView, id);
      if (lottieView == null) {
        break missingId;
      }

      id = R.id.top_line;
      Guideline topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_emoji_bottom;
      AppCompatTextView tvEmojiBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiBottom == null) {
        break missingId;
      }

      id = R.id.tv_emoji_top;
      AppCompatTextView tvEmojiTop = ViewBindings.findChildViewById(rootView, id);
      if (tvEmojiTop == null) {
        break missingId;
      }

      id = R.id.tv_title;
      HighlightTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed; the cast requires the root itself to be a
      // ConstraintLayout.
      return new ViewCommunityImageContentV2LayoutBinding((ConstraintLayout) rootView, bottomLine,
          clBottomContainer, clTopContainer, ivBg, ivExpressionBottom, ivExpressionTop, lottieView,
          topLine, tvEmojiBottom, tvEmojiTop, tvTitle);
    }
    // getResourceName maps the numeric id to its package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
