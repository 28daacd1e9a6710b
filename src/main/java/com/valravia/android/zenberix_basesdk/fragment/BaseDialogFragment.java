package com.valravia.android.zenberix_basesdk.fragment;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the SDK's dialog fragments; WzzbBaseActivity.showDialogFragment adds them.
 */
public abstract class BaseDialogFragment extends DialogFragment {
}
