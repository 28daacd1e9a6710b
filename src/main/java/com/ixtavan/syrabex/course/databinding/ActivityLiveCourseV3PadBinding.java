/*
 * Binds the views of the activity_live_course_v3_pad layout to typed final fields, so callers
 * reach each child without repeating id lookups. Both inflate overloads build the view tree and
 * pass its root to bind. bind can also be called directly on a tree that already exists. It
 * resolves each required id in a fixed order and hands all results to the private constructor. A
 * missing id stops the process with an exception naming that id, so a returned binding always has
 * every field set, and the instance holds nothing beyond these references.
 */
package com.ixtavan.syrabex.course.databinding;

import android.annotation.SuppressLint;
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

@SuppressLint("all")
public final class ActivityLiveCourseV3PadBinding implements ViewBinding {
  /**
   * Root of the tree. It is private and exposed through getRoot so that the ViewBinding contract
   * returns the ConstraintLayout type instead of a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Every public field below is final and non-null once bind returns, because bind throws before
   * construction if any lookup fails.
   */
  @NonNull
  public final CardView coursewareContainer;

  @NonNull
  public final EncourageRootAnimeView encourageRootAnimeView;

  @NonNull
  public final View horizontalDividerLine;

  @NonNull
  public final FrameLayout interactBoardContainer;

  @NonNull
  public final FrameLayout liveCourseAIStreamFrameLayout;

  @NonNull
  public final AppCompatImageView liveCourseBackBtn;

  /**
   * Three fields share the TextureRenderView type and differ only by id. If their ids are swapped
   * in the layout, the code still compiles and binds the wrong surface to each field.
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

  @NonNull
  public final View liveCourseWareCover;

  @NonNull
  public final LiveCourseRealStudentItemViewV3 realStudent;

  /**
   * The test-prefixed fields are required like all the others, so removing any of their ids from
   * the layout makes bind throw.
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
  public final View verticalDividerLine;

  @NonNull
  public final LiveCourseWordBoardRootView wordBoard;

  /**
   * Private, so an instance comes only from bind, which has already checked each argument. bind
   * must pass arguments in this exact order: several share a type, so a swap would still compile.
   */
  private ActivityLiveCourseV3PadBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView coursewareContainer, @NonNull EncourageRootAnimeView encourageRootAnimeView,
      @NonNull View horizontalDividerLine, @NonNull FrameLayout interactBoardContainer,
      @NonNull FrameLayout liveCourseAIStreamFrameLayout,
      @NonNull AppCompatImageView liveCourseBackBtn,
      @NonNull TextureRenderView liveCourseCoursewareTextureView,
      @NonNull TextureRenderView liveCourseInteractTextureView,
      @NonNull CardView liveCourseMainView,
      @NonNull LiveCourseNetworkStatus liveCourseNetworkStatus,
      @NonNull LiveCourseQuestionCDView liveCourseQuestionCDView,
      @NonNull FrameLayout liveCourseQuestionContainer,
      @NonNull TextureRenderView liveCourseRollCallTextureView,
      @NonNull PlayerView liveCourseTeacherExoPlayerView, @NonNull FontTextView liveCourseVideoTime,
      @NonNull View liveCourseWareCover, @NonNull LiveCourseRealStudentItemViewV3 realStudent,
      @NonNull EditText testHour, @NonNull TextView testLastInteract, @NonNull EditText testMin,
      @NonNull TextView testNextInteract, @NonNull TextView testOk,
      @NonNull FontTextView testRuleTextView, @NonNull ScrollView testScrollView,
      @NonNull EditText testSec, @NonNull AppCompatTextView title,
      @NonNull View verticalDividerLine, @NonNull LiveCourseWordBoardRootView wordBoard) {
    this.rootView = rootView;
    this.coursewareContainer = coursewareContainer;
    this.encourageRootAnimeView = encourageRootAnimeView;
    this.horizontalDividerLine = horizontalDividerLine;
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
    this.verticalDividerLine = verticalDividerLine;
    this.wordBoard = wordBoard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root that bind received, for example to hand to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityLiveCourseV3PadBinding inflate(@NonNull LayoutInflater inflater) {
    // Overload with no parent: the root gets no layout params from a parent and is not attached,
    // so the caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLiveCourseV3PadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the parent only supplies layout params. With
    // true, inflate would return the parent instead of the layout root, and bind would then search
    // the wrong tree.
    View root = inflater.inflate(R.layout.activity_live_course_v3_pad, parent, false);
    if (attachToParent) {
      // Attaching is done here, after inflation, which requires a non-null parent whenever
      // attachToParent is true.
      parent.addView(root);
    }
    // Resolves the children against the new root; a layout lacking any required id throws from
    // here.
    return bind(root);
  }

  @NonNull
  public static ActivityLiveCourseV3PadBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so a missing view can be reported by name.
    int id;
    // Labeled block: each failed lookup breaks out to the shared error path after it, leaving id
    // set to the failing resource. Only a pass where every lookup succeeds reaches the return
    // inside.
    missingId: {
      // Lookups stop at the first miss. For example, if courseware_container is found but
      // encourage_root_anime_view is not, the exception names the latter and later ids are never
      // checked.
      id = R.id.courseware_container;
      // findChildViewById returns the view or null and does not check its class. A view of a
      // different class under this id fails with ClassCastException at this assignment, not with
      // the missing-view message.
      CardView coursewareContainer = ViewBindings.findChildViewById(rootView, id);
      if (coursewareContainer == null) {
        break missingId;
      }

      id = R.id.encourage_root_anime_view;
      EncourageRootAnimeView encourageRootAnimeView = ViewBindings.findChildViewById(rootView, id);
      if (encourageRootAnimeView == null) {
        break missingId;
      }

      id = R.id.horizontal_divider_line;
      View horizontalDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (horizontalDividerLine == null) {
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

      id = R.id.vertical_divider_line;
      View verticalDividerLine = ViewBindings.findChildViewById(rootView, id);
      if (verticalDividerLine == null) {
        break missingId;
      }

      id = R.id.word_board;
      LiveCourseWordBoardRootView wordBoard = ViewBindings.findChildViewById(rootView, id);
      if (wordBoard == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException instead of the missing-view exception.
      return new ActivityLiveCourseV3PadBinding((ConstraintLayout) rootView, coursewareContainer,
          encourageRootAnimeView, horizontalDividerLine, interactBoardContainer,
          liveCourseAIStreamFrameLayout, liveCourseBackBtn, liveCourseCoursewareTextureView,
          liveCourseInteractTextureView, liveCourseMainView, liveCourseNetworkStatus,
          liveCourseQuestionCDView, liveCourseQuestionContainer, liveCourseRollCallTextureView,
          liveCourseTeacherExoPlayerView, liveCourseVideoTime, liveCourseWareCover, realStudent,
          testHour, testLastInteract, testMin, testNextInteract, testOk, testRuleTextView,
          testScrollView, testSec, title, verticalDividerLine, wordBoard);
    }
    // Reached only through a break. getResourceName turns the failing int id into its full
    // package:type/entry name, so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing required view is reported as a NullPointerException whose message carries that
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
