/*
 * A side panel that lists playback speeds. It reads the current speed and an optional width from
 * its arguments and shows the matching row in the highlight colour. Tapping a row sends the
 * matching float rate to the presenter and then dismisses the panel. The presenter comes in
 * through setPresenter and must be set before a row is tapped, because the click handler calls it
 * without a null check. Dismissal is also reported to the presenter when one is set.
 */
package com.zenberix.playback.speed;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.valravia.android.zenberix_basesdk.util.DisplayUtils;
import com.zenberix.playback.ui.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class SpeedDialogFragment extends BaseDialogFragment implements SpeedContract.View {

    /**
     * Has a mapping in getSpeed, but getSpeeds does not offer it, so it never appears as a row.
     */
    public static final float VIDEO_RATE_2_X = 2.00f;

    /** 1.8 **/
    public static final float VIDEO_RATE_1_8_X = 1.80f;

    /** 1.5 **/
    public static final float VIDEO_RATE_1_5_X = 1.50f;

    /** 1.2 **/
    public static final float VIDEO_RATE_1_2_X = 1.20f;

    /** 1.1 **/
    public static final float VIDEO_RATE_1_1_X = 1.10f;

    /** 1.0 **/
    public static final float VIDEO_RATE_1_X = 1.0f;

    /**
     * Rate for the "0.8x" row, the only speed below normal.
     */
    public static final float VIDEO_RATE_REDUCE_1X = 0.80f;

    /** currentSpeed **/
    public static final String NOW_SPEED = "now_speed";

    private ListAdapter adapter;
    private ListView mListView;
    /**
     * Compared with exact float equality against the constants, so only a value passed as one of
     * them (for example 1.5f) highlights a row; a value such as 1.25f highlights none.
     */
    private float nowSpeed;
    /**
     * Row labels, filled once from getSpeeds; the adapter reads it directly.
     */
    private List<String> speedLists = new ArrayList<>();

    public static final String Tag = "SpeedDialogFragment";
    private int windowWidth;

    /**
     * Labels in display order. Each one must match a case in getSpeed, because any unmatched label
     * is treated as 1.1.
     */
    public String[] getSpeeds() {
        return new String[]{"1.8x", "1.5x", "1.2x", "1.0x", "0.8x"};
    }

    /**
     * Returns a colour resource id, which getView resolves through ContextCompat.
     */
    public int getSelectColor() {
        return R.color.liveback_red_item;
    }

    private SpeedContract.Presenter presenter;

    @Override
    protected int getLayoutId() {
        return R.layout.wzzb_playback_speed;
    }

    @Override
    protected void init(Bundle savedState, Bundle savedInstanceState) {
        // Makes the dialog surface transparent so only the list rows draw.
        super.hideBackground()
                .contentBackgroundColor(ContextCompat.getColor(getContext(), R.color.liveback_transparent));
        Bundle findParams = getArguments();
        // Without arguments no data is loaded and no adapter is attached, so the list stays empty.
        if(findParams == null) return;
        nowSpeed = findParams.getFloat(NOW_SPEED);
        // Zero when the key is missing; onStart then falls back to its default width.
        windowWidth = findParams.getInt("profiled_screen_dialog_width");
        initDatas();
        initViews();
    }

    @Override
    protected void onDialogDismiss() {
        if (presenter != null) {
            presenter.onDismiss();
        }
    }

    private void initDatas() {
        adapter = new SpeedDialogFragment.ListAdapter();
        Collections.addAll(speedLists, getSpeeds());
    }

    private void initViews() {
        // contentView must already be inflated from getLayoutId by the time init runs.
        mListView =  contentView.findViewById(R.id.layout_liveback_list_dialog_lv);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Throws if the fragment has no dialog.
        Window window = Objects.requireNonNull(getDialog()).getWindow();
        if (window != null) {
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // The dim flag is set, but dimAmount of 0 below makes the dimming invisible.
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Full height, anchored to the right edge by the gravity below.
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Falls back to a quarter of the screen width when no width was passed
            windowParams.width = windowWidth == 0 ? DisplayUtils.getScreenWidthPixels(getActivity()) / 4 : windowWidth;
            windowParams.gravity = Gravity.RIGHT;
            windowParams.dimAmount = 0;
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void setPresenter(SpeedContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Caches a row's views so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        RelativeLayout container;
        TextView content;
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return speedLists.size();
        }

        @Override
        public Object getItem(int position) {
            return speedLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            SpeedDialogFragment.ViewHolder holder;
            // A null convertView means there is no recycled row, so one is inflated and its holder
            // is stored as the tag.
            if (convertView == null) {
                holder = new SpeedDialogFragment.ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.wzzb_speed_item_list_layout, parent, false);
                holder.content = convertView.findViewById(R.id.item_list_tv);
                holder.container = convertView.findViewById(R.id.item_list_container);
                convertView.setTag(holder);
            } else {
                holder = (SpeedDialogFragment.ViewHolder) convertView.getTag();
            }
            holder.content.setText(speedLists.get(position));
            // The label is turned back into its float so it can be compared with nowSpeed.
            if (getSpeed(speedLists.get(position)) == nowSpeed) {
                holder.content.setTextColor(ContextCompat.getColor(getActivity(), getSelectColor()));
            } else {
                holder.content.setTextColor(ContextCompat.getColor(getActivity(), R.color.liveback_white));
            }
            // The listener is set again on each bind because recycled rows change position; the
            // lambda captures this bind's position.
            holder.container.setOnClickListener(v -> {
                presenter.changeSpeed(getSpeed(speedLists.get(position)));
                dismissAllowingStateLoss();
            });
            return convertView;
        }
    }

    /**
     * Turns a row label into its rate constant. Any string not listed falls through to 1.1.
     */
    private float getSpeed(String s) {
        switch (s) {
            case "2.0x":
                return VIDEO_RATE_2_X;
            case "1.8x":
                return VIDEO_RATE_1_8_X;
            case "1.5x":
                return VIDEO_RATE_1_5_X;
            case "1.2x":
                return VIDEO_RATE_1_2_X;
            case "1.0x":
                return VIDEO_RATE_1_X;
            case "0.8x":
                return VIDEO_RATE_REDUCE_1X;
            default:
                return VIDEO_RATE_1_1_X;
        }
    }
}
