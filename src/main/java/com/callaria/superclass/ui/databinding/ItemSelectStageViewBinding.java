/*
 * Binds the item_select_stage_view layout, a LinearLayout root holding a TabListView and a
 * TextView. Both inflate methods build the view tree and pass its root to bind, which looks up
 * each child by id and either returns an instance holding all three references or throws an
 * exception naming the first id it could not find.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.ui.R;
import com.callaria.superclass.ui.view.tab.TabListView;

public final class ItemSelectStageViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TabListView tabListView;

    @NonNull
    public final TextView tvStageName;

    private ItemSelectStageViewBinding(@NonNull LinearLayout rootView,
            @NonNull TabListView tabListView, @NonNull TextView tvStageName) {
        this.rootView = rootView;
        this.tabListView = tabListView;
        this.tvStageName = tvStageName;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSelectStageViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is inflated with attachToRoot false, so the parent only supplies layout
     * parameters; the view is added with addView only when attachToParent is true, and a null
     * parent in that case throws a NullPointerException.
     */
    @NonNull
    public static ItemSelectStageViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_select_stage_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in field order and stop at the first miss. If tab_list_view is present but
     * tv_stage_name is absent, id still holds R.id.tv_stage_name when the block is left, so the
     * message names that resource. The cast of rootView throws ClassCastException if the root is
     * not a LinearLayout.
     */
    @NonNull
    public static ItemSelectStageViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        missingId: {
            id = R.id.tab_list_view;
            TabListView tabListView = ViewBindings.findChildViewById(rootView, id);
            if (tabListView == null) {
                break missingId;
            }

            id = R.id.tv_stage_name;
            TextView tvStageName = ViewBindings.findChildViewById(rootView, id);
            if (tvStageName == null) {
                break missingId;
            }

            return new ItemSelectStageViewBinding((LinearLayout) rootView, tabListView,
                    tvStageName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
