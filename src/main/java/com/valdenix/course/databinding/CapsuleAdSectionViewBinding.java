/*
 * Binds a capsule ad section consisting of one AppCompatImageView. The caller's parent receives
 * the inflated views and serves as root, and bind confirms capsule_view is present beneath it,
 * throwing with its resource name if not.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

/** ViewBinding class */
public final class CapsuleAdSectionViewBinding implements ViewBinding {
   @NonNull
   private final View rootView;

   @NonNull
   public final AppCompatImageView capsuleView;

   @NonNull
   public static CapsuleAdSectionViewBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.capsule_view;
         // A found view of a class other than AppCompatImageView fails with ClassCastException at
         // this assignment.
         AppCompatImageView capsuleView = ViewBindings.findChildViewById(rootView, id);
         if (capsuleView == null) {
            break missingId;
         }

         return new CapsuleAdSectionViewBinding(rootView, capsuleView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static CapsuleAdSectionViewBinding inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup parent) {
      if (parent == null) {
         throw new NullPointerException("parent");
      }
      // inflate attaches into parent here, so bind must search parent, and the view returned by
      // inflate is not kept.
      inflater.inflate(R.layout.capsule_ad_section_view, parent);
      return bind(parent);
   }

   private CapsuleAdSectionViewBinding(@NonNull View rootView,
       @NonNull AppCompatImageView capsuleView) {
      this.rootView = rootView;
      this.capsuleView = capsuleView;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
