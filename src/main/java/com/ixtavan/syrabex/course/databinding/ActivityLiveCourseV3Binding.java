/*
 * Binds the activity_live_course_v3 layout to typed fields so callers reach its views without
 * their own lookups. Each inflate overload builds the view tree and hands its root to bind. bind
 * looks up 26 child views by id in a fixed order, stops at the first one it cannot find, and
 * otherwise passes all of them to the private constructor. The resulting object holds only final
 * references and has no other state, so one binding belongs to one inflated tree.
 */
package com.ixtavan.syrabex.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.player.alivcplayerexpand.widget.TextureRenderView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.v3.LiveCourseRealStudentItemViewV3;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseNetworkStatus;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseQuestionCDView;
import com.ixtavan.syrabex.course.ui.living.view.encourage.EncourageRootAnimeView;
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseWordBoardRootView;

public final class ActivityLiveCourseV3Binding implements ViewBinding {
  /**
   * Only getRoot exposes this view. bind casts the view it is given to ConstraintLayout, so the
   * root of the layout must be that class or a subclass.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView coursewareContainer;

  @NonNull
  public final EncourageRootAnimeView encourageRootAnimeView;

  @NonNull
  public final FrameLayout interactBoardContainer;

  @NonNull
  public final FrameLayout liveCourseAIStreamFrameLayout;

  @NonNull
  public final AppCompatImageView liveCourseBackBtn;

  /**
   * This field and the other two TextureRenderView fields share one declared type but are separate
   * views under separate ids. Swapping which id goes to which field would give no compile error.
   */
  @NonNull
  public final TextureRenderView liveCourseCoursewareTextureView;

  @NonNull
  public final TextureRenderView liveCourseInteractTextureView;

  @NonNull
  public final CardView liveCourseMainView;

  @NonNull
  public final LiveCourseNetworkStatus liveCourseNetworkStatus;

  @NonNull
  public final LiveCourseQuestionCDView liveCourseQuestionCDView;

  @NonNull
  public final FrameLayout liveCourseQuestionContainer;

  @NonNull
  public final TextureRenderView liveCourseRollCallTextureView;

  @NonNull
  public final PlayerView liveCourseTeacherExoPlayerView;

  @NonNull
  public final FontTextView liveCourseVideoTime;

  /**
   * Declared as plain View, so any view class placed under this id in the layout still binds
   * without a cast failure.
   */
  @NonNull
  public final View liveCourseWareCover;

  @NonNull
  public final LiveCourseRealStudentItemViewV3 realStudent;

  /**
   * This field and the other fields whose names start with test are required like every other
   * field. If one of their ids is dropped from the layout, bind throws for every caller, not just
   * for code that uses these views.
   */
  @NonNull
  public final EditText testHour;

  @NonNull
  public final TextView testLastInteract;

  @NonNull
  public final EditText testMin;

  @NonNull
  public final TextView testNextInteract;

  @NonNull
  public final TextView testOk;

  @NonNull
  public final FontTextView testRuleTextView;

  @NonNull
  public final ScrollView testScrollView;

  @NonNull
  public final EditText testSec;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LiveCourseWordBoardRootView wordBoard;

