/*
 * Puts a mark-point button and a screenshot button on the right side of the screen and forwards
 * their clicks to a CenterRightContract.Presenter. Marking is accepted only while cloud recording
 * is on and the class has started. It is limited by a per-key gate: checkClickable closes an
 * AtomicBoolean and an RxJava timer reopens it after 60 seconds. markDotSuccess starts that window
 * from outside, so a mark click inside it is refused, reported through repeatDotAction and shown
 * as a toast.
 */
package com.baijiahulian.live.ui.centerrightmenu;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.baijiahulian.live.ui.R;
import com.valravia.android.zenberix.common.support.tracker.Tracker;
import com.valravia.android.zenberix_basesdk.fragment.BaseFragment;
import com.zenberix.pbvm.utils.LPErrorPrintSubscriber;
import io.reactivex.Observable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class CenterRightMenuFragment extends BaseFragment implements CenterRightContract.View {
    public static final String TAG = CenterRightMenuFragment.class.getSimpleName();
    private CenterRightContract.Presenter presenter;
    private ImageView markPoint, screenShot;
    /**
     * Keyed by a localized string; a missing key means marking has not been gated yet. Concurrent
     * types are used because the timer reopens the gate from another thread.
     */
    private Map<String, AtomicBoolean> clickableWithKey = new ConcurrentHashMap<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_center_right_menu;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        initViews();
        initListeners();
    }

    private void initViews() {
        markPoint = (ImageView) view.findViewById(R.id.center_right_mark_point_bt);
        screenShot = (ImageView) view.findViewById(R.id.center_right_screenshot);
    }

    private void initListeners() {
        markPoint.setOnClickListener(v -> {
            if (presenter != null) {
                Tracker.d("点击标记").track("4757099447085056");
                // Both conditions are read from the live room through the presenter; if either is
                // false, only the not-started toast is shown.
                if (presenter.getCloudRecordStatus() && presenter.getIsClassStart()) {
                    // When a gate exists and is closed, checkClickable refuses and reports the
                    // repeat; when there is no gate or it is open, the mark goes ahead and the
                    // gate is closed later through markDotSuccess.
                    if (null != clickableWithKey.get(getString(R.string.live_mark_little_on_minute))
                            && !clickableWithKey.get(getString(R.string.live_mark_little_on_minute)).get()) {
                        if (checkClickable(getString(R.string.live_mark_little_on_minute))) {
                            presenter.prepareMark();
                        }
                    } else {
                        presenter.prepareMark();
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.live_mark_class_un_start), Toast.LENGTH_SHORT).show();
                }
            }
        });

        screenShot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.snapshot();
                }
            }
        });
    }

    @Override
    public void setPresenter(CenterRightContract.Presenter presenterCallback) {
        this.presenter = presenterCallback;

    }

    /**
     * Meant for a successful mark: starts the 60-second window during which further mark clicks
     * are refused.
     */
    public void markDotSuccess() {
        checkClickable(getString(R.string.live_mark_little_on_minute));
    }

    /**
     * Creates an open gate on first use, then returns true and closes it for 60 seconds if it is
     * open, or calls repeatDotAction, shows the key as a toast and returns false. Example: a
     * success at 0 s closes the gate, a click at 30 s is refused, and a click at 61 s passes
     * again.
     */
    private boolean checkClickable(@NonNull String key) {
        if (!clickableWithKey.containsKey(key)) {
            clickableWithKey.put(key, new AtomicBoolean(true));
        }
        final AtomicBoolean ato = clickableWithKey.get(key);
        if (ato.get()) {
            ato.set(false);
            Observable.timer(60, TimeUnit.SECONDS)
                    .subscribe(new LPErrorPrintSubscriber<Long>() {
                        @Override
                        public void call(Long aLong) {
                            ato.set(true);
                        }
                    });
            return true;
        } else {
            if (null != presenter) {
                presenter.repeatDotAction();
            }
            showToast(key);
        }
        return false;
    }
}
