/*
 * Shows loading progress as the presenter reports it. Each text callback appends a line to one
 * growing log, and the start, step and finish callbacks move the progress bar from zero, through
 * fractions, to its maximum. Views are looked up once in init, and every callback checks them for
 * null, so calls that arrive before init have no effect. The switch tip appears only when the
 * presenter asks for it and hides itself when tapped. The back button finishes the host activity.
 * The tech-support entry follows the show_tech_support argument and stays hidden when the argument
 * is absent.
 */
package com.baijiahulian.live.ui.loading;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment;
import com.zenberix.livecore.context.LPError;

/**
 * The loading screen shown while the room is entered: the launch's steps as progress and a log, the tip to
 * switch the stream's link when loading stalls, and the back button that leaves the room.
 */
public class LoadingFragment extends BaseFragment implements LoadingContract.View {

    public static final String TAG = "LoadingFragment";

    private LoadingContract.Presenter presenter;
    private TextView logTv;
    private ProgressBar progressBar;
    private TextView switchTip;
    private View techSupport;
    /**
     * Holds the whole log. Each call appends one line and sets the full text again.
     */
    private final StringBuilder log = new StringBuilder();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_loading;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        logTv = view.findViewById(R.id.fragment_loading_log_tv);
        progressBar = view.findViewById(R.id.fragment_loading_pb);
        switchTip = view.findViewById(R.id.fragment_loading_switch_tip);
        techSupport = view.findViewById(R.id.tv_fragment_loading_tech_support);
        switchTip.setVisibility(View.GONE);
        switchTip.setOnClickListener(v -> switchTip.setVisibility(View.GONE));
        view.findViewById(R.id.fragment_loading_back).setOnClickListener(v -> {
            if (getActivity() != null) getActivity().finish();
        });
        Bundle args = getArguments();
        setTechSupportVisibility(args != null && args.getBoolean("show_tech_support", false));
    }

    @Override
    public void setPresenter(LoadingContract.Presenter presenter) {
        this.presenter = presenter;
        setBasePresenter(presenter);
    }

    private void appendLog(String msg) {
        // A null message adds no line. The presenter passes null to showLoadingStart, so the start
        // call only resets the bar.
        if (msg == null || logTv == null) return;
        log.append(msg).append('\n');
        logTv.setText(log.toString());
    }

    @Override
    public void launchFinish(String msg) {
        appendLog(msg);
    }

    @Override
    public void showLoadingStart(String msg) {
        appendLog(msg);
        if (progressBar != null) progressBar.setProgress(0);
    }

    @Override
    public void showLoadingFinish(String msg) {
        appendLog(msg);
        if (progressBar != null) progressBar.setProgress(progressBar.getMax());
    }

    @Override
    public void showLoadingSteps(int currentStep, int totalSteps) {
        if (progressBar == null || totalSteps <= 0) return;
        // Multiplying before dividing keeps the integer result. With a max of 100 and step 3 of 8,
        // this gives 300 / 8 = 37, while 3 / 8 first would give 0.
        progressBar.setProgress(progressBar.getMax() * currentStep / totalSteps);
    }

    @Override
    public void launchReconnect(String msg, int reconnectTimes) {
        appendLog(msg);
    }

    @Override
    public void launchFailed(String msg) {
        appendLog(msg);
    }

    @Override
    public void showLaunchError(LPError lpError) {
        // A null error adds nothing; otherwise the error's message becomes a log line.
        if (lpError != null) appendLog(lpError.getMessage());
    }

    @Override
    public void showSwitchDownLink() {
        if (switchTip != null) switchTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void itemStart(String msg) {
        appendLog(msg);
    }

    @Override
    public void itemFinish(String msg) {
        appendLog(msg);
    }

    @Override
    public void setTechSupportVisibility(boolean shouldShow) {
        if (techSupport != null) techSupport.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }
}
