/*
 * Binds the fragment_emoji layout, a LinearLayout root holding a TabLayout and a ViewPager.
 * inflate builds the tree and passes the root to bind. bind looks up the tab strip first and then
 * the pager, and returns a binding only when both exist.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.baijiahulian.live.ui.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentEmojiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayout fragmentEmojiContainerTablayout;

  @NonNull
  public final ViewPager fragmentEmojiContainerViewpager;

  private FragmentEmojiBinding(@NonNull LinearLayout rootView,
      @NonNull TabLayout fragmentEmojiContainerTablayout,
      @NonNull ViewPager fragmentEmojiContainerViewpager) {
    this.rootView = rootView;
    this.fragmentEmojiContainerTablayout = fragmentEmojiContainerTablayout;
    this.fragmentEmojiContainerViewpager = fragmentEmojiContainerViewpager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEmojiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view here, so parent, when non-null, only lends layout
    // params. If attachToParent is true, the next line adds the root to parent, which must then be
    // non-null.
    View root = inflater.inflate(R.layout.fragment_emoji, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEmojiBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource id that was not found.
    int id;
    // If both views are absent, the break after the tab layout lookup leaves id at
    // fragment_emoji_container_tablayout, so only that name appears in the exception.
    missingId: {
      id = R.id.fragment_emoji_container_tablayout;
      TabLayout fragmentEmojiContainerTablayout = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmojiContainerTablayout == null) {
        break missingId;
      }

      id = R.id.fragment_emoji_container_viewpager;
      ViewPager fragmentEmojiContainerViewpager = ViewBindings.findChildViewById(rootView, id);
      if (fragmentEmojiContainerViewpager == null) {
        break missingId;
      }

      // Casting to LinearLayout assumes the layout root has that type; otherwise this throws
      // ClassCastException, even though both lookups succeeded.
      return new FragmentEmojiBinding((LinearLayout) rootView, fragmentEmojiContainerTablayout,
          fragmentEmojiContainerViewpager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
