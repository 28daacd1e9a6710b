/*
 * Holds typed references to an item rooted in a LinearLayout, with one AppCompatImageView and
 * three AppCompatTextViews. inflate creates the tree, and bind finds all four children by id and
 * only then calls the private constructor, so every public field is non-null once a holder exists.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class ViewExcellentItemviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppCompatImageView imageViewAvatar;
    @NonNull
    public final AppCompatTextView textViewName;
    @NonNull
    public final AppCompatTextView textViewRank;
    @NonNull
    public final AppCompatTextView textViewScore;

    /**
     * The three text-view parameters share one type. Swapping them would still compile but put,
     * for example, the rank view in textViewName, so the order must match the call in bind.
     */
    private ViewExcellentItemviewBinding(@NonNull LinearLayout linearLayout, @NonNull AppCompatImageView appCompatImageView, @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2, @NonNull AppCompatTextView appCompatTextView3) {
        this.rootView = linearLayout;
        this.imageViewAvatar = appCompatImageView;
        this.textViewName = appCompatTextView;
        this.textViewRank = appCompatTextView2;
        this.textViewScore = appCompatTextView3;
    }

    /**
     * Checks avatar, name, rank and score in that order and throws at the first miss, naming it.
     * If only text_view_score is absent, three lookups succeed and the message names
     * text_view_score.
     */
    @NonNull
    public static ViewExcellentItemviewBinding bind(@NonNull View view) {
        int id = R.id.image_view_avatar;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, id);
        if (appCompatImageView != null) {
            id = R.id.text_view_name;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
            if (appCompatTextView != null) {
                id = R.id.text_view_rank;
                AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (appCompatTextView2 != null) {
                    id = R.id.text_view_score;
                    AppCompatTextView appCompatTextView3 = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                    if (appCompatTextView3 != null) {
                        // The root cast waits until all children are found, so a wrong root type
                        // throws ClassCastException only for layouts that are otherwise complete.
                        return new ViewExcellentItemviewBinding((LinearLayout) view, appCompatImageView, appCompatTextView, appCompatTextView2, appCompatTextView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ViewExcellentItemviewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ViewExcellentItemviewBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Never attaches during inflation, so bind receives the item root rather than the parent.
        View inflate = layoutInflater.inflate(R.layout.view_excellent_itemview, viewGroup, false);
        if (attachToParent) {
            // Requires a non-null viewGroup when attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
