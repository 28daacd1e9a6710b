/*
 * Binds the views of one screen layout, keeping its RelativeLayout root and nineteen child views:
 * a header bar, a list, three buttons, four text views and several containers and image views.
 * Callers get an instance either from inflate, which inflates the layout resource and passes its
 * root to bind, or by calling bind on a view that already holds this hierarchy. bind looks up
 * every child by ID in a fixed order and builds the instance only when all of them are present. A
 * missing child makes bind throw rather than return a partial binding, so each public field of a
 * returned instance holds a view.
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
import com.callaria.superclass.ui.widget.DynamicWidthImageView;
import com.callaria.superclass.ui.widget.InScrollListView;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot; every field is final, so an instance never changes after construction.
 */
public final class ActivityClassassignmentsClassassignmentsactivityBinding implements ViewBinding {
  /**
   * Root of the inflated layout, reachable only through getRoot; bind casts the view it receives
   * to RelativeLayout before it is stored here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field from here on is set once by the private constructor, from a view that bind
   * has already checked for null, which is what allows the NonNull annotation.
   */
  @NonNull
  public final RelativeLayout classassignmentsactivityErrorviewContainer;

  @NonNull
  public final HeadBar classassignmentsactivityHeadbar;

  @NonNull
  public final InScrollListView classassignmentsactivityListview;

  @NonNull
  public final Button classassignmentsactivityPublishComment;

  @NonNull
  public final Button classassignmentsactivityStartComment;

  @NonNull
  public final LinearLayout classassignmentsactivityStartCommentContainer;

  @NonNull
  public final TextView classassignmentsactivityTag;

  @NonNull
  public final CircleImageView classassignmentsactivityTeacherAvatar;

  @NonNull
  public final TextView classassignmentsactivityTeacherComment;

  @NonNull
  public final LinearLayout classassignmentsactivityTeacherCommentContainer;

  @NonNull
  public final DynamicWidthImageView classassignmentsactivityTeacherCommentImage;

  @NonNull
  public final DynamicWidthImageView classassignmentsactivityTeacherCommentImageBg;

  @NonNull
  public final RelativeLayout classassignmentsactivityTeacherCommentImageContainer;

  @NonNull
  public final ImageView classassignmentsactivityTeacherGender;

  @NonNull
  public final TextView classassignmentsactivityTeacherName;

  @NonNull
  public final TextView classassignmentsactivityTeacherVoiceLength;

  @NonNull
  public final Button classassignmentsactivityUploadAllAnswers;

  @NonNull
  public final LinearLayout classassignmentsactivityVoiceContainer;

  @NonNull
  public final ImageView classassignmentsactivityVoicePlayView;

