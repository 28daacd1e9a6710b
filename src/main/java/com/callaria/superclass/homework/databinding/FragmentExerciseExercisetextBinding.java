/*
 * Binds the layout fragment_exercise_exercisetext to typed fields. inflate builds the tree from
 * that layout and hands its root to bind. bind finds nine required children by id and wraps them
 * with the RelativeLayout root. Four of them are the exercisetext views (clear and next text
 * views, a confirm Button, an EditText). The rest are the header bar views and an operate
 * container. The lookups run in a fixed order, and the first absent id ends them with a
 * NullPointerException naming that id.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;

public final class FragmentExerciseExercisetextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView exercisetextClearView;

  @NonNull
  public final Button exercisetextConfirm;

  @NonNull
  public final EditText exercisetextEdittextview;

  @NonNull
  public final TextView exercisetextNextView;

  /**
   * A RelativeLayout inside the root, distinct from rootView; the header views below it are found
   * by searching the whole tree.
   */
  @NonNull
  public final RelativeLayout fragmentHeadbar;

  @NonNull
  public final ImageView headbarLeftBtn;

  @NonNull
  public final LinearLayout headbarLeftBtnContainer;

  @NonNull
  public final TextView headbarTitle;

  @NonNull
  public final LinearLayout operateContainer;

  /**
   * Private, so instances come only from bind, after every view has been checked non-null.
   */
  private FragmentExerciseExercisetextBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView exercisetextClearView, @NonNull Button exercisetextConfirm,
      @NonNull EditText exercisetextEdittextview, @NonNull TextView exercisetextNextView,
      @NonNull RelativeLayout fragmentHeadbar, @NonNull ImageView headbarLeftBtn,
      @NonNull LinearLayout headbarLeftBtnContainer, @NonNull TextView headbarTitle,
      @NonNull LinearLayout operateContainer) {
    this.rootView = rootView;
    this.exercisetextClearView = exercisetextClearView;
    this.exercisetextConfirm = exercisetextConfirm;
    this.exercisetextEdittextview = exercisetextEdittextview;
    this.exercisetextNextView = exercisetextNextView;
    this.fragmentHeadbar = fragmentHeadbar;
    this.headbarLeftBtn = headbarLeftBtn;
    this.headbarLeftBtnContainer = headbarLeftBtnContainer;
    this.headbarTitle = headbarTitle;
    this.operateContainer = operateContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The narrowed return type gives callers the RelativeLayout root without a cast.
    return rootView;
  }

  @NonNull
  public static FragmentExerciseExercisetextBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExerciseExercisetextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is kept out of inflation and done by addView below on request. parent only shapes
    // the layout params here. Asking to attach with a null parent therefore fails.
    View root = inflater.inflate(R.layout.fragment_exercise_exercisetext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentExerciseExercisetextBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id for the error below.
    int id;
    // The lookups follow the alphabetical order of the id names. So when several views are absent,
    // the one reported is the first in that order, such as exercisetext_clear_view ahead of
    // headbar_title.
    missingId: {
      id = R.id.exercisetext_clear_view;
      TextView exercisetextClearView = ViewBindings.findChildViewById(rootView, id);
      if (exercisetextClearView == null) {
        break missingId;
      }

      id = R.id.exercisetext_confirm;
      Button exercisetextConfirm = ViewBindings.findChildViewById(rootView, id);
      if (exercisetextConfirm == null) {
        break missingId;
      }

      id = R.id.exercisetext_edittextview;
      EditText exercisetextEdittextview = ViewBindings.findChildViewById(rootView, id);
      if (exercisetextEdittextview == null) {
        break missingId;
      }

      id = R.id.exercisetext_next_view;
      TextView exercisetextNextView = ViewBindings.findChildViewById(rootView, id);
      if (exercisetextNextView == null) {
        break missingId;
      }

      id = R.id.fragment_headbar;
      // The variable's type sets the cast during lookup. A view of another class under
      // fragment_headbar throws ClassCastException instead of taking the null path.
      RelativeLayout fragmentHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHeadbar == null) {
        break missingId;
      }

      id = R.id.headbar_left_btn;
      ImageView headbarLeftBtn = ViewBindings.findChildViewById(rootView, id);
      if (headbarLeftBtn == null) {
        break missingId;
      }

      id = R.id.headbar_left_btn_container;
      LinearLayout headbarLeftBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (headbarLeftBtnContainer == null) {
        break missingId;
      }

      id = R.id.headbar_title;
      TextView headbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (headbarTitle == null) {
        break missingId;
      }

      id = R.id.operate_container;
      LinearLayout operateContainer = ViewBindings.findChildViewById(rootView, id);
      if (operateContainer == null) {
        break missingId;
      }

      // This is reached only when all nine lookups found a view. The root cast still requires a
      // RelativeLayout root.
      return new FragmentExerciseExercisetextBinding((RelativeLayout) rootView,
          exercisetextClearView, exercisetextConfirm, exercisetextEdittextview,
          exercisetextNextView, fragmentHeadbar, headbarLeftBtn, headbarLeftBtnContainer,
          headbarTitle, operateContainer);
    }
    // If only operate_container is absent, the first eight lookups pass. id then holds
    // R.id.operate_container, whose resource name closes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
