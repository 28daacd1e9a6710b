/*
 * Binds the study-report activity layout to typed view references. inflate builds the layout
 * resource's view tree and passes its root to bind, which looks up each required child by id and
 * hands all of them to the private constructor, where they are stored in final fields. bind stops
 * at the first id it cannot find and throws a NullPointerException that carries that id's resource
 * name. The root must be a RelativeLayout, and it is stored twice: as rootView and as
 * studyreportactivityContent. Fields are set once, so a binding always refers to the tree it was
 * bound to.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.widget.CircleImageView;
import com.callaria.superclass.ui.widget.DynamicWidthImageView;
import com.callaria.superclass.ui.widget.InScrollListView;
import com.callaria.superclass.ui.widget.ProgressWheel;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private,
 * so every public field is a view that was found in the tree.
 */
public final class ActivityClassassignmentStudyreportactivityBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, typed as RelativeLayout because bind casts the root
   * to that class.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final RelativeLayout myassignmentactivityTeacherCommentImageContainer;

  @NonNull
  public final ProgressBar studyreportactivityAverageScoreProgressbar;

  @NonNull
  public final TextView studyreportactivityAverageScoreText;

  @NonNull
  public final TextView studyreportactivityClassTitle;

  /**
   * Not looked up by id: bind assigns the root itself here, so this is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout studyreportactivityContent;

  @NonNull
  public final ProgressBar studyreportactivityCorrectProgressbar;

  @NonNull
  public final TextView studyreportactivityCorrectText;

  @NonNull
  public final TextView studyreportactivityDes;

  @NonNull
  public final ProgressBar studyreportactivityFocusProgressbar;

  @NonNull
  public final TextView studyreportactivityFocusText;

  @NonNull
  public final HeadBar studyreportactivityHeadbar;

  @NonNull
  public final TextView studyreportactivityLectureNumber;

  @NonNull
  public final TextView studyreportactivityLectureTitle;

  @NonNull
  public final InScrollListView studyreportactivityListview;

  @NonNull
  public final ProgressBar studyreportactivityMyScoreProgressbar;

  @NonNull
  public final TextView studyreportactivityMyScoreText;

  @NonNull
  public final ProgressWheel studyreportactivityProgresswheel;

  @NonNull
  public final TextView studyreportactivityScore;

  @NonNull
  public final ScrollView studyreportactivityScrollview;

  @NonNull
  public final CircleImageView studyreportactivityTeacherAvatar;

  @NonNull
  public final TextView studyreportactivityTeacherComment;

  @NonNull
  public final LinearLayout studyreportactivityTeacherCommentContainer;

  /**
   * This image and the background image below come from two separate ids, so each can be changed
   * on its own.
   */
  @NonNull
  public final DynamicWidthImageView studyreportactivityTeacherCommentImage;

  @NonNull
  public final DynamicWidthImageView studyreportactivityTeacherCommentImageBg;

  @NonNull
  public final ImageView studyreportactivityTeacherGender;

  @NonNull
  public final TextView studyreportactivityTeacherName;

  @NonNull
  public final TextView studyreportactivityTeacherVoiceLength;

  @NonNull
  public final LinearLayout studyreportactivityVoiceContainer;

  @NonNull
  public final ImageView studyreportactivityVoicePlayView;

  @NonNull
  public final LinearLayout studyreportactivityWrongQuestionContainer;

  private ActivityClassassignmentStudyreportactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull View headerDivider, @NonNull RelativeLayout myassignmentactivityTeacherCommentImageContainer,
      @NonNull ProgressBar studyreportactivityAverageScoreProgressbar,
      @NonNull TextView studyreportactivityAverageScoreText,
      @NonNull TextView studyreportactivityClassTitle, @NonNull RelativeLayout studyreportactivityContent,
      @NonNull ProgressBar studyreportactivityCorrectProgressbar,
      @NonNull TextView studyreportactivityCorrectText, @NonNull TextView studyreportactivityDes,
      @NonNull ProgressBar studyreportactivityFocusProgressbar,
      @NonNull TextView studyreportactivityFocusText, @NonNull HeadBar studyreportactivityHeadbar,
      @NonNull TextView studyreportactivityLectureNumber,
      @NonNull TextView studyreportactivityLectureTitle,
      @NonNull InScrollListView studyreportactivityListview,
      @NonNull ProgressBar studyreportactivityMyScoreProgressbar,
      @NonNull TextView studyreportactivityMyScoreText,
      @NonNull ProgressWheel studyreportactivityProgresswheel,
      @NonNull TextView studyreportactivityScore,
      @NonNull ScrollView studyreportactivityScrollview,
      @NonNull CircleImageView studyreportactivityTeacherAvatar,
      @NonNull TextView studyreportactivityTeacherComment,
      @NonNull LinearLayout studyreportactivityTeacherCommentContainer,
      @NonNull DynamicWidthImageView studyreportactivityTeacherCommentImage,
      @NonNull DynamicWidthImageView studyreportactivityTeacherCommentImageBg,
      @NonNull ImageView studyreportactivityTeacherGender,
      @NonNull TextView studyreportactivityTeacherName,
      @NonNull TextView studyreportactivityTeacherVoiceLength,
      @NonNull LinearLayout studyreportactivityVoiceContainer,
      @NonNull ImageView studyreportactivityVoicePlayView,
      @NonNull LinearLayout studyreportactivityWrongQuestionContainer) {
    // Each argument is stored in the field of the same name; the parameter order must stay in step
    // with the argument list in bind.
    this.rootView = rootView;
    this.headerDivider = headerDivider;
    this.myassignmentactivityTeacherCommentImageContainer = myassignmentactivityTeacherCommentImageContainer;
    this.studyreportactivityAverageScoreProgressbar = studyreportactivityAverageScoreProgressbar;
    this.studyreportactivityAverageScoreText = studyreportactivityAverageScoreText;
    this.studyreportactivityClassTitle = studyreportactivityClassTitle;
    this.studyreportactivityContent = studyreportactivityContent;
    this.studyreportactivityCorrectProgressbar = studyreportactivityCorrectProgressbar;
    this.studyreportactivityCorrectText = studyreportactivityCorrectText;
    this.studyreportactivityDes = studyreportactivityDes;
    this.studyreportactivityFocusProgressbar = studyreportactivityFocusProgressbar;
    this.studyreportactivityFocusText = studyreportactivityFocusText;
    this.studyreportactivityHeadbar = studyreportactivityHeadbar;
    this.studyreportactivityLectureNumber = studyreportactivityLectureNumber;
    this.studyreportactivityLectureTitle = studyreportactivityLectureTitle;
    this.studyreportactivityListview = studyreportactivityListview;
    this.studyreportactivityMyScoreProgressbar = studyreportactivityMyScoreProgressbar;
    this.studyreportactivityMyScoreText = studyreportactivityMyScoreText;
    this.studyreportactivityProgresswheel = studyreportactivityProgresswheel;
    this.studyreportactivityScore = studyreportactivityScore;
    this.studyreportactivityScrollview = studyreportactivityScrollview;
    this.studyreportactivityTeacherAvatar = studyreportactivityTeacherAvatar;
    this.studyreportactivityTeacherComment = studyreportactivityTeacherComment;
    this.studyreportactivityTeacherCommentContainer = studyreportactivityTeacherCommentContainer;
    this.studyreportactivityTeacherCommentImage = studyreportactivityTeacherCommentImage;
    this.studyreportactivityTeacherCommentImageBg = studyreportactivityTeacherCommentImageBg;
    this.studyreportactivityTeacherGender = studyreportactivityTeacherGender;
    this.studyreportactivityTeacherName = studyreportactivityTeacherName;
    this.studyreportactivityTeacherVoiceLength = studyreportactivityTeacherVoiceLength;
    this.studyreportactivityVoiceContainer = studyreportactivityVoiceContainer;
    this.studyreportactivityVoicePlayView = studyreportactivityVoicePlayView;
    this.studyreportactivityWrongQuestionContainer = studyreportactivityWrongQuestionContainer;
  }

  /**
   * Returns the object also held in studyreportactivityContent, so changes made through either
   * reference affect the same view.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no parent to build the root's layout parameters from,
   * and the result is not attached anywhere.
   */
  @NonNull
  public static ActivityClassassignmentStudyreportactivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClassassignmentStudyreportactivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here, even when a parent is given. The parent is still passed
    // so the root's layout parameters are created for that parent type. Attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.activity_classassignment_studyreportactivity, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to the parent.
    return bind(root);
  }

  /**
   * Works on any view, including one inflated elsewhere. Lookups run in the fixed order below, and
   * the first id that is not found is the only one reported.
   */
  @NonNull
  public static ActivityClassassignmentStudyreportactivityBinding bind(@NonNull View rootView) {
    // Any missing child view jumps past the return with its id left in "id".
    int id;
    // A break from any check leaves the block before the return, so the code after it runs only on
    // failure. The label and the later String local can share the name missingId because labels
    // and variables live in separate namespaces.
    missingId: {
      // id is set before each lookup so that, on a break, it still holds the id that failed. For
      // example, if header_divider is found but the image container is not, id holds
      // R.id.myassignmentactivity_teacher_comment_image_container when control reaches the error
      // path.
      id = R.id.header_divider;
      // findChildViewById searches below rootView and returns null when no view has the id. Its
      // result is cast to the declared type, so a view with the right id but the wrong class
      // throws ClassCastException instead of taking the break.
      View headerDivider = ViewBindings.findChildViewById(rootView, id);
      if (headerDivider == null) {
        break missingId;
      }

      id = R.id.myassignmentactivity_teacher_comment_image_container;
      RelativeLayout myassignmentactivityTeacherCommentImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (myassignmentactivityTeacherCommentImageContainer == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_average_score_progressbar;
      ProgressBar studyreportactivityAverageScoreProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityAverageScoreProgressbar == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_average_score_text;
      TextView studyreportactivityAverageScoreText = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityAverageScoreText == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_class_title;
      TextView studyreportactivityClassTitle = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityClassTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, and id is left unchanged. A root that is not a
      // RelativeLayout throws ClassCastException here, after the five lookups above have already
      // succeeded.
      RelativeLayout studyreportactivityContent = (RelativeLayout) rootView;

      // Lookups follow the alphabetical order of the field names, not the order of views in the
      // layout, so the id reported for a missing view depends on this sequence.
      id = R.id.studyreportactivity_correct_progressbar;
      ProgressBar studyreportactivityCorrectProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityCorrectProgressbar == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_correct_text;
      TextView studyreportactivityCorrectText = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityCorrectText == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_des;
      TextView studyreportactivityDes = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityDes == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_focus_progressbar;
      ProgressBar studyreportactivityFocusProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityFocusProgressbar == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_focus_text;
      TextView studyreportactivityFocusText = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityFocusText == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_headbar;
      HeadBar studyreportactivityHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityHeadbar == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_lecture_number;
      TextView studyreportactivityLectureNumber = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityLectureNumber == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_lecture_title;
      TextView studyreportactivityLectureTitle = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityLectureTitle == null) {
        break missingId;
      }

      // Bound to its declared widget class, so the layout must use that class for this id or the
      // cast in the lookup fails.
      id = R.id.studyreportactivity_listview;
      InScrollListView studyreportactivityListview = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityListview == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_my_score_progressbar;
      ProgressBar studyreportactivityMyScoreProgressbar = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityMyScoreProgressbar == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_my_score_text;
      TextView studyreportactivityMyScoreText = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityMyScoreText == null) {
        break missingId;
      }

      // A custom widget class, bound the same way as the platform views; the same type rule
      // applies to it.
      id = R.id.studyreportactivity_progresswheel;
      ProgressWheel studyreportactivityProgresswheel = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityProgresswheel == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_score;
      TextView studyreportactivityScore = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityScore == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_scrollview;
      ScrollView studyreportactivityScrollview = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityScrollview == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_teacher_avatar;
      CircleImageView studyreportactivityTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_teacher_comment;
      TextView studyreportactivityTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityTeacherComment == null) {
        break missingId;
      }

      // This comment container, the voice container and the wrong-question container are all
      // required. A layout variant that leaves any of them out cannot be bound by this class.
      id = R.id.studyreportactivity_teacher_comment_container;
      LinearLayout studyreportactivityTeacherCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityTeacherCommentContainer == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_teacher_comment_image;
      DynamicWidthImageView studyreportactivityTeacherCommentImage = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityTeacherCommentImage == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_teacher_comment_image_bg;
      DynamicWidthImageView studyreportactivityTeacherCommentImageBg = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityTeacherCommentImageBg == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_teacher_gender;
      ImageView studyreportactivityTeacherGender = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityTeacherGender == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_teacher_name;
      TextView studyreportactivityTeacherName = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityTeacherName == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_teacher_voice_length;
      TextView studyreportactivityTeacherVoiceLength = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityTeacherVoiceLength == null) {
        break missingId;
      }

      // Found on its own, not through the voice container above, so the layout can move it
      // anywhere under the root and binding still works.
      id = R.id.studyreportactivity_voice_container;
      LinearLayout studyreportactivityVoiceContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityVoiceContainer == null) {
        break missingId;
      }

      id = R.id.studyreportactivity_voice_play_view;
      ImageView studyreportactivityVoicePlayView = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityVoicePlayView == null) {
        break missingId;
      }

      // Last check in the chain: reaching past it means every required view was found and the
      // constructor receives no null.
      id = R.id.studyreportactivity_wrong_question_container;
      LinearLayout studyreportactivityWrongQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyreportactivityWrongQuestionContainer == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many are TextViews or
      // ProgressBars, so swapping two of the same type still compiles but puts each view in the
      // wrong field. The root is cast again here and passed both as rootView and as the content
      // argument.
      return new ActivityClassassignmentStudyreportactivityBinding((RelativeLayout) rootView,
          headerDivider, myassignmentactivityTeacherCommentImageContainer,
          studyreportactivityAverageScoreProgressbar, studyreportactivityAverageScoreText,
          studyreportactivityClassTitle, studyreportactivityContent,
          studyreportactivityCorrectProgressbar, studyreportactivityCorrectText,
          studyreportactivityDes, studyreportactivityFocusProgressbar, studyreportactivityFocusText,
          studyreportactivityHeadbar, studyreportactivityLectureNumber,
          studyreportactivityLectureTitle, studyreportactivityListview,
          studyreportactivityMyScoreProgressbar, studyreportactivityMyScoreText,
          studyreportactivityProgresswheel, studyreportactivityScore,
          studyreportactivityScrollview, studyreportactivityTeacherAvatar,
          studyreportactivityTeacherComment, studyreportactivityTeacherCommentContainer,
          studyreportactivityTeacherCommentImage, studyreportactivityTeacherCommentImageBg,
          studyreportactivityTeacherGender, studyreportactivityTeacherName,
          studyreportactivityTeacherVoiceLength, studyreportactivityVoiceContainer,
          studyreportactivityVoicePlayView, studyreportactivityWrongQuestionContainer);
    }
    // Runs only after a break. getResourceName turns the failing int id into its full
    // package:type/entry name, so the message names the view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is built with concat on the resolved name. Callers get an unchecked exception
    // and no partial binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
