/*
 * Binds the live_view_new_center_course_ware_praise layout to eleven typed view references: a
 * HorizontalScrollView, two ImageViews, an SVGAImageView, three LinearLayouts, two TextViews and
 * two RelativeLayouts. Either inflate overload turns the layout into a tree and hands it to bind.
 * bind checks ten children by ID in field order and reaches the private constructor only if all
 * are found. The root appears twice, as getRoot and as relativeLayoutPraise, while
 * relativeLayoutViewPraise is a separate child found by its own ID.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LiveViewNewCenterCourseWarePraiseBinding implements ViewBinding {
    /**
     * Exposed only through getRoot; it is the very object also stored in relativeLayoutPraise.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final HorizontalScrollView horizontalScrollView;

    @NonNull
    public final ImageView imagePraiseClose;

    @NonNull
    public final ImageView imageViewCoin;

    @NonNull
    public final SVGAImageView imageViewSvgaPraise;

    @NonNull
    public final LinearLayout linearItemContainer;

    @NonNull
    public final LinearLayout linearLayoutCoin;

    @NonNull
    public final LinearLayout linearLayoutReply;

    /**
     * bind does no ID lookup for this field; it is the root cast to RelativeLayout.
     */
    @NonNull
    public final RelativeLayout relativeLayoutPraise;

    /**
     * A child found by R.id.relative_layout_view_praise, distinct from the root even though the
     * names are alike.
     */
    @NonNull
    public final RelativeLayout relativeLayoutViewPraise;

    @NonNull
    public final TextView textViewCoinCount;

    @NonNull
    public final TextView textViewMessage;

    /**
     * Private: only bind calls it, after each of the ten lookups returned a view, so none of these
     * fields can hold null.
     */
    private LiveViewNewCenterCourseWarePraiseBinding(@NonNull RelativeLayout rootView,
            @NonNull HorizontalScrollView horizontalScrollView,
            @NonNull ImageView imagePraiseClose, @NonNull ImageView imageViewCoin,
            @NonNull SVGAImageView imageViewSvgaPraise, @NonNull LinearLayout linearItemContainer,
            @NonNull LinearLayout linearLayoutCoin, @NonNull LinearLayout linearLayoutReply,
            @NonNull RelativeLayout relativeLayoutPraise,
            @NonNull RelativeLayout relativeLayoutViewPraise, @NonNull TextView textViewCoinCount,
            @NonNull TextView textViewMessage) {
        this.rootView = rootView;
        this.horizontalScrollView = horizontalScrollView;
        this.imagePraiseClose = imagePraiseClose;
        this.imageViewCoin = imageViewCoin;
        this.imageViewSvgaPraise = imageViewSvgaPraise;
        this.linearItemContainer = linearItemContainer;
        this.linearLayoutCoin = linearLayoutCoin;
        this.linearLayoutReply = linearLayoutReply;
        this.relativeLayoutPraise = relativeLayoutPraise;
        this.relativeLayoutViewPraise = relativeLayoutViewPraise;
        this.textViewCoinCount = textViewCoinCount;
        this.textViewMessage = textViewMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LiveViewNewCenterCourseWarePraiseBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and false, so the root is neither attached nor given layout params
        // from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LiveViewNewCenterCourseWarePraiseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater, so inflate returns the layout root
        // itself, which is then added by hand. A true flag with a null parent throws
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.live_view_new_center_course_ware_praise, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LiveViewNewCenterCourseWarePraiseBinding bind(@NonNull View rootView) {
        // Each required child is looked up in turn; the first missing one is reported by its ID name.
        int id;
        // id starts unassigned and is set right before each lookup. This satisfies definite
        // assignment for the code after the block and keeps the failing ID in hand at each break.
        missingId: {
            id = R.id.horizontal_scrollView;
            HorizontalScrollView horizontalScrollView = ViewBindings.findChildViewById(rootView, id);
            if (horizontalScrollView == null) {
                break missingId;
            }

            id = R.id.image_praise_close;
            ImageView imagePraiseClose = ViewBindings.findChildViewById(rootView, id);
            if (imagePraiseClose == null) {
                break missingId;
            }

            id = R.id.image_view_coin;
            ImageView imageViewCoin = ViewBindings.findChildViewById(rootView, id);
            if (imageViewCoin == null) {
                break missingId;
            }

            id = R.id.image_view_svga_praise;
            SVGAImageView imageViewSvgaPraise = ViewBindings.findChildViewById(rootView, id);
            if (imageViewSvgaPraise == null) {
                break missingId;
            }

            id = R.id.linear_item_container;
            LinearLayout linearItemContainer = ViewBindings.findChildViewById(rootView, id);
            if (linearItemContainer == null) {
                break missingId;
            }

            id = R.id.linear_layout_coin;
            LinearLayout linearLayoutCoin = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutCoin == null) {
                break missingId;
            }

            id = R.id.linear_layout_reply;
            LinearLayout linearLayoutReply = ViewBindings.findChildViewById(rootView, id);
            if (linearLayoutReply == null) {
                break missingId;
            }

            // No lookup and no null check: the root is cast, and a root of another type throws
            // ClassCastException here, after seven children were already found.
            RelativeLayout relativeLayoutPraise = (RelativeLayout) rootView;

            id = R.id.relative_layout_view_praise;
            RelativeLayout relativeLayoutViewPraise = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayoutViewPraise == null) {
                break missingId;
            }

            id = R.id.text_view_coin_count;
            TextView textViewCoinCount = ViewBindings.findChildViewById(rootView, id);
            if (textViewCoinCount == null) {
                break missingId;
            }

            id = R.id.text_view_message;
            TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
            if (textViewMessage == null) {
                break missingId;
            }

            // The root is cast again for the rootView argument; it is the same object as
            // relativeLayoutPraise.
            return new LiveViewNewCenterCourseWarePraiseBinding((RelativeLayout) rootView,
                    horizontalScrollView, imagePraiseClose, imageViewCoin, imageViewSvgaPraise,
                    linearItemContainer, linearLayoutCoin, linearLayoutReply, relativeLayoutPraise,
                    relativeLayoutViewPraise, textViewCoinCount, textViewMessage);
        }
        // Example: if only text_view_message is absent, the nine earlier checks pass, id is left
        // at R.id.text_view_message, and the exception names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
