/*
 * Gives typed, non-null access to the root ConstraintLayout and eleven descendant views of the
 * activity_parent_center_page layout. Either inflate overload builds the view tree and hands its
 * root to bind. bind looks up every view by ID in a fixed order and calls the private constructor
 * only after all of them are found, so a binding never holds a partial set of fields. A layout
 * lacking any of those IDs makes bind throw instead of returning an object. The fields are final
 * and set once, so callers can read them freely after binding.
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

import com.ixtavan.common_library.widget.FontTextView;
import com.ixtavan.syrabex.confucianism.R;

public final class ActivityParentCenterPageBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout forceCloseApp;

  @NonNull
  public final ConstraintLayout parentCenterAccount;

  @NonNull
  public final ConstraintLayout parentCenterAgreement;

  @NonNull
  public final ConstraintLayout parentCenterAppVersion;

  @NonNull
  public final FontTextView parentCenterAppVersionText;

  @NonNull
  public final ConstraintLayout parentCenterCancel;

  @NonNull
  public final ConstraintLayout parentCenterInform;

  /**
   * Unlike the ConstraintLayout rows, this is a FontTextView, so a layout that gives
   * parent_center_logout another view type fails with ClassCastException at the assignment in
   * bind.
   */
  @NonNull
  public final FontTextView parentCenterLogout;

  @NonNull
  public final ConstraintLayout parentCenterReport;

  @NonNull
  public final ConstraintLayout parentCenterVersion;

  @NonNull
  public final FontTextView parentCenterVersionText;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded; the arguments
   * are stored as given, without further checks.
   */
  private ActivityParentCenterPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout forceCloseApp, @NonNull ConstraintLayout parentCenterAccount,
      @NonNull ConstraintLayout parentCenterAgreement,
      @NonNull ConstraintLayout parentCenterAppVersion,
      @NonNull FontTextView parentCenterAppVersionText,
      @NonNull ConstraintLayout parentCenterCancel, @NonNull ConstraintLayout parentCenterInform,
      @NonNull FontTextView parentCenterLogout, @NonNull ConstraintLayout parentCenterReport,
      @NonNull ConstraintLayout parentCenterVersion,
      @NonNull FontTextView parentCenterVersionText) {
    this.rootView = rootView;
    this.forceCloseApp = forceCloseApp;
    this.parentCenterAccount = parentCenterAccount;
    this.parentCenterAgreement = parentCenterAgreement;
    this.parentCenterAppVersion = parentCenterAppVersion;
    this.parentCenterAppVersionText = parentCenterAppVersionText;
    this.parentCenterCancel = parentCenterCancel;
    this.parentCenterInform = parentCenterInform;
    this.parentCenterLogout = parentCenterLogout;
    this.parentCenterReport = parentCenterReport;
    this.parentCenterVersion = parentCenterVersion;
    this.parentCenterVersionText = parentCenterVersionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflated root gets no layout params from a container and is not
   * attached; the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static ActivityParentCenterPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityParentCenterPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches by hand below, so bind receives the inflated layout root
    // rather than the parent; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_parent_center_page, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here, so attaching
    // requires a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityParentCenterPageBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // Each failed lookup breaks out of the labelled block to one shared error path, and id always
    // holds the ID being tried. For example, if force_close_app and parent_center_account exist
    // but parent_center_agreement does not, the break leaves id equal to
    // R.id.parent_center_agreement and no binding is built.
    missingId: {
      id = R.id.force_close_app;
      ConstraintLayout forceCloseApp = ViewBindings.findChildViewById(rootView, id);
      if (forceCloseApp == null) {
        break missingId;
      }

      id = R.id.parent_center_account;
      ConstraintLayout parentCenterAccount = ViewBindings.findChildViewById(rootView, id);
      if (parentCenterAccount == null) {
        break missingId;
      }

      id = R.id.parent_center_agreement;
      ConstraintLayout parentCenterAgreement = ViewBindings.findChildViewById(rootView, id);
      if (parentCenterAgreement == null) {
        break missingId;
      }

      id = R.id.parent_center_app_version;
      ConstraintLayout parentCenterAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (parentCenterAppVersion == null) {
        break missingId;
      }

      id = R.id.parent_center_app_version_text;
      FontTextView parentCenterAppVersionText = ViewBindings.findChildViewById(rootView, id);
      if (parentCenterAppVersionText == null) {
        break missingId;
      }

      id = R.id.parent_center_cancel;
      ConstraintLayout parentCenterCancel = ViewBindings.findChildViewById(rootView, id);
      if (parentCenterCancel == null) {
        break missingId;
      }

      id = R.id.parent_center_inform;
      ConstraintLayout parentCenterInform = ViewBindings.findChildViewById(rootView, id);
      if (parentCenterInform == null) {
        break missingId;
      }

      id = R.id.parent_center_logout;
      FontTextView parentCenterLogout = ViewBindings.findChildViewById(rootView, id);
      if (parentCenterLogout == null) {
        break missingId;
      }

      id = R.id.parent_center_report;
      ConstraintLayout parentCenterReport = ViewBindings.findChildViewById(rootView, id);
      if (parentCenterReport == null) {
        break missingId;
      }

      id = R.id.parent_center_version;
      ConstraintLayout parentCenterVersion = ViewBindings.findChildViewById(rootView, id);
      if (parentCenterVersion == null) {
        break missingId;
      }

      id = R.id.parent_center_version_text;
      FontTextView parentCenterVersionText = ViewBindings.findChildViewById(rootView, id);
      if (parentCenterVersionText == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view; the cast requires the layout root to be
      // a ConstraintLayout, otherwise it throws ClassCastException.
      return new ActivityParentCenterPageBinding((ConstraintLayout) rootView, forceCloseApp,
          parentCenterAccount, parentCenterAgreement, parentCenterAppVersion,
          parentCenterAppVersionText, parentCenterCancel, parentCenterInform, parentCenterLogout,
          parentCenterReport, parentCenterVersion, parentCenterVersionText);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so the message names
    // the view readably, for example ending in id/parent_center_agreement.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
