/*
 * Builds its view in code rather than from a layout: a horizontal row with one equal-width
 * vertical entry for each share model copied in by newInstance. A tapped entry passes its model's
 * share type to the listener, if one is set, and then dismisses the panel. The dialog is created
 * without a title bar, and onStart stretches its window to full width and pins it to the bottom.
 */
package com.zenberix.playback.util;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenberix.playback.model.PBShareModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The playback's share panel at the bottom: one entry (icon and label, and its corner badge) per
 * share model; tapping one hands its type to the listener and closes the panel.
 */
public class PBShareDialog extends DialogFragment {

    public interface OnShareItemClickListener {
        void onClick(int type);
    }

    /**
     * Filled only by newInstance; a null list leaves it empty, and the panel then shows an empty
     * row.
     */
    private final List<PBShareModel> shareList = new ArrayList<>();
    /**
     * With no listener set, a tap only closes the panel.
     */
    private OnShareItemClickListener listener;

    public static PBShareDialog newInstance(ArrayList<PBShareModel> shareList) {
        PBShareDialog dialog = new PBShareDialog();
        if (shareList != null) {
            dialog.shareList.addAll(shareList);
        }
        return dialog;
    }

    public void setListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Window features must be requested before the dialog gets its content, which is why this
        // happens here, before onCreateView's view is attached.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setOrientation(LinearLayout.HORIZONTAL);
        row.setGravity(Gravity.CENTER);
        for (PBShareModel model : shareList) {
            LinearLayout entry = new LinearLayout(requireContext());
            entry.setOrientation(LinearLayout.VERTICAL);
            entry.setGravity(Gravity.CENTER_HORIZONTAL);
            ImageView icon = new ImageView(requireContext());
            icon.setImageResource(model.getShareIconRes());
            entry.addView(icon);
            TextView label = new TextView(requireContext());
            label.setText(model.getShareIconText());
            entry.addView(label);
            // The badge goes below the label only for models that report a corner.
            if (model.hasCorner()) {
                TextView corner = new TextView(requireContext());
                corner.setText(model.getCornerText());
                entry.addView(corner);
            }
            // The listener runs before the dismiss. Allowing state loss lets the tap close the
            // panel even after the host's state has been saved.
            entry.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(model.getShareType());
                }
                dismissAllowingStateLoss();
            });
            // Width 0 with weight 1 splits the row evenly: with four models, each entry takes a
            // quarter of the width.
            row.addView(entry, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        return row;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null && dialog.getWindow() != null) {
            // Set in onStart, once the window exists; this replaces the dialog's default width
            // with the full width.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
        }
    }
}
