/*
 * Holds typed references to the seven child views of the web dialog error layout, so callers can
 * reach them without repeated lookups. Both inflate overloads build the layout and pass its root
 * to bind. bind finds each child by id in a fixed order and creates the binding only when every
 * child is present. A missing child stops the lookup at that id and raises a NullPointerException
 * naming the resource, so the layout ids and these fields must change together.
 */
package com.callaria.superclass.live.databinding;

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

import com.callaria.superclass.live.R;
import com.callaria.superclass.live.view.WebDialogErrorView;

public final class ViewWebDialogErrorBinding implements ViewBinding {
    /**
     * Typed as WebDialogErrorView because bind casts the inflated root to that type. The layout's
     * top-level element must be that view, or bind fails with a ClassCastException.
     */
    @NonNull
    private final WebDialogErrorView rootView;

    @NonNull
    public final ConstraintLayout clWebDialogErrorViewContainer;

    @NonNull
    public final ImageView ivLoadFail;

    @NonNull
    public final ImageView ivLoadFailExit;

    @NonNull
    public final ImageView ivLoadFailReload;

    @NonNull
    public final TextView tvErrorInfo;

    @NonNull
    public final TextView tvErrorTitle;

    @NonNull
    public final ImageView webDialogErrorViewBackground;

    private ViewWebDialogErrorBinding(@NonNull WebDialogErrorView rootView,
                                      @NonNull ConstraintLayout clWebDialogErrorViewContainer, @NonNull ImageView ivLoadFail,
                                      @NonNull ImageView ivLoadFailExit, @NonNull ImageView ivLoadFailReload,
                                      @NonNull TextView tvErrorInfo, @NonNull TextView tvErrorTitle,
                                      @NonNull ImageView webDialogErrorViewBackground) {
        this.rootView = rootView;
        this.clWebDialogErrorViewContainer = clWebDialogErrorViewContainer;
        this.ivLoadFail = ivLoadFail;
        this.ivLoadFailExit = ivLoadFailExit;
        this.ivLoadFailReload = ivLoadFailReload;
        this.tvErrorInfo = tvErrorInfo;
        this.tvErrorTitle = tvErrorTitle;
        this.webDialogErrorViewBackground = webDialogErrorViewBackground;
    }

    @Override
    @NonNull
    public WebDialogErrorView getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewWebDialogErrorBinding inflate(@NonNull LayoutInflater inflater) {
        // Leaves the root unattached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewWebDialogErrorBinding inflate(@NonNull LayoutInflater inflater,
                                                    @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so a parent here only supplies layout params
        // for the root. Attaching happens separately through addView, and only when asked, which
        // needs a non-null parent.
        View root = inflater.inflate(R.layout.view_web_dialog_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewWebDialogErrorBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return below. At that
        // point id still holds the id that failed, which the error message uses.
        missingId: {
            id = R.id.cl_web_dialog_error_view_container;
            ConstraintLayout clWebDialogErrorViewContainer = ViewBindings.findChildViewById(rootView, id);
            if (clWebDialogErrorViewContainer == null) {
                break missingId;
            }

            id = R.id.iv_load_fail;
            ImageView ivLoadFail = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadFail == null) {
                break missingId;
            }

            id = R.id.iv_load_fail_exit;
            ImageView ivLoadFailExit = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadFailExit == null) {
                break missingId;
            }

            id = R.id.iv_load_fail_reload;
            ImageView ivLoadFailReload = ViewBindings.findChildViewById(rootView, id);
            if (ivLoadFailReload == null) {
                break missingId;
            }

            id = R.id.tv_error_info;
            TextView tvErrorInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorInfo == null) {
                break missingId;
            }

            id = R.id.tv_error_title;
            TextView tvErrorTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorTitle == null) {
                break missingId;
            }

            id = R.id.web_dialog_error_view_background;
            ImageView webDialogErrorViewBackground = ViewBindings.findChildViewById(rootView, id);
            if (webDialogErrorViewBackground == null) {
                break missingId;
            }

            // The cast succeeds only if the layout root is a WebDialogErrorView.
            return new ViewWebDialogErrorBinding((WebDialogErrorView) rootView, clWebDialogErrorViewContainer,
                    ivLoadFail, ivLoadFailExit, ivLoadFailReload, tvErrorInfo, tvErrorTitle,
                    webDialogErrorViewBackground);
        }
        // Example: if iv_load_fail_exit is absent, the first two lookups succeed and id is left at
        // R.id.iv_load_fail_exit. The exception message then ends with its full resource name, in
        // package:id/iv_load_fail_exit form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
