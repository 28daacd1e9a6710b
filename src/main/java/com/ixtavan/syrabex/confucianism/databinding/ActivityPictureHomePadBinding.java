/*
 * Binds activity_picture_home_pad the same way as the picture home binding. The layout is inflated
 * straight into a required parent, and that parent becomes the root. bind then resolves the back
 * image, PictureHomeTabLayout, background View and ViewPager2 below it by ID, throwing on the
 * first absent one.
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

public final class ActivityPictureHomePadBinding implements ViewBinding {
  /**
   * A plain View because the root is the caller's container; bind accepts a root of any view type
   * here without casting, unlike bindings whose root type is fixed.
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

  private ActivityPictureHomePadBinding(@NonNull View rootView, @NonNull AppCompatImageView back,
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
  public static ActivityPictureHomePadBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because this layout can only be inflated by attaching it to a parent;
    // with a null parent there would be nothing for bind to search.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.activity_picture_home_pad, parent);
    return bind(parent);
  }

  @NonNull
  public static ActivityPictureHomePadBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each step records the ID before searching, so if view_pager alone were absent, the error
    // would name R.id.view_pager after the other three lookups succeeded.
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

      return new ActivityPictureHomePadBinding(rootView, back, pictureTabLayout, startBackground,
          viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
