/*
 * Hosts ModifyAddressFragment. It copies the trade_no and message_id string extras into the
 * fragment's arguments under the same keys, and a missing extra is passed on as null.
 */
package com.callaria.superclass.common.address.ui.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.common.R;
import com.callaria.superclass.common.address.ui.fragment.ModifyAddressFragment;
import com.callaria.superclass.ui.base.activity.BaseActivity;
import com.gyf.immersionbar.ImmersionBar;

public class ModifyAddressActivity extends BaseActivity {
    public static final String TRADE_NUM = "trade_no";
    public static final String MESSAGE_ID = "message_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_address);
        ImmersionBar.with(this).statusBarDarkFont(true).init();
        String tradeNo = getIntent().getStringExtra(TRADE_NUM);
        String messageId = getIntent().getStringExtra(MESSAGE_ID);

        Fragment fragment =  new ModifyAddressFragment();
        Bundle args = new Bundle();
        args.putString(TRADE_NUM,tradeNo);
        args.putString(MESSAGE_ID,messageId);
        fragment.setArguments(args);
        // Fills content_frame. The transaction runs on every onCreate, including recreation, and
        // replaces whatever fragment is already there.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitAllowingStateLoss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
