/*
 * Binds the view_coffeehouse_postvoiceview layout. bind looks up four required children under the
 * root in a fixed order and stores them, with the root, in final fields; the inflate overloads
 * feed freshly inflated views into bind. The root itself must be a PostVoiceView and is exposed
 * twice, through getRoot and through voiceContainer. A child that is absent stops bind with a
 * NullPointerException naming that child's id.
 */
package com.callaria.superclass.homework.databinding;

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

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev2.view.PostVoiceView;
import com.callaria.superclass.ui.widget.ImageProgressBar;

public final class ViewCoffeehousePostvoiceviewBinding implements ViewBinding {

    @NonNull
    private final PostVoiceView rootView;

    @NonNull
    public final RelativeLayout postVoiceContainer;

    @NonNull
    public final TextView postVoiceLength;

    @NonNull
    public final ImageProgressBar postVoiceLoadingView;

    @NonNull
    public final ImageView postVoicePlaying;

    /**
     * This field is not looked up among the children: bind assigns the root view to it, so
     * voiceContainer and getRoot() always return the same object.
     */
    @NonNull
    public final PostVoiceView voiceContainer;

    private ViewCoffeehousePostvoiceviewBinding(@NonNull PostVoiceView rootView, @NonNull RelativeLayout postVoiceContainer, @NonNull TextView postVoiceLength, @NonNull ImageProgressBar postVoiceLoadingView, @NonNull ImageView postVoicePlaying, @NonNull PostVoiceView voiceContainer) {
        this.rootView = rootView;
        this.postVoiceContainer = postVoiceContainer;
        this.postVoiceLength = postVoiceLength;
        this.postVoiceLoadingView = postVoiceLoadingView;
        this.postVoicePlaying = postVoicePlaying;
        this.voiceContainer = voiceContainer;
    }

    @Override
    @NonNull
    public PostVoiceView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCoffeehousePostvoiceviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewCoffeehousePostvoiceviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToParent false keeps the parent only for layout parameters. The
        // manual addView then attaches the view when asked, which needs a non-null parent.
        View root = inflater.inflate(R.layout.view_coffeehouse_postvoiceview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewCoffeehousePostvoiceviewBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its id set for the error message.
        int id;
        missingId: {
            id = R.id.post_voice_container;
            // The lookup result is assigned straight to the declared type, so a child with this id
            // that is not a RelativeLayout fails with ClassCastException at this assignment.
            RelativeLayout postVoiceContainer = ViewBindings.findChildViewById(rootView, id);
            if (postVoiceContainer == null) {
                break missingId;
            }

            id = R.id.post_voice_length;
            TextView postVoiceLength = ViewBindings.findChildViewById(rootView, id);
            if (postVoiceLength == null) {
                break missingId;
            }

            id = R.id.post_voice_loading_view;
            ImageProgressBar postVoiceLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (postVoiceLoadingView == null) {
                break missingId;
            }

            // This is the last child checked. If only post_voice_playing is missing, the three
            // earlier lookups succeed and id still holds R.id.post_voice_playing when the break
            // reaches the error code.
            id = R.id.post_voice_playing;
            ImageView postVoicePlaying = ViewBindings.findChildViewById(rootView, id);
            if (postVoicePlaying == null) {
                break missingId;
            }

            // The root is cast, not searched, so a layout whose root is another view type fails
            // here with ClassCastException.
            PostVoiceView voiceContainer = (PostVoiceView) rootView;

            return new ViewCoffeehousePostvoiceviewBinding((PostVoiceView) rootView, postVoiceContainer, postVoiceLength,
                    postVoiceLoadingView, postVoicePlaying, voiceContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
