/*
 * Binds the activity_picture_home layout after inflating it directly into a required parent, so
 * the binding's root is that parent and not a view created by the layout. inflate adds the
 * layout's views to parent and then runs bind on parent. bind finds the back button, tab layout,
 * background view and ViewPager2 by ID and throws if any one is absent.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.ixtavan.syrabex.confucianism.R;
import com.ixtavan.syrabex.confucianism.ui.expansion.picturebook.tab.PictureHomeTabLayout;

public final class ActivityPictureHomeBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever container the caller supplied or passed to bind;
   * no cast is applied to it.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final PictureHomeTabLayout pictureTabLayout;

  @NonNull
  public final View startBackground;

  @NonNull
  public final ViewPager2 viewPager;

  private ActivityPictureHomeBinding(@NonNull View rootView, @NonNull AppCompatImageView back,
      @NonNull PictureHomeTabLayout pictureTabLayout, @NonNull View startBackground,
      @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.back = back;
    this.pictureTabLayout = pictureTabLayout;
    this.startBackground = startBackground;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureHomeBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, so bind must be given parent
    // to find them; no overload creates a detached tree.
    inflater.inflate(R.layout.activity_picture_home, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityPictureHomeBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Lookup order is back, picture_tab_layout, start_background, view_pager; the first one not
    // found is the ID that gets reported.
    missingId: {
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.picture_tab_layout;
      PictureHomeTabLayout pictureTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (pictureTabLayout == null) {
        break missingId;
      }

      id = R.id.start_background;
      View startBackground = ViewBindings.findChildViewById(rootView, id);
      if (startBackground == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPictureHomeBinding(rootView, back, pictureTabLayout, startBackground,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
