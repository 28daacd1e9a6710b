/*
 * Holds typed, final references to the views of the view_exercis_teachercommentview layout so
 * callers can use them without repeated lookups. An instance comes either from inflate, which
 * inflates that layout and passes its root to bind, or from bind given a view the caller already
 * inflated. bind looks up all 26 child views by id in a fixed order and builds the binding only
 * when every one is found. At the first absent id it throws instead, naming that id. Once built,
 * no view field is null and getRoot returns the same LinearLayout that was bound.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.CircularImage;
import com.callaria.superclass.ui.widget.InScrollListView;
import com.callaria.superclass.ui.widget.ProgressWheel;

public final class ViewExercisTeachercommentviewBinding implements ViewBinding {
  /**
   * Root of the bound layout. bind casts the view it receives to LinearLayout, so a tree whose top
   * view has another type throws ClassCastException before this is ever set.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public view field below is assigned once, from a lookup in bind that has already passed
   * its null check, so code holding the binding can use these fields without null checks.
   */
  @NonNull
  public final TextView excellentactivityAllRankingView;

  @NonNull
  public final TextView excellentactivityMyGoodTimesView;

  @NonNull
  public final TextView excellentactivityMyGoodTimesView2;

  @NonNull
  public final TextView excellentactivityMyRankingView;

  @NonNull
  public final TextView excellentactivityMyRankingView2;

  @NonNull
  public final TextView excellentactivityMyScoreView;

  @NonNull
  public final TextView excellentactivityMyScoreView2;

  @NonNull
  public final TextView excellentactivityNameView2;

  @NonNull
  public final LinearLayout excellentactivityShareContainer;

  @NonNull
  public final TextView teachercommentAllRankingView;

  @NonNull
  public final TextView teachercommentLookGoodView;

  @NonNull
  public final TextView teachercommentLookGoodView1;

  @NonNull
  public final TextView teachercommentMyGoodTimesView;

  @NonNull
  public final RelativeLayout teachercommentMyInfoContainer;

  @NonNull
  public final RelativeLayout teachercommentMyInfoContainer1;

  @NonNull
  public final RelativeLayout teachercommentMyInfoContainer2;

  @NonNull
  public final TextView teachercommentMyRankingView;

  @NonNull
  public final TextView teachercommentScoreView;

  @NonNull
  public final LinearLayout teachercommentTeacherCommentContainer;

  @NonNull
  public final TextView teachercommentTeacherNameView;

  @NonNull
  public final CircularImage teachercommentUserHeaderImg;

  @NonNull
  public final InScrollListView teachercommmentCommentListview;

  @NonNull
  public final ProgressWheel teachercommmentProgresswheel;

  @NonNull
  public final RelativeLayout teachercommmentProgresswheelContainer;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvCounselorTag;

  /**
   * Private, so bind is the only way to build an instance and every argument has already passed
   * bind's null checks. Most parameters share the type TextView, so the order here must match the
   * argument order at the single call in bind; a swap would still compile but would bind the wrong
   * views.
   */
  private ViewExercisTeachercommentviewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView excellentactivityAllRankingView,
      @NonNull TextView excellentactivityMyGoodTimesView,
      @NonNull TextView excellentactivityMyGoodTimesView2,
      @NonNull TextView excellentactivityMyRankingView,
      @NonNull TextView excellentactivityMyRankingView2,
      @NonNull TextView excellentactivityMyScoreView,
      @NonNull TextView excellentactivityMyScoreView2, @NonNull TextView excellentactivityNameView2,
      @NonNull LinearLayout excellentactivityShareContainer,
      @NonNull TextView teachercommentAllRankingView, @NonNull TextView teachercommentLookGoodView,
      @NonNull TextView teachercommentLookGoodView1,
      @NonNull TextView teachercommentMyGoodTimesView,
      @NonNull RelativeLayout teachercommentMyInfoContainer,
      @NonNull RelativeLayout teachercommentMyInfoContainer1,
      @NonNull RelativeLayout teachercommentMyInfoContainer2,
      @NonNull TextView teachercommentMyRankingView, @NonNull TextView teachercommentScoreView,
      @NonNull LinearLayout teachercommentTeacherCommentContainer,
      @NonNull TextView teachercommentTeacherNameView,
      @NonNull CircularImage teachercommentUserHeaderImg,
      @NonNull InScrollListView teachercommmentCommentListview,
      @NonNull ProgressWheel teachercommmentProgresswheel,
      @NonNull RelativeLayout teachercommmentProgresswheelContainer, @NonNull TextView textView4,
      @NonNull TextView tvCounselorTag) {
    // Plain assignments with no checks of their own; all validation happens in bind before this
    // constructor runs.
    this.rootView = rootView;
    this.excellentactivityAllRankingView = excellentactivityAllRankingView;
    this.excellentactivityMyGoodTimesView = excellentactivityMyGoodTimesView;
    this.excellentactivityMyGoodTimesView2 = excellentactivityMyGoodTimesView2;
    this.excellentactivityMyRankingView = excellentactivityMyRankingView;
    this.excellentactivityMyRankingView2 = excellentactivityMyRankingView2;
    this.excellentactivityMyScoreView = excellentactivityMyScoreView;
    this.excellentactivityMyScoreView2 = excellentactivityMyScoreView2;
    this.excellentactivityNameView2 = excellentactivityNameView2;
    this.excellentactivityShareContainer = excellentactivityShareContainer;
    this.teachercommentAllRankingView = teachercommentAllRankingView;
    this.teachercommentLookGoodView = teachercommentLookGoodView;
    this.teachercommentLookGoodView1 = teachercommentLookGoodView1;
    this.teachercommentMyGoodTimesView = teachercommentMyGoodTimesView;
    this.teachercommentMyInfoContainer = teachercommentMyInfoContainer;
    this.teachercommentMyInfoContainer1 = teachercommentMyInfoContainer1;
    this.teachercommentMyInfoContainer2 = teachercommentMyInfoContainer2;
    this.teachercommentMyRankingView = teachercommentMyRankingView;
    this.teachercommentScoreView = teachercommentScoreView;
    this.teachercommentTeacherCommentContainer = teachercommentTeacherCommentContainer;
    this.teachercommentTeacherNameView = teachercommentTeacherNameView;
    this.teachercommentUserHeaderImg = teachercommentUserHeaderImg;
    this.teachercommmentCommentListview = teachercommmentCommentListview;
    this.teachercommmentProgresswheel = teachercommmentProgresswheel;
    this.teachercommmentProgresswheelContainer = teachercommmentProgresswheelContainer;
    this.textView4 = textView4;
    this.tvCounselorTag = tvCounselorTag;
  }

  /**
   * Returns the LinearLayout given to the constructor. The narrower return type lets callers use
   * it as a LinearLayout without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot() to a container
   * itself. With no parent, the inflater has nothing to build the root's LayoutParams from, so the
   * root's layout_ attributes are not applied.
   */
  @NonNull
  public static ViewExercisTeachercommentviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewExercisTeachercommentviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that LayoutInflater returns the layout's own root
    // rather than parent. When parent is given it is still used to build the root's LayoutParams;
    // attaching is done separately below.
    View root = inflater.inflate(R.layout.view_exercis_teachercommentview, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    // The root is added before bind runs, so if bind then throws, the root stays attached to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated tree is validated the same way as a tree passed straight to bind, and
    // any missing-view exception reaches the caller of inflate unchanged.
    return bind(root);
  }

  /**
   * Looks up each required child of rootView in the same order as the constructor's parameters,
   * and returns a new binding only when all are present. Each lookup assigns the generic result of
   * findChildViewById to a local of the field's type, so Java inserts a cast there. A view with
   * the right id but an incompatible class therefore fails with ClassCastException, not with the
   * missing-view message.
   */
  @NonNull
  public static ViewExercisTeachercommentviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the error can name the missing view.
    int id;
    // Any break exits this labeled block past the return, so control reaches the throw below only
    // after a lookup has come back null.
    missingId: {
      // Lookups stop at the first miss. For example, if both teachercomment_look_good_view and
      // textView4 are absent, the ten lookups before the look-good view succeed, the eleventh
      // breaks, and only teachercomment_look_good_view appears in the message.
      id = R.id.excellentactivity_all_ranking_view;
      TextView excellentactivityAllRankingView = ViewBindings.findChildViewById(rootView, id);
      if (excellentactivityAllRankingView == null) {
        break missingId;
      }

      id = R.id.excellentactivity_my_good_times_view;
      TextView excellentactivityMyGoodTimesView = ViewBindings.findChildViewById(rootView, id);
      if (excellentactivityMyGoodTimesView == null) {
        break missingId;
      }

      id = R.id.excellentactivity_my_good_times_view2;
      TextView excellentactivityMyGoodTimesView2 = ViewBindings.findChildViewById(rootView, id);
      if (excellentactivityMyGoodTimesView2 == null) {
        break missingId;
      }

      id = R.id.excellentactivity_my_ranking_view;
      TextView excellentactivityMyRankingView = ViewBindings.findChildViewById(rootView, id);
      if (excellentactivityMyRankingView == null) {
        break missingId;
      }

      id = R.id.excellentactivity_my_ranking_view2;
      TextView excellentactivityMyRankingView2 = ViewBindings.findChildViewById(rootView, id);
      if (excellentactivityMyRankingView2 == null) {
        break missingId;
      }

      id = R.id.excellentactivity_my_score_view;
      TextView excellentactivityMyScoreView = ViewBindings.findChildViewById(rootView, id);
      if (excellentactivityMyScoreView == null) {
        break missingId;
      }

      id = R.id.excellentactivity_my_score_view2;
      TextView excellentactivityMyScoreView2 = ViewBindings.findChildViewById(rootView, id);
      if (excellentactivityMyScoreView2 == null) {
        break missingId;
      }

      id = R.id.excellentactivity_name_view2;
      TextView excellentactivityNameView2 = ViewBindings.findChildViewById(rootView, id);
      if (excellentactivityNameView2 == null) {
        break missingId;
      }

      id = R.id.excellentactivity_share_container;
      LinearLayout excellentactivityShareContainer = ViewBindings.findChildViewById(rootView, id);
      if (excellentactivityShareContainer == null) {
        break missingId;
      }

      id = R.id.teachercomment_all_ranking_view;
      TextView teachercommentAllRankingView = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentAllRankingView == null) {
        break missingId;
      }

      id = R.id.teachercomment_look_good_view;
      TextView teachercommentLookGoodView = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentLookGoodView == null) {
        break missingId;
      }

      id = R.id.teachercomment_look_good_view1;
      TextView teachercommentLookGoodView1 = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentLookGoodView1 == null) {
        break missingId;
      }

      id = R.id.teachercomment_my_good_times_view;
      TextView teachercommentMyGoodTimesView = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentMyGoodTimesView == null) {
        break missingId;
      }

      // The three RelativeLayout containers are separate ids and each is required; a layout that
      // drops any one of them fails bind even if callers never touch that field.
      id = R.id.teachercomment_my_info_container;
      RelativeLayout teachercommentMyInfoContainer = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentMyInfoContainer == null) {
        break missingId;
      }

      id = R.id.teachercomment_my_info_container1;
      RelativeLayout teachercommentMyInfoContainer1 = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentMyInfoContainer1 == null) {
        break missingId;
      }

      id = R.id.teachercomment_my_info_container2;
      RelativeLayout teachercommentMyInfoContainer2 = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentMyInfoContainer2 == null) {
        break missingId;
      }

      id = R.id.teachercomment_my_ranking_view;
      TextView teachercommentMyRankingView = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentMyRankingView == null) {
        break missingId;
      }

      id = R.id.teachercomment_score_view;
      TextView teachercommentScoreView = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentScoreView == null) {
        break missingId;
      }

      id = R.id.teachercomment_teacher_comment_container;
      LinearLayout teachercommentTeacherCommentContainer = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentTeacherCommentContainer == null) {
        break missingId;
      }

      id = R.id.teachercomment_teacher_name_view;
      TextView teachercommentTeacherNameView = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentTeacherNameView == null) {
        break missingId;
      }

      // This lookup and the next two bind project widget classes, so the layout must use those
      // classes, or subclasses of them, at these ids for the assignment casts to succeed.
      id = R.id.teachercomment_user_header_img;
      CircularImage teachercommentUserHeaderImg = ViewBindings.findChildViewById(rootView, id);
      if (teachercommentUserHeaderImg == null) {
        break missingId;
      }

      id = R.id.teachercommment_comment_listview;
      InScrollListView teachercommmentCommentListview = ViewBindings.findChildViewById(rootView, id);
      if (teachercommmentCommentListview == null) {
        break missingId;
      }

      id = R.id.teachercommment_progresswheel;
      ProgressWheel teachercommmentProgresswheel = ViewBindings.findChildViewById(rootView, id);
      if (teachercommmentProgresswheel == null) {
        break missingId;
      }

      id = R.id.teachercommment_progresswheel_container;
      RelativeLayout teachercommmentProgresswheelContainer = ViewBindings.findChildViewById(rootView, id);
      if (teachercommmentProgresswheelContainer == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // This is the last lookup, so reaching the return below means all 26 views were found.
      id = R.id.tv_counselor_tag;
      TextView tvCounselorTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCounselorTag == null) {
        break missingId;
      }

      // The cast to LinearLayout runs only after every child lookup has succeeded. If a child is
      // also missing, the missing-view exception is thrown first and the root type is never
      // checked.
      return new ViewExercisTeachercommentviewBinding((LinearLayout) rootView,
          excellentactivityAllRankingView, excellentactivityMyGoodTimesView,
          excellentactivityMyGoodTimesView2, excellentactivityMyRankingView,
          excellentactivityMyRankingView2, excellentactivityMyScoreView,
          excellentactivityMyScoreView2, excellentactivityNameView2,
          excellentactivityShareContainer, teachercommentAllRankingView,
          teachercommentLookGoodView, teachercommentLookGoodView1, teachercommentMyGoodTimesView,
          teachercommentMyInfoContainer, teachercommentMyInfoContainer1,
          teachercommentMyInfoContainer2, teachercommentMyRankingView, teachercommentScoreView,
          teachercommentTeacherCommentContainer, teachercommentTeacherNameView,
          teachercommentUserHeaderImg, teachercommmentCommentListview,
          teachercommmentProgresswheel, teachercommmentProgresswheelContainer, textView4,
          tvCounselorTag);
    }
    // getResourceName gives the full resource name in package:type/entry form, so a missing
    // tv_counselor_tag is reported with a name ending in :id/tv_counselor_tag.
    String missingId = rootView.getResources().getResourceName(id);
    // The resolved name is appended to a fixed prefix. Callers of either inflate overload receive
    // this same NullPointerException, because both delegate to bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
