/*
 * Binds a tool item made of an icon ImageView and a GTUITextView label. The caller's parent serves
 * as root: inflate adds the layout's views into it, and bind then finds iv_icon and tv_txt among
 * its descendants, so getRoot returns the parent passed in.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

/** ViewBinding class */
public final class AiSearchToolItemLayoutBinding implements ViewBinding {
   @NonNull
   private final View rootView;

   @NonNull
   public final ImageView ivIcon;

   @NonNull
   public final GTUITextView tvTxt;

   @NonNull
   public static AiSearchToolItemLayoutBinding bind(@NonNull View rootView) {
      int id;
      // id is reassigned before every lookup so that, on a null result, the break leaves it naming
      // exactly the view the parent lacked.
      missingId: {
         id = R.id.iv_icon;
         ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
         if (ivIcon == null) {
            break missingId;
         }

         id = R.id.tv_txt;
         GTUITextView tvTxt = ViewBindings.findChildViewById(rootView, id);
         if (tvTxt == null) {
            break missingId;
         }

         return new AiSearchToolItemLayoutBinding(rootView, ivIcon, tvTxt);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static AiSearchToolItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @NonNull ViewGroup parent) {
      // A null parent is rejected with a NullPointerException naming it, before any inflation
      // happens.
      if (parent == null) {
         throw new NullPointerException("parent");
      }
      inflater.inflate(R.layout.ai_search_tool_item_layout, parent);
      return bind(parent);
   }

   private AiSearchToolItemLayoutBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
       @NonNull GTUITextView tvTxt) {
      this.rootView = rootView;
      this.ivIcon = ivIcon;
      this.tvTxt = tvTxt;
   }

   @Override
   @NonNull
   public View getRoot() {
      return rootView;
   }
}
