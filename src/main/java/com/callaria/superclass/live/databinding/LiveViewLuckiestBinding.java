/*
 * Binds the live_view_luckiest layout to typed references: an ImageView, an SVGAImageView, two
 * TextViews for the coin count and name, a title TextView and the root RelativeLayout itself.
 * Either inflate overload builds the tree and passes it to bind. bind checks five children by ID
 * and then calls the private constructor, so a binding is only made when every view is present.
 * The root is exposed twice, through getRoot and through relativeLayoutLuckiest, and both return
 * the same object.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LiveViewLuckiestBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView imageViewCoin;

    @NonNull
    public final SVGAImageView imageViewLuckiestLight;

    @NonNull
    public final TextView luckiestTitle;

    /**
     * Not a looked-up child: bind fills it with the root cast to RelativeLayout, so it is the same
     * object getRoot returns.
     */
    @NonNull
    public final RelativeLayout relativeLayoutLuckiest;

    @NonNull
    public final TextView textViewCoinCount;

    @NonNull
    public final TextView textViewName;

    /**
     * Private; bind passes the root twice, once as rootView and once as relativeLayoutLuckiest.
     */
    private LiveViewLuckiestBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView imageViewCoin, @NonNull SVGAImageView imageViewLuckiestLight,
            @NonNull TextView luckiestTitle, @NonNull RelativeLayout relativeLayoutLuckiest,
            @NonNull TextView textViewCoinCount, @NonNull TextView textViewName) {
        this.rootView = rootView;
        this.imageViewCoin = imageViewCoin;
        this.imageViewLuckiestLight = imageViewLuckiestLight;
        this.luckiestTitle = luckiestTitle;
        this.relativeLayoutLuckiest = relativeLayoutLuckiest;
        this.textViewCoinCount = textViewCoinCount;
        this.textViewName = textViewName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveViewLuckiestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveViewLuckiestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Parent only supplies layout params here; the tree is added to it below only when
        // attachToParent is true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.live_view_luckiest, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveViewLuckiestBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID name.
        int id;
        // Lookups run in field order. If both image_view_coin and text_view_name are missing, only
        // image_view_coin is named, because the first failed check breaks out at once.
        missingId: {
            id = R.id.image_view_coin;
            ImageView imageViewCoin = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCoin == null) {
                break missingId;
            }

            id = R.id.image_view_luckiest_light;
            SVGAImageView imageViewLuckiestLight = ViewBindings.findChildViewById(rootView, id);
            if (imageViewLuckiestLight == null) {
                break missingId;
            }

            id = R.id.luckiest_title;
            TextView luckiestTitle = ViewBindings.findChildViewById(rootView, id);
            if (luckiestTitle == null) {
                break missingId;
            }

            // The cast sits between lookups: a root that is not a RelativeLayout throws
            // ClassCastException here, after the first three children were found but before the
            // last two are checked.
            RelativeLayout relativeLayoutLuckiest = (RelativeLayout) rootView;

            id = R.id.text_view_coin_count;
            TextView textViewCoinCount = ViewBindings.findChildViewById(rootView, id);
            if (textViewCoinCount == null) {
                break missingId;
            }

            id = R.id.text_view_name;
            TextView textViewName = ViewBindings.findChildViewById(rootView, id);
            if (textViewName == null) {
                break missingId;
            }

            return new LiveViewLuckiestBinding((RelativeLayout) rootView, imageViewCoin,
                    imageViewLuckiestLight, luckiestTitle, relativeLayoutLuckiest,
                    textViewCoinCount, textViewName);
        }
        // Reached only by a break; id then holds the ID whose lookup returned null, and
        // getResourceName turns it into its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
