/*
 * Binds the quiz award dialog layout: a ConstraintLayout root with a close image, coin, content
 * and right-times texts, a content container, a countdown tip and close control, a guideline and
 * an award image. inflate builds the root detached and can add it to a parent. bind looks up the
 * nine child ids in declaration order; once all are found, it passes the root itself as both
 * rootView and quizAwardRoot. Any absent id stops bind at that id, and it throws with that id's
 * resource name.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;

public final class LayoutQuizAwardDialogBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageView quizAwardClose;

    @NonNull
    public final AppCompatTextView quizAwardCoins;

    @NonNull
    public final ConstraintLayout quizAwardContent;

    @NonNull
    public final AppCompatTextView quizAwardContentTv;

    @NonNull
    public final LinearLayout quizAwardCountdownCloseCtrl;

    @NonNull
    public final TextView quizAwardCountdownTip;

    /**
     * A Guideline is a ConstraintLayout helper view, yet it is looked up and null-checked like
     * every other field, so the layout must keep it under quiz_award_guide_line.
     */
    @NonNull
    public final Guideline quizAwardGuideLine;

    @NonNull
    public final AppCompatImageView quizAwardImage;

    @NonNull
    public final AppCompatTextView quizAwardRightTimes;

    /**
     * Same object as rootView and as getRoot's result, typed as ConstraintLayout.
     */
    @NonNull
    public final ConstraintLayout quizAwardRoot;

    private LayoutQuizAwardDialogBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageView quizAwardClose, @NonNull AppCompatTextView quizAwardCoins,
            @NonNull ConstraintLayout quizAwardContent,
            @NonNull AppCompatTextView quizAwardContentTv,
            @NonNull LinearLayout quizAwardCountdownCloseCtrl, @NonNull TextView quizAwardCountdownTip,
            @NonNull Guideline quizAwardGuideLine, @NonNull AppCompatImageView quizAwardImage,
            @NonNull AppCompatTextView quizAwardRightTimes,
            @NonNull ConstraintLayout quizAwardRoot) {
        this.rootView = rootView;
        this.quizAwardClose = quizAwardClose;
        this.quizAwardCoins = quizAwardCoins;
        this.quizAwardContent = quizAwardContent;
        this.quizAwardContentTv = quizAwardContentTv;
        this.quizAwardCountdownCloseCtrl = quizAwardCountdownCloseCtrl;
        this.quizAwardCountdownTip = quizAwardCountdownTip;
        this.quizAwardGuideLine = quizAwardGuideLine;
        this.quizAwardImage = quizAwardImage;
        this.quizAwardRightTimes = quizAwardRightTimes;
        this.quizAwardRoot = quizAwardRoot;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutQuizAwardDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout_ attributes are not turned into layout params, and the
        // caller places the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutQuizAwardDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is passed for layout params only; addView below does the attaching and needs
        // parent non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.layout_quiz_award_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutQuizAwardDialogBinding bind(@NonNull View rootView) {
        // A missing view leaves the block with its id still held in id.
        int id;
        missingId: {
            id = R.id.quiz_award_close;
            ImageView quizAwardClose = ViewBindings.findChildViewById(rootView, id);
            if (quizAwardClose == null) {
                break missingId;
            }

            id = R.id.quiz_award_coins;
            AppCompatTextView quizAwardCoins = ViewBindings.findChildViewById(rootView, id);
            if (quizAwardCoins == null) {
                break missingId;
            }

            id = R.id.quiz_award_content;
            // quiz_award_content is found by id below the root, so it is a separate
            // ConstraintLayout from quizAwardRoot.
            ConstraintLayout quizAwardContent = ViewBindings.findChildViewById(rootView, id);
            if (quizAwardContent == null) {
                break missingId;
            }

            id = R.id.quiz_award_content_tv;
            AppCompatTextView quizAwardContentTv = ViewBindings.findChildViewById(rootView, id);
            if (quizAwardContentTv == null) {
                break missingId;
            }

            // If quiz_award_countdown_close_ctrl is missing, the four earlier lookups succeed, id
            // is set to R.id.quiz_award_countdown_close_ctrl, the lookup returns null, and the
            // break skips the later ids, so the message names only that control.
            id = R.id.quiz_award_countdown_close_ctrl;
            LinearLayout quizAwardCountdownCloseCtrl = ViewBindings.findChildViewById(rootView, id);
            if (quizAwardCountdownCloseCtrl == null) {
                break missingId;
            }

            id = R.id.quiz_award_countdown_tip;
            TextView quizAwardCountdownTip = ViewBindings.findChildViewById(rootView, id);
            if (quizAwardCountdownTip == null) {
                break missingId;
            }

            id = R.id.quiz_award_guide_line;
            Guideline quizAwardGuideLine = ViewBindings.findChildViewById(rootView, id);
            if (quizAwardGuideLine == null) {
                break missingId;
            }

            id = R.id.quiz_award_image;
            AppCompatImageView quizAwardImage = ViewBindings.findChildViewById(rootView, id);
            if (quizAwardImage == null) {
                break missingId;
            }

            id = R.id.quiz_award_right_times;
            AppCompatTextView quizAwardRightTimes = ViewBindings.findChildViewById(rootView, id);
            if (quizAwardRightTimes == null) {
                break missingId;
            }

            // The root is assigned from rootView rather than searched for, because
            // ViewBindings.findChildViewById looks only at rootView's descendants; the cast
            // requires the layout root to be a ConstraintLayout.
            ConstraintLayout quizAwardRoot = (ConstraintLayout) rootView;

            // Arguments follow the constructor's declared order; rootView and quizAwardRoot are
            // the same object cast twice.
            return new LayoutQuizAwardDialogBinding((ConstraintLayout) rootView, quizAwardClose,
                    quizAwardCoins, quizAwardContent, quizAwardContentTv, quizAwardCountdownCloseCtrl,
                    quizAwardCountdownTip, quizAwardGuideLine, quizAwardImage, quizAwardRightTimes,
                    quizAwardRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
