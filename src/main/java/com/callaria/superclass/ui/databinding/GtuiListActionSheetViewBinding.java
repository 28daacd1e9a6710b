/*
 * Holds typed references to the parts of the list action sheet view under its ConstraintLayout
 * root: header and footer groups, a close icon, texts, a content container and spacer views. The
 * inflate overloads create that layout and pass its root to bind. bind resolves the nine child IDs
 * one after another and builds the holder only when every one is found. The first missing ID ends
 * the search and is reported by its resource name, so the IDs after it are not checked.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.gtui.widget.textview.GTUITextView;
import com.callaria.superclass.ui.R;

public final class GtuiListActionSheetViewBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Group groupFooter;

    @NonNull
    public final Group groupHeader;

    @NonNull
    public final AppCompatImageView ivClose;

    @NonNull
    public final LinearLayoutCompat llContent;

    @NonNull
    public final LinearLayoutCompat spaceHeader;

    @NonNull
    public final View spaceIvLeft;

    @NonNull
    public final GTUITextView tvFooter;

    @NonNull
    public final GTUITextView tvTitle;

    @NonNull
    public final View viewInterval;

    private GtuiListActionSheetViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull Group groupFooter, @NonNull Group groupHeader,
            @NonNull AppCompatImageView ivClose, @NonNull LinearLayoutCompat llContent,
            @NonNull LinearLayoutCompat spaceHeader, @NonNull View spaceIvLeft,
            @NonNull GTUITextView tvFooter, @NonNull GTUITextView tvTitle,
            @NonNull View viewInterval) {
        this.rootView = rootView;
        this.groupFooter = groupFooter;
        this.groupHeader = groupHeader;
        this.ivClose = ivClose;
        this.llContent = llContent;
        this.spaceHeader = spaceHeader;
        this.spaceIvLeft = spaceIvLeft;
        this.tvFooter = tvFooter;
        this.tvTitle = tvTitle;
        this.viewInterval = viewInterval;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GtuiListActionSheetViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Convenience form with no parent: the view gets no layout parameters from a parent and is
        // not attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static GtuiListActionSheetViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false here, so the flag below alone decides attachment. A null parent
        // with attachToParent true fails at addView with a NullPointerException.
        View root = inflater.inflate(R.layout.gtui_list_action_sheet_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static GtuiListActionSheetViewBinding bind(@NonNull View rootView) {
        // Updated before every lookup so that, after a break, it names the lookup that failed.
        int id;
        missingId:
        {
            // Lookups run in field order. A layout missing several of these views reports only the
            // earliest, so correcting one can expose the next on a later run.
            id = R.id.group_footer;
            Group groupFooter = ViewBindings.findChildViewById(rootView, id);
            if (groupFooter == null) {
                break missingId;
            }

            id = R.id.group_header;
            Group groupHeader = ViewBindings.findChildViewById(rootView, id);
            if (groupHeader == null) {
                break missingId;
            }

            id = R.id.iv_close;
            AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
            if (ivClose == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayoutCompat llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.space_header;
            LinearLayoutCompat spaceHeader = ViewBindings.findChildViewById(rootView, id);
            if (spaceHeader == null) {
                break missingId;
            }

            id = R.id.space_iv_left;
            View spaceIvLeft = ViewBindings.findChildViewById(rootView, id);
            if (spaceIvLeft == null) {
                break missingId;
            }

            id = R.id.tv_footer;
            GTUITextView tvFooter = ViewBindings.findChildViewById(rootView, id);
            if (tvFooter == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.view_interval;
            View viewInterval = ViewBindings.findChildViewById(rootView, id);
            if (viewInterval == null) {
                break missingId;
            }

            // Reached only when all nine lookups succeeded; the cast requires the layout's top
            // view to be a ConstraintLayout.
            return new GtuiListActionSheetViewBinding((ConstraintLayout) rootView, groupFooter,
                    groupHeader, ivClose, llContent, spaceHeader, spaceIvLeft, tvFooter, tvTitle,
                    viewInterval);
        }
        // Example: if group_footer, group_header and iv_close are found but ll_content is not, id
        // still holds R.id.ll_content, and its full resource name ends the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
