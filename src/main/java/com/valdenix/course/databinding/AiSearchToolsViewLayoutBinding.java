/*
 * Binds a tools view consisting of one HorizontalRecyclerView, found under the parent it was
 * inflated into. The parent passed to inflate is the binding's root, so getRoot hands back that
 * same container rather than a new view.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.HorizontalRecyclerView;

/** ViewBinding class */
public final class AiSearchToolsViewLayoutBinding implements ViewBinding {
   @NonNull
   private final View rootView;

   @NonNull
   public final HorizontalRecyclerView toolsRecyclerview;

   @NonNull
   public static AiSearchToolsViewLayoutBinding bind(@NonNull View rootView) {
      int id;
      missingId: {
         id = R.id.tools_recyclerview;
         // findChildViewById is generic, so the result is cast to HorizontalRecyclerView by this
         // assignment; a view with this id of another type throws ClassCastException.
         HorizontalRecyclerView toolsRecyclerview = ViewBindings.findChildViewById(rootView, id);
         if (toolsRecyclerview == null) {
            break missingId;
         }

         return new AiSearchToolsViewLayoutBinding(rootView, toolsRecyclerview);
      }
      // Reached only when tools_recyclerview is absent, since that is the sole lookup.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static AiSearchToolsViewLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup parent) {
      if (parent == null) {
         throw new NullPointerException("parent");
      }
      inflater.inflate(R.layout.ai_search_tools_view_layout, parent);
      return bind(parent);
    }

   private AiSearchToolsViewLayoutBinding(@NonNull View rootView,
       @NonNull HorizontalRecyclerView toolsRecyclerview) {
      this.rootView = rootView;
      this.toolsRecyclerview = toolsRecyclerview;
   }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