  /**
   * Private, so bind is the only way to build an instance. Many parameters share a type (three
   * RelativeLayouts, four TextViews, three Buttons, three LinearLayouts), so the argument order in
   * bind's call must match this list exactly: a swap would still compile but would wire the wrong
   * view to a field.
   */
  private ActivityClassassignmentsClassassignmentsactivityBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout classassignmentsactivityErrorviewContainer,
      @NonNull HeadBar classassignmentsactivityHeadbar,
      @NonNull InScrollListView classassignmentsactivityListview,
      @NonNull Button classassignmentsactivityPublishComment,
      @NonNull Button classassignmentsactivityStartComment,
      @NonNull LinearLayout classassignmentsactivityStartCommentContainer,
      @NonNull TextView classassignmentsactivityTag,
      @NonNull CircleImageView classassignmentsactivityTeacherAvatar,
      @NonNull TextView classassignmentsactivityTeacherComment,
      @NonNull LinearLayout classassignmentsactivityTeacherCommentContainer,
      @NonNull DynamicWidthImageView classassignmentsactivityTeacherCommentImage,
      @NonNull DynamicWidthImageView classassignmentsactivityTeacherCommentImageBg,
      @NonNull RelativeLayout classassignmentsactivityTeacherCommentImageContainer,
      @NonNull ImageView classassignmentsactivityTeacherGender,
      @NonNull TextView classassignmentsactivityTeacherName,
      @NonNull TextView classassignmentsactivityTeacherVoiceLength,
      @NonNull Button classassignmentsactivityUploadAllAnswers,
      @NonNull LinearLayout classassignmentsactivityVoiceContainer,
      @NonNull ImageView classassignmentsactivityVoicePlayView) {
    this.rootView = rootView;
    this.classassignmentsactivityErrorviewContainer = classassignmentsactivityErrorviewContainer;
    this.classassignmentsactivityHeadbar = classassignmentsactivityHeadbar;
    this.classassignmentsactivityListview = classassignmentsactivityListview;
    this.classassignmentsactivityPublishComment = classassignmentsactivityPublishComment;
    this.classassignmentsactivityStartComment = classassignmentsactivityStartComment;
    this.classassignmentsactivityStartCommentContainer = classassignmentsactivityStartCommentContainer;
    this.classassignmentsactivityTag = classassignmentsactivityTag;
    this.classassignmentsactivityTeacherAvatar = classassignmentsactivityTeacherAvatar;
    this.classassignmentsactivityTeacherComment = classassignmentsactivityTeacherComment;
    this.classassignmentsactivityTeacherCommentContainer = classassignmentsactivityTeacherCommentContainer;
    this.classassignmentsactivityTeacherCommentImage = classassignmentsactivityTeacherCommentImage;
    this.classassignmentsactivityTeacherCommentImageBg = classassignmentsactivityTeacherCommentImageBg;
    this.classassignmentsactivityTeacherCommentImageContainer = classassignmentsactivityTeacherCommentImageContainer;
    this.classassignmentsactivityTeacherGender = classassignmentsactivityTeacherGender;
    this.classassignmentsactivityTeacherName = classassignmentsactivityTeacherName;
    this.classassignmentsactivityTeacherVoiceLength = classassignmentsactivityTeacherVoiceLength;
    this.classassignmentsactivityUploadAllAnswers = classassignmentsactivityUploadAllAnswers;
    this.classassignmentsactivityVoiceContainer = classassignmentsactivityVoiceContainer;
    this.classassignmentsactivityVoicePlayView = classassignmentsactivityVoicePlayView;
  }

  /**
   * Returns the same root on every call; the return type narrows ViewBinding's View to
   * RelativeLayout, so callers can use layout-specific methods without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form for use with no container: passes a null parent and false, so the root's layout
   * parameters are not resolved against any parent.
   */
  @NonNull
  public static ActivityClassassignmentsClassassignmentsactivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent requires a non-null parent, because parent.addView is called directly on
   * it.
   */
  @NonNull
  public static ActivityClassassignmentsClassassignmentsactivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when a parent is given, so the parent only supplies
    // layout parameters and the returned view is the layout's own root, which bind expects.
    // Inflating with true would instead return the parent.
    View root = inflater.inflate(R.layout.activity_classassignments_classassignmentsactivity, parent, false);
    // Attachment happens here, by hand, because inflation above never attaches.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding from a view that already contains this layout's hierarchy. rootView must be a
   * RelativeLayout, or the cast in the final return throws ClassCastException.
   */
  @NonNull
  public static ActivityClassassignmentsClassassignmentsactivityBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID whose
    // lookup failed and can be named in the exception.
    int id;
    // Each lookup sets id before searching and breaks out of this block on the first null, which
    // skips every later lookup. The block ends in a return, so the code after it runs only on a
    // break. The checks follow the alphabetical order of the ID names, and this order decides what
    // is reported. For example, if both the head bar and the list view are absent, the head bar is
    // checked first, so the message names only the head bar's ID.
    missingId: {
      id = R.id.classassignmentsactivity_errorview_container;
      // The lookup's result type is taken from the local variable. A view under this ID whose
      // class does not match would fail here with ClassCastException, not with the missing-ID
      // message.
      RelativeLayout classassignmentsactivityErrorviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityErrorviewContainer == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_headbar;
      HeadBar classassignmentsactivityHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityHeadbar == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_listview;
      InScrollListView classassignmentsactivityListview = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityListview == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_publish_comment;
      Button classassignmentsactivityPublishComment = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityPublishComment == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_start_comment;
      Button classassignmentsactivityStartComment = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityStartComment == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_start_comment_container;
      LinearLayout classassignmentsactivityStartCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityStartCommentContainer == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_tag;
      TextView classassignmentsactivityTag = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTag == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_teacher_avatar;
      CircleImageView classassignmentsactivityTeacherAvatar = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherAvatar == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_teacher_comment;
      TextView classassignmentsactivityTeacherComment = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherComment == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_teacher_comment_container;
      LinearLayout classassignmentsactivityTeacherCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherCommentContainer == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_teacher_comment_image;
      DynamicWidthImageView classassignmentsactivityTeacherCommentImage = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherCommentImage == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_teacher_comment_image_bg;
      DynamicWidthImageView classassignmentsactivityTeacherCommentImageBg = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherCommentImageBg == null) {
        break missingId;
      }

      id = R.id.classassignmentsactivity_teacher_comment_image_container;
      RelativeLayout classassignmentsactivityTeacherCommentImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityTeacherCommentImageContainer == null) {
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

      id = R.id.classassignmentsactivity_upload_all_answers;
      Button classassignmentsactivityUploadAllAnswers = ViewBindings.findChildViewById(rootView, id);
      if (classassignmentsactivityUploadAllAnswers == null) {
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

      // Reached only when all nineteen lookups succeed. The root cast is checked after the child
      // lookups, so a wrong root type with every ID present surfaces as ClassCastException.
      return new ActivityClassassignmentsClassassignmentsactivityBinding((RelativeLayout) rootView,
          classassignmentsactivityErrorviewContainer, classassignmentsactivityHeadbar,
          classassignmentsactivityListview, classassignmentsactivityPublishComment,
          classassignmentsactivityStartComment, classassignmentsactivityStartCommentContainer,
          classassignmentsactivityTag, classassignmentsactivityTeacherAvatar,
          classassignmentsactivityTeacherComment, classassignmentsactivityTeacherCommentContainer,
          classassignmentsactivityTeacherCommentImage, classassignmentsactivityTeacherCommentImageBg,
          classassignmentsactivityTeacherCommentImageContainer, classassignmentsactivityTeacherGender,
          classassignmentsactivityTeacherName, classassignmentsactivityTeacherVoiceLength,
          classassignmentsactivityUploadAllAnswers, classassignmentsactivityVoiceContainer,
          classassignmentsactivityVoicePlayView);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers of inflate or bind never receive a binding with
    // an absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
