/*
 * Wraps the quiz list layout, a ConstraintLayout root holding a bottom tip text, an empty-list
 * text, a RecyclerView and a NestedScrollView, all of them required. The inflate overloads create
 * the tree and hand it to bind, which looks up the four views in a fixed order and throws on the
 * first one that is absent. The binding only holds references and sets no state on the views.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutQuizListBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView bottomTipTv;

    @NonNull
    public final AppCompatTextView quizListEmptyTv;

    @NonNull
    public final RecyclerView quizRv;

    @NonNull
    public final NestedScrollView scrollContainer;

    private LayoutQuizListBinding(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatTextView bottomTipTv, @NonNull AppCompatTextView quizListEmptyTv,
            @NonNull RecyclerView quizRv, @NonNull NestedScrollView scrollContainer) {
        this.rootView = rootView;
        this.bottomTipTv = bottomTipTv;
        this.quizListEmptyTv = quizListEmptyTv;
        this.quizRv = quizRv;
        this.scrollContainer = scrollContainer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuizListBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent, so the root has no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuizListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Here parent only provides layout params; the view is added afterwards when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.layout_quiz_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuizListBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run in declaration order: bottom_tip_tv, quiz_list_empty_tv, quiz_rv,
        // scroll_container. If quiz_rv is absent, the two earlier views are found, id is left as
        // quiz_rv and the message names it; scroll_container is never searched.
        missingId: {
            id = R.id.bottom_tip_tv;
            AppCompatTextView bottomTipTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (bottomTipTv == null) {
                break missingId;
            }

            id = R.id.quiz_list_empty_tv;
            AppCompatTextView quizListEmptyTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (quizListEmptyTv == null) {
                break missingId;
            }

            id = R.id.quiz_rv;
            // The cast assumes the view with this ID is a RecyclerView; a view of another type
            // throws ClassCastException instead of the missing-view error.
            RecyclerView quizRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (quizRv == null) {
                break missingId;
            }

            id = R.id.scroll_container;
            NestedScrollView scrollContainer = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
            if (scrollContainer == null) {
                break missingId;
            }

            return new LayoutQuizListBinding((ConstraintLayout) rootView, bottomTipTv,
                    quizListEmptyTv, quizRv, scrollContainer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
