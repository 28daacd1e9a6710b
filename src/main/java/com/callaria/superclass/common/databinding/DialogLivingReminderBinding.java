/*
 * Holds a RelativeLayout dialog layout with a ViewPager and a LinearLayout, exposing both as
 * non-null fields. Binding happens in bind, called directly or through either inflate overload. It
 * fails with a NullPointerException naming whichever of the two ids it cannot find first.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.callaria.superclass.common.R;

public final class DialogLivingReminderBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ViewPager livingReminderViewpager;

    /**
     * Only this container is bound; any views it holds are not looked up by id here, so callers
     * reach them through the container.
     */
    @NonNull
    public final LinearLayout viewpagerDotindicator;

    private DialogLivingReminderBinding(@NonNull RelativeLayout rootView,
            @NonNull ViewPager livingReminderViewpager, @NonNull LinearLayout viewpagerDotindicator) {
        this.rootView = rootView;
        this.livingReminderViewpager = livingReminderViewpager;
        this.viewpagerDotindicator = viewpagerDotindicator;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogLivingReminderBinding inflate(@NonNull LayoutInflater inflater) {
        // The caller must attach the returned root itself, and until then its layout_ attributes
        // have no parent to be applied against.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogLivingReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_living_reminder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogLivingReminderBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which the error below reports.
        int id;
        missingId: {
            id = R.id.living_reminder_viewpager;
            ViewPager livingReminderViewpager = ViewBindings.findChildViewById(rootView, id);
            if (livingReminderViewpager == null) {
                break missingId;
            }

            // Reached only if the pager was found. If both ids are missing, the error names
            // living_reminder_viewpager, because id is not updated after the first break.
            id = R.id.viewpager_dotindicator;
            LinearLayout viewpagerDotindicator = ViewBindings.findChildViewById(rootView, id);
            if (viewpagerDotindicator == null) {
                break missingId;
            }

            return new DialogLivingReminderBinding((RelativeLayout) rootView, livingReminderViewpager,
                    viewpagerDotindicator);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
