/*
 * Binds the quiz answer result layout, a RelativeLayout root holding one AnswerResultView. inflate
 * creates the root detached and can add it to a parent. bind then finds the answer view by id and
 * throws with its resource name if it is absent.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.livegroup.AnswerResultView;

public final class LayoutQuizAnswerResultBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AnswerResultView answerResult;

    /**
     * Refers to the same object as rootView; the root is exposed under its own id-derived name as
     * well as through getRoot.
     */
    @NonNull
    public final RelativeLayout quizAnswerResultRoot;

    private LayoutQuizAnswerResultBinding(@NonNull RelativeLayout rootView,
            @NonNull AnswerResultView answerResult,
            @NonNull RelativeLayout quizAnswerResultRoot) {
        this.rootView = rootView;
        this.answerResult = answerResult;
        this.quizAnswerResultRoot = quizAnswerResultRoot;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuizAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuizAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_quiz_answer_result, parent, false);
        if (attachToParent) {
            // This is reached only when attachToParent is true, and then parent must be non-null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuizAnswerResultBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still held in id.
        int id;
        missingId: {
            id = R.id.answer_result;
            AnswerResultView answerResult = ViewBindings.findChildViewById(rootView, id);
            if (answerResult == null) {
                break missingId;
            }

            // The root is taken from rootView directly rather than looked up, because
            // ViewBindings.findChildViewById searches only below the view it is given and would
            // not match rootView itself; the cast needs rootView to be a RelativeLayout.
            RelativeLayout quizAnswerResultRoot = (RelativeLayout) rootView;

            return new LayoutQuizAnswerResultBinding((RelativeLayout) rootView, answerResult,
                    quizAnswerResultRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
