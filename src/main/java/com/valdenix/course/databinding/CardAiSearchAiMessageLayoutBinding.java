/*
 * Binds the AI message card: a FrameLayout root containing three dot views, a content
 * LinearLayout, a loading indicator LinearLayout, a ThinkingView and a title TextView. bind
 * resolves seven children in order and aborts on the first absent one, while the inflate overloads
 * create the tree detached, optionally attach it to a parent, and pass its root to bind. The
 * binding's public fields are final, so it keeps the exact view instances found at bind time.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.valdenix.course.aisearch.card.view.ThinkingView;

/** ViewBinding class */
public final class CardAiSearchAiMessageLayoutBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;

   @NonNull
   public final View dot1;

   @NonNull
   public final View dot2;

   @NonNull
   public final View dot3;

   @NonNull
   public final LinearLayout llContent;

   @NonNull
   public final FrameLayout llParent;

   @NonNull
   public final LinearLayout loadingIndicator;

   @NonNull
   public final ThinkingView preThinkView;

   @NonNull
   public final TextView tvTitle;

   @NonNull
   public static CardAiSearchAiMessageLayoutBinding bind(@NonNull View rootView) {
      int id;
      // Lookup order is dot1, dot2, dot3, ll_content, loadingIndicator, pre_think_view, tv_title;
      // a layout lacking dot2 and tv_title reports only dot2, since id stops at the first failure.
      missingId: {
         id = R.id.dot1;
         // The dots are held as plain View, so any view class with these ids is accepted without a
         // cast failure.
         View dot1 = ViewBindings.findChildViewById(rootView, id);
         if (dot1 == null) {
            break missingId;
         }

         id = R.id.dot2;
         View dot2 = ViewBindings.findChildViewById(rootView, id);
         if (dot2 == null) {
            break missingId;
         }

         id = R.id.dot3;
         View dot3 = ViewBindings.findChildViewById(rootView, id);
         if (dot3 == null) {
            break missingId;
         }

         id = R.id.ll_content;
         LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
         if (llContent == null) {
            break missingId;
         }

         // llParent is not searched for: it is the root cast to FrameLayout, so llParent and
         // getRoot() are the same object.
         FrameLayout llParent = (FrameLayout) rootView;

         id = R.id.loadingIndicator;
         LinearLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
         if (loadingIndicator == null) {
            break missingId;
         }

         id = R.id.pre_think_view;
         ThinkingView preThinkView = ViewBindings.findChildViewById(rootView, id);
         if (preThinkView == null) {
            break missingId;
         }

         id = R.id.tv_title;
         TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) {
            break missingId;
         }

         // rootView is cast again for the root field; both casts fail the same way if the layout
         // root is not a FrameLayout.
         return new CardAiSearchAiMessageLayoutBinding((FrameLayout) rootView, dot1, dot2, dot3,
             llContent, llParent, loadingIndicator, preThinkView, tvTitle);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @NonNull
   public static CardAiSearchAiMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   @NonNull
   public static CardAiSearchAiMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToParent true with a null parent throws NullPointerException at addView.
      View root = inflater.inflate(R.layout.card_ai_search_ai_message_layout, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   private CardAiSearchAiMessageLayoutBinding(@NonNull FrameLayout rootView, @NonNull View dot1,
       @NonNull View dot2, @NonNull View dot3, @NonNull LinearLayout llContent,
       @NonNull FrameLayout llParent, @NonNull LinearLayout loadingIndicator,
       @NonNull ThinkingView preThinkView, @NonNull TextView tvTitle) {
      this.rootView = rootView;
      this.dot1 = dot1;
      this.dot2 = dot2;
      this.dot3 = dot3;
      this.llContent = llContent;
      this.llParent = llParent;
      this.loadingIndicator = loadingIndicator;
     this.preThinkView = preThinkView;
      this.tvTitle = tvTitle;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return rootView;
   }
}
