/*
 * Turns the rv_item_knowledge layout into one object holding typed references to its root
 * ConstraintLayout and eight child views, so callers need no repeated lookups. Both inflate
 * overloads build the view tree and hand it to bind. bind can also be called directly on a tree
 * inflated elsewhere. It resolves every child by ID and calls the private constructor only when
 * all are found; otherwise no instance is created and an exception names the first missing ID.
 */
package com.zenberix.playback.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenberix.playback.ui.R;

public final class RvItemKnowledgeBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind fills it with the passed view cast to ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final View bottomLineView;
    @NonNull
    public final TextView difficultyTv;
    @NonNull
    public final TextView importanceTv;
    @NonNull
    public final ImageView itemKnowledgeIvState;
    @NonNull
    public final TextView itemKnowledgeTvTime;
    @NonNull
    public final TextView itemKnowledgeTvTitle;
    @NonNull
    public final ImageView knowLedgePointIv;
    /**
     * Not looked up by ID: bind stores the root view itself here, so this field and getRoot return
     * the same instance.
     */
    @NonNull
    public final ConstraintLayout playbackKnowledgeRecyclerviewItem;
    @NonNull
    public final View topLineView;

    /**
     * Private so that instances come only from bind, after every child has been found non-null.
     */
    private RvItemKnowledgeBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomLineView,
            @NonNull TextView difficultyTv, @NonNull TextView importanceTv,
            @NonNull ImageView itemKnowledgeIvState, @NonNull TextView itemKnowledgeTvTime,
            @NonNull TextView itemKnowledgeTvTitle, @NonNull ImageView knowLedgePointIv,
            @NonNull ConstraintLayout playbackKnowledgeRecyclerviewItem,
            @NonNull View topLineView) {
        this.rootView = rootView;
        this.bottomLineView = bottomLineView;
        this.difficultyTv = difficultyTv;
        this.importanceTv = importanceTv;
        this.itemKnowledgeIvState = itemKnowledgeIvState;
        this.itemKnowledgeTvTime = itemKnowledgeTvTime;
        this.itemKnowledgeTvTitle = itemKnowledgeTvTitle;
        this.knowLedgePointIv = knowLedgePointIv;
        this.playbackKnowledgeRecyclerviewItem = playbackKnowledgeRecyclerviewItem;
        this.topLineView = topLineView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RvItemKnowledgeBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout parameters from a container and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RvItemKnowledgeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // False is passed even when attaching, so inflate returns this layout's root rather than
        // parent; parent is used only for layout parameters. With attachToParent true, parent must
        // be non-null or addView throws.
        View root = inflater.inflate(R.layout.rv_item_knowledge, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The id variable is updated before each lookup, so on failure it holds the first missing ID.
     * If item_knowledge_iv_state is absent, the three earlier lookups succeed and the exception
     * names item_knowledge_iv_state even when later views are also missing.
     */
    @NonNull
    public static RvItemKnowledgeBinding bind(@NonNull View rootView) {
        // A missing child view breaks out of the block with its ID for the error message.
        int id;
        missingId: {
            id = R.id.bottom_line_view;
            View bottomLineView = ViewBindings.findChildViewById(rootView, id);
            if (bottomLineView == null) {
                break missingId;
            }

            id = R.id.difficulty_tv;
            TextView difficultyTv = ViewBindings.findChildViewById(rootView, id);
            if (difficultyTv == null) {
                break missingId;
            }

            id = R.id.importance_tv;
            TextView importanceTv = ViewBindings.findChildViewById(rootView, id);
            if (importanceTv == null) {
                break missingId;
            }

            id = R.id.item_knowledge_iv_state;
            ImageView itemKnowledgeIvState = ViewBindings.findChildViewById(rootView, id);
            if (itemKnowledgeIvState == null) {
                break missingId;
            }

            id = R.id.item_knowledge_tv_time;
            TextView itemKnowledgeTvTime = ViewBindings.findChildViewById(rootView, id);
            if (itemKnowledgeTvTime == null) {
                break missingId;
            }

            id = R.id.item_knowledge_tv_title;
            TextView itemKnowledgeTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (itemKnowledgeTvTitle == null) {
                break missingId;
            }

            id = R.id.know_ledge_point_iv;
            ImageView knowLedgePointIv = ViewBindings.findChildViewById(rootView, id);
            if (knowLedgePointIv == null) {
                break missingId;
            }

            // The cast runs before top_line_view is searched, so a root that is not a
            // ConstraintLayout throws ClassCastException instead of the missing-view exception.
            ConstraintLayout playbackKnowledgeRecyclerviewItem = (ConstraintLayout) rootView;

            id = R.id.top_line_view;
            View topLineView = ViewBindings.findChildViewById(rootView, id);
            if (topLineView == null) {
                break missingId;
            }

            return new RvItemKnowledgeBinding((ConstraintLayout) rootView, bottomLineView,
                    difficultyTv, importanceTv, itemKnowledgeIvState, itemKnowledgeTvTime,
                    itemKnowledgeTvTitle, knowLedgePointIv, playbackKnowledgeRecyclerviewItem,
                    topLineView);
        }
        // getResourceName gives the qualified name of the form package:id/entry rather than the
        // raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown instead of returning null, so callers never receive a partly bound instance.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
