/*
 * Binds the view_exerciseitem_view layout, whose root is an ExerciseItemView, to typed fields for
 * its content, image, voice and teacher-comment rows. inflate builds the layout without attaching
 * it, optionally adds it to the parent, and then hands the root to bind. bind looks up each
 * required child by id in a fixed order and stops at the first one that is absent, throwing a
 * NullPointerException that names it. The voice child is wrapped in its own
 * ViewCoffeehousePostvoiceviewBinding, so that layout's required views are checked as part of the
 * same call. All fields are final and are set only after every lookup has succeeded.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.oldexercisev2.view.ExerciseItemView;
import com.callaria.superclass.ui.widget.InScrollListView;

/**
 * Holds direct references to the row's child views, so callers never call findViewById on the row
 * themselves.
 */
public final class ViewExerciseitemViewBinding implements ViewBinding {
    /**
     * Typed as ExerciseItemView, so getRoot hands callers the custom row view without a cast.
     */
    @NonNull
    private final ExerciseItemView rootView;

    @NonNull
    public final View lastDivider;

    @NonNull
    public final LinearLayout newexerciseitemContentContainer;

    @NonNull
    public final LinearLayout newexerciseitemContentOperateContainer;

    @NonNull
    public final ImageView newexerciseitemContentOperateView;

    @NonNull
    public final TextView newexerciseitemContentRightView;

    @NonNull
    public final TextView newexerciseitemContentView;

    @NonNull
    public final LinearLayout newexerciseitemImageContainer;

    @NonNull
    public final LinearLayout newexerciseitemImageOperateContainer;

    @NonNull
    public final ImageView newexerciseitemImageOperateView;

    @NonNull
    public final TextView newexerciseitemImageRightView;

    @NonNull
    public final ImageView newexerciseitemImageView;

    @NonNull
    public final LinearLayout newexerciseitemTeacherCommentContainer;

    @NonNull
    public final TextView newexerciseitemVersionView;

    @NonNull
    public final RelativeLayout newexerciseitemVoiceContainer;

    @NonNull
    public final LinearLayout newexerciseitemVoiceOperateContainer;

    @NonNull
    public final ImageView newexerciseitemVoiceOperateView;

    @NonNull
    public final TextView newexerciseitemVoiceRightView;

    /**
     * A nested binding rather than a raw view, so the voice layout's own children are reached
     * through its fields.
     */
    @NonNull
    public final ViewCoffeehousePostvoiceviewBinding newexerciseitemVoiceView;

    @NonNull
    public final LinearLayout teachercommentTeacherCommentContainer;

    @NonNull
    public final InScrollListView teachercommmentCommentListview;

    private ViewExerciseitemViewBinding(@NonNull ExerciseItemView rootView,
            @NonNull View lastDivider, @NonNull LinearLayout newexerciseitemContentContainer,
            @NonNull LinearLayout newexerciseitemContentOperateContainer,
            @NonNull ImageView newexerciseitemContentOperateView,
            @NonNull TextView newexerciseitemContentRightView,
            @NonNull TextView newexerciseitemContentView,
            @NonNull LinearLayout newexerciseitemImageContainer,
            @NonNull LinearLayout newexerciseitemImageOperateContainer,
            @NonNull ImageView newexerciseitemImageOperateView,
            @NonNull TextView newexerciseitemImageRightView,
            @NonNull ImageView newexerciseitemImageView,
            @NonNull LinearLayout newexerciseitemTeacherCommentContainer,
            @NonNull TextView newexerciseitemVersionView,
            @NonNull RelativeLayout newexerciseitemVoiceContainer,
            @NonNull LinearLayout newexerciseitemVoiceOperateContainer,
            @NonNull ImageView newexerciseitemVoiceOperateView,
            @NonNull TextView newexerciseitemVoiceRightView,
            @NonNull ViewCoffeehousePostvoiceviewBinding newexerciseitemVoiceView,
            @NonNull LinearLayout teachercommentTeacherCommentContainer,
            @NonNull InScrollListView teachercommmentCommentListview) {
        this.rootView = rootView;
        this.lastDivider = lastDivider;
        this.newexerciseitemContentContainer = newexerciseitemContentContainer;
        this.newexerciseitemContentOperateContainer = newexerciseitemContentOperateContainer;
        this.newexerciseitemContentOperateView = newexerciseitemContentOperateView;
        this.newexerciseitemContentRightView = newexerciseitemContentRightView;
        this.newexerciseitemContentView = newexerciseitemContentView;
        this.newexerciseitemImageContainer = newexerciseitemImageContainer;
        this.newexerciseitemImageOperateContainer = newexerciseitemImageOperateContainer;
        this.newexerciseitemImageOperateView = newexerciseitemImageOperateView;
        this.newexerciseitemImageRightView = newexerciseitemImageRightView;
        this.newexerciseitemImageView = newexerciseitemImageView;
        this.newexerciseitemTeacherCommentContainer = newexerciseitemTeacherCommentContainer;
        this.newexerciseitemVersionView = newexerciseitemVersionView;
        this.newexerciseitemVoiceContainer = newexerciseitemVoiceContainer;
        this.newexerciseitemVoiceOperateContainer = newexerciseitemVoiceOperateContainer;
        this.newexerciseitemVoiceOperateView = newexerciseitemVoiceOperateView;
        this.newexerciseitemVoiceRightView = newexerciseitemVoiceRightView;
        this.newexerciseitemVoiceView = newexerciseitemVoiceView;
        this.teachercommentTeacherCommentContainer = teachercommentTeacherCommentContainer;
        this.teachercommmentCommentListview = teachercommmentCommentListview;
    }

