/*
 * Holds typed references to the close button, the SVGA red-packet image and the coin-count text of
 * the flow_view_red_packet layout. inflate puts the layout's views straight into a caller-supplied
 * parent, then hands that parent to bind, which finds the three children by id and either builds
 * the holder or throws naming the first id it could not find.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FlowViewRedPacketBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView imageViewClose;

    @NonNull
    public final SVGAImageView imageViewRedPacket;

    @NonNull
    public final TextView textViewCoinCount;

    private FlowViewRedPacketBinding(@NonNull View rootView, @NonNull ImageView imageViewClose,
            @NonNull SVGAImageView imageViewRedPacket, @NonNull TextView textViewCoinCount) {
        this.rootView = rootView;
        this.imageViewClose = imageViewClose;
        this.imageViewRedPacket = imageViewRedPacket;
        this.textViewCoinCount = textViewCoinCount;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static FlowViewRedPacketBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The annotation is not enforced at run time, so a null parent is rejected here by hand,
        // because the views go straight into it and it then serves as the root.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate with a non-null parent attaches the new views to it, so no
        // addView is needed.
        inflater.inflate(R.layout.flow_view_red_packet, parent);
        return bind(parent);
    }

    @NonNull
    public static FlowViewRedPacketBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A null lookup breaks to the throw with id still on that view; e.g. if image_view_close
        // is found but image_view_red_packet is not, the message names image_view_red_packet and
        // text_view_coin_count is never checked.
        missingId: {
            id = R.id.image_view_close;
            ImageView imageViewClose = ViewBindings.findChildViewById(rootView, id);
            if (imageViewClose == null) {
                break missingId;
            }

            id = R.id.image_view_red_packet;
            SVGAImageView imageViewRedPacket = ViewBindings.findChildViewById(rootView, id);
            if (imageViewRedPacket == null) {
                break missingId;
            }

            id = R.id.text_view_coin_count;
            TextView textViewCoinCount = ViewBindings.findChildViewById(rootView, id);
            if (textViewCoinCount == null) {
                break missingId;
            }

            return new FlowViewRedPacketBinding((View)rootView, imageViewClose, imageViewRedPacket,
                    textViewCoinCount);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