  private ActivityLiveCourseV3Binding(@NonNull ConstraintLayout rootView,
      @NonNull CardView coursewareContainer, @NonNull EncourageRootAnimeView encourageRootAnimeView,
      @NonNull FrameLayout interactBoardContainer,
      @NonNull FrameLayout liveCourseAIStreamFrameLayout,
      @NonNull AppCompatImageView liveCourseBackBtn,
      @NonNull TextureRenderView liveCourseCoursewareTextureView,
      @NonNull TextureRenderView liveCourseInteractTextureView,
      @NonNull CardView liveCourseMainView,
      @NonNull LiveCourseNetworkStatus liveCourseNetworkStatus,
      @NonNull LiveCourseQuestionCDView liveCourseQuestionCDView,
      @NonNull FrameLayout liveCourseQuestionContainer,
      @NonNull TextureRenderView liveCourseRollCallTextureView,
      @NonNull PlayerView liveCourseTeacherExoPlayerView,
      @NonNull FontTextView liveCourseVideoTime, @NonNull View liveCourseWareCover,
      @NonNull LiveCourseRealStudentItemViewV3 realStudent, @NonNull EditText testHour,
      @NonNull TextView testLastInteract, @NonNull EditText testMin,
      @NonNull TextView testNextInteract, @NonNull TextView testOk,
      @NonNull FontTextView testRuleTextView, @NonNull ScrollView testScrollView,
      @NonNull EditText testSec, @NonNull AppCompatTextView title,
      @NonNull LiveCourseWordBoardRootView wordBoard) {
    this.rootView = rootView;
    this.coursewareContainer = coursewareContainer;
    this.encourageRootAnimeView = encourageRootAnimeView;
    this.interactBoardContainer = interactBoardContainer;
    this.liveCourseAIStreamFrameLayout = liveCourseAIStreamFrameLayout;
    this.liveCourseBackBtn = liveCourseBackBtn;
    this.liveCourseCoursewareTextureView = liveCourseCoursewareTextureView;
    this.liveCourseInteractTextureView = liveCourseInteractTextureView;
    this.liveCourseMainView = liveCourseMainView;
    this.liveCourseNetworkStatus = liveCourseNetworkStatus;
    this.liveCourseQuestionCDView = liveCourseQuestionCDView;
    this.liveCourseQuestionContainer = liveCourseQuestionContainer;
    this.liveCourseRollCallTextureView = liveCourseRollCallTextureView;
    this.liveCourseTeacherExoPlayerView = liveCourseTeacherExoPlayerView;
    this.liveCourseVideoTime = liveCourseVideoTime;
    this.liveCourseWareCover = liveCourseWareCover;
    this.realStudent = realStudent;
    this.testHour = testHour;
    this.testLastInteract = testLastInteract;
    this.testMin = testMin;
    this.testNextInteract = testNextInteract;
    this.testOk = testOk;
    this.testRuleTextView = testRuleTextView;
    this.testScrollView = testScrollView;
    this.testSec = testSec;
    this.title = title;
    this.wordBoard = wordBoard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLiveCourseV3Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveCourseV3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, even when attachToParent is true. When it
    // attaches, LayoutInflater.inflate returns the parent instead of the layout root, and bind
    // needs the layout root. A non-null parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.activity_live_course_v3, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true. With a null parent this call throws
      // NullPointerException, so callers that attach must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLiveCourseV3Binding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // A break out of this labeled block skips the return and falls through to the throw below.
    // Because id is assigned before each lookup, it always holds the id that failed. Example: if
    // only interact_board_container is absent, the first two lookups succeed, id is set to
    // R.id.interact_board_container, the lookup returns null, and the error names that id.
    missingId: {
      id = R.id.courseware_container;
      // ViewBindings.findChildViewById returns null when no view has this id. The result is cast
      // to the variable's type when it is assigned, so a view of another class under this id
      // throws ClassCastException here rather than taking the missing-view path.
      CardView coursewareContainer = ViewBindings.findChildViewById(rootView, id);
      if (coursewareContainer == null) {
        break missingId;
      }

      id = R.id.encourage_root_anime_view;
      EncourageRootAnimeView encourageRootAnimeView = ViewBindings.findChildViewById(rootView, id);
      if (encourageRootAnimeView == null) {
        break missingId;
      }

      id = R.id.interact_board_container;
      FrameLayout interactBoardContainer = ViewBindings.findChildViewById(rootView, id);
      if (interactBoardContainer == null) {
        break missingId;
      }

      // The ids here mix snake_case and camelCase forms. Each must match the layout exactly as
      // written, because R.id field names are generated from the XML ids.
      id = R.id.liveCourseAIStreamFrameLayout;
      FrameLayout liveCourseAIStreamFrameLayout = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseAIStreamFrameLayout == null) {
        break missingId;
      }

      id = R.id.liveCourseBackBtn;
      AppCompatImageView liveCourseBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseBackBtn == null) {
        break missingId;
      }

