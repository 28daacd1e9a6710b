/*
 * Binds the activity_active_books_result_item_pic layout to typed fields: a FrameLayout root and
 * four ImageViews. Either inflate overload inflates the layout and passes its root to bind. bind
 * can also wrap a view inflated elsewhere. bind looks up each child by ID and throws if one is
 * absent, so an instance exists only when all four fields are set.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.confucianism.R;

public final class ActivityActiveBooksResultItemPicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView bg;

  @NonNull
  public final ImageView deleteIcon;

  @NonNull
  public final ImageView imageView;

  private ActivityActiveBooksResultItemPicBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView addButton, @NonNull ImageView bg, @NonNull ImageView deleteIcon,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.bg = bg;
    this.deleteIcon = deleteIcon;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActiveBooksResultItemPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveBooksResultItemPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so bind always gets the layout's own root. A given parent
    // only supplies layout params, and attaching is left to addView below, which throws
    // NullPointerException when attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_active_books_result_item_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveBooksResultItemPicBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup first writes its ID into id, so a null result breaks out with id naming the
    // first missing view. For example, if addButton exists but bg does not, id is R.id.bg and the
    // views after it are never checked.
    missingId: {
      id = R.id.addButton;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.bg;
      ImageView bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ActivityActiveBooksResultItemPicBinding((FrameLayout) rootView, addButton, bg,
          deleteIcon, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
