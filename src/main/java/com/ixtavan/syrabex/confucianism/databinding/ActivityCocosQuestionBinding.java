/*
 * Binds the question screen, whose ConstraintLayout root holds one CopyLanteLorCocosWebView. The
 * one-argument inflate delegates with no parent. The three-argument form inflates detached,
 * optionally attaches the result, and then binds the new root, which bind casts to
 * ConstraintLayout.
 */
package com.ixtavan.syrabex.confucianism.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.syrabex.cocos.lantelor.CopyLanteLorCocosWebView;
import com.ixtavan.syrabex.confucianism.R;

public final class ActivityCocosQuestionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CopyLanteLorCocosWebView questionWebView;

  private ActivityCocosQuestionBinding(@NonNull ConstraintLayout rootView,
      @NonNull CopyLanteLorCocosWebView questionWebView) {
    this.rootView = rootView;
    this.questionWebView = questionWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with a null parent and no attachment, so the root gets no layout params from
   * a container.
   */
  @NonNull
  public static ActivityCocosQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCocosQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the parent only supplies layout params and the inflater returns the
    // layout root itself; attachment is left to the flag below. With attachToParent true, the
    // parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_cocos_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCocosQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.questionWebView;
      CopyLanteLorCocosWebView questionWebView = ViewBindings.findChildViewById(rootView, id);
      if (questionWebView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityCocosQuestionBinding((ConstraintLayout) rootView, questionWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
