/*
 * Holds typed references to every child view of the teacher comment layout so callers can use them
 * without repeated lookups. The inflate methods build the view tree from
 * R.layout.view_comment_teacher_info_view and hand its root to bind. bind looks up each required
 * child by id in a fixed order and passes them all to the private constructor. If any child is
 * absent, bind stops at the first one and throws a NullPointerException naming that id's resource,
 * so a binding that gets built has every field set. The root itself is kept private and returned
 * by getRoot.
 */
package com.callaria.superclass.comment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.comment.R;
import com.callaria.superclass.common.comment.CommentTagListView;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.StarView;

/**
 * Implements ViewBinding, so getRoot is the view to attach or set as content; instances come only
 * from bind, since the constructor is private.
 */
public final class ViewCommentTeacherInfoViewBinding implements ViewBinding {
    /**
     * Root of the inflated layout; bind casts it to ConstraintLayout, so the layout's top element
     * must be one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final CommentTagListView commentTagListview;

    @NonNull
    public final EditText etComment;

    @NonNull
    public final View line;

    /**
     * A ConstraintLayout Group sets the visibility of the views it references rather than
     * containing them; the same holds for starGroup and teacherGroup.
     */
    @NonNull
    public final Group rlCommentContainer;

    @NonNull
    public final Group starGroup;

    @NonNull
    public final StarView starviewProblem;

    @NonNull
    public final StarView starviewReplay;

    @NonNull
    public final StarView starviewSmallClass;

    @NonNull
    public final StarView starviewTotal;

    @NonNull
    public final Group teacherGroup;

    @NonNull
    public final CircularImage teacherIcon;

    @NonNull
    public final TextView textCourse;

    @NonNull
    public final TextView textProblem;

    @NonNull
    public final TextView textReplay;

    @NonNull
    public final TextView tvCommentNumber;

    @NonNull
    public final TextView tvCourseTitle;

    @NonNull
    public final TextView tvInvisible;

    @NonNull
    public final TextView tvProblemComment;

    @NonNull
    public final TextView tvReplayComment;

    @NonNull
    public final TextView tvSmallclassComment;

    @NonNull
    public final TextView tvTeacherImpression;

    @NonNull
    public final TextView tvTeacherName;

    @NonNull
    public final TextView tvTeacherRole;

    @NonNull
    public final TextView tvTotal;

    @NonNull
    public final TextView tvTotalComment;

    @NonNull
    public final TextView tvTotalCommentInvisible;

    /**
     * Only stores the references it is given; bind has already checked that each one is non-null.
     */
    private ViewCommentTeacherInfoViewBinding(@NonNull ConstraintLayout rootView,
            @NonNull CommentTagListView commentTagListview, @NonNull EditText etComment,
            @NonNull View line, @NonNull Group rlCommentContainer, @NonNull Group starGroup,
            @NonNull StarView starviewProblem, @NonNull StarView starviewReplay,
            @NonNull StarView starviewSmallClass, @NonNull StarView starviewTotal,
            @NonNull Group teacherGroup, @NonNull CircularImage teacherIcon,
            @NonNull TextView textCourse, @NonNull TextView textProblem,
            @NonNull TextView textReplay, @NonNull TextView tvCommentNumber,
            @NonNull TextView tvCourseTitle, @NonNull TextView tvInvisible,
            @NonNull TextView tvProblemComment, @NonNull TextView tvReplayComment,
            @NonNull TextView tvSmallclassComment, @NonNull TextView tvTeacherImpression,
            @NonNull TextView tvTeacherName, @NonNull TextView tvTeacherRole,
            @NonNull TextView tvTotal, @NonNull TextView tvTotalComment,
            @NonNull TextView tvTotalCommentInvisible) {
        this.rootView = rootView;
        this.commentTagListview = commentTagListview;
        this.etComment = etComment;
        this.line = line;
        this.rlCommentContainer = rlCommentContainer;
        this.starGroup = starGroup;
        this.starviewProblem = starviewProblem;
        this.starviewReplay = starviewReplay;
        this.starviewSmallClass = starviewSmallClass;
        this.starviewTotal = starviewTotal;
        this.teacherGroup = teacherGroup;
        this.teacherIcon = teacherIcon;
        this.textCourse = textCourse;
        this.textProblem = textProblem;
        this.textReplay = textReplay;
        this.tvCommentNumber = tvCommentNumber;
        this.tvCourseTitle = tvCourseTitle;
        this.tvInvisible = tvInvisible;
        this.tvProblemComment = tvProblemComment;
        this.tvReplayComment = tvReplayComment;
        this.tvSmallclassComment = tvSmallclassComment;
        this.tvTeacherImpression = tvTeacherImpression;
        this.tvTeacherName = tvTeacherName;
        this.tvTeacherRole = tvTeacherRole;
        this.tvTotal = tvTotal;
        this.tvTotalComment = tvTotalComment;
        this.tvTotalCommentInvisible = tvTotalCommentInvisible;
    }

