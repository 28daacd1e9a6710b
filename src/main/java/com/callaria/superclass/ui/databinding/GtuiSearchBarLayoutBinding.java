/*
 * Binds the search bar layout, a LinearLayoutCompat root holding an edit field, a clear button, a
 * divider and a search button. The inflate overloads build the tree from
 * R.layout.gtui_search_bar_layout and route it through bind. bind looks up each child by id in a
 * fixed order and throws NullPointerException on the first absent one. The root is exposed both
 * through getRoot and as llContent, so the two refer to the same view object.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textarea.GTUIEditTextView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiSearchBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView clearButton;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View dividerLine;

  @NonNull
  public final GTUIEditTextView editText;

  @NonNull
  public final LinearLayoutCompat llContent;

  @NonNull
  public final GTUITextView searchButton;

  private GtuiSearchBarLayoutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView clearButton, @NonNull View dividerLine,
      @NonNull GTUIEditTextView editText, @NonNull LinearLayoutCompat llContent,
      @NonNull GTUITextView searchButton) {
    this.rootView = rootView;
    this.clearButton = clearButton;
    this.dividerLine = dividerLine;
    this.editText = editText;
    this.llContent = llContent;
    this.searchButton = searchButton;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static GtuiSearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GtuiSearchBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent but not attaching gives the root proper layout params while keeping
    // the returned view the search bar root that bind casts.
    View root = inflater.inflate(R.layout.gtui_search_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GtuiSearchBarLayoutBinding bind(@NonNull View rootView) {
    // Resolve each required child view; stop at the first one that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several children are missing the exception reports the
      // earliest one, clear_button first.
      id = R.id.clear_button;
      AppCompatImageView clearButton = ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.editText;
      GTUIEditTextView editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // llContent is the root itself, taken by cast instead of a lookup because the lookup helper
      // searches only below the root; the cast fails with ClassCastException if the root is
      // another type.
      LinearLayoutCompat llContent = (LinearLayoutCompat) rootView;

      id = R.id.search_button;
      GTUITextView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      return new GtuiSearchBarLayoutBinding((LinearLayoutCompat) rootView, clearButton, dividerLine,
          editText, llContent, searchButton);
    }
    // id still holds the last value assigned before the break, which is exactly the lookup that
    // failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
