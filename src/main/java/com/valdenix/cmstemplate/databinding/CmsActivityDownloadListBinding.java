/*
 * Binds the cms_activity_download_list layout's tab layout, header bar, manage text view and
 * ViewPager2 to typed final fields. Inflating ends in bind, which requires all four ids and
 * otherwise throws naming the first one missing.
 */
package com.valdenix.cmstemplate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.valdenix.cmstemplate.R;
import com.callaria.superclass.ui.header.HeadBar;
import com.google.android.material.tabs.TabLayout;

public final class CmsActivityDownloadListBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout root;

    /**
     * The binding only holds this TabLayout and does not link it to viewPager.
     */
    @NonNull
    public final TabLayout downloadTab;

    @NonNull
    public final HeadBar headerBar;

    /**
     * 管理
     */
    @NonNull
    public final TextView tvManage;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Private, and bind is its only caller.
     */
    private CmsActivityDownloadListBinding(@NonNull ConstraintLayout root, @NonNull TabLayout downloadTab,
            @NonNull HeadBar headerBar, @NonNull TextView tvManage, @NonNull ViewPager2 viewPager) {
        this.root = root;
        this.downloadTab = downloadTab;
        this.headerBar = headerBar;
        this.tvManage = tvManage;
        this.viewPager = viewPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CmsActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as calling the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CmsActivityDownloadListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout params. Attaching is decided by attachToParent
        // on the next line.
        View root = inflater.inflate(R.layout.cms_activity_download_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Never returns null: success builds the binding, and any missing id throws.
     */
    @NonNull
    public static CmsActivityDownloadListBinding bind(@NonNull View rootView) {
        int id;
        // The lookup order is download_tab, header_bar, tv_manage, view_pager. If both tv_manage
        // and view_pager are absent, id equals tv_manage at the break, so only that one is
        // reported.
        missingId: {
            id = R.id.download_tab;
            TabLayout downloadTab = ViewBindings.findChildViewById(rootView, id);
            if (downloadTab == null) {
                break missingId;
            }

            id = R.id.header_bar;
            HeadBar headerBar = ViewBindings.findChildViewById(rootView, id);
            if (headerBar == null) {
                break missingId;
            }

            id = R.id.tv_manage;
            TextView tvManage = ViewBindings.findChildViewById(rootView, id);
            if (tvManage == null) {
                break missingId;
            }

            id = R.id.view_pager;
            ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }

            // The root cast succeeds only if the layout's top element is a ConstraintLayout.
            return new CmsActivityDownloadListBinding((ConstraintLayout) rootView, downloadTab, headerBar,
                    tvManage, viewPager);
        }
        // Turns the id left by the failed lookup into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
