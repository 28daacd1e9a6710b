/*
 * Screen shown after repeated crashes. It displays a repair message, reads the stored crash count
 * and starts one download when the count is 3, 4 or 5. It then waits for a GotoSplashEvent on
 * EventBus, routes to the splash screen and closes itself. As an ICrashView it also shows a
 * network-failure message, or closes when the install dialog is cancelled.
 */
package com.callaria.superclass.launch.crash;

import android.os.Bundle;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.applaunch.R;
import com.callaria.superclass.launch.crash.event.GotoSplashEvent;
import com.callaria.superclass.launch.crash.logan.CrashLogUtils;
import com.callaria.superclass.ui.base.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CrashActivity extends BaseActivity implements ICrashView{
    private TextView displayInfo;
    private static final int PERMISSION_CODE_WRITE_STORAGE = 152;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_crashactivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CrashLogUtils.log("CrashActivity","onCreate");
        // If finding the text view or starting the download throws, the stored crash count is
        // reset to 0 so this screen does not crash again.
        try {
            displayInfo = findViewById(R.id.tv_display_info);
            initData();
        } catch (Exception e) {
            CrashUtils.saveCrashCount(this,0);
            e.printStackTrace();
        }
    }



    private void initData(){
        displayInfo.setText("发现你遇到连续崩溃，修复中，请稍后");
        // Registered before the download starts, so an event posted while the download runs is
        // received; onDestroy unregisters it.
        EventBus.getDefault().register(this);
        int crashCount = CrashUtils.getCrashCount(this);
        CrashLogUtils.log("CrashActivity","crashCount = "+crashCount);
        // A count of 3 downloads the signed package and 4 or 5 the unsigned one; any other count
        // starts nothing and leaves only the message on screen.
        if(crashCount==5){
            CrashUtils.downloadNoSignApk(this);
        }else if(crashCount==3){
            CrashUtils.downloadSignApk(this);
        }else if(crashCount ==4){
            CrashUtils.downloadNoSignApk(this);
        }

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onEvent(GotoSplashEvent event) {
        // Ignores null events and any event that arrives after the screen began closing, so
        // finish() stops a second event from navigating again.
        if(event==null||isFinishing()||isDestroyed()){
            return;
        }
        CrashLogUtils.log("CrashActivity","receive GotoSplashEvent");
        ARouter.getInstance().build("/launch/SplashActivity").navigation(this);
        finish();
    }

    @Override
    public void requestFail() {
        displayInfo.setText("网络获取失败，请退出重试");
    }

    @Override
    public void cancelInstallDialog() {
        finish();
    }


}
