/*
 * Binds the views of the activity_live_course_v2_pad layout to typed fields, so callers reach each
 * child view without calling findViewById themselves. The layout can be inflated through either
 * inflate overload, which hands the new root to bind; bind can also wrap a view tree that already
 * exists. bind looks up every required child by its resource ID in a fixed order and builds the
 * object only when all of them are present. Otherwise it throws, naming the first ID it could not
 * find. Once built, the object holds only final references and never changes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.aliyun.player.alivcplayerexpand.widget.TextureRenderView;
import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.course.R;
import com.ixtavan.syrabex.course.ui.living.v2.student.real.LiveCourseRealStudentItemView;
import com.ixtavan.syrabex.course.ui.living.v2.student.virtual.LiveCourseVirtualStudentRecyclerViewV2;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseCountDownView;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseNetworkStatus;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseQuestionCDView;
import com.ixtavan.syrabex.course.ui.living.view.LiveCourseSpeakerPlatformView;
import com.ixtavan.syrabex.course.ui.living.view.encourage.EncourageRootAnimeView;
import com.ixtavan.syrabex.course.ui.living.view.wordboard.LiveCourseWordBoardRootView;

/**
 * Holds one final reference per required child view, plus the root. Every field is set exactly
 * once in the private constructor, and bind only calls that constructor after every lookup has
 * returned a non-null view, so no field is ever null.
 */
