/*
 * Binds the month theme content layout: a lock image, a mark image and two FontTextView children
 * for the theme index and title. inflate attaches that layout to the caller's parent and then
 * binds the parent, so the parent is the root. bind checks the four ids in a fixed order and
 * throws on the first absent one, so every field of a built object is set.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class LayoutCardMonthThemeContentBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView imageLock;

  @NonNull
  public final AppCompatImageView mark;

  /**
   * FontTextView comes from the shared common library, so the layout must use that class or a
   * subclass for this id for the typed lookup to succeed.
   */
  @NonNull
  public final FontTextView monthThemeTextIndex;

  @NonNull
  public final FontTextView monthThemeTextTitle;

  private LayoutCardMonthThemeContentBinding(@NonNull View rootView,
      @NonNull AppCompatImageView imageLock, @NonNull AppCompatImageView mark,
      @NonNull FontTextView monthThemeTextIndex, @NonNull FontTextView monthThemeTextTitle) {
    this.rootView = rootView;
    this.imageLock = imageLock;
    this.mark = mark;
    this.monthThemeTextIndex = monthThemeTextIndex;
    this.monthThemeTextTitle = monthThemeTextTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCardMonthThemeContentBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_card_month_theme_content, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutCardMonthThemeContentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order lock, mark, index, title. If index and title are both absent, id
    // stops at the index id and the title is never searched.
    missingId: {
      id = R.id.image_lock;
      AppCompatImageView imageLock = ViewBindings.findChildViewById(rootView, id);
      if (imageLock == null) {
        break missingId;
      }

      id = R.id.mark;
      AppCompatImageView mark = ViewBindings.findChildViewById(rootView, id);
      if (mark == null) {
        break missingId;
      }

      id = R.id.month_theme_text_index;
      FontTextView monthThemeTextIndex = ViewBindings.findChildViewById(rootView, id);
      if (monthThemeTextIndex == null) {
        break missingId;
      }

      id = R.id.month_theme_text_title;
      FontTextView monthThemeTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (monthThemeTextTitle == null) {
        break missingId;
      }

      return new LayoutCardMonthThemeContentBinding(rootView, imageLock, mark, monthThemeTextIndex,
          monthThemeTextTitle);
    }
    // The id is resolved against rootView's resources, so the exception gives the readable id
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
