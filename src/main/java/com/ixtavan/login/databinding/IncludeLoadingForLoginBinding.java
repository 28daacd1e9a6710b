/*
 * Binds the include_loading_for_login layout, a ConstraintLayout root that holds a Lottie
 * animation view. bind finds that animation view by id and uses the root itself as
 * loginLoadingLayout. inflate reads the layout unattached and then hands its root to bind.
 */
package com.ixtavan.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtavan.login.R;

public final class IncludeLoadingForLoginBinding implements ViewBinding {
  @NonNull private final ConstraintLayout rootView;

  @NonNull public final LottieAnimationView loadingView;

  /**
   * Same object as the root returned by getRoot; bind takes it from the root rather than from an
   * id lookup.
   */
  @NonNull public final ConstraintLayout loginLoadingLayout;

  private IncludeLoadingForLoginBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView loadingView,
      @NonNull ConstraintLayout loginLoadingLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.loginLoadingLayout = loginLoadingLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLoadingForLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeLoadingForLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflating, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.include_loading_for_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeLoadingForLoginBinding bind(@NonNull View rootView) {
    int id;
    // Only loadingView is looked up; if it is missing, id still holds R.id.loadingView and the
    // thrown message names it.
    missingId: {
      id = R.id.loadingView;
      LottieAnimationView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      ConstraintLayout loginLoadingLayout = (ConstraintLayout) rootView;

      return new IncludeLoadingForLoginBinding((ConstraintLayout) rootView, loadingView,
          loginLoadingLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
