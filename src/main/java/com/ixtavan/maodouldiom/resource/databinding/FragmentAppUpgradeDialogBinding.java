/*
 * Holds typed references to the views of the upgrade dialog layout, so callers can reach them
 * without doing their own lookups. A caller gets an instance from one of the inflate methods, or
 * from bind on a view that is already inflated. inflate creates the layout and hands it to bind.
 * bind looks up every required child, throws if any is missing, and otherwise passes them all to
 * the private constructor. The root must be a FrameLayout, because it is cast to one and also
 * stored as upgradeLayout. The nested include is wrapped in its own UploadViewBinding, so its
 * children are reached through that object rather than through fields here.
 */
package com.ixtavan.maodouldiom.resource.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ixtavan.maodouldiom.resource.R;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FragmentAppUpgradeDialogBinding implements ViewBinding {

    /**
     * Kept private and handed out only through getRoot. It is the same object as upgradeLayout,
     * because bind stores the cast root under both.
     */
    @NotNull
    private final FrameLayout rootView;

    @NotNull
    public final AppCompatTextView cancelBtn;

    @NotNull
    public final AppCompatTextView confirmBtn;

    @NotNull
    public final LinearLayout confirmLayout;

    @NotNull
    public final FrameLayout dialogBottomContainer;

    @NotNull
    public final ConstraintLayout dialogButtonContainer;

    @NotNull
    public final FrameLayout dialogContentContainer;

    @NotNull
    public final FrameLayout dialogHeaderContainer;

    @NotNull
    public final FrameLayout dialogTitleContainer;

    @NotNull
    public final AppCompatImageView headerImageView;

    @NotNull
    public final AppCompatTextView tipTextView;

    @NotNull
    public final AppCompatTextView titleTextView;

    /**
     * This is not a child lookup but the root view itself, which ViewBindings.findChildViewById
     * would not return because it searches only below the view it is given.
     */
    @NotNull
    public final FrameLayout upgradeLayout;

    /**
     * Binding of the included view, so the included layout's own children are read from this
     * object and not from fields of this class.
     */
    @NotNull
    public final UploadViewBinding upgradleDialogInclude;

    /**
     * Private, so each instance comes through bind, which has already checked every looked-up
     * argument for null before calling it.
     */
    private FragmentAppUpgradeDialogBinding(
        @NotNull FrameLayout rootView,
        @NotNull AppCompatTextView cancelBtn,
        @NotNull AppCompatTextView confirmBtn,
        @NotNull LinearLayout confirmLayout,
        @NotNull FrameLayout dialogBottomContainer,
        @NotNull ConstraintLayout dialogButtonContainer,
        @NotNull FrameLayout dialogContentContainer,
        @NotNull FrameLayout dialogHeaderContainer,
        @NotNull FrameLayout dialogTitleContainer,
        @NotNull AppCompatImageView headerImageView,
        @NotNull AppCompatTextView tipTextView,
        @NotNull AppCompatTextView titleTextView,
        @NotNull FrameLayout upgradeLayout,
        @NotNull UploadViewBinding upgradleDialogInclude
    ) {
        this.rootView = rootView;
        this.cancelBtn = cancelBtn;
        this.confirmBtn = confirmBtn;
        this.confirmLayout = confirmLayout;
        this.dialogBottomContainer = dialogBottomContainer;
        this.dialogButtonContainer = dialogButtonContainer;
        this.dialogContentContainer = dialogContentContainer;
        this.dialogHeaderContainer = dialogHeaderContainer;
        this.dialogTitleContainer = dialogTitleContainer;
        this.headerImageView = headerImageView;
        this.tipTextView = tipTextView;
        this.titleTextView = titleTextView;
        this.upgradeLayout = upgradeLayout;
        this.upgradleDialogInclude = upgradleDialogInclude;
    }

    @NotNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NotNull
    public static FragmentAppUpgradeDialogBinding inflate(@NotNull LayoutInflater inflater) {
        // With no parent given, the inflater has no container from which to build layout params
        // for the root at this point.
        return inflate(inflater, null, false);
    }

    @NotNull
    public static FragmentAppUpgradeDialogBinding inflate(@NotNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the inflater can build layout params suited to it, but with attach set
        // to false, so adding the view is left to the next step and happens only when the caller
        // asks for it.
        View view = inflater.inflate(R.layout.fragment_app_upgrade_dialog, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after any attach, so if a child is missing the call throws while the view may
        // already sit inside parent.
        return bind(view);
    }

    @NotNull
    public static FragmentAppUpgradeDialogBinding bind(@NotNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        int id;
        // id always holds the id of the last lookup, so when a lookup returns null and control
        // falls out of the nested checks, the code after this block names exactly that first
        // missing view. Lookups run in this fixed order and stop at the first miss.
        missingId: {
            id = R.id.cancelBtn;
            AppCompatTextView cancelBtn = ViewBindings.findChildViewById(rootView, id);

            if (cancelBtn != null) {
                id = R.id.confirmBtn;
                AppCompatTextView confirmBtn = ViewBindings.findChildViewById(rootView, id);

                if (confirmBtn != null) {
                    id = R.id.confirmLayout;
                    LinearLayout confirmLayout = ViewBindings.findChildViewById(rootView, id);

                    if (confirmLayout != null) {
                        id = R.id.dialog_bottom_container;
                        FrameLayout dialogBottomContainer = ViewBindings.findChildViewById(rootView, id);

                        if (dialogBottomContainer != null) {
                            id = R.id.dialog_button_container;
                            ConstraintLayout dialogButtonContainer = ViewBindings.findChildViewById(rootView, id);

                            if (dialogButtonContainer != null) {
                                id = R.id.dialog_content_container;
                                FrameLayout dialogContentContainer = ViewBindings.findChildViewById(rootView, id);

                                if (dialogContentContainer != null) {
                                    id = R.id.dialog_header_container;
                                    FrameLayout dialogHeaderContainer = ViewBindings.findChildViewById(rootView, id);

                                    if (dialogHeaderContainer != null) {
                                        id = R.id.dialog_title_container;
                                        FrameLayout dialogTitleContainer = ViewBindings.findChildViewById(rootView, id);

                                        if (dialogTitleContainer != null) {
                                            id = R.id.header_image_view;
                                            AppCompatImageView headerImageView = ViewBindings.findChildViewById(rootView, id);

                                            if (headerImageView != null) {
                                                id = R.id.tipTextView;
                                                AppCompatTextView tipTextView = ViewBindings.findChildViewById(rootView, id);

                                                if (tipTextView != null) {
                                                    id = R.id.titleTextView;
                                                    AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);

                                                    if (titleTextView != null) {
                                                        // The root serves as upgradeLayout. A root that is
                                                        // not a FrameLayout makes this cast throw
                                                        // ClassCastException instead of the missing-view
                                                        // exception below.
                                                        FrameLayout upgradeLayout = (FrameLayout) rootView;

                                                        id = R.id.upgradleDialogInclude;
                                                        View upgradleDialogInclude = ViewBindings.findChildViewById(rootView, id);

                                                        if (upgradleDialogInclude != null) {
                                                            // The included view goes to UploadViewBinding.bind,
                                                            // which checks the include's own children, so a miss
                                                            // there is reported by that method and not by the
                                                            // code after this block.
                                                            UploadViewBinding binding_upgradleDialogInclude = UploadViewBinding.bind(upgradleDialogInclude);

                                                            return new FragmentAppUpgradeDialogBinding((FrameLayout) rootView, cancelBtn, confirmBtn,
                                                                confirmLayout, dialogBottomContainer, dialogButtonContainer, dialogContentContainer,
                                                                dialogHeaderContainer, dialogTitleContainer, headerImageView, tipTextView, titleTextView,
                                                                upgradeLayout, binding_upgradleDialogInclude);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Reached only when some lookup returned null, since a full success returns from
            // inside the nested checks.
            break missingId;
        }
        // Example: with cancelBtn and confirmBtn found but confirmLayout absent, id still equals
        // R.id.confirmLayout. getResourceName then yields a name ending in id/confirmLayout, and
        // the message reads "Missing required view with ID:" followed by that name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
