/*
 * Binds the cms_layout_all_followable_topics_followed layout, whose root is itself an
 * AppCompatTextView, so there are no children to look up. bind casts the given view and stores it
 * twice, as the root and as cmsTvAllFollowedHints. Both fields therefore refer to the same object.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.valdenix.cmstemplate.R;

public final class CmsLayoutAllFollowableTopicsFollowedBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView cmsTvAllFollowedHints;

  private CmsLayoutAllFollowableTopicsFollowedBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView cmsTvAllFollowedHints) {
    this.rootView = rootView;
    this.cmsTvAllFollowedHints = cmsTvAllFollowedHints;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CmsLayoutAllFollowableTopicsFollowedBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CmsLayoutAllFollowableTopicsFollowedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the text view itself, which is the view bind
    // must receive.
    View root = inflater.inflate(R.layout.cms_layout_all_followable_topics_followed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CmsLayoutAllFollowableTopicsFollowedBinding bind(@NonNull View rootView) {
    // The only check is on rootView itself. A non-null view of another type fails at the cast
    // below with ClassCastException instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    AppCompatTextView cmsTvAllFollowedHints = (AppCompatTextView) rootView;

    return new CmsLayoutAllFollowableTopicsFollowedBinding((AppCompatTextView) rootView,
        cmsTvAllFollowedHints);
  }
}
