/*
 * Binds the activity_active_books_item_pic layout, a FrameLayout root holding four ImageViews, to
 * typed fields. inflate creates the view, attaches it only when asked, and passes it to bind. bind
 * looks up each image by id and builds the binding only if all four are present. Otherwise it
 * throws with the missing id's name.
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

public final class ActivityActiveBooksItemPicBinding implements ViewBinding {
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

  /**
   * The constructor is reached only from bind, after all four lookups return non-null.
   */
  private ActivityActiveBooksItemPicBinding(@NonNull FrameLayout rootView,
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

  /**
   * Same as inflate(inflater, null, false), so the row is detached and has default layout params.
   */
  @NonNull
  public static ActivityActiveBooksItemPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveBooksItemPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is only a template for layout params here. Attaching needs attachToParent true
    // and a non-null parent.
    View root = inflater.inflate(R.layout.activity_active_books_item_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActiveBooksItemPicBinding bind(@NonNull View rootView) {
    // Records each id before its lookup, so the error path knows which one was missing.
    int id;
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

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ActivityActiveBooksItemPicBinding((FrameLayout) rootView, addButton, bg,
          deleteIcon, imageView);
    }
    // For example, if only deleteIcon is absent, id equals R.id.deleteIcon and the message names
    // that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
