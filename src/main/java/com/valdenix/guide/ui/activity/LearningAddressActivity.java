/*
 * Lets the user pick a province and city as one step of the guide flow, or skip or leave that
 * step. Choosing an address or pressing the close control sets fromPass to true, opens the main
 * screen through ARouter and ends the step. Pressing the return control sets fromPass to false and
 * only ends the step. Ending the step posts a GuideStageFinishEvent for the address stage, hands
 * it to FinishGuideAction and closes the activity; finish() then plays the close-to-bottom
 * animation only when fromPass is true.
 */
package com.valdenix.guide.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.valdenix.guide.R;
import com.valdenix.guide.logic.FinishGuideAction;
import com.valdenix.guideapi.GuideStageFinishEvent;
import com.valdenix.guideapi.GuideStageType;
import com.callaria.superclass.base.statistical.Tracker;
import com.callaria.superclass.common.account.GradeAddressManagerKt;
import com.callaria.superclass.common.address.bean.ProvinceInfo;
import com.callaria.superclass.common.address.ui.AddressItemUiState;
import com.callaria.superclass.common.address.ui.view.AddressIndexView;
import com.callaria.superclass.ui.base.activity.BaseActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/target/LearningAddressActivity")
public class LearningAddressActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from Intent extras by the ARouter.inject call in onCreate; a key missing from the
     * Intent leaves the declared value in place.
     */
    @Autowired(name = "cityName")
    String cityName;
    @Autowired(name = "hidePass")
    boolean hidePass;
    @Autowired(name = "fromNew")
    boolean fromNew;
    @Autowired(name = "subjectId")
    String subjectId = "";
    @Autowired(name = "pageId")
    String pageId = "";
    @Autowired(name = "page")
    String page = "";

    /**
     * Read by finish() to decide whether the exit animation runs; each exit path sets it before
     * calling finishGuide.
     */
    private boolean fromPass;

    @Override
    public void finish() {
        super.finish();
        // 进入主页时才进行页面切换的动画
        if (fromPass) {
            // Called right after super.finish() so it applies to this closing transition; enter is
            // 0 and only the exit animation plays.
            overridePendingTransition(0, R.anim.activity_close_to_bottom);
        }
    }

    private void finishGuide() {
        // The same event object is posted to the default EventBus and then passed to
        // FinishGuideAction, both before the activity closes.
        GuideStageFinishEvent event = new GuideStageFinishEvent(GuideStageType.K12GuideAddress);
        EventBus.getDefault().post(event);
        FinishGuideAction.INSTANCE.finishGuide(event, this);
        LearningAddressActivity.this.finish();
    }


    private void initView() {
        AddressIndexView addressIndex = findViewById(R.id.address_index_view);
        findViewById(R.id.iv_return).setOnClickListener(this);
        findViewById(R.id.district_close).setOnClickListener(this);

        Tracker.detail("地址选择页曝光")
                .withString("channel_id", subjectId)
                .withString("page_id", pageId)
                .withString("page", page)
                .track("7732637955549184");

        addressIndex.setAddressExecute(new Function3<ProvinceInfo, ProvinceInfo.CityInfo, AddressItemUiState, Unit>() {
            @Override
            public Unit invoke(ProvinceInfo provinceInfo, ProvinceInfo.CityInfo city, AddressItemUiState county) {
                // Only a selection with both province and city counts; the county argument is
                // ignored, and an incomplete selection leaves the screen open.
                if (null != provinceInfo && null != city) {
                    fromPass = true;
                    GradeAddressManagerKt.updateAddressInfo(city, provinceInfo);
                    ARouter.getInstance().build("/accessory/MainActivity")
                            .navigation(LearningAddressActivity.this);
                    finishGuide();
                }
                // A Java implementation of this Unit-typed callback returns null rather than
                // Unit.INSTANCE.
                return null;
            }
        });
    }

    private void setFromPass(boolean fromPass) {
        this.fromPass = fromPass;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets up a white status bar with dark icons before super.onCreate; the light-status-bar
        // flag needs API 23, hence the M requirement on this method.
        Window window = getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);  //浅色状态栏，使状态栏图标为深色
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);  //添加这个 flag 来告诉 Window 对象负责绘制系统栏的背景
        window.setStatusBarColor(Color.WHITE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_districe_select);
        // Injection must precede initView, whose tracking call reads subjectId, pageId and page.
        ARouter.getInstance().inject(this);
        initView();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.district_close) {
            // Skip path: true so that finish() plays the exit animation while the main screen
            // opens.
            setFromPass(true);

            Tracker.detail("跳过按钮点击")
                    .withString("channel_id", subjectId)
                    .withString("page_id", pageId)
                    .withString("page", page)
                    .track("7732642345084928");

            ARouter.getInstance().build("/accessory/MainActivity")
                    .navigation(LearningAddressActivity.this);
            finishGuide();
        } else if (v.getId() == R.id.iv_return) {
            // Return path opens no main screen and plays no exit animation, yet the guide stage is
            // still reported as finished.
            setFromPass(false);
            finishGuide();
        }
    }
}
