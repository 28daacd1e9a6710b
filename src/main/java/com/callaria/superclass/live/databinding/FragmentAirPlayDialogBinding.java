/*
 * Binds the fragment_air_play_dialog layout, a RelativeLayout root holding a scroll container, a
 * DefaultErrorView, a device-type label, two LinearLayout rows and a RecyclerView, to typed
 * fields. The one-argument inflate delegates to the three-argument one with no parent; that method
 * inflates, optionally attaches, and passes the new root to bind. bind resolves every child by id
 * in a fixed order and only then casts the root and builds the holder, so a caller gets either all
 * six views or an exception.
 */
package com.callaria.superclass.live.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.live.R;
import com.callaria.superclass.ui.view.DefaultErrorView;

public final class FragmentAirPlayDialogBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ScrollView airPlaydialogContainer;

    @NonNull
    public final DefaultErrorView airPlaydialogError;

    @NonNull
    public final TextView airplayDeviceTypeTv;

    @NonNull
    public final LinearLayout llMainDevices;

    @NonNull
    public final LinearLayout llOtherDevices;

    @NonNull
    public final RecyclerView rvMethodList;

    private FragmentAirPlayDialogBinding(@NonNull RelativeLayout rootView,
            @NonNull ScrollView airPlaydialogContainer, @NonNull DefaultErrorView airPlaydialogError,
            @NonNull TextView airplayDeviceTypeTv, @NonNull LinearLayout llMainDevices,
            @NonNull LinearLayout llOtherDevices, @NonNull RecyclerView rvMethodList) {
        this.rootView = rootView;
        this.airPlaydialogContainer = airPlaydialogContainer;
        this.airPlaydialogError = airPlaydialogError;
        this.airplayDeviceTypeTv = airplayDeviceTypeTv;
        this.llMainDevices = llMainDevices;
        this.llOtherDevices = llOtherDevices;
        this.rvMethodList = rvMethodList;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAirPlayDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's layout attributes are not resolved against any container and
        // the view comes back unattached, so the caller must add getRoot to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAirPlayDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attach false lets the inflater make layout params for parent's type
        // without adding the view; it is added below only when asked. If attachToParent is true
        // while parent is null, addView throws.
        View root = inflater.inflate(R.layout.fragment_air_play_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAirPlayDialogBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // A null lookup breaks out to the throw with id left on the failing view, so only the
        // first missing view in the order below is reported; e.g. if ll_main_devices is absent,
        // ll_other_devices and rv_method_list are never checked.
        missingId: {
            id = R.id.air_playdialog_container;
            ScrollView airPlaydialogContainer = ViewBindings.findChildViewById(rootView, id);
            if (airPlaydialogContainer == null) {
                break missingId;
            }

            id = R.id.air_playdialog_error;
            DefaultErrorView airPlaydialogError = ViewBindings.findChildViewById(rootView, id);
            if (airPlaydialogError == null) {
                break missingId;
            }

            id = R.id.airplay_device_type_tv;
            TextView airplayDeviceTypeTv = ViewBindings.findChildViewById(rootView, id);
            if (airplayDeviceTypeTv == null) {
                break missingId;
            }

            id = R.id.ll_main_devices;
            LinearLayout llMainDevices = ViewBindings.findChildViewById(rootView, id);
            if (llMainDevices == null) {
                break missingId;
            }

            id = R.id.ll_other_devices;
            LinearLayout llOtherDevices = ViewBindings.findChildViewById(rootView, id);
            if (llOtherDevices == null) {
                break missingId;
            }

            id = R.id.rv_method_list;
            RecyclerView rvMethodList = ViewBindings.findChildViewById(rootView, id);
            if (rvMethodList == null) {
                break missingId;
            }

            // The cast runs only after all six lookups succeed; a root that is not a
            // RelativeLayout fails here with a ClassCastException instead of the missing-view
            // message.
            return new FragmentAirPlayDialogBinding((RelativeLayout) rootView,
                    airPlaydialogContainer, airPlaydialogError, airplayDeviceTypeTv, llMainDevices,
                    llOtherDevices, rvMethodList);
        }
        // getResourceName turns the numeric id into its package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
