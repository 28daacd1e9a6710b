/*
 * Binds the layout fragment_exam to typed fields. inflate builds the tree and hands its root to
 * bind. bind finds five required children by id, in a fixed order: a play view, a question list, a
 * slide list, a submit bar and a TextView. It then stores them with the RelativeLayout root. The
 * first absent id stops the lookups and becomes the error, so the ids after it are never checked.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.homework.common.widget.ExamListeningPlayView;
import com.callaria.superclass.homework.common.widget.SlidBotomListView;
import com.callaria.superclass.homework.courseexam.view.ExamSubmitBar;
import com.callaria.superclass.ui.widget.CustomListView;

public final class FragmentExamBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ExamListeningPlayView examListeningPlayView;

  @NonNull
  public final CustomListView examQuestionList;

  @NonNull
  public final SlidBotomListView slidListView;

  /**
   * Typed as ExamSubmitBar. The same id in fragment_exercise_homework is read as
   * ExerciseSubmitBar, so each layout must hold its own class under that id.
   */
  @NonNull
  public final ExamSubmitBar submitbar;

  @NonNull
  public final TextView tvCorret;

  private FragmentExamBinding(@NonNull RelativeLayout rootView,
      @NonNull ExamListeningPlayView examListeningPlayView,
      @NonNull CustomListView examQuestionList, @NonNull SlidBotomListView slidListView,
      @NonNull ExamSubmitBar submitbar, @NonNull TextView tvCorret) {
    this.rootView = rootView;
    this.examListeningPlayView = examListeningPlayView;
    this.examQuestionList = examQuestionList;
    this.slidListView = slidListView;
    this.submitbar = submitbar;
    this.tvCorret = tvCorret;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed to RelativeLayout, so callers get the concrete root without a
    // cast.
    return rootView;
  }

  @NonNull
  public static FragmentExamBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params at this point. Attaching happens separately and only
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_exam, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExamBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.exam_listening_play_view;
      ExamListeningPlayView examListeningPlayView = ViewBindings.findChildViewById(rootView, id);
      if (examListeningPlayView == null) {
        break missingId;
      }

      id = R.id.exam_question_list;
      // findChildViewById returns whatever type the variable asks for. A view of a different class
      // under this id throws ClassCastException here rather than returning null.
      CustomListView examQuestionList = ViewBindings.findChildViewById(rootView, id);
      if (examQuestionList == null) {
        break missingId;
      }

      id = R.id.slidListView;
      SlidBotomListView slidListView = ViewBindings.findChildViewById(rootView, id);
      if (slidListView == null) {
        break missingId;
      }

      id = R.id.submitbar;
      ExamSubmitBar submitbar = ViewBindings.findChildViewById(rootView, id);
      if (submitbar == null) {
        break missingId;
      }

      id = R.id.tv_corret;
      TextView tvCorret = ViewBindings.findChildViewById(rootView, id);
      if (tvCorret == null) {
        break missingId;
      }

      // This is reached only after all five lookups returned non-null views, so every field is
      // filled.
      return new FragmentExamBinding((RelativeLayout) rootView, examListeningPlayView,
          examQuestionList, slidListView, submitbar, tvCorret);
    }
    // If the slide list and everything after it are absent, id still holds R.id.slidListView. That
    // one name ends up in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
