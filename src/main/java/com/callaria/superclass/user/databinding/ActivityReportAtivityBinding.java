/*
 * View binding for the activity_report_ativity layout. inflate builds the tree, and bind resolves
 * the error view, the email and telephone SettingItemViews and the head bar by id into final
 * fields. aboutActivityRootView is not looked up: it is the root view cast to LinearLayout, so it
 * is the same object getRoot returns. The first lookup that finds nothing ends binding with a
 * NullPointerException carrying that view's resource name.
 */
package com.callaria.superclass.user.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.callaria.superclass.user.R;
import com.callaria.superclass.user.SettingItemView;

public final class ActivityReportAtivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DefaultErrorView aboutActivityErrorView;

  @NonNull
  public final SettingItemView aboutActivityItemReportEmail;

  @NonNull
  public final SettingItemView aboutActivityItemReportTelephone;

  @NonNull
  public final LinearLayout aboutActivityRootView;

  @NonNull
  public final HeadBar mywealthHeadbar;

  /**
   * Private, so instances only come from bind once every lookup has succeeded.
   */
  private ActivityReportAtivityBinding(@NonNull LinearLayout rootView,
      @NonNull DefaultErrorView aboutActivityErrorView,
      @NonNull SettingItemView aboutActivityItemReportEmail,
      @NonNull SettingItemView aboutActivityItemReportTelephone,
      @NonNull LinearLayout aboutActivityRootView, @NonNull HeadBar mywealthHeadbar) {
    this.rootView = rootView;
    this.aboutActivityErrorView = aboutActivityErrorView;
    this.aboutActivityItemReportEmail = aboutActivityItemReportEmail;
    this.aboutActivityItemReportTelephone = aboutActivityItemReportTelephone;
    this.aboutActivityRootView = aboutActivityRootView;
    this.mywealthHeadbar = mywealthHeadbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportAtivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportAtivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_ativity, parent, false);
    // When true, the parent must be non-null, and the root joins the parent before bind checks its
    // children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportAtivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.about_activity_error_view;
      DefaultErrorView aboutActivityErrorView = ViewBindings.findChildViewById(rootView, id);
      if (aboutActivityErrorView == null) {
        break missingId;
      }

      // The email and telephone items share the SettingItemView type and are told apart only by
      // id, so each field gets whichever view carries its id.
      id = R.id.about_activity_item_report_email;
      SettingItemView aboutActivityItemReportEmail = ViewBindings.findChildViewById(rootView, id);
      if (aboutActivityItemReportEmail == null) {
        break missingId;
      }

      id = R.id.about_activity_item_report_telephone;
      SettingItemView aboutActivityItemReportTelephone = ViewBindings.findChildViewById(rootView, id);
      if (aboutActivityItemReportTelephone == null) {
        break missingId;
      }

      // Cast instead of looked up; a root other than a LinearLayout throws ClassCastException
      // here, before the head bar lookup runs.
      LinearLayout aboutActivityRootView = (LinearLayout) rootView;

      id = R.id.mywealth_headbar;
      HeadBar mywealthHeadbar = ViewBindings.findChildViewById(rootView, id);
      if (mywealthHeadbar == null) {
        break missingId;
      }

      return new ActivityReportAtivityBinding((LinearLayout) rootView, aboutActivityErrorView,
          aboutActivityItemReportEmail, aboutActivityItemReportTelephone, aboutActivityRootView,
          mywealthHeadbar);
    }
    // id still holds the failed lookup's id, for example R.id.mywealth_headbar when only the head
    // bar is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
