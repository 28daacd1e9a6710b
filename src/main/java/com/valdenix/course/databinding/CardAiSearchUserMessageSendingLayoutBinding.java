/*
 * Binds card_ai_search_user_message_sending_layout: a LinearLayout root with three plain View
 * children, dot1 to dot3, and a nested LinearLayout found under the id loadingIndicator. inflate
 * produces the tree, bind looks up the four children in order, and the private constructor stores
 * them. llParent and getRoot both give the root, and a missing child ends binding with an
 * exception naming it.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class CardAiSearchUserMessageSendingLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Typed only as View, so anything beyond the View API requires a cast by the caller.
     */
    @NonNull
    public final View dot1;

    @NonNull
    public final View dot2;

    @NonNull
    public final View dot3;

    @NonNull
    public final LinearLayout llParent;

    /**
     * A LinearLayout found below the root, distinct from llParent.
     */
    @NonNull
    public final LinearLayout loadingIndicator;

    private CardAiSearchUserMessageSendingLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull View dot1, @NonNull View dot2, @NonNull View dot3,
            @NonNull LinearLayout llParent, @NonNull LinearLayout loadingIndicator) {
        this.root = rootView;
        this.dot1 = dot1;
        this.dot2 = dot2;
        this.dot3 = dot3;
        this.llParent = llParent;
        this.loadingIndicator = loadingIndicator;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardAiSearchUserMessageSendingLayoutBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardAiSearchUserMessageSendingLayoutBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view the layout root; the parent only supplies LayoutParams,
        // and addView below, which needs a non-null parent when attachToParent is true, does the
        // attaching.
        View root = inflater.inflate(R.layout.card_ai_search_user_message_sending_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardAiSearchUserMessageSendingLayoutBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // Lookups run in the order dot1, dot2, dot3, loadingIndicator. For example, with dot1 and
        // dot2 present and dot3 missing, id is R.id.dot3 at the break and loadingIndicator is
        // never searched.
        missingId: {
            id = R.id.dot1;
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

            // The root is cast rather than looked up; a root of another type throws
            // ClassCastException here, before loadingIndicator is searched.
            LinearLayout llParent = (LinearLayout) rootView;

            id = R.id.loadingIndicator;
            LinearLayout loadingIndicator = ViewBindings.findChildViewById(rootView, id);
            if (loadingIndicator == null) {
                break missingId;
            }

            return new CardAiSearchUserMessageSendingLayoutBinding((LinearLayout) rootView, dot1,
                    dot2, dot3, llParent, loadingIndicator);
        }
        // The failed id is turned into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