    /**
     * Returns the same root view the binding was built from.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root's layout parameters from the XML
     * are not resolved against any container; the caller must add the returned root itself.
     */
    @NonNull
    public static ViewCommentTeacherInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing a parent lets the inflater generate layout parameters for the root from that parent,
     * but the inflation itself never attaches.
     */
    @NonNull
    public static ViewCommentTeacherInfoViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent; attaching is done on the next lines instead.
        View root = inflater.inflate(R.layout.view_comment_teacher_info_view, parent, false);
        // With attachToParent true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Every child lookup is required, and the order of lookups decides which id is reported when
     * several are absent: with both et_comment and line missing, the error names et_comment
     * because it is checked first.
     */
    @NonNull
    public static ViewCommentTeacherInfoViewBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be reported by name.
        int id;
        // A break out of this labeled block skips the return and lands on the throw below, with id
        // still holding the view that failed.
        missingId: {
            id = R.id.comment_tag_listview;
            // findChildViewById searches beneath rootView, not rootView itself, and returns null
            // when no view has the id.
            CommentTagListView commentTagListview = ViewBindings.findChildViewById(rootView, id);
            if (commentTagListview == null) {
                break missingId;
            }

            id = R.id.et_comment;
            EditText etComment = ViewBindings.findChildViewById(rootView, id);
            if (etComment == null) {
                break missingId;
            }

            id = R.id.line;
            View line = ViewBindings.findChildViewById(rootView, id);
            if (line == null) {
                break missingId;
            }

            id = R.id.rl_comment_container;
            Group rlCommentContainer = ViewBindings.findChildViewById(rootView, id);
            if (rlCommentContainer == null) {
                break missingId;
            }

            id = R.id.star_group;
            Group starGroup = ViewBindings.findChildViewById(rootView, id);
            if (starGroup == null) {
                break missingId;
            }

            id = R.id.starview_problem;
            StarView starviewProblem = ViewBindings.findChildViewById(rootView, id);
            if (starviewProblem == null) {
                break missingId;
            }

            id = R.id.starview_replay;
            StarView starviewReplay = ViewBindings.findChildViewById(rootView, id);
            if (starviewReplay == null) {
                break missingId;
            }

            id = R.id.starview_small_class;
            StarView starviewSmallClass = ViewBindings.findChildViewById(rootView, id);
            if (starviewSmallClass == null) {
                break missingId;
            }

            id = R.id.starview_total;
            StarView starviewTotal = ViewBindings.findChildViewById(rootView, id);
            if (starviewTotal == null) {
                break missingId;
            }

            id = R.id.teacher_group;
            Group teacherGroup = ViewBindings.findChildViewById(rootView, id);
            if (teacherGroup == null) {
                break missingId;
            }

            id = R.id.teacher_icon;
            CircularImage teacherIcon = ViewBindings.findChildViewById(rootView, id);
            if (teacherIcon == null) {
                break missingId;
            }

            id = R.id.text_course;
            TextView textCourse = ViewBindings.findChildViewById(rootView, id);
            if (textCourse == null) {
                break missingId;
            }

            id = R.id.text_problem;
            TextView textProblem = ViewBindings.findChildViewById(rootView, id);
            if (textProblem == null) {
                break missingId;
            }

            id = R.id.text_replay;
            TextView textReplay = ViewBindings.findChildViewById(rootView, id);
            if (textReplay == null) {
                break missingId;
            }

            id = R.id.tv_comment_number;
            TextView tvCommentNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvCommentNumber == null) {
                break missingId;
            }

            id = R.id.tv_course_title;
            TextView tvCourseTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCourseTitle == null) {
                break missingId;
            }

            id = R.id.tv_invisible;
            TextView tvInvisible = ViewBindings.findChildViewById(rootView, id);
            if (tvInvisible == null) {
                break missingId;
            }

            id = R.id.tv_problem_comment;
            TextView tvProblemComment = ViewBindings.findChildViewById(rootView, id);
            if (tvProblemComment == null) {
                break missingId;
            }

            id = R.id.tv_replay_comment;
            TextView tvReplayComment = ViewBindings.findChildViewById(rootView, id);
            if (tvReplayComment == null) {
                break missingId;
            }

            id = R.id.tv_smallclass_comment;
            TextView tvSmallclassComment = ViewBindings.findChildViewById(rootView, id);
            if (tvSmallclassComment == null) {
                break missingId;
            }

            id = R.id.tv_teacher_impression;
            TextView tvTeacherImpression = ViewBindings.findChildViewById(rootView, id);
            if (tvTeacherImpression == null) {
                break missingId;
            }

            id = R.id.tv_teacher_name;
            TextView tvTeacherName = ViewBindings.findChildViewById(rootView, id);
            if (tvTeacherName == null) {
                break missingId;
            }

            id = R.id.tv_teacher_role;
            TextView tvTeacherRole = ViewBindings.findChildViewById(rootView, id);
            if (tvTeacherRole == null) {
                break missingId;
            }

            id = R.id.tv_total;
            TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
            if (tvTotal == null) {
                break missingId;
            }

            id = R.id.tv_total_comment;
            TextView tvTotalComment = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalComment == null) {
                break missingId;
            }

            id = R.id.tv_total_comment_invisible;
            TextView tvTotalCommentInvisible = ViewBindings.findChildViewById(rootView, id);
            if (tvTotalCommentInvisible == null) {
                break missingId;
            }

            // Reached only when all 26 lookups succeeded; the cast throws ClassCastException if
            // the root is not a ConstraintLayout.
            return new ViewCommentTeacherInfoViewBinding((ConstraintLayout) rootView, commentTagListview,
                    etComment, line, rlCommentContainer, starGroup, starviewProblem, starviewReplay,
                    starviewSmallClass, starviewTotal, teacherGroup, teacherIcon, textCourse,
                    textProblem, textReplay, tvCommentNumber, tvCourseTitle, tvInvisible,
                    tvProblemComment, tvReplayComment, tvSmallclassComment, tvTeacherImpression,
                    tvTeacherName, tvTeacherRole, tvTotal, tvTotalComment, tvTotalCommentInvisible);
        }
        // Turns the failed id into its full resource name, of the form package:id/et_comment, so
        // the message points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
