/*
 * Binds a layout whose top view is itself a TeamAnswerResultLayout and has no child ids to look
 * up. bind casts the given root and stores it twice, once as the root and once as
 * dialogTeamResultContainer, so both fields always refer to the same object. inflate works as in
 * the other detached bindings: it inflates without attaching and adds the root to parent only on
 * request.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.baijiahulian.live.ui.R;
import com.baijiahulian.live.ui.teamwork.notification.TeamAnswerResultLayout;

public final class LayoutDialogTeamAnswerResultBinding implements ViewBinding {
  @NonNull
  private final TeamAnswerResultLayout rootView;

  /**
   * This is the same instance as rootView, not a child of it.
   */
  @NonNull
  public final TeamAnswerResultLayout dialogTeamResultContainer;

  private LayoutDialogTeamAnswerResultBinding(@NonNull TeamAnswerResultLayout rootView,
      @NonNull TeamAnswerResultLayout dialogTeamResultContainer) {
    this.rootView = rootView;
    this.dialogTeamResultContainer = dialogTeamResultContainer;
  }

  @Override
  @NonNull
  public TeamAnswerResultLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogTeamAnswerResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogTeamAnswerResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_dialog_team_answer_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogTeamAnswerResultBinding bind(@NonNull View rootView) {
    // No lookup happens here that would fail on a null root, and casting null succeeds, so without
    // this check the binding would hold null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class fails here with ClassCastException; there is no missing-id path.
    TeamAnswerResultLayout dialogTeamResultContainer = (TeamAnswerResultLayout) rootView;

    return new LayoutDialogTeamAnswerResultBinding((TeamAnswerResultLayout) rootView, dialogTeamResultContainer);
  }
}
