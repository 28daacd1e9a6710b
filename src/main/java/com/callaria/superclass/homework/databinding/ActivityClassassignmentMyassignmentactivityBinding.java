/*
 * Binds a fixed set of 26 views, found by resource ID in a single inflated layout tree whose root
 * is a RelativeLayout, to typed final fields, so callers reach them without their own findViewById
 * calls. Control flows from either inflate overload into bind, which looks each view up in a fixed
 * order and builds the object through the private constructor only if every lookup succeeded. If
 * any view is absent, bind throws instead of returning a partly filled object, so a constructed
 * instance never holds a null field. Instances keep no other state and are not changed after
 * construction.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.CircleImageView;
import com.callaria.superclass.ui.widget.DynamicHeightImageView;
import com.callaria.superclass.ui.widget.DynamicWidthImageView;

/**
 * One instance wraps one inflated tree; binding the same root twice yields two objects referring
 * to the same views, so view state changed through either is seen by both.
 */
public final class ActivityClassassignmentMyassignmentactivityBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it as a RelativeLayout rather
   * than a plain View.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is assigned once by the constructor from the result of bind, which reaches
   * the constructor only after every lookup has returned a non-null view; this one holds the view
   * found under R.id.classassignmentsactivity_teacher_avatar.
   */
  @NonNull
  public final CircleImageView classassignmentsactivityTeacherAvatar;

  @NonNull
  public final TextView classassignmentsactivityTeacherComment;

  @NonNull
  public final ImageView classassignmentsactivityTeacherGender;

  @NonNull
  public final TextView classassignmentsactivityTeacherName;

  @NonNull
  public final TextView classassignmentsactivityTeacherVoiceLength;

  @NonNull
  public final LinearLayout classassignmentsactivityVoiceContainer;

  @NonNull
  public final ImageView classassignmentsactivityVoicePlayView;

  /**
   * This ID has a different prefix from the others, but bind still searches for it inside the same
   * root, so the layout behind this binding must contain it or bind fails.
   */
  @NonNull
  public final RelativeLayout learningcenteractivityErrorviewContainer;

  @NonNull
  public final Button myassignmentactivityCommentWork;

  @NonNull
  public final Button myassignmentactivityCorrectWork;

  @NonNull
  public final ImageView myassignmentactivityDeleteComment;

  @NonNull
  public final RelativeLayout myassignmentactivityDeleteCommentContainer;

  @NonNull
  public final ImageView myassignmentactivityDeleteImage;

  @NonNull
  public final HeadBar myassignmentactivityHeadbar;

  @NonNull
  public final RelativeLayout myassignmentactivityLastTime;

  /**
   * The declared types here and on the other custom-view fields are fixed by bind's local
   * variables; if the layout puts a view of another class under the matching ID, bind fails with a
   * ClassCastException rather than the missing-view error.
   */
  @NonNull
  public final DynamicWidthImageView myassignmentactivityMyAnswerImage;

  @NonNull
  public final DynamicWidthImageView myassignmentactivityMyAnswerImageCircleBg;

  @NonNull
  public final RelativeLayout myassignmentactivityMyAnswerImageContainer;

  @NonNull
  public final ImageView myassignmentactivityMyAnswerImageTip;

  @NonNull
  public final TextView myassignmentactivityNeverUpload;

  @NonNull
  public final LinearLayout myassignmentactivityTeacherCommentContainer;

  @NonNull
  public final DynamicHeightImageView myassignmentactivityTeacherCommentImage;

  @NonNull
  public final DynamicHeightImageView myassignmentactivityTeacherCommentImageBg;

  @NonNull
  public final RelativeLayout myassignmentactivityTeacherCommentImageContainer;

  @NonNull
  public final Button myassignmentactivityUpload;

  @NonNull
  public final LinearLayout myassignmentactivityUploadContainer;

  /**
   * Private, so bind is the only way to build an instance. Parameters are positional and several
   * share a type (five ImageViews, four TextViews, three Buttons), so reordering them here without
   * changing bind still compiles but binds views to the wrong fields.
   */
  private ActivityClassassignmentMyassignmentactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView classassignmentsactivityTeacherAvatar,
      @NonNull TextView classassignmentsactivityTeacherComment,
      @NonNull ImageView classassignmentsactivityTeacherGender,
      @NonNull TextView classassignmentsactivityTeacherName,
      @NonNull TextView classassignmentsactivityTeacherVoiceLength,
      @NonNull LinearLayout classassignmentsactivityVoiceContainer,
      @NonNull ImageView classassignmentsactivityVoicePlayView,
      @NonNull RelativeLayout learningcenteractivityErrorviewContainer,
      @NonNull Button myassignmentactivityCommentWork, @NonNull Button myassignmentactivityCorrectWork,
      @NonNull ImageView myassignmentactivityDeleteComment,
      @NonNull RelativeLayout myassignmentactivityDeleteCommentContainer,
      @NonNull ImageView myassignmentactivityDeleteImage, @NonNull HeadBar myassignmentactivityHeadbar,
      @NonNull RelativeLayout myassignmentactivityLastTime,
      @NonNull DynamicWidthImageView myassignmentactivityMyAnswerImage,
      @NonNull DynamicWidthImageView myassignmentactivityMyAnswerImageCircleBg,
      @NonNull RelativeLayout myassignmentactivityMyAnswerImageContainer,
      @NonNull ImageView myassignmentactivityMyAnswerImageTip, @NonNull TextView myassignmentactivityNeverUpload,
      @NonNull LinearLayout myassignmentactivityTeacherCommentContainer,
      @NonNull DynamicHeightImageView myassignmentactivityTeacherCommentImage,
      @NonNull DynamicHeightImageView myassignmentactivityTeacherCommentImageBg,
      @NonNull RelativeLayout myassignmentactivityTeacherCommentImageContainer,
      @NonNull Button myassignmentactivityUpload, @NonNull LinearLayout myassignmentactivityUploadContainer) {
    // No null checks are made here; the non-null guarantee comes entirely from bind's checks
    // before this call.
    this.rootView = rootView;
    this.classassignmentsactivityTeacherAvatar = classassignmentsactivityTeacherAvatar;
    this.classassignmentsactivityTeacherComment = classassignmentsactivityTeacherComment;
    this.classassignmentsactivityTeacherGender = classassignmentsactivityTeacherGender;
    this.classassignmentsactivityTeacherName = classassignmentsactivityTeacherName;
    this.classassignmentsactivityTeacherVoiceLength = classassignmentsactivityTeacherVoiceLength;
    this.classassignmentsactivityVoiceContainer = classassignmentsactivityVoiceContainer;
    this.classassignmentsactivityVoicePlayView = classassignmentsactivityVoicePlayView;
    this.learningcenteractivityErrorviewContainer = learningcenteractivityErrorviewContainer;
    this.myassignmentactivityCommentWork = myassignmentactivityCommentWork;
    this.myassignmentactivityCorrectWork = myassignmentactivityCorrectWork;
    this.myassignmentactivityDeleteComment = myassignmentactivityDeleteComment;
    this.myassignmentactivityDeleteCommentContainer = myassignmentactivityDeleteCommentContainer;
    this.myassignmentactivityDeleteImage = myassignmentactivityDeleteImage;
    this.myassignmentactivityHeadbar = myassignmentactivityHeadbar;
    this.myassignmentactivityLastTime = myassignmentactivityLastTime;
    this.myassignmentactivityMyAnswerImage = myassignmentactivityMyAnswerImage;
    this.myassignmentactivityMyAnswerImageCircleBg = myassignmentactivityMyAnswerImageCircleBg;
    this.myassignmentactivityMyAnswerImageContainer = myassignmentactivityMyAnswerImageContainer;
    this.myassignmentactivityMyAnswerImageTip = myassignmentactivityMyAnswerImageTip;
    this.myassignmentactivityNeverUpload = myassignmentactivityNeverUpload;
    this.myassignmentactivityTeacherCommentContainer = myassignmentactivityTeacherCommentContainer;
    this.myassignmentactivityTeacherCommentImage = myassignmentactivityTeacherCommentImage;
    this.myassignmentactivityTeacherCommentImageBg = myassignmentactivityTeacherCommentImageBg;
    this.myassignmentactivityTeacherCommentImageContainer = myassignmentactivityTeacherCommentImageContainer;
    this.myassignmentactivityUpload = myassignmentactivityUpload;
    this.myassignmentactivityUploadContainer = myassignmentactivityUploadContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClassassignmentMyassignmentactivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passing a null parent means LayoutInflater has no parent to build layout parameters for the
    // root, so layout attributes on the root element are not applied until the caller adds the
    // view to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassassignmentMyassignmentactivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; passing parent lets LayoutInflater build the root's layout
    // parameters for that parent type, and attaching separately keeps the return value of inflate
    // equal to the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_classassignment_myassignmentactivity, parent, false);
    if (attachToParent) {
      // The root is added only after inflation, so it is already a child of parent when bind runs;
      // bind searches from root, so the parent's other children are not looked at.
      parent.addView(root);
    }
    // Any missing view makes this throw, leaving the root already attached to parent when
    // attachToParent was true.
    return bind(root);
  }

  @NonNull
  public static ActivityClassassignmentMyassignmentactivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed and can be reported below.
    int id;
    // The label shares its name with the String declared after the block; labels and variables
    // live in separate Java namespaces, so the two do not clash.
    missingId: {
      // The ID is stored before each lookup, so at the moment of any break it names exactly the
      // view that was not found.
      id = R.id.classassignmentsactivity_teacher_avatar;
      // ViewBindings.findChildViewById searches below rootView and returns null when no view has
      // the ID; the generic result is inferred from the declared type, so the cast happens at this
      // assignment.
      CircleImageView classassignmentsactivityTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherAvatar == null) {
        // Breaking out skips every later lookup, so only the first missing ID in this order is
        // reported even if several are absent.
        break missingId;
      }

      id = R.id.classassignmentsactivity_teacher_comment;
      TextView classassignmentsactivityTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherComment == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_teacher_gender;
      ImageView classassignmentsactivityTeacherGender = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherGender == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_teacher_name;
      TextView classassignmentsactivityTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherName == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_teacher_voice_length;
      TextView classassignmentsactivityTeacherVoiceLength = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherVoiceLength == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_voice_container;
      LinearLayout classassignmentsactivityVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityVoiceContainer == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_voice_play_view;
      ImageView classassignmentsactivityVoicePlayView = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityVoicePlayView == null) {
        break missingId;
      }

      id = R.id.learningcenteractivity_errorview_container;
      RelativeLayout learningcenteractivityErrorviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (learningcenteractivityErrorviewContainer == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_comment_work;
      Button myassignmentactivityCommentWork = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityCommentWork == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_correct_work;
      Button myassignmentactivityCorrectWork = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityCorrectWork == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_delete_comment;
      ImageView myassignmentactivityDeleteComment = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityDeleteComment == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_delete_comment_container;
      RelativeLayout myassignmentactivityDeleteCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityDeleteCommentContainer == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_delete_image;
      ImageView myassignmentactivityDeleteImage = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityDeleteImage == null) {
        break missingId;
      }

      // The custom header view is found the same way as the platform widgets; nothing here depends
      // on its class beyond the assignment type.
      id = R.id.myassignmentactivity_headbar;
      HeadBar myassignmentactivityHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityHeadbar == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_last_time;
      RelativeLayout myassignmentactivityLastTime = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityLastTime == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_my_answer_image;
      DynamicWidthImageView myassignmentactivityMyAnswerImage = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityMyAnswerImage == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_my_answer_image_circle_bg;
      DynamicWidthImageView myassignmentactivityMyAnswerImageCircleBg = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityMyAnswerImageCircleBg == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_my_answer_image_container;
      RelativeLayout myassignmentactivityMyAnswerImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityMyAnswerImageContainer == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_my_answer_image_tip;
      ImageView myassignmentactivityMyAnswerImageTip = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityMyAnswerImageTip == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_never_upload;
      TextView myassignmentactivityNeverUpload = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityNeverUpload == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_teacher_comment_container;
      LinearLayout myassignmentactivityTeacherCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityTeacherCommentContainer == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_teacher_comment_image;
      DynamicHeightImageView myassignmentactivityTeacherCommentImage = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityTeacherCommentImage == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_teacher_comment_image_bg;
      DynamicHeightImageView myassignmentactivityTeacherCommentImageBg = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityTeacherCommentImageBg == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_teacher_comment_image_container;
      RelativeLayout myassignmentactivityTeacherCommentImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityTeacherCommentImageContainer == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_upload;
      Button myassignmentactivityUpload = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityUpload == null) {
        break missingId;
      }

      // Last of the 26 lookups; reaching the return below means every local variable above is
      // non-null.
      id = R.id.myassignmentactivity_upload_container;
      LinearLayout myassignmentactivityUploadContainer = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityUploadContainer == null) {
        break missingId;
      }

      // The cast assumes the root element of the layout is a RelativeLayout; any other root class
      // fails here with a ClassCastException after all lookups have passed. Argument order must
      // match the constructor's parameters.
      return new ActivityClassassignmentMyassignmentactivityBinding((RelativeLayout) rootView,
          classassignmentsactivityTeacherAvatar, classassignmentsactivityTeacherComment,
          classassignmentsactivityTeacherGender, classassignmentsactivityTeacherName,
          classassignmentsactivityTeacherVoiceLength, classassignmentsactivityVoiceContainer,
          classassignmentsactivityVoicePlayView, learningcenteractivityErrorviewContainer,
          myassignmentactivityCommentWork, myassignmentactivityCorrectWork,
          myassignmentactivityDeleteComment, myassignmentactivityDeleteCommentContainer,
          myassignmentactivityDeleteImage, myassignmentactivityHeadbar, myassignmentactivityLastTime,
          myassignmentactivityMyAnswerImage, myassignmentactivityMyAnswerImageCircleBg,
          myassignmentactivityMyAnswerImageContainer, myassignmentactivityMyAnswerImageTip,
          myassignmentactivityNeverUpload, myassignmentactivityTeacherCommentContainer,
          myassignmentactivityTeacherCommentImage, myassignmentactivityTeacherCommentImageBg,
          myassignmentactivityTeacherCommentImageContainer, myassignmentactivityUpload,
          myassignmentactivityUploadContainer);
    }
    // Reached only through a break. Example: if the first 24 lookups succeed and
    // R.id.myassignmentactivity_upload is missing, id holds that value and getResourceName turns
    // it into a full name of the form package:id/myassignmentactivity_upload for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the failure as a NullPointerException whose message names the missing ID, so the
    // exception type alone does not tell a missing view apart from other null dereferences.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
