/*
 * Binds the views of the cms_activity_batch_download layout to typed final fields: a header bar, a
 * list, a state view, several text views, a button and a group. Every inflate call ends in bind,
 * which checks ten ids in a fixed order and throws with the name of the first one it cannot find.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.valdenix.ui.view.UiStateView;
import com.callaria.superclass.ui.header.HeadBar;

public final class CmsActivityBatchDownloadBinding implements ViewBinding {

    /**
     * Private, with getRoot as the only accessor. Bind sets it from the passed view cast to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Group cmsGroupDownload;

    @NonNull
    public final View downloadCountLine;

    @NonNull
    public final HeadBar headerBar;

    /**
     * 去下载列表
     */
    @NonNull
    public final LinearLayout llToDownloadList;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final UiStateView stateView;

    @NonNull
    public final TextView tvCountSize;

    @NonNull
    public final TextView tvDownloadableQuantity;

    /**
     * Typed as Button despite its name. Since the lookup result is assigned to a Button, a
     * different view type at this id makes bind fail with a ClassCastException.
     */
    @NonNull
    public final Button tvMaterialDownload;

    @NonNull
    public final TextView tvToDownloadDetail;

    /**
     * Called only from bind, after all ten views have been found.
     */
    private CmsActivityBatchDownloadBinding(@NonNull ConstraintLayout root, @NonNull Group cmsGroupDownload,
            @NonNull View downloadCountLine, @NonNull HeadBar headerBar, @NonNull LinearLayout llToDownloadList,
            @NonNull RecyclerView recycler, @NonNull UiStateView stateView, @NonNull TextView tvCountSize,
            @NonNull TextView tvDownloadableQuantity, @NonNull Button tvMaterialDownload,
            @NonNull TextView tvToDownloadDetail) {
        this.root = root;
        this.cmsGroupDownload = cmsGroupDownload;
        this.downloadCountLine = downloadCountLine;
        this.headerBar = headerBar;
        this.llToDownloadList = llToDownloadList;
        this.recycler = recycler;
        this.stateView = stateView;
        this.tvCountSize = tvCountSize;
        this.tvDownloadableQuantity = tvDownloadableQuantity;
        this.tvMaterialDownload = tvMaterialDownload;
        this.tvToDownloadDetail = tvToDownloadDetail;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CmsActivityBatchDownloadBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so the root gets no layout params from a container until the caller
        // adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CmsActivityBatchDownloadBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is fixed at false so that inflate returns the layout root itself. The
        // manual addView below then honours attachToParent.
        View root = inflater.inflate(R.layout.cms_activity_batch_download, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout. The return is never null, since a
     * missing view throws instead.
     */
    @NonNull
    public static CmsActivityBatchDownloadBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup stores its id first, so a break out of this block leaves id naming the view
        // that was not found.
        missingId: {
            id = R.id.cms_group_download;
            Group cmsGroupDownload = ViewBindings.findChildViewById(rootView, id);
            if (cmsGroupDownload == null) {
                break missingId;
            }

            id = R.id.download_count_line;
            View downloadCountLine = ViewBindings.findChildViewById(rootView, id);
            if (downloadCountLine == null) {
                break missingId;
            }

            id = R.id.header_bar;
            HeadBar headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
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

            id = R.id.tv_count_size;
            TextView tvCountSize = ViewBindings.findChildViewById(rootView, id);
            if (tvCountSize == null) {
                break missingId;
            }

            id = R.id.tv_downloadable_quantity;
            TextView tvDownloadableQuantity = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadableQuantity == null) {
                break missingId;
            }

            // Worked case: if tv_material_download is missing, the eight earlier lookups succeed
            // and id becomes tv_material_download here. The break then skips the constructor, and
            // the thrown message names tv_material_download, while tv_to_download_detail is never
            // checked.
            id = R.id.tv_material_download;
            Button tvMaterialDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvMaterialDownload == null) {
                break missingId;
            }

            id = R.id.tv_to_download_detail;
            TextView tvToDownloadDetail = ViewBindings.findChildViewById(rootView, id);
            if (tvToDownloadDetail == null) {
                break missingId;
            }

            // Reached only if all ten results were non-null.
            return new CmsActivityBatchDownloadBinding((ConstraintLayout) rootView, cmsGroupDownload,
                    downloadCountLine, headerBar, llToDownloadList, recycler, stateView, tvCountSize,
                    tvDownloadableQuantity, tvMaterialDownload, tvToDownloadDetail);
        }
        // The resource name is resolved only on failure. The NullPointerException is unchecked, so
        // callers of inflate need no catch.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
