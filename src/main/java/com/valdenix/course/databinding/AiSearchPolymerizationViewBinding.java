/*
 * Binds the search polymerization view: a RelativeLayout root holding a button container, a
 * ViewPager2 of course pages, a tab strip and two text views. bind looks each required child up in
 * a fixed order, stops at the first one missing and reports its resource name, while the inflate
 * overloads create the tree and pass its root to bind. Every public field is final and set once in
 * the private constructor, so a binding holds either a full set of views or is never built.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.tabs.GTUITabsView;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/** ViewBinding class */
public final class AiSearchPolymerizationViewBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;

   @NonNull
   public final LinearLayout btnContainer;

   @NonNull
   public final ViewPager2 coursePagerView;

   @NonNull
   public final RelativeLayout llParent;

   @NonNull
   public final GTUITabsView searchTabs;

   @NonNull
   public final TextView tvDesc;

   @NonNull
   public final GTUITextView tvSearchAll;

   @NonNull
   public static AiSearchPolymerizationViewBinding bind(@NonNull View rootView) {
      int id;
      // Lookups run btn_container, course_pager_view, search_tabs, tv_desc, tv_search_all; if
      // search_tabs and tv_desc were both absent, only search_tabs would be reported, because the
      // first failure breaks out.
      missingId: {
         id = R.id.btn_container;
         LinearLayout btnContainer = ViewBindings.findChildViewById(rootView, id);
         if (btnContainer == null) {
            break missingId;
         }

         id = R.id.course_pager_view;
         ViewPager2 coursePagerView = ViewBindings.findChildViewById(rootView, id);
         if (coursePagerView == null) {
            break missingId;
         }

         // llParent needs no lookup: it is the root itself, so llParent and getRoot() return the
         // same RelativeLayout.
         RelativeLayout llParent = (RelativeLayout) rootView;

         id = R.id.search_tabs;
         GTUITabsView searchTabs = ViewBindings.findChildViewById(rootView, id);
         if (searchTabs == null) {
            break missingId;
         }

         id = R.id.tv_desc;
         TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
         if (tvDesc == null) {
            break missingId;
         }

         id = R.id.tv_search_all;
         GTUITextView tvSearchAll = ViewBindings.findChildViewById(rootView, id);
         if (tvSearchAll == null) {
            break missingId;
         }

         return new AiSearchPolymerizationViewBinding((RelativeLayout) rootView, btnContainer,
             coursePagerView, llParent, searchTabs, tvDesc, tvSearchAll);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static AiSearchPolymerizationViewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static AiSearchPolymerizationViewBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // The tree is inflated with attachToRoot false so the view returned is the layout's own root
      // rather than parent; attachToParent true with a null parent fails at addView.
      View root = inflater.inflate(R.layout.ai_search_polymerization_view, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   private AiSearchPolymerizationViewBinding(@NonNull RelativeLayout rootView,
       @NonNull LinearLayout btnContainer, @NonNull ViewPager2 coursePagerView,
       @NonNull RelativeLayout llParent, @NonNull GTUITabsView searchTabs, @NonNull TextView tvDesc,
       @NonNull GTUITextView tvSearchAll) {
      this.rootView = rootView;
      this.btnContainer = btnContainer;
      this.coursePagerView = coursePagerView;
      this.llParent = llParent;
      this.searchTabs = searchTabs;
      this.tvDesc = tvDesc;
      this.tvSearchAll = tvSearchAll;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return rootView;
   }
}
