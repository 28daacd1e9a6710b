/*
 * Wraps the fragment_tutor_chat_layout view tree, whose ConstraintLayout root also serves as
 * fragmentAiActivity, together with an error RelativeLayout and a SimplePullRecyclerView. The
 * inflate overloads end in bind, which finds the two real children, reuses the root for the third
 * field, and constructs the binding only if nothing is missing.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.ui.widget.list.SimplePullRecyclerView;

public final class FragmentTutorChatLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RelativeLayout errorContainer;

    /**
     * Holds the root view itself, the same object getRoot returns, not a separately found child.
     */
    @NonNull
    public final ConstraintLayout fragmentAiActivity;

    @NonNull
    public final SimplePullRecyclerView messageRv;

    private FragmentTutorChatLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull RelativeLayout errorContainer, @NonNull ConstraintLayout fragmentAiActivity,
            @NonNull SimplePullRecyclerView messageRv) {
        this.rootView = rootView;
        this.errorContainer = errorContainer;
        this.fragmentAiActivity = fragmentAiActivity;
        this.messageRv = messageRv;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTutorChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTutorChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated unattached so that it, not the parent, is returned; addView then
        // attaches it when asked. A null parent with attachToParent true throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_tutor_chat_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTutorChatLayoutBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = R.id.error_container;
            RelativeLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }

            // There is no lookup for this field, so id still holds R.id.error_container. A root
            // that is not a ConstraintLayout throws ClassCastException here rather than the
            // missing-view exception.
            ConstraintLayout fragmentAiActivity = (ConstraintLayout) rootView;

            id = R.id.message_rv;
            SimplePullRecyclerView messageRv = ViewBindings.findChildViewById(rootView, id);
            if (messageRv == null) {
                break missingId;
            }

            return new FragmentTutorChatLayoutBinding((ConstraintLayout) rootView, errorContainer,
                    fragmentAiActivity, messageRv);
        }
        // For example, with error_container present but message_rv absent, id is R.id.message_rv
        // and the message carries its package:id/message_rv name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
