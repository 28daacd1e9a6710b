/*
 * Binds card_ai_search_user_message_layout to typed references: a LinearLayout root, held
 * privately for getRoot and publicly as llParent, plus the send_status image and tv_title text
 * found below it. inflate creates the tree and calls bind, which checks both children before
 * calling the private constructor; a missing child ends binding with an exception.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardAiSearchUserMessageLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout llParent;

    @NonNull
    public final ImageView sendStatus;

    @NonNull
    public final GTUITextView tvTitle;

    private CardAiSearchUserMessageLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout llParent, @NonNull ImageView sendStatus,
            @NonNull GTUITextView tvTitle) {
        this.root = rootView;
        this.llParent = llParent;
        this.sendStatus = sendStatus;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardAiSearchUserMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardAiSearchUserMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False keeps the returned view the layout root while the parent supplies LayoutParams;
        // addView below does the attaching and needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.card_ai_search_user_message_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CardAiSearchUserMessageLayoutBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // The root cast comes first, so a root that is not a LinearLayout fails with
        // ClassCastException before any id is set; id still needs no initial value, because every
        // break follows an assignment.
        missingId: {
            LinearLayout llParent = (LinearLayout) rootView;

            // send_status is checked before tv_title, so if both are absent the message names
            // send_status.
            id = R.id.send_status;
            ImageView sendStatus = ViewBindings.findChildViewById(rootView, id);
            if (sendStatus == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new CardAiSearchUserMessageLayoutBinding((LinearLayout) rootView, llParent, sendStatus, tvTitle);
        }
        // Reached only after a break, with id holding the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
