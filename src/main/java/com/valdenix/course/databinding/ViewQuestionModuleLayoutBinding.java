/*
 * Binds the question-module layout by inflating it into a container the caller supplies, then
 * finding two LinearLayoutCompat containers and two AppCompatTextView labels under it. inflate
 * does no lookup of its own and hands the container to bind. bind checks ll_footer, ll_parent,
 * module_name and tv_footer in that order, and builds the binding only if all four are found.
 * Otherwise it throws a NullPointerException naming the first ID it missed, and getRoot returns
 * the caller's container.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;

public final class ViewQuestionModuleLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Typed as LinearLayoutCompat, so the view behind ll_footer must be that class or a subclass
     * of it, or bind throws a ClassCastException.
     */
    @NonNull
    public final LinearLayoutCompat llFooter;

    @NonNull
    public final LinearLayoutCompat llParent;

    @NonNull
    public final AppCompatTextView moduleName;

    @NonNull
    public final AppCompatTextView tvFooter;

    /**
     * The argument order follows the lookup order in bind, and each argument is non-null, because
     * bind returns before this call if any lookup fails.
     */
    private ViewQuestionModuleLayoutBinding(@NonNull View rootView,
            @NonNull LinearLayoutCompat llFooter, @NonNull LinearLayoutCompat llParent,
            @NonNull AppCompatTextView moduleName, @NonNull AppCompatTextView tvFooter) {
        this.rootView = rootView;
        this.llFooter = llFooter;
        this.llParent = llParent;
        this.moduleName = moduleName;
        this.tvFooter = tvFooter;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewQuestionModuleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // With a non-null parent, this call attaches the views to parent, so the binding's root is
        // the container that was passed in.
        inflater.inflate(R.layout.view_question_module_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewQuestionModuleLayoutBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds its ID for the exception message.
        int id;
        // Each null lookup breaks to the throw below. No partial binding is ever returned.
        missingId: {
            id = R.id.ll_footer;
            LinearLayoutCompat llFooter = ViewBindings.findChildViewById(rootView, id);
            if (llFooter == null) {
                break missingId;
            }

            id = R.id.ll_parent;
            LinearLayoutCompat llParent = ViewBindings.findChildViewById(rootView, id);
            if (llParent == null) {
                break missingId;
            }

            id = R.id.module_name;
            // module_name must be an AppCompatTextView. A view with this ID of another class makes
            // this assignment throw ClassCastException, not return null.
            AppCompatTextView moduleName = ViewBindings.findChildViewById(rootView, id);
            if (moduleName == null) {
                break missingId;
            }

            id = R.id.tv_footer;
            AppCompatTextView tvFooter = ViewBindings.findChildViewById(rootView, id);
            if (tvFooter == null) {
                break missingId;
            }

            return new ViewQuestionModuleLayoutBinding(rootView, llFooter, llParent, moduleName,
                    tvFooter);
        }
        // For example, if ll_footer and ll_parent are found but module_name is missing, id is
        // R.id.module_name, tv_footer is never looked up, and the message names module_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
