/*
 * Wraps the wheel adapter item layout, whose root is itself a single TextView, so the root and
 * wheelName are the same object. Inflation never attaches at first. The root is added to the
 * parent only when asked, and then bound by casting without any child lookup.
 */
package com.callaria.superclass.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.callaria.superclass.ui.R;

public final class WidgetWheelAdapterItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView wheelName;

    private WidgetWheelAdapterItemBinding(@NonNull TextView rootView,
            @NonNull TextView wheelName) {
        this.rootView = rootView;
        this.wheelName = wheelName;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetWheelAdapterItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetWheelAdapterItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent true, parent must be non-null, otherwise addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.widget_wheel_adapter_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetWheelAdapterItemBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at runtime, so this explicit check turns a null
        // root into an immediate, named exception.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No findViewById step is needed because the root is the text view. A root of any other
        // type fails here with ClassCastException.
        TextView wheelName = (TextView) rootView;

        return new WidgetWheelAdapterItemBinding((TextView) rootView, wheelName);
    }
}
