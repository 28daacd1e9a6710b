/*
 * ARouter provider registered at /message/provider. Its init only writes a log line at error
 * level, and it holds no state.
 */
package com.callaria.superclass.user;

import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;

@Route(path = "/message/provider", name = "MessageModule")
public class MessageInitializer implements IProvider {


    @Override
    public void init(Context context) {
        Log.e("RouterProvider", "MessageInitializer init");
    }
}
