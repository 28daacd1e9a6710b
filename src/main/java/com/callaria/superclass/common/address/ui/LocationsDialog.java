/*
 * Shows a list of PoiHolder entries in a full-width dialog pinned to the bottom of the screen and
 * reports the tapped entry. setPoiHolders fills the dialog's own list and marks one entry
 * selected; onCreate binds that same list to a LocationsAdapter. A tap moves the selection,
 * notifies the ILocationSelectedListener, refreshes the adapter and then posts a dismiss through a
 * Handler, whose pending tasks are dropped when the window detaches.
 */
package com.callaria.superclass.common.address.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.ui.adapter.LocationsAdapter;
import com.callaria.superclass.common.location.PoiHolder;

import java.util.ArrayList;
import java.util.List;

public class LocationsDialog extends Dialog implements AdapterView.OnItemClickListener {

    public interface ILocationSelectedListener {

        void onLocationSelected(PoiHolder poiHolder);

    }

    private ILocationSelectedListener selectedListener;
    /**
     * Owned list that the adapter also holds by reference, so it is cleared and refilled in place
     * rather than reassigned; the PoiHolder objects themselves are the caller's, so selection
     * flags set here change them.
     */
    private List<PoiHolder> poiHolders = new ArrayList<>();
    private LocationsAdapter poiAdapter;

    private Runnable dismissTask;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the dialog.
     */
    private final Handler uiHandler = new Handler();

    public LocationsDialog(@NonNull Context context) {
        super(context);
    }

    public LocationsDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LocationsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    private void clearSelection() {
        for (PoiHolder holder : poiHolders) {
            holder.setSelected(false);
        }
    }

    /**
     * Queues dismiss as a later message instead of dismissing inside the caller; one Runnable is
     * created lazily and reused for every later post.
     */
    private void postDismiss() {
        if (dismissTask == null) {
            dismissTask = new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            };
        }
        uiHandler.post(dismissTask);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_locations);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }

        final ListView lvPois = findViewById(R.id.location_pois);
        lvPois.setOnItemClickListener(this);
        poiAdapter = new LocationsAdapter(getContext(), poiHolders);
        lvPois.setAdapter(poiAdapter);
        View ivClose = findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops any queued dismiss so it cannot run after the dialog has left the window.
        uiHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (poiHolders.size() < position) {
            return;
        }
        // Clears every flag first so at most one entry is selected after the tap.
        clearSelection();
        PoiHolder poiHolder = poiHolders.get(position);
        if (poiHolder != null) {
            poiHolder.setSelected(true);

            // The listener runs before the adapter refresh and before the dismiss is queued.
            if (selectedListener != null) {
                selectedListener.onLocationSelected(poiHolder);
            }
            if (poiAdapter != null) {
                poiAdapter.notifyDataSetChanged();
            }
        }
        // Queued even when the tapped entry is null, so any tap that passes the size check closes
        // the dialog.
        postDismiss();
    }

    public void setLocationSelectedListener(ILocationSelectedListener selectedListener) {
        this.selectedListener = selectedListener;
    }

    public void setPoiHolders(List<PoiHolder> poiHolders, PoiHolder selectedPoiHolder) {
        this.poiHolders.clear();
        this.poiHolders.addAll(poiHolders);
        for (PoiHolder holder : this.poiHolders) {
            if (holder != null) {
                holder.setSelected(false);
            }
        }
        // The passed entry becomes selected; without one, the first entry is selected, and an
        // empty list selects nothing.
        int selectedIndex = selectedPoiHolder != null ? this.poiHolders.indexOf(selectedPoiHolder) : -1;
        // selectedIndex comes from indexOf, which compares with equals; for example a
        // selectedPoiHolder absent from the list gives -1, so entry 0 becomes selected just as
        // with null.
        if (selectedIndex >= 0) {
            this.poiHolders.get(selectedIndex).setSelected(true);
        } else if (this.poiHolders.size() > 0) {
            this.poiHolders.get(0).setSelected(true);
        }
    }
}
