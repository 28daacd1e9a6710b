/*
 * Gives typed access to one row of the item_audio_list_pad layout. That layout must offer the same
 * seven child IDs and view types as item_audio_list, since the fields and lookups mirror
 * ItemAudioListBinding and only the inflated resource differs. inflate creates the row and
 * delegates to bind, which either returns a binding with every field set or throws
 * NullPointerException naming the first absent ID. The root must be a LinearLayout.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.syrabex.confucianism.R;

/**
 * A view binding class for the root layout {@link android.widget.LinearLayout}.
 */
@SuppressWarnings("unused")
public final class ItemAudioListPadBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView audioName;

    @NonNull
    public final LinearLayout leftContainer;

    @NonNull
    public final TextView orderNumber;

    @NonNull
    public final ImageView playPauseButton;

    @NonNull
    public final LottieAnimationView playingAnim;

    @NonNull
    public final FrameLayout rightButton;

    @NonNull
    public final ImageView vipIcon;

    /**
     * Reachable only through bind, so every argument has already been checked to be non-null.
     */
    private ItemAudioListPadBinding(@NonNull LinearLayout rootView, @NonNull TextView audioName,
            @NonNull LinearLayout leftContainer, @NonNull TextView orderNumber,
            @NonNull ImageView playPauseButton, @NonNull LottieAnimationView playingAnim,
            @NonNull FrameLayout rightButton, @NonNull ImageView vipIcon) {
        this.rootView = rootView;
        this.audioName = audioName;
        this.leftContainer = leftContainer;
        this.orderNumber = orderNumber;
        this.playPauseButton = playPauseButton;
        this.playingAnim = playingAnim;
        this.rightButton = rightButton;
        this.vipIcon = vipIcon;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemAudioListPadBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater gets false so it never attaches; parent serves only to build layout params. The
     * addView below does the attaching, so attachToParent true with a null parent throws
     * NullPointerException.
     */
    @NonNull
    public static ItemAudioListPadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_audio_list_pad, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAudioListPadBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in field order and stop at the first null. id is set before each search, so
        // after the break it names the failed view. If leftContainer is missing, audioName
        // resolves, id becomes R.id.leftContainer, and the remaining five are never searched.
        missingId: {
            id = R.id.audioName;
            // findChildViewById searches the root's descendants and returns null when no view has
            // the ID. The declared type here fixes the cast, so a view of a mismatched class
            // throws ClassCastException instead.
            TextView audioName = ViewBindings.findChildViewById(rootView, id);
            if (audioName == null) {
                break missingId;
            }

            id = R.id.leftContainer;
            LinearLayout leftContainer = ViewBindings.findChildViewById(rootView, id);
            if (leftContainer == null) {
                break missingId;
            }

            id = R.id.orderNumber;
            TextView orderNumber = ViewBindings.findChildViewById(rootView, id);
            if (orderNumber == null) {
                break missingId;
            }

            id = R.id.playPauseButton;
            ImageView playPauseButton = ViewBindings.findChildViewById(rootView, id);
            if (playPauseButton == null) {
                break missingId;
            }

            id = R.id.playingAnim;
            LottieAnimationView playingAnim = ViewBindings.findChildViewById(rootView, id);
            if (playingAnim == null) {
                break missingId;
            }

            id = R.id.rightButton;
            FrameLayout rightButton = ViewBindings.findChildViewById(rootView, id);
            if (rightButton == null) {
                break missingId;
            }

            id = R.id.vipIcon;
            ImageView vipIcon = ViewBindings.findChildViewById(rootView, id);
            if (vipIcon == null) {
                break missingId;
            }

            return new ItemAudioListPadBinding((LinearLayout) rootView, audioName, leftContainer,
                    orderNumber, playPauseButton, playingAnim, rightButton, vipIcon);
        }
        // getResourceName turns the numeric ID into package:id/name text for the message, which
        // ends in id/playingAnim when that view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