    /**
     * Returns the same view that was passed to bind; after inflate, this is the freshly inflated
     * layout root, whether or not it was added to a parent.
     */
    @Override
    @NonNull
    public ExerciseItemView getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root's layout_* attributes are not turned into LayoutParams, so the
     * caller must supply them when adding the view somewhere.
     */
    @NonNull
    public static ViewExerciseitemViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false; passing true with a null parent fails
     * with a NullPointerException at addView.
     */
    @NonNull
    public static ViewExerciseitemViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so parent is used only to build the root's LayoutParams and the
        // call returns the layout root. Attaching inside inflate would instead return parent, and
        // bind would then search the wrong tree.
        View root = inflater.inflate(R.layout.view_exerciseitem_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Runs after any attach, so a missing child is reported even when the view has already
        // been added to parent.
        return bind(root);
    }

    /**
     * Works on any view whose subtree holds these ids, such as a row from a list adapter. The
     * final cast requires rootView to be an ExerciseItemView, or a ClassCastException follows once
     * all lookups have passed.
     */
    @NonNull
    public static ViewExerciseitemViewBinding bind(@NonNull View rootView) {
        // On a missing view, id holds the resource id that was not found.
        int id;
        // The return statement sits inside this labeled block, so the code after it runs only when
        // a lookup breaks out. At that point id still holds the id of the failed lookup.
        missingId: {
            // When several views are missing, only the first one in this order is reported.
            id = R.id.last_divider;
            // findChildViewById searches the children of rootView and their subtrees, never
            // rootView itself. Its result is cast to the declared type, so a view of another class
            // under this id throws ClassCastException instead of breaking out.
            View lastDivider = ViewBindings.findChildViewById(rootView, id);
            if (lastDivider == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_content_container;
            LinearLayout newexerciseitemContentContainer = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemContentContainer == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_content_operate_container;
            LinearLayout newexerciseitemContentOperateContainer = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemContentOperateContainer == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_content_operate_view;
            ImageView newexerciseitemContentOperateView = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemContentOperateView == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_content_right_view;
            TextView newexerciseitemContentRightView = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemContentRightView == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_content_view;
            TextView newexerciseitemContentView = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemContentView == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_image_container;
            LinearLayout newexerciseitemImageContainer = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemImageContainer == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_image_operate_container;
            LinearLayout newexerciseitemImageOperateContainer = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemImageOperateContainer == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_image_operate_view;
            ImageView newexerciseitemImageOperateView = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemImageOperateView == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_image_right_view;
            TextView newexerciseitemImageRightView = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemImageRightView == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_image_view;
            ImageView newexerciseitemImageView = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemImageView == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_teacher_comment_container;
            LinearLayout newexerciseitemTeacherCommentContainer = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemTeacherCommentContainer == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_version_view;
            TextView newexerciseitemVersionView = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemVersionView == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_voice_container;
            RelativeLayout newexerciseitemVoiceContainer = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemVoiceContainer == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_voice_operate_container;
            LinearLayout newexerciseitemVoiceOperateContainer = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemVoiceOperateContainer == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_voice_operate_view;
            ImageView newexerciseitemVoiceOperateView = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemVoiceOperateView == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_voice_right_view;
            TextView newexerciseitemVoiceRightView = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemVoiceRightView == null) {
                break missingId;
            }

            id = R.id.newexerciseitem_voice_view;
            // Fetched as a plain View because it only serves as the root passed to the nested
            // bind, which does its own typing.
            View newexerciseitemVoiceView = ViewBindings.findChildViewById(rootView, id);
            if (newexerciseitemVoiceView == null) {
                break missingId;
            }
            // If the voice layout lacks one of its own required views, the nested bind throws with
            // that layout's id. That error comes before the two teacher-comment ids below are
            // checked.
            ViewCoffeehousePostvoiceviewBinding binding_newexerciseitemVoiceView = ViewCoffeehousePostvoiceviewBinding.bind(newexerciseitemVoiceView);

            id = R.id.teachercomment_teacher_comment_container;
            LinearLayout teachercommentTeacherCommentContainer = ViewBindings.findChildViewById(rootView, id);
            if (teachercommentTeacherCommentContainer == null) {
                break missingId;
            }

            id = R.id.teachercommment_comment_listview;
            InScrollListView teachercommmentCommentListview = ViewBindings.findChildViewById(rootView, id);
            if (teachercommmentCommentListview == null) {
                break missingId;
            }

            // The cast happens only after all nineteen lookups have succeeded.
            return new ViewExerciseitemViewBinding((ExerciseItemView) rootView, lastDivider,
                    newexerciseitemContentContainer, newexerciseitemContentOperateContainer,
                    newexerciseitemContentOperateView, newexerciseitemContentRightView,
                    newexerciseitemContentView, newexerciseitemImageContainer,
                    newexerciseitemImageOperateContainer, newexerciseitemImageOperateView,
                    newexerciseitemImageRightView, newexerciseitemImageView,
                    newexerciseitemTeacherCommentContainer, newexerciseitemVersionView,
                    newexerciseitemVoiceContainer, newexerciseitemVoiceOperateContainer,
                    newexerciseitemVoiceOperateView, newexerciseitemVoiceRightView,
                    binding_newexerciseitemVoiceView, teachercommentTeacherCommentContainer,
                    teachercommmentCommentListview);
        }
        // getResourceName turns the numeric id into its "package:type/entry" form, giving a
        // readable name for the view that failed.
        String missingId = rootView.getResources().getResourceName(id);
        // For example, if newexerciseitem_image_view is absent, every lookup through
        // image_right_view succeeds, the block breaks at image_view, and the message ends in
        // ":id/newexerciseitem_image_view".
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
