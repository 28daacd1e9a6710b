/*
 * Binds the photo capture item layout, whose root is a SquareFrameLayout holding a required hint
 * TextView. inflate builds the view tree without attaching it, optionally adds it to the parent,
 * then hands the root to bind, which looks up the hint and fails fast if the layout lacks it.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtpicker.internal.ui.widget.SquareFrameLayout;

/** ViewBinding class */
public final class AiSearchPhotoCaptureItemBinding implements ViewBinding {
   @NonNull
   private final SquareFrameLayout rootView;

   @NonNull
   public final TextView hint;

   @NonNull
   public static AiSearchPhotoCaptureItemBinding bind(
      @NonNull View rootView
      ) {
      int id;
      // The labeled block lets a failed lookup jump straight to the error path while id still
      // holds the id that was not found.
      missingId: {
         id = R.id.hint;
         TextView hint = ViewBindings.findChildViewById(rootView, id);
         if (hint == null) {
            break missingId;
         }

         return new AiSearchPhotoCaptureItemBinding((SquareFrameLayout) rootView, hint);
      }
      // getResourceName turns the int id into its full package:id/name form so the exception names
      // the missing view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static AiSearchPhotoCaptureItemBinding inflate(
       @NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static AiSearchPhotoCaptureItemBinding inflate(
       @NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent,
       boolean attachToParent) {
      View root = inflater.inflate(R.layout.ai_search_photo_capture_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   private AiSearchPhotoCaptureItemBinding(@NonNull SquareFrameLayout rootView,
      @NonNull TextView hint) {
      this.rootView = rootView;
      this.hint = hint;
   }

   @Override
   @NonNull
   public SquareFrameLayout getRoot() {
      return rootView;
   }
}
