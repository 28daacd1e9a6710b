/*
 * Binds the tab view layout that holds two GTUITextView modes, counseling_mode and normal_mode.
 * Its only inflate requires a parent: the layout's views are added into that parent, and the
 * parent itself becomes the root that bind searches and getRoot returns.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/** ViewBinding class */
public final class AiSearchTabViewLayoutBinding implements ViewBinding {
   @NonNull
   private final View rootView;

   @NonNull
   public final GTUITextView counselingMode;

   @NonNull
   public final GTUITextView normalMode;

   @NonNull
   public static AiSearchTabViewLayoutBinding bind(@NonNull View rootView) {
      int id;
      // The first missing view, counseling_mode being checked before normal_mode, ends the block
      // and is the one named in the exception.
      missingId: {
         id = R.id.counseling_mode;
         GTUITextView counselingMode = ViewBindings.findChildViewById(rootView, id);
         if (counselingMode == null) {
            break missingId;
         }

         id = R.id.normal_mode;
         GTUITextView normalMode = ViewBindings.findChildViewById(rootView, id);
         if (normalMode == null) {
            break missingId;
         }

         return new AiSearchTabViewLayoutBinding(rootView, counselingMode, normalMode);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static AiSearchTabViewLayoutBinding inflate(
       @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      if (parent == null) {
         throw new NullPointerException("parent");
      }
      // The two-argument inflate with a non-null root attaches the inflated views to parent, which
      // is why bind is then given parent rather than the inflated view.
      inflater.inflate(R.layout.ai_search_tab_view_layout, parent);
      return bind(parent);
   }

   private AiSearchTabViewLayoutBinding(@NonNull View rootView,
       @NonNull GTUITextView counselingMode, @NonNull GTUITextView normalMode) {
      this.rootView = rootView;
      this.counselingMode = counselingMode;
      this.normalMode = normalMode;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
