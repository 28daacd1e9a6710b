/*
 * Binds the dialog_task_remind layout to typed fields, giving callers direct access to its nine
 * child views without repeated ID lookups. Both inflate overloads inflate the layout and then call
 * bind, and bind can also be used on a root inflated elsewhere. bind looks up every child ID
 * beneath the root, stops at the first one it cannot find and throws an exception carrying that
 * ID's resource name, so a constructed instance always has all its fields set. The root must be a
 * ConstraintLayout.
 */
package com.callaria.superclass.task_remind.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.callaria.superclass.task_remind.R;
import com.callaria.superclass.ui.widget.roundedimageview.RoundedImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogTaskRemindBinding implements ViewBinding {
    /**
     * The layout root, returned by getRoot; all public fields point at views inside it.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout dialogButton;

    @NonNull
    public final SVGAImageView dialogButtonSvga;

    @NonNull
    public final TextView dialogButtonTitle;

    /**
     * Unlike the other containers here, the close control is bound as an ImageView, so the layout
     * must declare a view of that type under this ID.
     */
    @NonNull
    public final ImageView dialogClose;

    @NonNull
    public final RoundedImageView dialogIconBg;

    @NonNull
    public final TextView dialogSubTag;

    @NonNull
    public final TextView dialogSubTitle;

    @NonNull
    public final TextView dialogTag;

    @NonNull
    public final TextView dialogTitle;

    /**
     * Private so that instances come only from bind, which has already rejected every null
     * argument.
     */
    private DialogTaskRemindBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout dialogButton, @NonNull SVGAImageView dialogButtonSvga,
            @NonNull TextView dialogButtonTitle, @NonNull ImageView dialogClose,
            @NonNull RoundedImageView dialogIconBg, @NonNull TextView dialogSubTag,
            @NonNull TextView dialogSubTitle, @NonNull TextView dialogTag,
            @NonNull TextView dialogTitle) {
        this.rootView = rootView;
        this.dialogButton = dialogButton;
        this.dialogButtonSvga = dialogButtonSvga;
        this.dialogButtonTitle = dialogButtonTitle;
        this.dialogClose = dialogClose;
        this.dialogIconBg = dialogIconBg;
        this.dialogSubTag = dialogSubTag;
        this.dialogSubTitle = dialogSubTitle;
        this.dialogTag = dialogTag;
        this.dialogTitle = dialogTitle;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form that inflates detached and without a parent, leaving the caller to add
     * getRoot to a container.
     */
    @NonNull
    public static DialogTaskRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTaskRemindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false keeps the returned view the layout root; the parent, when
        // given, only supplies layout params, and attaching happens explicitly afterwards.
        View root = inflater.inflate(R.layout.dialog_task_remind, parent, false);
        // A null parent combined with attachToParent true fails here with a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTaskRemindBinding bind(@NonNull View rootView) {
        // Tracks the ID being resolved, so the code after the labelled block knows which view was
        // missing.
        int id;
        // Each failed lookup leaves this block early; only when all nine views resolve does the
        // return inside it run.
        missingId: {
            id = R.id.dialog_button;
            // Looks through the root's descendants, not the root itself, and yields null when no
            // view carries the ID.
            LinearLayout dialogButton = ViewBindings.findChildViewById(rootView, id);
            if (dialogButton == null) {
                break missingId;
            }

            id = R.id.dialog_button_svga;
            SVGAImageView dialogButtonSvga = ViewBindings.findChildViewById(rootView, id);
            if (dialogButtonSvga == null) {
                break missingId;
            }

            id = R.id.dialog_button_title;
            TextView dialogButtonTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogButtonTitle == null) {
                break missingId;
            }

            id = R.id.dialog_close;
            ImageView dialogClose = ViewBindings.findChildViewById(rootView, id);
            if (dialogClose == null) {
                break missingId;
            }

            id = R.id.dialog_icon_bg;
            RoundedImageView dialogIconBg = ViewBindings.findChildViewById(rootView, id);
            if (dialogIconBg == null) {
                break missingId;
            }

            id = R.id.dialog_sub_tag;
            TextView dialogSubTag = ViewBindings.findChildViewById(rootView, id);
            if (dialogSubTag == null) {
                break missingId;
            }

            id = R.id.dialog_sub_title;
            TextView dialogSubTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogSubTitle == null) {
                break missingId;
            }

            id = R.id.dialog_tag;
            TextView dialogTag = ViewBindings.findChildViewById(rootView, id);
            if (dialogTag == null) {
                break missingId;
            }

            id = R.id.dialog_title;
            TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
            if (dialogTitle == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout means bind rejects any other root type with
            // ClassCastException, independently of the child checks.
            return new DialogTaskRemindBinding((ConstraintLayout) rootView, dialogButton,
                    dialogButtonSvga, dialogButtonTitle, dialogClose, dialogIconBg, dialogSubTag,
                    dialogSubTitle, dialogTag, dialogTitle);
        }
        // Only reached after a break; the numeric ID is converted to its resource name so the
        // message identifies the view, for example one ending in id/dialog_close.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