public final class ActivityLiveCourseV2PadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as ConstraintLayout;
   * bind casts the root view it receives to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout coursewareContainer;

  @NonNull
  public final EncourageRootAnimeView encourageRootAnimeView;

  @NonNull
  public final FrameLayout interactBoardContainer;

  @NonNull
  public final FrameLayout liveCourseAIStreamFrameLayout;

  @NonNull
  public final AppCompatImageView liveCourseBackBtn;

  @NonNull
  public final LiveCourseCountDownView liveCourseCountDown;

  /**
   * This field and the two other TextureRenderView fields below are separate views under distinct
   * IDs, and each is looked up and null-checked on its own.
   */
  @NonNull
  public final TextureRenderView liveCourseCoursewareTextureView;

  @NonNull
  public final TextureRenderView liveCourseInteractTextureView;

  @NonNull
  public final FrameLayout liveCourseMainView;

  @NonNull
  public final LiveCourseNetworkStatus liveCourseNetworkStatus;

  @NonNull
  public final LiveCourseQuestionCDView liveCourseQuestionCDView;

  @NonNull
  public final FrameLayout liveCourseQuestionContainer;

  @NonNull
  public final TextureRenderView liveCourseRollCallTextureView;

  @NonNull
  public final LiveCourseSpeakerPlatformView liveCourseSpeakerPlatformContainer;

  @NonNull
  public final FontTextView liveCourseTeacherCoverView;

  @NonNull
  public final PlayerView liveCourseTeacherExoPlayerView;

  @NonNull
  public final FontTextView liveCourseVideoTime;

  @NonNull
  public final LiveCourseVirtualStudentRecyclerViewV2 liveCourseVirtualUserRecyclerView;

  /**
   * Typed as plain View, so any kind of widget under this ID satisfies the lookup.
   */
  @NonNull
  public final View liveCourseWareCover;

  @NonNull
  public final LiveCourseRealStudentItemView realStudent;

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
  public final LiveCourseWordBoardRootView wordBoard;

  /**
   * Private, so bind is the only way to get an instance. The parameter order must match the
   * argument order in bind's constructor call, because several parameters share a type: three
   * TextureRenderView, four FrameLayout, three EditText, three TextView and three FontTextView.
   * Swapping two of the same type would still compile but would bind the wrong view.
   */
  private ActivityLiveCourseV2PadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout coursewareContainer, @NonNull EncourageRootAnimeView encourageRootAnimeView,
      @NonNull FrameLayout interactBoardContainer, @NonNull FrameLayout liveCourseAIStreamFrameLayout,
      @NonNull AppCompatImageView liveCourseBackBtn,
      @NonNull LiveCourseCountDownView liveCourseCountDown,
      @NonNull TextureRenderView liveCourseCoursewareTextureView,
      @NonNull TextureRenderView liveCourseInteractTextureView,
      @NonNull FrameLayout liveCourseMainView,
      @NonNull LiveCourseNetworkStatus liveCourseNetworkStatus,
      @NonNull LiveCourseQuestionCDView liveCourseQuestionCDView,
      @NonNull FrameLayout liveCourseQuestionContainer,
      @NonNull TextureRenderView liveCourseRollCallTextureView,
      @NonNull LiveCourseSpeakerPlatformView liveCourseSpeakerPlatformContainer,
      @NonNull FontTextView liveCourseTeacherCoverView,
      @NonNull PlayerView liveCourseTeacherExoPlayerView, @NonNull FontTextView liveCourseVideoTime,
      @NonNull LiveCourseVirtualStudentRecyclerViewV2 liveCourseVirtualUserRecyclerView,
      @NonNull View liveCourseWareCover, @NonNull LiveCourseRealStudentItemView realStudent,
      @NonNull EditText testHour, @NonNull TextView testLastInteract, @NonNull EditText testMin,
      @NonNull TextView testNextInteract, @NonNull TextView testOk,
      @NonNull FontTextView testRuleTextView, @NonNull ScrollView testScrollView,
      @NonNull EditText testSec, @NonNull LiveCourseWordBoardRootView wordBoard) {
    this.rootView = rootView;
    this.coursewareContainer = coursewareContainer;
    this.encourageRootAnimeView = encourageRootAnimeView;
    this.interactBoardContainer = interactBoardContainer;
    this.liveCourseAIStreamFrameLayout = liveCourseAIStreamFrameLayout;
    this.liveCourseBackBtn = liveCourseBackBtn;
    this.liveCourseCountDown = liveCourseCountDown;
    this.liveCourseCoursewareTextureView = liveCourseCoursewareTextureView;
    this.liveCourseInteractTextureView = liveCourseInteractTextureView;
    this.liveCourseMainView = liveCourseMainView;
    this.liveCourseNetworkStatus = liveCourseNetworkStatus;
    this.liveCourseQuestionCDView = liveCourseQuestionCDView;
    this.liveCourseQuestionContainer = liveCourseQuestionContainer;
    this.liveCourseRollCallTextureView = liveCourseRollCallTextureView;
    this.liveCourseSpeakerPlatformContainer = liveCourseSpeakerPlatformContainer;
    this.liveCourseTeacherCoverView = liveCourseTeacherCoverView;
    this.liveCourseTeacherExoPlayerView = liveCourseTeacherExoPlayerView;
    this.liveCourseVideoTime = liveCourseVideoTime;
    this.liveCourseVirtualUserRecyclerView = liveCourseVirtualUserRecyclerView;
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
    this.wordBoard = wordBoard;
  }

  /**
   * Returns the same root that was passed to bind, not a copy. Callers use it, for example, as the
   * content view of the activity.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a
   * parent. The caller must attach or set the returned root itself.
   */
  @NonNull
  public static ActivityLiveCourseV2PadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because the code calls
   * addView on it directly.
   */
  @NonNull
  public static ActivityLiveCourseV2PadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent set to false even when the caller asked to attach. That way
    // LayoutInflater returns the layout's own root rather than the parent, and bind needs that
    // root. A non-null parent still supplies matching layout params to the root.
    View root = inflater.inflate(R.layout.activity_live_course_v2_pad, parent, false);
    // Attaching here, after inflation, puts the root into the parent as its last child. When
    // attachToParent is false, the parent is used only for layout params.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups run in bind, so both inflate paths fail the same way if the layout lacks any
    // required view.
    return bind(root);
  }

  /**
   * Binds an existing view tree by finding each required child by ID. The call returns a fully
   * populated object or throws; it never returns null and never leaves fields partly set.
   */
  @NonNull
  public static ActivityLiveCourseV2PadBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the ID of the
    // lookup that failed; the error message at the end is built from it.
    int id;
    // Each failed lookup breaks out of this block instead of throwing on the spot. That gives all
    // thirty lookups a single error path below, and the return inside the block is reached only
    // when every check has passed.
    missingId: {
      // Lookups run in declaration order and stop at the first missing view. If
      // courseware_container is found but encourage_root_anime_view is not, for example, id still
      // holds the second ID when the break happens, and no later IDs are checked.
      id = R.id.courseware_container;
      // ViewBindings.findChildViewById searches the descendants of rootView, not rootView itself.
      // The generic return is assigned to the declared type, so a view of the wrong class under
      // this ID fails with a ClassCastException rather than a null.
      FrameLayout coursewareContainer = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.live_course_count_down;
      LiveCourseCountDownView liveCourseCountDown = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseCountDown == null) {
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
      FrameLayout liveCourseMainView = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.live_course_speaker_platform_container;
      LiveCourseSpeakerPlatformView liveCourseSpeakerPlatformContainer = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseSpeakerPlatformContainer == null) {
        break missingId;
      }

      id = R.id.liveCourseTeacherCoverView;
      FontTextView liveCourseTeacherCoverView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseTeacherCoverView == null) {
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

      id = R.id.liveCourseVirtualUserRecyclerView;
      LiveCourseVirtualStudentRecyclerViewV2 liveCourseVirtualUserRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseVirtualUserRecyclerView == null) {
        break missingId;
      }

      // Because the local is a plain View, any widget type found under this ID passes. Only its
      // absence breaks out.
      id = R.id.liveCourseWareCover;
      View liveCourseWareCover = ViewBindings.findChildViewById(rootView, id);
      if (liveCourseWareCover == null) {
        break missingId;
      }

      // Like every other lookup, this one treats a missing view as fatal; none of the children is
      // optional in this layout.
      id = R.id.real_student;
      LiveCourseRealStudentItemView realStudent = ViewBindings.findChildViewById(rootView, id);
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

      // This is the last required lookup. Only if it passes does control reach the constructor
      // call below.
      id = R.id.word_board;
      LiveCourseWordBoardRootView wordBoard = ViewBindings.findChildViewById(rootView, id);
      if (wordBoard == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all the lookups have succeeded. A root of
      // another type that contains every ID would therefore throw a ClassCastException here and
      // not the missing-view error.
      return new ActivityLiveCourseV2PadBinding((ConstraintLayout) rootView, coursewareContainer,
          encourageRootAnimeView, interactBoardContainer, liveCourseAIStreamFrameLayout,
          liveCourseBackBtn, liveCourseCountDown, liveCourseCoursewareTextureView,
          liveCourseInteractTextureView, liveCourseMainView, liveCourseNetworkStatus,
          liveCourseQuestionCDView, liveCourseQuestionContainer, liveCourseRollCallTextureView,
          liveCourseSpeakerPlatformContainer, liveCourseTeacherCoverView,
          liveCourseTeacherExoPlayerView, liveCourseVideoTime, liveCourseVirtualUserRecyclerView,
          liveCourseWareCover, realStudent, testHour, testLastInteract, testMin, testNextInteract,
          testOk, testRuleTextView, testScrollView, testSec, wordBoard);
    }
    // Reached only through a break. getResourceName turns the integer ID back into its full
    // resource name, in the form package:id/entry. It throws Resources.NotFoundException if the ID
    // cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as a NullPointerException whose message carries the resource name,
    // so a layout that lacks the view fails at bind time and not later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
