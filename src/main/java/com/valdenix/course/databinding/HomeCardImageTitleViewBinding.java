/*
 * Holds references to the four views of a card layout with a ConstraintLayout root: a CardView
 * background, two images and a GTUITextView. The inflate overloads build the tree and pass it to
 * bind. bind finds each child by id in declaration order, then either constructs the binding or
 * throws a NullPointerException naming the first id it could not find.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class HomeCardImageTitleViewBinding implements ViewBinding {
  /**
   * Reachable only through getRoot; bind sets it by casting the view it was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView cvBg;

  @NonNull
  public final ImageView ivTeenager;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final GTUITextView tvTeenager;

  private HomeCardImageTitleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView cvBg, @NonNull ImageView ivTeenager, @NonNull ImageView ivTitle,
      @NonNull GTUITextView tvTeenager) {
    this.rootView = rootView;
    this.cvBg = cvBg;
    this.ivTeenager = ivTeenager;
    this.ivTitle = ivTitle;
    this.tvTeenager = tvTeenager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeCardImageTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeCardImageTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent contributes layout params only; the explicit addView
    // below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.home_card_image_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeCardImageTitleViewBinding bind(@NonNull View rootView) {
    // When a lookup fails, id still holds the id of the missing view for the error message.
    int id;
    // A missing view breaks out of this block with id still set to that view, so the shared code
    // after it builds the message. For example, if cv_bg is found but iv_teenager is not, the
    // exception names iv_teenager and the last two ids are never checked.
    missingId: {
      id = R.id.cv_bg;
      CardView cvBg = ViewBindings.findChildViewById(rootView, id);
      if (cvBg == null) {
        break missingId;
      }

      id = R.id.iv_teenager;
      ImageView ivTeenager = ViewBindings.findChildViewById(rootView, id);
      if (ivTeenager == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = ViewBindings.findChildViewById(rootView, id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.tv_teenager;
      GTUITextView tvTeenager = ViewBindings.findChildViewById(rootView, id);
      if (tvTeenager == null) {
        break missingId;
      }

      // Reaching here means all four lookups succeeded; the cast throws if rootView is not a
      // ConstraintLayout.
      return new HomeCardImageTitleViewBinding((ConstraintLayout) rootView, cvBg, ivTeenager,
          ivTitle, tvTeenager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
