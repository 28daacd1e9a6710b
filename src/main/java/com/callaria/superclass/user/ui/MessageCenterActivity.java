/*
 * Shows the message list screen: it reads its route arguments, sets a white status bar with dark
 * icons and inflates the fragment_message layout. Each time it returns to the foreground it
 * reports a load-time sample under conversation_list.
 */
package com.callaria.superclass.user.ui;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.track.SetTrackerKt;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.callaria.superclass.user.R;
import com.gyf.immersionbar.ImmersionBar;

@Route(path = "/user/MessageActivity")
public class MessageCenterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);

        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarColor("#FFFFFF")
                .statusBarDarkFont(true)
                .init();
        setContentView(R.layout.fragment_message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not only after creation, so coming back to the screen records
        // another sample.
        SetTrackerKt.trackActivityLoadTime(this, "conversation_list");
    }
}
