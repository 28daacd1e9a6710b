/*
 * Binds a banner section made of an AutoScrollViewPager and a TextView indicator. The section's
 * views are inflated into the caller's parent, and bind checks that both exist, pager first,
 * before building the binding whose root is that parent.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.autoscrollviewpager.AutoScrollViewPager;

/** ViewBinding class */
public final class BannerSectionLayoutBinding implements ViewBinding {
   @NonNull
   private final View rootView;

   @NonNull
   public final AutoScrollViewPager bannerAutoscrollPager;

   @NonNull
   public final TextView bannerIndicator;

   @NonNull
   public static BannerSectionLayoutBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         // The pager is looked up first, so a layout missing both views reports
         // banner_autoscroll_pager, not banner_indicator.
         id = R.id.banner_autoscroll_pager;
         AutoScrollViewPager bannerAutoscrollPager = ViewBindings.findChildViewById(rootView, id);
         if (bannerAutoscrollPager == null) {
            break missingId;
         }

         id = R.id.banner_indicator;
         TextView bannerIndicator = ViewBindings.findChildViewById(rootView, id);
         if (bannerIndicator == null) {
            break missingId;
         }

         // Both references are final and fixed here; binding the same parent again builds a new
         // binding rather than updating this one.
         return new BannerSectionLayoutBinding(rootView, bannerAutoscrollPager, bannerIndicator);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static BannerSectionLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup parent) {
      if (parent == null) {
         throw new NullPointerException("parent");
      }
      // No attachToRoot argument is passed; with a non-null root the inflater attaches, so parent
      // holds the section's views once this returns.
      inflater.inflate(R.layout.banner_section_layout, parent);
      return bind(parent);
   }

   private BannerSectionLayoutBinding(@NonNull View rootView,
       @NonNull AutoScrollViewPager bannerAutoscrollPager, @NonNull TextView bannerIndicator) {
      this.rootView = rootView;
      this.bannerAutoscrollPager = bannerAutoscrollPager;
      this.bannerIndicator = bannerIndicator;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
