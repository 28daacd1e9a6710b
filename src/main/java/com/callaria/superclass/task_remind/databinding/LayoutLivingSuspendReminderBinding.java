/*
 * Binds the layout_living_suspend_reminder layout to typed fields for its text, image and
 * animation views. The inflate overloads inflate the layout and delegate to bind, which looks up
 * each child by ID beneath the root and throws, naming the first ID it cannot find. Here the root
 * is a LinearLayout and is itself exposed a second time as selectCourseLiveEntranceView, so that
 * field and getRoot return the same view. An instance is created only once all six child lookups
 * succeed.
 */
package com.callaria.superclass.task_remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.task_remind.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class LayoutLivingSuspendReminderBinding implements ViewBinding {
    /**
     * Layout root, returned by getRoot and also stored in selectCourseLiveEntranceView.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView liveStatus;

    /**
     * Refers to the root view itself, not to a child; changes made through it affect the whole
     * layout.
     */
    @NonNull
    public final LinearLayout selectCourseLiveEntranceView;

    @NonNull
    public final TextView selectCourseLivingEnter;

    @NonNull
    public final LinearLayout selectCourseLivingEnterArea;

    @NonNull
    public final ImageView selectCourseLivingEnterImg;

    @NonNull
    public final TextView selectCourseLivingTitleView;

    @NonNull
    public final SVGAImageView svgLiveView;

    /**
     * Called only by bind, after every looked-up child was checked for null.
     */
    private LayoutLivingSuspendReminderBinding(@NonNull LinearLayout rootView,
            @NonNull TextView liveStatus, @NonNull LinearLayout selectCourseLiveEntranceView,
            @NonNull TextView selectCourseLivingEnter,
            @NonNull LinearLayout selectCourseLivingEnterArea,
            @NonNull ImageView selectCourseLivingEnterImg,
            @NonNull TextView selectCourseLivingTitleView, @NonNull SVGAImageView svgLiveView) {
        this.rootView = rootView;
        this.liveStatus = liveStatus;
        this.selectCourseLiveEntranceView = selectCourseLiveEntranceView;
        this.selectCourseLivingEnter = selectCourseLivingEnter;
        this.selectCourseLivingEnterArea = selectCourseLivingEnterArea;
        this.selectCourseLivingEnterImg = selectCourseLivingEnterImg;
        this.selectCourseLivingTitleView = selectCourseLivingTitleView;
        this.svgLiveView = svgLiveView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent and without attaching; the caller must place getRoot into a
     * container itself.
     */
    @NonNull
    public static LayoutLivingSuspendReminderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutLivingSuspendReminderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is always false here so the returned view is the layout root that bind expects;
        // the parent only contributes layout params.
        View root = inflater.inflate(R.layout.layout_living_suspend_reminder, parent, false);
        // attachToParent true requires a non-null parent, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutLivingSuspendReminderBinding bind(@NonNull View rootView) {
        // Keeps the ID of the current lookup so the message after the block can name the missing
        // view.
        int id;
        // Each null lookup breaks out before the return; views are checked in this order, so the
        // earliest missing one is reported.
        missingId: {
            id = R.id.live_status;
            TextView liveStatus = ViewBindings.findChildViewById(rootView, id);
            if (liveStatus == null) {
                break missingId;
            }

            // No lookup is needed because this view is the root; the cast throws
            // ClassCastException if the root is not a LinearLayout, before the remaining children
            // are checked.
            LinearLayout selectCourseLiveEntranceView = (LinearLayout) rootView;

            id = R.id.select_course_living_enter;
            // Searches only the root's descendants and returns null if no view has the ID.
            TextView selectCourseLivingEnter = ViewBindings.findChildViewById(rootView, id);
            if (selectCourseLivingEnter == null) {
                break missingId;
            }

            id = R.id.select_course_living_enter_area;
            LinearLayout selectCourseLivingEnterArea = ViewBindings.findChildViewById(rootView, id);
            if (selectCourseLivingEnterArea == null) {
                break missingId;
            }

            id = R.id.select_course_living_enter_img;
            ImageView selectCourseLivingEnterImg = ViewBindings.findChildViewById(rootView, id);
            if (selectCourseLivingEnterImg == null) {
                break missingId;
            }

            id = R.id.select_course_living_title_view;
            TextView selectCourseLivingTitleView = ViewBindings.findChildViewById(rootView, id);
            if (selectCourseLivingTitleView == null) {
                break missingId;
            }

            id = R.id.svg_live_view;
            SVGAImageView svgLiveView = ViewBindings.findChildViewById(rootView, id);
            if (svgLiveView == null) {
                break missingId;
            }

            // The same root is passed twice, once as rootView and once as
            // selectCourseLiveEntranceView.
            return new LayoutLivingSuspendReminderBinding((LinearLayout) rootView, liveStatus,
                    selectCourseLiveEntranceView, selectCourseLivingEnter,
                    selectCourseLivingEnterArea, selectCourseLivingEnterImg,
                    selectCourseLivingTitleView, svgLiveView);
        }
        // Reached only by a break; the numeric ID is turned into its resource name, for instance
        // one ending in id/svg_live_view when the animation view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
