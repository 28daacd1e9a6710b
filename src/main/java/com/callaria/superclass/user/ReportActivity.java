/*
 * Report screen that loads about-settings data from the server and shows the telephone and email
 * contact items it contains. The error view shows loading first, switches to an error state on
 * failure or missing data, and its retry listener reloads through onRefreshData. The item rows
 * stay as the layout defines them until data with enough entries arrives.
 */
package com.callaria.superclass.user;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.common.util.GTLoganUtil;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.ui.header.HeadBar;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.callaria.superclass.ui.view.BaseErrorView;
import com.callaria.superclass.ui.view.DefaultErrorView;
import com.gyf.immersionbar.ImmersionBar;

import org.jetbrains.annotations.NotNull;

/**
 * 举报界面
 */
@Route(path = "/user/ReportActivity")
public class ReportActivity extends BaseActivity {

    private DefaultErrorView errorView;
    private SettingItemView reportEmailView;
    private SettingItemView reportTelephoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_report_ativity);
        initView();
    }

    private void initView() {
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true).statusBarColor("#FFFFFF").statusBarDarkFont(true).init();
        errorView = findViewById(R.id.about_activity_error_view);
        errorView.setVisibility(View.VISIBLE);
        // Retry on the error view calls onRefreshData, which reloads the data.
        errorView.setErrorListener(this::onRefreshData);
        HeadBar headBar = findViewById(R.id.mywealth_headbar);
        headBar.setDividerVisibility(View.GONE);
        headBar.setContainerBackgroundColor(getResources().getColor(R.color.transparent));
        headBar.setLeftBtnIcon(R.drawable.black_back);
        headBar.setOnHeadBarClickListener(type -> {
            if (type == HeadBar.ClickType.Back) {
                onBackPressed();
            }
        });
        reportTelephoneView = findViewById(R.id.about_activity_item_report_telephone);
        reportEmailView = findViewById(R.id.about_activity_item_report_email);
        loadSettingData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onRefreshData() {
        super.onRefreshData();
        loadSettingData();
    }

    /**
     * Each call, first or retry, sets the error view to Loading before the request; results arrive
     * on the main thread.
     */
    private void loadSettingData() {
        this.errorView.setErrorType(BaseErrorView.ErrorType.Loading);
        APIFactory.Companion.getApiService(UserModuleApiService.class)
                .getAboutSettingData()
                .compose(TransformHelper.observableIO2Main(this))
                .subscribe(new BaseObserver<AboutSettingData>() {
                    @Override
                    public boolean onFailure(@NotNull Throwable throwable, @NotNull String code, int e) {
                        // Shows the error state so the user can retry.
                        errorView.setErrorType(BaseErrorView.ErrorType.Error);
                        errorView.setVisibility(View.VISIBLE);
                        return super.onFailure(throwable, code, e);
                    }

                    @Override
                    public void onSuccess(AboutSettingData data) {
                        super.onSuccess(data);
                        updateView(data);
                    }
                });
    }

    /**
     * A null response or list shows the error state and logs. Otherwise the error view is hidden
     * and list entries at index 1 and 2 fill the telephone and email rows; index 0 is not used
     * here. For example, a list of size 2 shows only the telephone row, and size 1 hides the error
     * view but fills neither row.
     */
    private void updateView(AboutSettingData data) {
        if (data == null || data.list == null) {
            errorView.setErrorType(BaseErrorView.ErrorType.Error);
            errorView.setVisibility(View.VISIBLE);
            GTLoganUtil.e("关于界面数据为空");
            return;
        }
        errorView.setVisibility(View.GONE);
        int size = data.list.size();
        if (size >= 2) {
            reportTelephoneView.setVisibility(View.VISIBLE);
            reportTelephoneView.setData(data.list.get(1));
            reportTelephoneView.isTelephoneView();
            reportTelephoneView.setRightIconVisible(View.GONE);
        }
        if (size >= 3) {
            reportEmailView.setVisibility(View.VISIBLE);
            reportEmailView.setData(data.list.get(2));
            reportEmailView.isEmailView();
            reportEmailView.setRightIconVisible(View.GONE);
        }
    }
}
