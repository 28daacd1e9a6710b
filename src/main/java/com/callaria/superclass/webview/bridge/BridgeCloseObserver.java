/*
 * Handles a "closeWin" message by closing whatever the observer was built around. Each constructor
 * sets a different group of fields, and onNotifyJsMessage picks its path from which ones are set.
 * A supplied close action wins outright. Otherwise a held dialog is dismissed, and a held activity
 * context detaches either the interactive view or the top view. After either path, a held flavour
 * proxy is asked to show its praise view.
 */
package com.callaria.superclass.webview.bridge;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;

import com.valravia.android.zenberix_basesdk.util.FullLevel;
import com.valravia.android.zenberix_basesdk.util.InteractiveType;
import com.valravia.android.zenberix_basesdk.util.InteractiveViewBinder;
import com.valravia.android.zenberix_basesdk.viewmodel.FlavourTopViewModel;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.webview.ICloseWinAction;

import java.lang.ref.WeakReference;

public class BridgeCloseObserver extends BaseTypeBridgeObserver {

    private static final String TYPE = "closeWin";
    private WeakReference<DialogFragment> mDialog;
    private WeakReference<Context> contextWeak;

    /**
     * Protected so subclasses can reach the proxy after the base close handling.
     */
    protected ILiveFlavourProxy mLiveFlavourProxy;
    @Nullable
    private ICloseWinAction closeWinAction;
    private InteractiveType interactiveType;

    /**
     * Only the close action is set here, so onNotifyJsMessage calls it and skips the dialog,
     * context and proxy steps.
     */
    public BridgeCloseObserver(@Nullable ICloseWinAction closeWinAction) {
        this.closeWinAction = closeWinAction;
    }

    public BridgeCloseObserver(DialogFragment dialog, ILiveFlavourProxy mLiveFlavourProxy) {
        this.mDialog = new WeakReference<>(dialog);
        this.mLiveFlavourProxy = mLiveFlavourProxy;
    }

    /**
     * A null interactiveType makes closing detach FlavourTopViewModel instead of going through
     * InteractiveViewBinder.
     */
    public BridgeCloseObserver(Context context, ILiveFlavourProxy mLiveFlavourProxy, InteractiveType interactiveType) {
        this.contextWeak = new WeakReference<>(context);
        this.mLiveFlavourProxy = mLiveFlavourProxy;
        this.interactiveType = interactiveType;
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onNotifyJsMessage(String method, String data) {
        if (closeWinAction == null) {
            // Either reference may be null or cleared; a missing dialog, or a context that is not
            // a FragmentActivity, just skips that step.
            DialogFragment mDialogFragment = mDialog != null ? mDialog.get() : null;
            if (mDialogFragment != null) {
                mDialogFragment.dismissAllowingStateLoss();
            }
            Context context = contextWeak != null ? contextWeak.get() : null;
            if (context instanceof FragmentActivity) {
                if (interactiveType != null) {
                    // Full level NONE uses detach; any other full level uses detachFull.
                    if (interactiveType.getFullLevel() == FullLevel.NONE) {
                        ViewModelProviders.of(((FragmentActivity) context))
                                .get(InteractiveViewBinder.class)
                                .detach(interactiveType);
                    } else {
                        ViewModelProviders.of(((FragmentActivity) context))
                                .get(InteractiveViewBinder.class)
                                .detachFull(interactiveType);

                    }
                } else {
                    ViewModelProviders.of(((FragmentActivity) context))
                            .get(FlavourTopViewModel.class)
                            .detach();

                }

            }

        } else {
            closeWinAction.onCloseWin();
        }

        if (mLiveFlavourProxy != null) {
            mLiveFlavourProxy.showSpecialNodePraiseView();
        }
    }
}
