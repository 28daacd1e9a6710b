/*
 * Connects the card_ai_search_teacher_detail_layout resource to typed view references. inflate
 * turns the layout into a view tree and passes it to bind, which finds each required child by id
 * and hands all of them to the private constructor; bind can also be called alone on a tree
 * inflated elsewhere. The root LinearLayout is held twice, as the private root returned by getRoot
 * and as the public llParent. A missing child or a root of another type stops binding with an
 * exception, so a returned object has every field non-null.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class CardAiSearchTeacherDetailLayoutBinding implements ViewBinding {
    /**
     * Top view of the inflated tree; it is the same object as llParent, kept private and exposed
     * through getRoot.
     */
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final GTUITextView aiGenerateTip;

    @NonNull
    public final TextView aiSummarize;

    @NonNull
    public final GTUITextView careTeacher;

    @NonNull
    public final ImageView cover;

    @NonNull
    public final CardView coverContainer;

    @NonNull
    public final TextView fansCount;

    @NonNull
    public final View lineOne;

    @NonNull
    public final View lineThree;

    @NonNull
    public final View lineTwo;

    /**
     * Not looked up by id: bind assigns the root view itself here, so changes made through
     * llParent apply to the whole card.
     */
    @NonNull
    public final LinearLayout llParent;

    @NonNull
    public final GTUITextView name;

    @NonNull
    public final RelativeLayout rlTeacherInfo;

    @NonNull
    public final RecyclerView rvComment;

    @NonNull
    public final RecyclerView rvRecommendCourse;

    @NonNull
    public final RecyclerView rvTeacherTags;

    @NonNull
    public final GTUITextView studentEvaluate;

    @NonNull
    public final TextView teacherDesc;

    @NonNull
    public final GTUITextView tvRecommendCourses;

    /**
     * Private so that instances come only from bind, which has already checked that each argument
     * is non-null; it stores the references and does not touch the views.
     */
    private CardAiSearchTeacherDetailLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull GTUITextView aiGenerateTip, @NonNull TextView aiSummarize,
            @NonNull GTUITextView careTeacher, @NonNull ImageView cover,
            @NonNull CardView coverContainer, @NonNull TextView fansCount, @NonNull View lineOne,
            @NonNull View lineThree, @NonNull View lineTwo, @NonNull LinearLayout llParent,
            @NonNull GTUITextView name, @NonNull RelativeLayout rlTeacherInfo,
            @NonNull RecyclerView rvComment, @NonNull RecyclerView rvRecommendCourse,
            @NonNull RecyclerView rvTeacherTags, @NonNull GTUITextView studentEvaluate,
            @NonNull TextView teacherDesc, @NonNull GTUITextView tvRecommendCourses) {
        this.root = rootView;
        this.aiGenerateTip = aiGenerateTip;
        this.aiSummarize = aiSummarize;
        this.careTeacher = careTeacher;
        this.cover = cover;
        this.coverContainer = coverContainer;
        this.fansCount = fansCount;
        this.lineOne = lineOne;
        this.lineThree = lineThree;
        this.lineTwo = lineTwo;
        this.llParent = llParent;
        this.name = name;
        this.rlTeacherInfo = rlTeacherInfo;
        this.rvComment = rvComment;
        this.rvRecommendCourse = rvRecommendCourse;
        this.rvTeacherTags = rvTeacherTags;
        this.studentEvaluate = studentEvaluate;
        this.teacherDesc = teacherDesc;
        this.tvRecommendCourses = tvRecommendCourses;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment, so layout attributes on the root are not turned
     * into LayoutParams until the caller adds the view to a container.
     */
    @NonNull
    public static CardAiSearchTeacherDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardAiSearchTeacherDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return this layout's root rather than the parent; the parent
        // only lets the inflater build matching LayoutParams, and the explicit addView below does
        // the attaching, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.card_ai_search_teacher_detail_layout, parent, false);
        // When attachToParent is true the parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree inflated elsewhere; rootView must be a LinearLayout, or the casts below throw
     * ClassCastException.
     */
    @NonNull
    public static CardAiSearchTeacherDetailLayoutBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing one is reported by its id.
        int id;
        // id always holds the id of the lookup in progress, so a break names the missing view. For
        // example, if cover is absent, the first three lookups succeed, id is R.id.cover at the
        // break, the message names cover, and the later children are never searched.
        missingId: {
            id = R.id.ai_generate_tip;
            // findChildViewById searches the descendants of rootView; the result is cast to the
            // declared type, so a view of another class under this id throws ClassCastException
            // here.
            GTUITextView aiGenerateTip = ViewBindings.findChildViewById(rootView, id);
            if (aiGenerateTip == null) {
                break missingId;
            }

            id = R.id.aiSummarize;
            TextView aiSummarize = ViewBindings.findChildViewById(rootView, id);
            if (aiSummarize == null) {
                break missingId;
            }

            id = R.id.care_teacher;
            GTUITextView careTeacher = ViewBindings.findChildViewById(rootView, id);
            if (careTeacher == null) {
                break missingId;
            }

            id = R.id.cover;
            ImageView cover = ViewBindings.findChildViewById(rootView, id);
            if (cover == null) {
                break missingId;
            }

            id = R.id.cover_container;
            CardView coverContainer = ViewBindings.findChildViewById(rootView, id);
            if (coverContainer == null) {
                break missingId;
            }

            id = R.id.fans_count;
            TextView fansCount = ViewBindings.findChildViewById(rootView, id);
            if (fansCount == null) {
                break missingId;
            }

            id = R.id.line_one;
            View lineOne = ViewBindings.findChildViewById(rootView, id);
            if (lineOne == null) {
                break missingId;
            }

            id = R.id.line_three;
            View lineThree = ViewBindings.findChildViewById(rootView, id);
            if (lineThree == null) {
                break missingId;
            }

            id = R.id.line_two;
            View lineTwo = ViewBindings.findChildViewById(rootView, id);
            if (lineTwo == null) {
                break missingId;
            }

            // The root itself is cast rather than searched for, with no id check; id still holds
            // R.id.line_two, which does no harm because no break comes before the next assignment.
            LinearLayout llParent = (LinearLayout) rootView;

            id = R.id.name;
            GTUITextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = R.id.rl_teacher_info;
            RelativeLayout rlTeacherInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlTeacherInfo == null) {
                break missingId;
            }

            id = R.id.rv_comment;
            RecyclerView rvComment = ViewBindings.findChildViewById(rootView, id);
            if (rvComment == null) {
                break missingId;
            }

            id = R.id.rv_recommend_course;
            RecyclerView rvRecommendCourse = ViewBindings.findChildViewById(rootView, id);
            if (rvRecommendCourse == null) {
                break missingId;
            }

            id = R.id.rv_teacher_tags;
            RecyclerView rvTeacherTags = ViewBindings.findChildViewById(rootView, id);
            if (rvTeacherTags == null) {
                break missingId;
            }

            id = R.id.student_evaluate;
            GTUITextView studentEvaluate = ViewBindings.findChildViewById(rootView, id);
            if (studentEvaluate == null) {
                break missingId;
            }

            id = R.id.teacher_desc;
            TextView teacherDesc = ViewBindings.findChildViewById(rootView, id);
            if (teacherDesc == null) {
                break missingId;
            }

            id = R.id.tv_recommend_courses;
            GTUITextView tvRecommendCourses = ViewBindings.findChildViewById(rootView, id);
            if (tvRecommendCourses == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is cast again for the root field,
            // giving the same object as llParent.
            return new CardAiSearchTeacherDetailLayoutBinding((LinearLayout) rootView, aiGenerateTip, aiSummarize, careTeacher, cover, coverContainer, fansCount, lineOne, lineThree, lineTwo, llParent, name, rlTeacherInfo, rvComment, rvRecommendCourse, rvTeacherTags, studentEvaluate, teacherDesc, tvRecommendCourses);
        }
        // getResourceName gives the full package:type/entry name of the last attempted id and
        // throws Resources.NotFoundException if the id has no name.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here instead of returning null means callers never receive a partly bound
        // object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
