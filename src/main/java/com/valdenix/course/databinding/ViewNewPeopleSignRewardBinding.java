/*
 * Binds the sign-in reward layout by inflating it into a container the caller supplies and finding
 * three children there: a button-like text view, a ConstraintLayout Flow helper and a title. bind
 * holds the only lookup and validation logic, and inflate simply calls it on the container. A
 * missing child stops construction with a NullPointerException that carries that child's resource
 * name.
 */
package com.valdenix.course.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdenix.course.R;
import com.callaria.superclass.gtui.widget.textview.GTUITextView;

public final class ViewNewPeopleSignRewardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final GTUITextView btnGet;

    /**
     * Flow is a ConstraintLayout virtual helper that arranges the views it references. Keeping a
     * reference to it lets callers change which views it arranges, or how it arranges them, at
     * runtime.
     */
    @NonNull
    public final Flow flowContainer;

    @NonNull
    public final GTUITextView tvTitle;

    /**
     * Only reached from bind after all three lookups are non-null, so each field is set exactly
     * once and is never null.
     */
    private ViewNewPeopleSignRewardBinding(@NonNull View rootView, @NonNull GTUITextView btnGet,
            @NonNull Flow flowContainer, @NonNull GTUITextView tvTitle) {
        this.rootView = rootView;
        this.btnGet = btnGet;
        this.flowContainer = flowContainer;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewNewPeopleSignRewardBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }

        // Attaching to parent here means the views become parent's children, and bind(parent)
        // finds them by searching that container.
        inflater.inflate(R.layout.view_new_people_sign_reward, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewNewPeopleSignRewardBinding bind(@NonNull View rootView) {
        // On a missing child view, id holds its ID for the exception message.
        int id;
        // The label lets any failed lookup exit with one break and share the single throw below,
        // instead of repeating the throw after each check.
        missingId: {
            id = R.id.btn_get;
            GTUITextView btnGet = ViewBindings.findChildViewById(rootView, id);
            if (btnGet == null) {
                break missingId;
            }

            id = R.id.flow_container;
            // A view with this ID that is not a Flow causes a ClassCastException when it is
            // assigned, rather than a null result.
            Flow flowContainer = ViewBindings.findChildViewById(rootView, id);
            if (flowContainer == null) {
                break missingId;
            }

            id = R.id.tv_title;
            GTUITextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle == null) {
                break missingId;
            }

            return new ViewNewPeopleSignRewardBinding(rootView, btnGet, flowContainer, tvTitle);
        }
        // For example, if btn_get and flow_container are present but tv_title is absent, id is
        // R.id.tv_title, and that is the name put in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
