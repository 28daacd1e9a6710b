/*
 * Inflates or binds the activity_materials_batch_download layout and keeps its twelve child views
 * as public final fields. Each inflate path passes the new root to bind. bind checks the ids in a
 * fixed sequence, and the private constructor runs only after every one has resolved. The first
 * missing id stops the sequence and is reported by resource name in a NullPointerException, while
 * a view whose class does not match its field throws ClassCastException.
 */
package com.callaria.superclass.study.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.study.R;
import com.callaria.superclass.ui.header.HeadBar;

public final class ActivityMaterialsBatchDownloadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as plain View, so any widget class under download_count_line satisfies the lookup.
   */
  @NonNull
  public final View downloadCountLine;

  @NonNull
  public final HeadBar headerBar;

  /**
   * Despite the field name, this is a LinearLayout, and the layout must supply a LinearLayout or a
   * subclass under iv_select_all.
   */
  @NonNull
  public final LinearLayout ivSelectAll;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout llToDownloadList;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final UiStateView stateView;

  /**
   * A ConstraintLayout Group: changing its visibility applies to the views it references in the
   * same ConstraintLayout.
   */
  @NonNull
  public final Group studyGroupDownload;

  @NonNull
  public final TextView tvCountSize;

  /**
   * Declared as Button, so a plain TextView under tv_material_download would fail the type check
   * in bind, though a Button would fit the TextView fields.
   */
  @NonNull
  public final Button tvMaterialDownload;

  @NonNull
  public final TextView tvSelectAll;

  @NonNull
  public final TextView tvToDownloadDetail;

  /**
   * Takes the views in the same order as bind resolves them; only bind can call it.
   */
  private ActivityMaterialsBatchDownloadBinding(@NonNull ConstraintLayout rootView,
      @NonNull View downloadCountLine, @NonNull HeadBar headerBar,
      @NonNull LinearLayout ivSelectAll, @NonNull ImageView ivStatus,
      @NonNull LinearLayout llToDownloadList, @NonNull RecyclerView recycler,
      @NonNull UiStateView stateView, @NonNull Group studyGroupDownload,
      @NonNull TextView tvCountSize, @NonNull Button tvMaterialDownload,
      @NonNull TextView tvSelectAll, @NonNull TextView tvToDownloadDetail) {
    this.rootView = rootView;
    this.downloadCountLine = downloadCountLine;
    this.headerBar = headerBar;
    this.ivSelectAll = ivSelectAll;
    this.ivStatus = ivStatus;
    this.llToDownloadList = llToDownloadList;
    this.recycler = recycler;
    this.stateView = stateView;
    this.studyGroupDownload = studyGroupDownload;
    this.tvCountSize = tvCountSize;
    this.tvMaterialDownload = tvMaterialDownload;
    this.tvSelectAll = tvSelectAll;
    this.tvToDownloadDetail = tvToDownloadDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaterialsBatchDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root is left unattached and gets no parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaterialsBatchDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the layout root, not the parent, comes back and
    // reaches bind.
    View root = inflater.inflate(R.layout.activity_materials_batch_download, parent, false);
    // parent is dereferenced only in this branch, so a null parent is accepted as long as the flag
    // is false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaterialsBatchDownloadBinding bind(@NonNull View rootView) {
    // Keeps the id of the last lookup so a missing view can be reported by name.
    int id;
    // Every lookup writes id first, so when a null causes an early exit the id left behind is the
    // missing one. With iv_status and recycler both absent, iv_status is reported because it comes
    // earlier.
    missingId: {
      id = R.id.download_count_line;
      // findChildViewById looks only below rootView, so the root's own id is never matched here.
      View downloadCountLine = ViewBindings.findChildViewById(rootView, id);
      if (downloadCountLine == null) {
        break missingId;
      }

      id = R.id.header_bar;
      HeadBar headerBar = ViewBindings.findChildViewById(rootView, id);
      if (headerBar == null) {
        break missingId;
      }

      id = R.id.iv_select_all;
      LinearLayout ivSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectAll == null) {
        break missingId;
      }

      id = R.id.iv_status;
      ImageView ivStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.ll_to_download_list;
      LinearLayout llToDownloadList = ViewBindings.findChildViewById(rootView, id);
      if (llToDownloadList == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.state_view;
      UiStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.study_group_download;
      Group studyGroupDownload = ViewBindings.findChildViewById(rootView, id);
      if (studyGroupDownload == null) {
        break missingId;
      }

      id = R.id.tv_count_size;
      TextView tvCountSize = ViewBindings.findChildViewById(rootView, id);
      if (tvCountSize == null) {
        break missingId;
      }

      id = R.id.tv_material_download;
      // The result is checked against Button when assigned, so a view of another class under this
      // id throws ClassCastException rather than NullPointerException.
      Button tvMaterialDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvMaterialDownload == null) {
        break missingId;
      }

      id = R.id.tv_select_all;
      TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectAll == null) {
        break missingId;
      }

      id = R.id.tv_to_download_detail;
      TextView tvToDownloadDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvToDownloadDetail == null) {
        break missingId;
      }

      // Reached only with all twelve views non-null. The cast requires the inflated root to be a
      // ConstraintLayout.
      return new ActivityMaterialsBatchDownloadBinding((ConstraintLayout) rootView,
          downloadCountLine, headerBar, ivSelectAll, ivStatus, llToDownloadList, recycler,
          stateView, studyGroupDownload, tvCountSize, tvMaterialDownload, tvSelectAll,
          tvToDownloadDetail);
    }
    // getResourceName maps the failing id to its package:type/name string, for example one ending
    // in id/tv_count_size.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
