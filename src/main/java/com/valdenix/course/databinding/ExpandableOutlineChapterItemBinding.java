/*
 * Gives typed access to the two required children of the expandable_outline_chapter_item layout, a
 * container and a chapter name text view, under a LinearLayoutCompat root. The inflate overloads
 * delegate to bind, which resolves both ids and throws a NullPointerException naming whichever one
 * it could not find first.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ExpandableOutlineChapterItemBinding implements ViewBinding {
  /**
   * Root returned by getRoot. The two public fields are views found beneath it.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat llSectionItemContainer;

  @NonNull
  public final GTUITextView tvChapterName;

  /**
   * Reached only from bind, so neither view field is null.
   */
  private ExpandableOutlineChapterItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat llSectionItemContainer, @NonNull GTUITextView tvChapterName) {
    this.rootView = rootView;
    this.llSectionItemContainer = llSectionItemContainer;
    this.tvChapterName = tvChapterName;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableOutlineChapterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableOutlineChapterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for layout params only. The root is added to parent afterwards when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.expandable_outline_chapter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableOutlineChapterItemBinding bind(@NonNull View rootView) {
    // Each lookup sets id first so a missing view can be reported by name.
    int id;
    // If ll_section_item_container is missing, id still holds that id and tv_chapter_name is never
    // searched. The error names only the first failure.
    missingId: {
      id = R.id.ll_section_item_container;
      LinearLayoutCompat llSectionItemContainer = ViewBindings.findChildViewById(rootView, id);
      if (llSectionItemContainer == null) {
        break missingId;
      }

      id = R.id.tv_chapter_name;
      GTUITextView tvChapterName = ViewBindings.findChildViewById(rootView, id);
      if (tvChapterName == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound view is not a LinearLayoutCompat.
      return new ExpandableOutlineChapterItemBinding((LinearLayoutCompat) rootView,
          llSectionItemContainer, tvChapterName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
