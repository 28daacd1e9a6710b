package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.callaria.superclass.live.R;

/**
 * Binding for the merge layout layout_survey_flavour_flow: the survey page's web container, its load progress and its close button.
 */
public final class LayoutSurveyFlavourFlowBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView closeWebIv;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final ProgressBar webPb;

  private LayoutSurveyFlavourFlowBinding(@NonNull View rootView, @NonNull ImageView closeWebIv, @NonNull FrameLayout webContainer, @NonNull ProgressBar webPb) {
    this.rootView = rootView;
    this.closeWebIv = closeWebIv;
    this.webContainer = webContainer;
    this.webPb = webPb;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSurveyFlavourFlowBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_survey_flavour_flow, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutSurveyFlavourFlowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.close_web_iv;
      ImageView closeWebIv = ViewBindings.findChildViewById(rootView, id);
      if (closeWebIv == null) {
        break missingId;
      }

      id = R.id.web_container;
      FrameLayout webContainer = ViewBindings.findChildViewById(rootView, id);
      if (webContainer == null) {
        break missingId;
      }

      id = R.id.web_pb;
      ProgressBar webPb = ViewBindings.findChildViewById(rootView, id);
      if (webPb == null) {
        break missingId;
      }

      return new LayoutSurveyFlavourFlowBinding(rootView, closeWebIv, webContainer, webPb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
