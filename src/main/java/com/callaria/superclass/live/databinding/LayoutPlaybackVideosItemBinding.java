/*
 * Binds a playback list item made of a title, a content container, two divider views and three
 * video playback cards, each card wrapped in its own ViewMaterialsVideoPlaybackCardBinding.
 * inflate creates a detached LinearLayout root and can add it to a parent before bind runs. bind
 * walks the ids in a fixed order, binds each card as soon as its view is found, and throws with
 * the name of the first missing id.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutPlaybackVideosItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final View dividerPre;

    @NonNull
    public final View dividerSuf;

    @NonNull
    public final LinearLayout playbackContent;

    /**
     * All three card fields come from passing the found card view to
     * ViewMaterialsVideoPlaybackCardBinding.bind, so whatever checks that bind makes apply to each
     * card.
     */
    @NonNull
    public final ViewMaterialsVideoPlaybackCardBinding playbackCourse;

    @NonNull
    public final ViewMaterialsVideoPlaybackCardBinding playbackCoursePre;

    @NonNull
    public final ViewMaterialsVideoPlaybackCardBinding playbackCourseSuf;

    @NonNull
    public final TextView playbackTitle;

    private LayoutPlaybackVideosItemBinding(@NonNull LinearLayout rootView,
            @NonNull View dividerPre, @NonNull View dividerSuf, @NonNull LinearLayout playbackContent,
            @NonNull ViewMaterialsVideoPlaybackCardBinding playbackCourse,
            @NonNull ViewMaterialsVideoPlaybackCardBinding playbackCoursePre,
            @NonNull ViewMaterialsVideoPlaybackCardBinding playbackCourseSuf,
            @NonNull TextView playbackTitle) {
        this.rootView = rootView;
        this.dividerPre = dividerPre;
        this.dividerSuf = dividerSuf;
        this.playbackContent = playbackContent;
        this.playbackCourse = playbackCourse;
        this.playbackCoursePre = playbackCoursePre;
        this.playbackCourseSuf = playbackCourseSuf;
        this.playbackTitle = playbackTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutPlaybackVideosItemBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are dropped, and the caller must attach
        // the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutPlaybackVideosItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent here only supplies layout params; the separate addView does the attaching and
        // needs parent non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_playback_videos_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutPlaybackVideosItemBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still held in id.
        int id;
        missingId: {
            id = R.id.divider_pre;
            View dividerPre = ViewBindings.findChildViewById(rootView, id);
            if (dividerPre == null) {
                break missingId;
            }

            id = R.id.divider_suf;
            View dividerSuf = ViewBindings.findChildViewById(rootView, id);
            if (dividerSuf == null) {
                break missingId;
            }

            id = R.id.playback_content;
            LinearLayout playbackContent = ViewBindings.findChildViewById(rootView, id);
            if (playbackContent == null) {
                break missingId;
            }

            id = R.id.playback_course;
            // Each card is found as a plain View and only then handed to the nested bind, so the
            // null test applies to the lookup result.
            View playbackCourse = ViewBindings.findChildViewById(rootView, id);
            if (playbackCourse == null) {
                break missingId;
            }
            // The nested bind runs before the next id is looked up, so a failure inside it ends
            // this method before playback_course_pre and the later views are checked.
            ViewMaterialsVideoPlaybackCardBinding binding_playbackCourse = ViewMaterialsVideoPlaybackCardBinding.bind(playbackCourse);

            id = R.id.playback_course_pre;
            // If playback_course_pre is absent, playbackCourse has already been found and bound,
            // id holds R.id.playback_course_pre at the break, and the message ends with that id's
            // resource name.
            View playbackCoursePre = ViewBindings.findChildViewById(rootView, id);
            if (playbackCoursePre == null) {
                break missingId;
            }
            ViewMaterialsVideoPlaybackCardBinding binding_playbackCoursePre = ViewMaterialsVideoPlaybackCardBinding.bind(playbackCoursePre);

            id = R.id.playback_course_suf;
            View playbackCourseSuf = ViewBindings.findChildViewById(rootView, id);
            if (playbackCourseSuf == null) {
                break missingId;
            }
            ViewMaterialsVideoPlaybackCardBinding binding_playbackCourseSuf = ViewMaterialsVideoPlaybackCardBinding.bind(playbackCourseSuf);

            id = R.id.playback_title;
            TextView playbackTitle = ViewBindings.findChildViewById(rootView, id);
            if (playbackTitle == null) {
                break missingId;
            }

            // The cast requires this layout's root to be a LinearLayout; the wrapped card
            // bindings, not the raw card views, are stored.
            return new LayoutPlaybackVideosItemBinding((LinearLayout) rootView, dividerPre, dividerSuf, playbackContent, binding_playbackCourse, binding_playbackCoursePre, binding_playbackCourseSuf, playbackTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