      id = R.id.liveCourseCoursewareTextureView;
      TextureRenderView liveCourseCoursewareTextureView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseCoursewareTextureView == null) {
        break missingId;
      }

      id = R.id.liveCourseInteractTextureView;
      TextureRenderView liveCourseInteractTextureView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseInteractTextureView == null) {
        break missingId;
      }

      id = R.id.liveCourseMainView;
      CardView liveCourseMainView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseMainView == null) {
        break missingId;
      }

      id = R.id.live_course_network_status;
      LiveCourseNetworkStatus liveCourseNetworkStatus = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseNetworkStatus == null) {
        break missingId;
      }

      id = R.id.liveCourseQuestionCDView;
      LiveCourseQuestionCDView liveCourseQuestionCDView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseQuestionCDView == null) {
        break missingId;
      }

      id = R.id.liveCourseQuestionContainer;
      FrameLayout liveCourseQuestionContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseQuestionContainer == null) {
        break missingId;
      }

      id = R.id.liveCourseRollCallTextureView;
      TextureRenderView liveCourseRollCallTextureView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseRollCallTextureView == null) {
        break missingId;
      }

      id = R.id.liveCourseTeacherExoPlayerView;
      PlayerView liveCourseTeacherExoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseTeacherExoPlayerView == null) {
        break missingId;
      }

      id = R.id.liveCourseVideoTime;
      FontTextView liveCourseVideoTime = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseVideoTime == null) {
        break missingId;
      }

      id = R.id.liveCourseWareCover;
      View liveCourseWareCover = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseWareCover == null) {
        break missingId;
      }

      // The field is camelCase, but the id looked up is the snake_case resource id. Renaming the
      // field alone does not change which view is found.
      id = R.id.real_student;
      LiveCourseRealStudentItemViewV3 realStudent = ViewBindings.findChildViewById(rootView, id);
      if (realStudent == null) {
        break missingId;
      }

      id = R.id.testHour;
      EditText testHour = ViewBindings.findChildViewById(rootView, id);
      if (testHour == null) {
        break missingId;
      }

      id = R.id.testLastInteract;
      TextView testLastInteract = ViewBindings.findChildViewById(rootView, id);
      if (testLastInteract == null) {
        break missingId;
      }

      id = R.id.testMin;
      EditText testMin = ViewBindings.findChildViewById(rootView, id);
      if (testMin == null) {
        break missingId;
      }

      id = R.id.testNextInteract;
      TextView testNextInteract = ViewBindings.findChildViewById(rootView, id);
      if (testNextInteract == null) {
        break missingId;
      }

      id = R.id.testOk;
      TextView testOk = ViewBindings.findChildViewById(rootView, id);
      if (testOk == null) {
        break missingId;
      }

      id = R.id.testRuleTextView;
      FontTextView testRuleTextView = ViewBindings.findChildViewById(rootView, id);
      if (testRuleTextView == null) {
        break missingId;
      }

      id = R.id.testScrollView;
      ScrollView testScrollView = ViewBindings.findChildViewById(rootView, id);
      if (testScrollView == null) {
        break missingId;
      }

      id = R.id.testSec;
      EditText testSec = ViewBindings.findChildViewById(rootView, id);
      if (testSec == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This is the last lookup. Once it succeeds, every one of the 26 required views is present.
      id = R.id.word_board;
      LiveCourseWordBoardRootView wordBoard = ViewBindings.findChildViewById(rootView, id);
      if (wordBoard == null) {
        break missingId;
      }

      // Reached only when no lookup broke out of the block. The arguments must follow the
      // constructor's parameter order, and several neighbouring parameters share a type, so a
      // swapped pair would compile and bind the wrong views.
      return new ActivityLiveCourseV3Binding((ConstraintLayout) rootView, coursewareContainer,
          encourageRootAnimeView, interactBoardContainer, liveCourseAIStreamFrameLayout,
          liveCourseBackBtn, liveCourseCoursewareTextureView, liveCourseInteractTextureView,
          liveCourseMainView, liveCourseNetworkStatus, liveCourseQuestionCDView,
          liveCourseQuestionContainer, liveCourseRollCallTextureView, liveCourseTeacherExoPlayerView,
          liveCourseVideoTime, liveCourseWareCover, realStudent, testHour, testLastInteract,
          testMin, testNextInteract, testOk, testRuleTextView, testScrollView, testSec, title,
          wordBoard);
    }
    // Converts the failing numeric id into its resource name, in package:id/entry form, so the
    // message names the view instead of showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so every binding a caller receives is fully populated. The
    // message is the fixed prefix followed by the resource name found above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
