/*
 * Holds typed references to the answer-analysis item layout: a LinearLayout root and five child
 * views (an AudioSeekBar, a LinearLayout, a SuperImageTextView and two AppCompatTextViews). Both
 * inflate overloads end in bind. bind looks up every child by id and builds the object only if all
 * five are found; otherwise it throws, naming the first missing id. Once built, the final fields
 * are never reassigned, so callers read them directly instead of searching the view tree again.
 */
package com.callaria.superclass.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.question.widget.AudioSeekBar;
import com.callaria.superclass.common.question.widget.SuperImageTextView;

public final class AdapterItemQuestionAnswerAnalysisBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AudioSeekBar questionAnswerAnalysisItemAudioSeekBar;

    @NonNull
    public final LinearLayout questionAnswerAnalysisItemLlAudio;

    @NonNull
    public final SuperImageTextView questionAnswerAnalysisItemTvIvMixView;

    @NonNull
    public final AppCompatTextView questionAnswerAnalysisItemTvPlayedDuration;

    @NonNull
    public final AppCompatTextView questionAnswerAnalysisItemTvTotalDuration;

    private AdapterItemQuestionAnswerAnalysisBinding(@NonNull LinearLayout rootView,
            @NonNull AudioSeekBar questionAnswerAnalysisItemAudioSeekBar, @NonNull LinearLayout questionAnswerAnalysisItemLlAudio, @NonNull SuperImageTextView questionAnswerAnalysisItemTvIvMixView,
            @NonNull AppCompatTextView questionAnswerAnalysisItemTvPlayedDuration,
            @NonNull AppCompatTextView questionAnswerAnalysisItemTvTotalDuration) {
        this.rootView = rootView;
        this.questionAnswerAnalysisItemAudioSeekBar = questionAnswerAnalysisItemAudioSeekBar;
        this.questionAnswerAnalysisItemLlAudio = questionAnswerAnalysisItemLlAudio;
        this.questionAnswerAnalysisItemTvIvMixView = questionAnswerAnalysisItemTvIvMixView;
        this.questionAnswerAnalysisItemTvPlayedDuration = questionAnswerAnalysisItemTvPlayedDuration;
        this.questionAnswerAnalysisItemTvTotalDuration = questionAnswerAnalysisItemTvTotalDuration;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AdapterItemQuestionAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the inflater has no parent to build layout params from, and the
        // root's layout_ attributes in the XML are not applied until something attaches it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterItemQuestionAnswerAnalysisBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the root gets layout params of the parent's type. Attaching
        // is done by hand below because inflate told to attach would return the parent, while bind
        // needs the layout's own root.
        View root = inflater.inflate(R.layout.adapter_item_question_answer_analysis, parent, false);
        // attachToParent true requires a non-null parent, since addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterItemQuestionAnswerAnalysisBinding bind(@NonNull View rootView) {
        // The first missing view breaks out with its id, which the error below reports.
        int id;
        missingId: {
            id = R.id.question_answer_analysis_item_audio_seek_bar;
            // findChildViewById searches the root's children and their descendants, not the root
            // itself. Its generic result is cast to AudioSeekBar at this assignment, so a view of
            // another type under this id throws ClassCastException instead of reaching the null
            // check.
            AudioSeekBar questionAnswerAnalysisItemAudioSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (questionAnswerAnalysisItemAudioSeekBar == null) {
                break missingId;
            }

            id = R.id.question_answer_analysis_item_ll_audio;
            LinearLayout questionAnswerAnalysisItemLlAudio = ViewBindings.findChildViewById(rootView, id);
            if (questionAnswerAnalysisItemLlAudio == null) {
                break missingId;
            }

            // Each step overwrites id before searching, so at a break id holds the lookup that
            // failed. For example, if the seek bar and ll_audio are found but this view is not,
            // the error names question_answer_analysis_item_tv_iv_mix_view.
            id = R.id.question_answer_analysis_item_tv_iv_mix_view;
            SuperImageTextView questionAnswerAnalysisItemTvIvMixView = ViewBindings.findChildViewById(rootView, id);
            if (questionAnswerAnalysisItemTvIvMixView == null) {
                break missingId;
            }

            id = R.id.question_answer_analysis_item_tv_played_duration;
            AppCompatTextView questionAnswerAnalysisItemTvPlayedDuration = ViewBindings.findChildViewById(rootView, id);
            if (questionAnswerAnalysisItemTvPlayedDuration == null) {
                break missingId;
            }

            id = R.id.question_answer_analysis_item_tv_total_duration;
            AppCompatTextView questionAnswerAnalysisItemTvTotalDuration = ViewBindings.findChildViewById(rootView, id);
            if (questionAnswerAnalysisItemTvTotalDuration == null) {
                break missingId;
            }

            return new AdapterItemQuestionAnswerAnalysisBinding((LinearLayout) rootView, questionAnswerAnalysisItemAudioSeekBar,
                    questionAnswerAnalysisItemLlAudio, questionAnswerAnalysisItemTvIvMixView,
                    questionAnswerAnalysisItemTvPlayedDuration, questionAnswerAnalysisItemTvTotalDuration);
        }
        // getResourceName returns the package:type/entry form, so the message ends in id/ plus the
        // missing view's id name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
