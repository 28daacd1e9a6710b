/*
 * Binds the layout dialog_evaluate_teacher_view to typed fields. The layout holds a StarView, an
 * EditText with two hint TextViews, name and star-level TextViews, a close ImageView and a submit
 * TextView. Both inflate overloads lead into bind, which resolves eight children by id and calls
 * the private constructor with the LinearLayout root only when all eight are found. The binding
 * keeps references only; reading the input or the stars and updating the hints is left to whoever
 * holds it.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.widget.StarView;

public final class DialogEvaluateTeacherViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText evaluateTeacherEtInput;

  @NonNull
  public final ImageView evaluateTeacherIvClose;

  /**
   * StarView is a class of this app, so the view under this id in the layout must be a StarView,
   * or the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final StarView evaluateTeacherStar;

  @NonNull
  public final TextView evaluateTeacherTvInputCountHint;

  @NonNull
  public final TextView evaluateTeacherTvMaxInputHint;

  @NonNull
  public final TextView evaluateTeacherTvName;

  @NonNull
  public final TextView evaluateTeacherTvStarLevel;

  @NonNull
  public final TextView evaluateTeacherTvSubmit;

  /**
   * Private and called only from bind; the parameter order must follow the call at the end of
   * bind, which is also the order of the lookups.
   */
  private DialogEvaluateTeacherViewBinding(@NonNull LinearLayout rootView,
      @NonNull EditText evaluateTeacherEtInput, @NonNull ImageView evaluateTeacherIvClose,
      @NonNull StarView evaluateTeacherStar, @NonNull TextView evaluateTeacherTvInputCountHint,
      @NonNull TextView evaluateTeacherTvMaxInputHint, @NonNull TextView evaluateTeacherTvName,
      @NonNull TextView evaluateTeacherTvStarLevel, @NonNull TextView evaluateTeacherTvSubmit) {
    this.rootView = rootView;
    this.evaluateTeacherEtInput = evaluateTeacherEtInput;
    this.evaluateTeacherIvClose = evaluateTeacherIvClose;
    this.evaluateTeacherStar = evaluateTeacherStar;
    this.evaluateTeacherTvInputCountHint = evaluateTeacherTvInputCountHint;
    this.evaluateTeacherTvMaxInputHint = evaluateTeacherTvMaxInputHint;
    this.evaluateTeacherTvName = evaluateTeacherTvName;
    this.evaluateTeacherTvStarLevel = evaluateTeacherTvStarLevel;
    this.evaluateTeacherTvSubmit = evaluateTeacherTvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEvaluateTeacherViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEvaluateTeacherViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attaching set to false lets the inflater derive layout params from
    // parent while still returning the inflated root, which bind needs. addView then attaches the
    // root when asked.
    View root = inflater.inflate(R.layout.dialog_evaluate_teacher_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEvaluateTeacherViewBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id still set, for the error message.
    int id;
    // Eight lookups run in field order. In a layout that lacks evaluate_teacher_star, the first
    // two succeed and the third breaks, leaving id at R.id.evaluate_teacher_star for the message
    // below.
    missingId: {
      id = R.id.evaluate_teacher_et_input;
      EditText evaluateTeacherEtInput = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTeacherEtInput == null) {
        break missingId;
      }

      id = R.id.evaluate_teacher_iv_close;
      ImageView evaluateTeacherIvClose = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTeacherIvClose == null) {
        break missingId;
      }

      id = R.id.evaluate_teacher_star;
      StarView evaluateTeacherStar = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTeacherStar == null) {
        break missingId;
      }

      id = R.id.evaluate_teacher_tv_input_count_hint;
      TextView evaluateTeacherTvInputCountHint = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTeacherTvInputCountHint == null) {
        break missingId;
      }

      id = R.id.evaluate_teacher_tv_max_input_hint;
      TextView evaluateTeacherTvMaxInputHint = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTeacherTvMaxInputHint == null) {
        break missingId;
      }

      id = R.id.evaluate_teacher_tv_name;
      TextView evaluateTeacherTvName = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTeacherTvName == null) {
        break missingId;
      }

      id = R.id.evaluate_teacher_tv_star_level;
      TextView evaluateTeacherTvStarLevel = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTeacherTvStarLevel == null) {
        break missingId;
      }

      id = R.id.evaluate_teacher_tv_submit;
      TextView evaluateTeacherTvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (evaluateTeacherTvSubmit == null) {
        break missingId;
      }

      // All eight views were found; the root cast requires the top element of
      // dialog_evaluate_teacher_view to be a LinearLayout.
      return new DialogEvaluateTeacherViewBinding((LinearLayout) rootView, evaluateTeacherEtInput,
          evaluateTeacherIvClose, evaluateTeacherStar, evaluateTeacherTvInputCountHint,
          evaluateTeacherTvMaxInputHint, evaluateTeacherTvName, evaluateTeacherTvStarLevel,
          evaluateTeacherTvSubmit);
    }
    // Resolves the id left by the break to its resource name, so the exception shows which view
    // the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
