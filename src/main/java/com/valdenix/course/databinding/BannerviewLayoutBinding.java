/*
 * Binds the banner view layout, whose root is a BannerView holding a cover ImageView. The inflate
 * overloads build the tree detached, optionally attach it, and pass the root to bind, which finds
 * the cover and casts the root to BannerView.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.ui.view.BannerView;

/** ViewBinding class */
public final class BannerviewLayoutBinding implements ViewBinding {
   @NonNull
   private final BannerView rootView;

   @NonNull
   public final ImageView bannerviewCover;

   @NonNull
   public static BannerviewLayoutBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.bannerview_cover;
         ImageView bannerviewCover = ViewBindings.findChildViewById(rootView, id);
         if (bannerviewCover == null) {
            break missingId;
         }

         // The root must be a BannerView for this cast to succeed, while the cover is searched for
         // among its descendants.
         return new BannerviewLayoutBinding((BannerView) rootView, bannerviewCover);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static BannerviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // Delegates with no parent and no attaching, so the returned root gets no layout params from
      // a container.
      return inflate(inflater, null, false);
   }

   @NonNull
   public static BannerviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.bannerview_layout, parent, false);
      if (attachToParent) {
         // A non-null parent is required whenever attachToParent is true.
         parent.addView(root);
      }
      return bind(root);
   }

   private BannerviewLayoutBinding(@NonNull BannerView rootView,
       @NonNull ImageView bannerviewCover) {
      this.rootView = rootView;
      this.bannerviewCover = bannerviewCover;
   }

   @Override
   @NonNull
   public BannerView getRoot() {
      return rootView;
   }
}
