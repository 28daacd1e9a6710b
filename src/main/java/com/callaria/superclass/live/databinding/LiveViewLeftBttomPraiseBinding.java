/*
 * Binds the live_view_left_bttom_praise layout, whose root must be a RelativeLayout, to typed
 * references for five child views: two ImageViews, a Space and two TextViews. Either inflate
 * overload turns the layout into a view tree and hands it to bind. bind finds each child and calls
 * the private constructor only when all five exist. A binding object therefore never holds a null
 * view, and callers read the views straight from its public final fields.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LiveViewLeftBttomPraiseBinding implements ViewBinding {
    /**
     * Root of the tree; bind does not look it up by ID but casts the view it was given.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageViewAvatar;

    @NonNull
    public final ImageView imageViewCoin;

    @NonNull
    public final Space space;

    @NonNull
    public final TextView textViewCoinCount;

    @NonNull
    public final TextView textViewResult;

    /**
     * Private so that bind is the only way in; every argument has already passed bind's null
     * check.
     */
    private LiveViewLeftBttomPraiseBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imageViewAvatar, @NonNull ImageView imageViewCoin,
            @NonNull Space space, @NonNull TextView textViewCoinCount,
            @NonNull TextView textViewResult) {
        this.rootView = rootView;
        this.imageViewAvatar = imageViewAvatar;
        this.imageViewCoin = imageViewCoin;
        this.space = space;
        this.textViewCoinCount = textViewCoinCount;
        this.textViewResult = textViewResult;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveViewLeftBttomPraiseBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveViewLeftBttomPraiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and parent is passed only so the root's
        // layout params are built for that container. Attaching is done by hand on the next lines,
        // and a true attachToParent with a null parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.live_view_left_bttom_praise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveViewLeftBttomPraiseBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID name.
        int id;
        missingId: {
            // id is set before each lookup so that, after a break, it still holds the ID that was
            // not found.
            id = R.id.image_view_avatar;
            ImageView imageViewAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imageViewAvatar == null) {
                break missingId;
            }

            id = R.id.image_view_coin;
            ImageView imageViewCoin = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCoin == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.text_view_coin_count;
            TextView textViewCoinCount = ViewBindings.findChildViewById(rootView, id);
            if (textViewCoinCount == null) {
                break missingId;
            }

            id = R.id.text_view_result;
            TextView textViewResult = ViewBindings.findChildViewById(rootView, id);
            if (textViewResult == null) {
                break missingId;
            }

            // Reached only when all five lookups returned views; a root that is not a
            // RelativeLayout throws ClassCastException here instead.
            return new LiveViewLeftBttomPraiseBinding((RelativeLayout) rootView, imageViewAvatar,
                    imageViewCoin, space, textViewCoinCount, textViewResult);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
