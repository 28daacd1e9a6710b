/*
 * Holds typed references to the views of the activity_new_video_player layout: the root
 * RelativeLayout, the back image view and the VideoPlayer. The inflate variants inflate that
 * layout and hand the root to bind. bind looks up each required child by id and either builds the
 * binding or throws, naming the first child it could not find.
 */
package com.callaria.superclass.videoplayer.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.player.VideoPlayer;
import com.callaria.superclass.videoplayer.R;

public final class ActivityNewVideoPlayerBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView videoBack;

    @NonNull
    public final VideoPlayer videoPlayer;

    private ActivityNewVideoPlayerBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView videoBack, @NonNull VideoPlayer videoPlayer) {
        this.rootView = rootView;
        this.videoBack = videoBack;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityNewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityNewVideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only to produce layout params; attaching is done by addView
        // afterwards, so attachToParent true with a null parent throws NullPointerException.
        View root = inflater.inflate(R.layout.activity_new_video_player, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityNewVideoPlayerBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiler's optimization passes.
        int id;
        // Each lookup stores its id before searching, so breaking out leaves id naming the missing
        // view; success returns from inside the block and skips the throw.
        missingId: {
            id = R.id.video_back;
            AppCompatImageView videoBack = ViewBindings.findChildViewById(rootView, id);
            if (videoBack == null) {
                break missingId;
            }

            id = R.id.video_player;
            VideoPlayer videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or the cast throws ClassCastException.
            return new ActivityNewVideoPlayerBinding((RelativeLayout) rootView, videoBack,
                    videoPlayer);
        }
        // getResourceName gives the full resource name, for example one ending in
        // ":id/video_back", for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
