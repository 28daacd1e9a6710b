/*
 * Playback error overlay. onInitView binds the views and hides the root, and the listeners added
 * in onInitListeners use those fields, so binding has to happen first. showError shows the overlay
 * with the error code and message. A tap on the retry view asks for the loading component, records
 * a step timestamp, hides the overlay and requests a replay. A tap on the back icon only posts an
 * event.
 */
package com.zenberix.playback.error;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenberix.playback.ui.R;
import com.zenberix.playback.ui.component.ComponentKey;
import com.zenberix.playback.ui.component.error.ErrorComponent;
import com.zenberix.wzzbvideoplayer.event.BundlePool;
import com.zenberix.wzzbvideoplayer.statistics.PlayerStatisticsHelper;

public class PBErrorComponent extends ErrorComponent {

    private TextView mErrorTxt;

    private TextView mErrorContainer;

    private ImageView back;

    public PBErrorComponent(Context context) {
        super(context);
    }

    @Override
    protected void initPresenter() {
        super.initPresenter();
    }

    @Override
    protected void onInitListeners() {
        super.onInitListeners();
        mErrorContainer.setOnClickListener(v -> {
            Bundle bundle = BundlePool.obtain();
            // The target component key travels under "serializable_data" in a pooled bundle.
            bundle.putSerializable("serializable_data",ComponentKey.LOADING_COMPONENT);
            notifyComponentEvent(-80038,bundle);
            PlayerStatisticsHelper.saveStep("step0",System.currentTimeMillis());
            dismissError();
            // Replay is requested only after the overlay is hidden, so a new error raised during
            // replay can show it again.
            requestReplay();
        });
        back.setOnClickListener(v -> {
            // Posts the back event with no payload.
            notifyComponentEvent(-80012,null);
        });
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @SuppressLint("InflateParams")
    @Override
    protected View onCreateComponentView(Context context) {
        // Inflates with a null parent, so the root's layout params do not come from a parent; the
        // lint suppression covers this.
        return LayoutInflater.from(context).inflate(R.layout.wzzb_layout_pb_room_play_error,null);
    }

    @Override
    protected void onInitView() {
        mErrorTxt = (TextView) findViewById(R.id.ayout_liveback_control_error_info_txt);
        mErrorContainer = (TextView) findViewById(R.id.ayout_liveback_control_error_info_container);
        back = (ImageView) findViewById(R.id.wzzb_component_error_back);
        // The overlay stays hidden until showError runs.
        getView().setVisibility(View.GONE);
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        getView().setVisibility(View.VISIBLE);
        mErrorContainer.setVisibility(View.VISIBLE);
        // Example: code 404 with message "timeout" gives "( code : 404  msg : timeout )".
        String errorText = "( code : " + errorCode + "  msg : " + errorMsg + " )";
        mErrorTxt.setText(errorText);
    }

    @Override
    public void dismissError() {
        getView().setVisibility(View.GONE);
        mErrorContainer.setVisibility(View.GONE);
        // Clears the message so stale text does not appear the next time the overlay is shown.
        mErrorTxt.setText("");
    }
}
