/*
 * Wraps the camera operate layout, a LinearLayoutCompat root holding two required text views, and
 * exposes them as typed fields. The inflate overloads create the view tree and pass it to bind.
 * bind looks up each child by ID in a fixed order and fails on the first one not found.
 */
package com.baijiahulian.live.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.baijiahulian.live.ui.R;

public final class LayoutOperateCameraBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final AppCompatTextView operateBeauty;

    @NonNull
    public final AppCompatTextView operateCameraTv;

    private LayoutOperateCameraBinding(@NonNull LinearLayoutCompat rootView,
            @NonNull AppCompatTextView operateBeauty, @NonNull AppCompatTextView operateCameraTv) {
        this.rootView = rootView;
        this.operateBeauty = operateBeauty;
        this.operateCameraTv = operateCameraTv;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutOperateCameraBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutOperateCameraBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_operate_camera, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutOperateCameraBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block lets any failed lookup jump to the error path while id still holds the
        // ID that was not found. For example, if operate_beauty is found but operate_camera_tv is
        // not, the message names operate_camera_tv.
        missingId: {
            id = R.id.operate_beauty;
            AppCompatTextView operateBeauty = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (operateBeauty == null) {
                break missingId;
            }

            id = R.id.operate_camera_tv;
            AppCompatTextView operateCameraTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
            if (operateCameraTv == null) {
                break missingId;
            }

            // The root is cast to LinearLayoutCompat without a check, so a root of another type
            // throws ClassCastException here.
            return new LayoutOperateCameraBinding((LinearLayoutCompat) rootView, operateBeauty,
                    operateCameraTv);
        }
        // getResourceName turns the numeric ID into its resource name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
