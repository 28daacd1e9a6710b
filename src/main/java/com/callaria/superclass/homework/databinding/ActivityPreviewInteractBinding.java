/*
 * Binds the activity_preview_interact layout, exposing its root ConstraintLayout, seven typed
 * child views and one nested binding. inflate creates the tree and delegates to bind. bind
 * searches for each id in turn and keeps the last id tried in one local, so a failure can name it.
 * One child is not stored as a view: it is found as a plain View and wrapped by
 * ViewPreviewPrepareHomeworkBinding.bind before the remaining ids are checked. The private
 * constructor is reached only after every lookup has succeeded.
 */
package com.callaria.superclass.homework.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.homework.R;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.tencent.smtt.sdk.WebView;

public final class ActivityPreviewInteractBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView previewInteractBackBtn;

  @NonNull
  public final TextView previewInteractNextTv;

  @NonNull
  public final TextView previewInteractPreTv;

  /**
   * Holds a nested binding object, not a View; its own fields expose the views inside the included
   * layout.
   */
  @NonNull
  public final ViewPreviewPrepareHomeworkBinding previewInteractPreview;

  @NonNull
  public final ImageView previewInteractRefresh;

  @NonNull
  public final TextView previewInteractReportTv;

  @NonNull
  public final WebView previewInteractWebview;

  @NonNull
  public final DefaultErrorView previewInteractiveQuestionError;

  /**
   * bind is the only caller, and it passes only non-null values, so the final fields match the
   * layout's views for the binding's whole life.
   */
  private ActivityPreviewInteractBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView previewInteractBackBtn, @NonNull TextView previewInteractNextTv,
      @NonNull TextView previewInteractPreTv,
      @NonNull ViewPreviewPrepareHomeworkBinding previewInteractPreview,
      @NonNull ImageView previewInteractRefresh, @NonNull TextView previewInteractReportTv,
      @NonNull WebView previewInteractWebview,
      @NonNull DefaultErrorView previewInteractiveQuestionError) {
    this.rootView = rootView;
    this.previewInteractBackBtn = previewInteractBackBtn;
    this.previewInteractNextTv = previewInteractNextTv;
    this.previewInteractPreTv = previewInteractPreTv;
    this.previewInteractPreview = previewInteractPreview;
    this.previewInteractRefresh = previewInteractRefresh;
    this.previewInteractReportTv = previewInteractReportTv;
    this.previewInteractWebview = previewInteractWebview;
    this.previewInteractiveQuestionError = previewInteractiveQuestionError;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for inflating with no parent and no attachment.
   */
  @NonNull
  public static ActivityPreviewInteractBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is kept false so the returned view is the layout root itself, which bind needs.
   * The optional addView is done afterwards and dereferences parent, so attachToParent true
   * requires a parent.
   */
  @NonNull
  public static ActivityPreviewInteractBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_preview_interact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewInteractBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error path after the block knows which id ended the search.
    int id;
    missingId: {
      id = R.id.preview_interact_back_btn;
      ImageView previewInteractBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (previewInteractBackBtn == null) {
        break missingId;
      }

      id = R.id.preview_interact_next_tv;
      TextView previewInteractNextTv = ViewBindings.findChildViewById(rootView, id);
      if (previewInteractNextTv == null) {
        break missingId;
      }

      id = R.id.preview_interact_pre_tv;
      TextView previewInteractPreTv = ViewBindings.findChildViewById(rootView, id);
      if (previewInteractPreTv == null) {
        break missingId;
      }

      id = R.id.preview_interact_preview;
      // Found as a plain View because the nested binding, not this class, types the views inside
      // it.
      View previewInteractPreview = ViewBindings.findChildViewById(rootView, id);
      if (previewInteractPreview == null) {
        break missingId;
      }
      // Runs before the refresh, report, webview and error lookups. Any exception thrown by the
      // nested bind propagates out of this method before those later ids are checked.
      ViewPreviewPrepareHomeworkBinding binding_previewInteractPreview = ViewPreviewPrepareHomeworkBinding.bind(previewInteractPreview);

      id = R.id.preview_interact_refresh;
      ImageView previewInteractRefresh = ViewBindings.findChildViewById(rootView, id);
      if (previewInteractRefresh == null) {
        break missingId;
      }

      id = R.id.preview_interact_report_tv;
      TextView previewInteractReportTv = ViewBindings.findChildViewById(rootView, id);
      if (previewInteractReportTv == null) {
        break missingId;
      }

      id = R.id.preview_interact_webview;
      WebView previewInteractWebview = ViewBindings.findChildViewById(rootView, id);
      if (previewInteractWebview == null) {
        break missingId;
      }

      id = R.id.preview_interactive_question_error;
      DefaultErrorView previewInteractiveQuestionError = ViewBindings.findChildViewById(rootView, id);
      if (previewInteractiveQuestionError == null) {
        break missingId;
      }

      // Only reached once all eight lookups have passed; the cast requires the root view to be a
      // ConstraintLayout.
      return new ActivityPreviewInteractBinding((ConstraintLayout) rootView,
          previewInteractBackBtn, previewInteractNextTv, previewInteractPreTv,
          binding_previewInteractPreview, previewInteractRefresh, previewInteractReportTv,
          previewInteractWebview, previewInteractiveQuestionError);
    }
    // Example: if the webview lookup returns null, id still equals R.id.preview_interact_webview,
    // and the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
