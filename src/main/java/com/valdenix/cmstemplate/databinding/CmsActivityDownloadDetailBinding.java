/*
 * Binds the cms_activity_download_detail layout's header bar, round image, swipeable list, three
 * text views and a group to typed final fields. Either inflate overload produces the view and
 * hands it to bind. Bind checks seven ids in order and returns a fully populated object or throws
 * naming the first missing id.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.view.SwipeRecyclerView;
import com.callaria.superclass.ui.widget.RoundImageView;

public final class CmsActivityDownloadDetailBinding implements ViewBinding {

    /**
     * Set from the view given to bind, cast to ConstraintLayout, and returned unchanged by
     * getRoot.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final Group gpContent;

    @NonNull
    public final HeadBar headerBar;

    @NonNull
    public final RoundImageView ivRoundImage;

    /**
     * Typed as SwipeRecyclerView, so a view of another class at recycler makes bind fail with a
     * ClassCastException. The same id name is bound as a plain RecyclerView in the batch download
     * binding, because each binding checks the type in its own layout.
     */
    @NonNull
    public final SwipeRecyclerView recycler;

    @NonNull
    public final TextView tvDownloadedCount;

    @NonNull
    public final TextView tvName;

    @NonNull
    public final TextView tvNoData;

    /**
     * Only bind calls this, once every argument has been found.
     */
    private CmsActivityDownloadDetailBinding(@NonNull ConstraintLayout root, @NonNull Group gpContent,
            @NonNull HeadBar headerBar, @NonNull RoundImageView ivRoundImage,
            @NonNull SwipeRecyclerView recycler, @NonNull TextView tvDownloadedCount, @NonNull TextView tvName,
            @NonNull TextView tvNoData) {
        this.root = root;
        this.gpContent = gpContent;
        this.headerBar = headerBar;
        this.ivRoundImage = ivRoundImage;
        this.recycler = recycler;
        this.tvDownloadedCount = tvDownloadedCount;
        this.tvName = tvName;
        this.tvNoData = tvNoData;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CmsActivityDownloadDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CmsActivityDownloadDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so that root is the inflated layout, not parent. Attaching,
        // when requested, happens by hand next.
        View root = inflater.inflate(R.layout.cms_activity_download_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The returned binding is never null, because a view lacking any of the seven ids makes it
     * throw.
     */
    @NonNull
    public static CmsActivityDownloadDetailBinding bind(@NonNull View rootView) {
        // Updated before every search, so after a break it holds the id that was not found.
        int id;
        missingId: {
            id = R.id.gp_content;
            Group gpContent = ViewBindings.findChildViewById(rootView, id);
            if (gpContent == null) {
                break missingId;
            }

            id = R.id.header_bar;
            HeadBar headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.iv_round_image;
            RoundImageView ivRoundImage = ViewBindings.findChildViewById(rootView, id);
            if (ivRoundImage == null) {
                break missingId;
            }

            id = R.id.recycler;
            SwipeRecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.tv_downloaded_count;
            TextView tvDownloadedCount = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadedCount == null) {
                break missingId;
            }

            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }

            // For example, if only tv_no_data were absent, the first six lookups succeed and the
            // break here leaves id as tv_no_data, which is the name reported.
            id = R.id.tv_no_data;
            TextView tvNoData = ViewBindings.findChildViewById(rootView, id);
            if (tvNoData == null) {
                break missingId;
            }

            // Reached only when all seven views were found.
            return new CmsActivityDownloadDetailBinding((ConstraintLayout) rootView, gpContent, headerBar,
                    ivRoundImage, recycler, tvDownloadedCount, tvName, tvNoData);
        }
        // Resolves the missing id to its resource name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
