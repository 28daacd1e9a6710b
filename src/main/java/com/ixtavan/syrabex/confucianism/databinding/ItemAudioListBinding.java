/*
 * Gives typed access to one row of the item_audio_list layout: a LinearLayout root with text,
 * image, container and Lottie animation children. inflate builds the row and hands it to bind.
 * bind resolves seven children by ID in a fixed order and throws NullPointerException naming the
 * first missing ID, so a returned binding always holds every view. ItemAudioListPadBinding expects
 * the same seven IDs and types but inflates item_audio_list_pad.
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
public final class ItemAudioListBinding implements ViewBinding {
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
     * Private, so instances come only from bind, which has already checked every argument for
     * null.
     */
    private ItemAudioListBinding(@NonNull LinearLayout rootView, @NonNull TextView audioName,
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
    public static ItemAudioListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent is passed with false so it only shapes the layout params. The explicit addView then
     * attaches the row when attachToParent is true, which requires a non-null parent.
     */
    @NonNull
    public static ItemAudioListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_audio_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemAudioListBinding bind(@NonNull View rootView) {
        int id;
        // Breaking out of this block skips the return and falls to the throw below, with id still
        // set to the lookup that failed. For instance, a row without vipIcon passes six lookups
        // and reports R.id.vipIcon.
        missingId: {
            id = R.id.audioName;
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
            // The LottieAnimationView type comes from the declared variable, so the view under
            // playingAnim must be of that class or the assignment throws ClassCastException.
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

            // The root is cast to LinearLayout only after all lookups succeed, so a wrong root
            // type surfaces as ClassCastException rather than as the missing-ID message.
            return new ItemAudioListBinding((LinearLayout) rootView, audioName, leftContainer,
                    orderNumber, playPauseButton, playingAnim, rightButton, vipIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
