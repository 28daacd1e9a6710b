/*
 * Hosts a PassportTipsDialog for the passport type passed in the launching intent. onCreate reads
 * that type and sets the status bar style through ImmersionBar. It then builds and shows the
 * dialog. Dismissing the dialog finishes the activity. Every finish plays the bottom_out exit
 * animation, and onDestroy releases and dismisses the dialog if it is still held.
 */
package com.callaria.superclass.ui.home.avtivity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.callaria.superclass.passport.R;
import com.callaria.superclass.util.PassportTipsDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class TransparentActivity extends Activity {

    /**
     * Intent extra key for the passport type; if the extra is absent, onCreate falls back to 0.
     */
    public static final String PASSPORT_TYPE = "passport_type";

    private int passportType;
    private PassportTipsDialog dialog;

    private void initView() {
        dialog = new PassportTipsDialog(this, passportType);
        // The dialog's lifetime drives the activity's: closing the dialog by any means ends the
        // activity, so nothing is left behind once the dialog is gone.
        dialog.setOnDismissListener((DialogInterface dialogInterface) -> {
            // 弹窗消失时，Activity还没有被销毁，且没有手动调用finish()。直接finish，会自动执行out动画退场
            if (!isFinishing() && !isDestroyed()) {
                finish();
            }
        });
        dialog.show();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after every finish, including the one triggered by the dismiss listener; 0 means no
        // enter animation for the activity underneath.
        overridePendingTransition(0, R.anim.bottom_out);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transparent);
        //接收传递过来的passport_type
        int passportTypeUid = getIntent().getIntExtra(PASSPORT_TYPE, 0);
        passportType = passportTypeUid;
        ImmersionBar.with(this)
                .statusBarDarkFont(true)
                .statusBarColor("#FFFFFF")
                .hideBar(BarHide.FLAG_SHOW_BAR)
                .fitsSystemWindows(true)
                .init();

        // Must come after passportType is assigned, because the dialog is constructed with it.
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // dialog stays null only if onCreate never reached initView.
        if (dialog != null) {
            dialog.destroy();
            dialog.dismiss();
        }
    }

}
