/*
 * Binds a page layout whose one required child is a RecyclerView with id recyclerView. The page's
 * views are inflated straight into the given parent, and bind then resolves the list under that
 * parent, which doubles as the root.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

/** ViewBinding class */
public final class AiSiteSearchPolymerizationPageViewLayoutBinding implements ViewBinding {
   @NonNull
   private final View rootView;

   @NonNull
   public final RecyclerView recyclerView;

   @NonNull
   public static AiSiteSearchPolymerizationPageViewLayoutBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.recyclerView;
         RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
         if (recyclerView == null) {
            break missingId;
         }

         return new AiSiteSearchPolymerizationPageViewLayoutBinding(rootView, recyclerView);
      }
      String missingId = rootView.getResources().getResourceName(id);
      // The message carries the full resource name, in package:id/recyclerView form, when the page
      // lacks that list.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static AiSiteSearchPolymerizationPageViewLayoutBinding inflate(
       @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
      // Checked before inflating so a null parent is rejected up front, with its name as the
      // message.
      if (parent == null) {
         throw new NullPointerException("parent");
      }
      inflater.inflate(R.layout.ai_site_search_polymerization_page_view_layout, parent);
      return bind(parent);
   }

   private AiSiteSearchPolymerizationPageViewLayoutBinding(@NonNull View rootView,
       @NonNull RecyclerView recyclerView) {
      this.rootView = rootView;
      this.recyclerView = recyclerView;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
