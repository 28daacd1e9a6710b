/*
 * Shows the same AirPlay guide as a BaseMenuDialog instead of a right-docked BaseDialogFragment.
 * It inflates the shared guide layout with a dialog background color, binds its views in
 * onViewCreated() and then requests the guide at once. The request, the loading and error
 * handling, and the choice between the other-devices container and an AirPlayAdapter list follow
 * the same path as AirPlayDialogFragment. The error view's refresh callback reruns the request.
 */
package com.callaria.superclass.airplaytips;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valravia.android.zenberix_basesdk.fragment.BaseMenuDialog;
import com.callaria.superclass.live.R;
import com.callaria.superclass.live.network.retrofit.LiveAPIFactory;
import com.callaria.superclass.live.request.LiveBaseObserver;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class AirPlayDialogFragment4Flow extends BaseMenuDialog {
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
        // The error view stands in as the loading indicator until the observer gets a reply; each
        // retry from it comes back here and issues a new request.
        showErrorView(BaseErrorView.ErrorType.Loading);
        LiveAPIFactory.getInstance().getApiService().loadAirplayGuideInformation()
                .compose(TransformHelper.observableIO2Main(getContext()))
                .subscribe(new LiveBaseObserver<AirPlayMethodData>() {

                    @Override
                    public boolean onFailure(@NonNull Throwable e, @NonNull String msg, int code) {
                        hideErrorView();
                        // If the base observer reports the failure as handled by returning true,
                        // the error view stays hidden; otherwise the network error state is shown
                        // so the user can retry.
                        if (super.onFailure(e, msg, code)) {
                            return true;
                        }
                        showErrorView(BaseErrorView.ErrorType.NetworkNotAvailable);
                        return false;
                    }

                    @Override
                    public void onSuccess(AirPlayMethodData data) {
                        hideErrorView();
                        // This is made visible even when the body is null; in that case
                        // notifyAirplayGuide() is skipped and the device containers keep their
                        // earlier state.
                        mAirPlayContainer.setVisibility(View.VISIBLE);
                        if (data != null) {
                            notifyAirplayGuide(data);
                        }
                    }
                });
    }

    private void notifyAirplayGuide(AirPlayMethodData data) {
        // With a null device type, neither container changes. guideEmpty() routes an empty or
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
                // Each successful load replaces the previous adapter and layout manager, so a
                // refresh never appends to an old list.
                AirPlayAdapter mAdapter = new AirPlayAdapter(getContext(), guideList);
                recyclerView.setAdapter(mAdapter);
                recyclerView.setNestedScrollingEnabled(false);
                deviceTitleView.setText(String.format(getString(R.string.str_airplay_title), deviceType));
            }
        }
    }

    private void showErrorView(BaseErrorView.ErrorType errorType) {
        mErrorView.setErrorType(errorType);
        mErrorView.setVisibility(View.VISIBLE);
    }

    @NotNull
    @Override
    protected View getDisplayView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup) {
        // With a non-null viewGroup, inflate() attaches the layout and returns viewGroup itself,
        // so the background color lands on that group; with a null viewGroup it returns the
        // inflated layout, which gets the color instead.
        View view = layoutInflater.inflate(R.layout.fragment_air_play_dialog, viewGroup);
        view.setBackgroundColor(getResources().getColor(R.color.live_dialog_bg_color));
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        mMainContainer = findViewById(R.id.ll_main_devices);
        mOtherContainer = findViewById(R.id.ll_other_devices);
        mAirPlayContainer = findViewById(R.id.air_playdialog_container);
        // The error view and the other views that initView() uses are all bound before the request
        // at the end of this method starts.
        mErrorView = findViewById(R.id.air_playdialog_error);
        mErrorView.setContentContainerBackground(Color.BLACK);
        mErrorView.setTextColor(Color.parseColor("#9499A8"));
        mErrorView.setErrorListener(new BaseErrorView.ErrorListener() {
            @Override
            public void OnErrorRefresh() {
                initView();
            }
        });
        recyclerView = findViewById(R.id.rv_method_list);
        deviceTitleView = findViewById(R.id.airplay_device_type_tv);
        initView();
    }
}
