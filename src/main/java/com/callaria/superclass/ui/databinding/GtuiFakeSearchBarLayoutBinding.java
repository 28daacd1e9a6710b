/*
 * Gives typed access to the gtui_fake_search_bar_layout views. These are a FrameLayout root, a
 * LinearLayout container, a left icon and Lottie animation, a right button and an
 * AutoScrollTextView. Inflation flows into bind, which checks five child IDs in order and reuses
 * the root as llContent. A missing ID aborts binding with a NullPointerException naming it, so
 * bind never returns a partly built binding.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.callaria.superclass.gtui.widget.searchbar.AutoScrollTextView;
import com.callaria.superclass.ui.R;

public final class GtuiFakeSearchBarLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final LottieAnimationView leftLottie;

  @NonNull
  public final LinearLayout llContainer;

  /**
   * The same object as rootView; it is never looked up by ID.
   */
  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final AppCompatImageView rightButton;

  @NonNull
  public final AutoScrollTextView tvContent;

  private GtuiFakeSearchBarLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView leftIcon, @NonNull LottieAnimationView leftLottie,
      @NonNull LinearLayout llContainer, @NonNull FrameLayout llContent,
      @NonNull AppCompatImageView rightButton, @NonNull AutoScrollTextView tvContent) {
    this.rootView = rootView;
    this.leftIcon = leftIcon;
    this.leftLottie = leftLottie;
    this.llContainer = llContainer;
    this.llContent = llContent;
    this.rightButton = rightButton;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiFakeSearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns an unattached bar; add getRoot() to a container to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtuiFakeSearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to addView below, so parent may be null only when
    // attachToParent is false.
    View root = inflater.inflate(R.layout.gtui_fake_search_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtuiFakeSearchBarLayoutBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first required view that is missing.
    int id;
    // id is reassigned before every lookup so that, after a break, it names the one that failed.
    // For example, a layout lacking left_lottie yields a message naming left_lottie.
    missingId: {
      id = R.id.left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = R.id.left_lottie;
      LottieAnimationView leftLottie = ViewBindings.findChildViewById(rootView, id);
      if (leftLottie == null) {
        break missingId;
      }

      id = R.id.ll_container;
      LinearLayout llContainer = ViewBindings.findChildViewById(rootView, id);
      if (llContainer == null) {
        break missingId;
      }

      // The root itself serves as llContent. If the root is not a FrameLayout, this throws
      // ClassCastException rather than the missing-view exception.
      FrameLayout llContent = (FrameLayout) rootView;

      id = R.id.right_button;
      AppCompatImageView rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.tv_content;
      AutoScrollTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new GtuiFakeSearchBarLayoutBinding((FrameLayout) rootView, leftIcon, leftLottie,
          llContainer, llContent, rightButton, tvContent);
    }
    // Resolves the numeric ID to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
