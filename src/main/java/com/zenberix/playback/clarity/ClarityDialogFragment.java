/*
 * Shows a full-height dialog anchored to the right edge, listing one row per entry in
 * clarityLists. init reads the width argument, attaches the adapter to the ListView and appends
 * one entry to the list. onStart later applies the size and position to the dialog window. Every
 * row shows the fixed label "720P" in the highlight color, and tapping a row only dismisses the
 * dialog.
 */
package com.zenberix.playback.clarity;

import android.annotation.SuppressLint;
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
import java.util.List;

public class ClarityDialogFragment extends BaseDialogFragment implements ClarityContract.View {

    private ListView mListView;
    private ClarityContract.Presenter presenter;
    /**
     * Backs the adapter: the row count and getItem come from here, but getView never reads the
     * stored values.
     */
    private List<Integer> clarityLists = new ArrayList<Integer>();
    private String nowClarity = "720P";
    private ListAdapter adapter;
    /**
     * Dialog width in pixels taken from the arguments. A value of 0, which Bundle.getInt also
     * returns when the key is absent, makes onStart fall back to a quarter of the screen width.
     */
    private int windowWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.wzzb_playback_speed;
    }

    @Override
    protected void init(Bundle savedInstanceState, Bundle arguments) {
        super.hideBackground().contentBackgroundColor(ContextCompat.getColor(getContext(),R.color.liveback_transparent));
        // Requires arguments to have been set on the fragment; getArguments() returning null would
        // throw here.
        windowWidth = getArguments().getInt("profiled_screen_dialog_width");
        adapter = new ListAdapter();
        initViews();
        // Runs after the adapter is attached, so the list starts with one row unless
        // initClarityLists replaces its contents.
        clarityLists.add(1);
    }

    /**
     * Replaces the contents in place, so the adapter keeps reading the same list object.
     */
    public void initClarityLists(List<Integer> clarities){
        clarityLists.clear();
        clarityLists.addAll(clarities);
    }

    private void initViews() {
        mListView = (ListView) contentView.findViewById(R.id.layout_liveback_list_dialog_lv);
        mListView.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if(window!=null){
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            // Full height combined with gravity RIGHT below turns the dialog into a side panel.
            windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            // Fallback example: a 1080-pixel-wide screen gives a 270-pixel-wide panel.
            windowParams.width = windowWidth == 0 ? DisplayUtils.getScreenWidthPixels(getActivity())/4 : windowWidth;
            windowParams.gravity = Gravity.RIGHT;
            windowParams.dimAmount = 0.0f;//去除昏暗
            window.setAttributes(windowParams);
        }
    }

    /**
     * Caches a row's views in the row's tag, so recycled rows skip the findViewById lookups.
     */
    private static class ViewHolder {
        TextView content;
        RelativeLayout container;
    }

    @Override
    public void setPresenter(ClarityContract.Presenter presenter) {
        this.presenter = presenter;
    }

    private class ListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return clarityLists.size();
        }

        @Override
        public Object getItem(int position) {
            return clarityLists.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ClarityDialogFragment.ViewHolder viewHolder = null;
            View view = null;
            if(convertView==null) {
                viewHolder = new ClarityDialogFragment.ViewHolder();
                convertView = LayoutInflater.from(getActivity()).inflate(R.layout.wzzb_speed_item_list_layout, parent, false);
                viewHolder.content = (TextView) convertView.findViewById(R.id.item_list_tv);
                viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.item_list_container);
                convertView.setTag(viewHolder);
            }else{
                viewHolder = (ClarityDialogFragment.ViewHolder) convertView.getTag();
            }
            view = convertView;
            // The label and color are the same for every position, whatever value clarityLists
            // holds.
            viewHolder.content.setText("720P");
            viewHolder.content.setTextColor(ContextCompat.getColor(getActivity(), R.color.liveback_red_item));
            viewHolder.container.setOnClickListener(v -> {
                // Dismisses with state loss allowed, which avoids an exception when the tap
                // arrives after the host has saved its state.
                ClarityDialogFragment.this.dismissAllowingStateLoss();
            });
            return view;
        }
    }
}
