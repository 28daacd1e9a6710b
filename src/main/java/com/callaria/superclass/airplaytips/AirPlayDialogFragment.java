/*
 * Shows a dialog docked to the right edge that requests AirPlay guide data from the live API and
 * renders it. The error view doubles as the loading indicator. initView() shows it in the Loading
 * state and the observer hides it on any reply. A failure the base observer does not handle shows
 * it again as a network error, and its refresh callback reruns initView(). On success,
 * notifyAirplayGuide() either reveals the other-devices container or fills the RecyclerView with
 * an AirPlayAdapter and titles it with the device type. All view fields are looked up in init()
 * before the first request is sent.
 */
package com.callaria.superclass.airplaytips;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravia.android.zenberix_basesdk.fragment.BaseDialogFragment;
import com.callaria.superclass.base.utils.DisplayUtils;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.liveutils.LiveScreenUtils;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;

import java.util.List;

public class AirPlayDialogFragment extends BaseDialogFragment {
    private TextView deviceTitleView;
    private RecyclerView recyclerView;
    private View mMainContainer;
    private View mOtherContainer;
    private View mAirPlayContainer;
    private DefaultErrorView mErrorView;

    private void hideErrorView() {
        mErrorView.setVisibility(View.GONE);
    }

    private void initView() {
        // The Loading state is shown before the request so the dialog is not blank while it waits;
        // a refresh from the error view passes through here again and sends a new request.
        showErrorView(BaseErrorView.ErrorType.Loading);
        LiveAPIFactory.getInstance().getApiService().loadAirplayGuideInformation()
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new LiveBaseObserver<AirPlayMethodData>() {

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        hideErrorView();
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                        return false;
                    }

                    @Override
                    public void onSuccess(AirPlayMethodData data) {
                        hideErrorView();
                        // The outer container becomes visible even for a null body, and in that
                        // case both device containers keep their previous visibility.
                        mAirPlayContainer.setVisibility(View.VISIBLE);
                        if (data != null) {
                            notifyAirplayGuide(data);
                        }
                    }
                });
    }

    private void notifyAirplayGuide(AirPlayMethodData data) {
        // With a null device type, neither container is touched. guideEmpty() sends an empty or
        // "other" type, or a null or empty list, to the other-devices container.
        if (data.getDeviceType() != null) {
            if (data.guideEmpty()) {
                mMainContainer.setVisibility(View.GONE);
                mOtherContainer.setVisibility(View.VISIBLE);
            } else {
                mMainContainer.setVisibility(View.VISIBLE);
                mOtherContainer.setVisibility(View.GONE);
                String deviceType = data.getDeviceType();
                List<AirPlayMethodData.MethodItem> guideList = data.getGuideList();
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
                recyclerView.setLayoutManager(mLayoutManager);
                // A new adapter and layout manager are built on every successful load, replacing
                // any list from an earlier refresh.
                AirPlayAdapter mAdapter = new AirPlayAdapter(getContext(), guideList);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setNestedScrollingEnabled(false);
                // The device type is the format argument of the title string resource.
                deviceTitleView.setText(String.format(getString(R.string.str_airplay_title), deviceType));
            }
        }
    }

    private void showErrorView(BaseErrorView.ErrorType errorType) {
        mErrorView.setErrorType(errorType);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_air_play_dialog;
    }

    @Override
    protected void init(Bundle argument, Bundle savedInstanceState) {
        mMainContainer = contentView.findViewById(R.id.ll_main_devices);
        mOtherContainer = contentView.findViewById(R.id.ll_other_devices);
        mAirPlayContainer = contentView.findViewById(R.id.air_playdialog_container);
        // The error view must be bound here, before initView() below, because showErrorView() uses
        // it at once.
        mErrorView = contentView.findViewById(R.id.air_playdialog_error);
        mErrorView.setContentContainerBackground(Color.BLACK);
        mErrorView.setTextColor(Color.parseColor("#9499A8"));
        mErrorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                initView();
            }
        });
        recyclerView = contentView.findViewById(R.id.rv_method_list);
        deviceTitleView = contentView.findViewById(R.id.airplay_device_type_tv);
        //不显示TitleBar，半透明背景色
        hideTitleBar();
        hideBackground().contentBackgroundColor(Color.parseColor("#CC000000"));
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setWindowParams(WindowManager.LayoutParams params) {
        // The width is the sum of two LiveScreenUtils measurements plus 30 dp; with full height
        // and right gravity, the dialog covers the right side of the screen.
        params.width = LiveScreenUtils.getLiveAreaMarginEnd(getActivity()) + LiveScreenUtils.getTeacherAreaWidth(getActivity()) + DisplayUtils.dp2px(getContext(), 30.0F);
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.RIGHT;
        params.windowAnimations = R.style.Screenshot_Dialog_Horizontal_Out;
    }
}
