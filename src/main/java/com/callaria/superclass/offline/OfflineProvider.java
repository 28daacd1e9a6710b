/*
 * A router provider that starts the download service when initialized, but only in the app's main
 * process. Any other process logs its name and returns without starting it.
 */
package com.callaria.superclass.offline;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.callaria.superclass.base.compat.service.ServiceCompat;
import com.callaria.superclass.offline.business.DownLoadService;
import com.callaria.superclass.router.utils.ProcessUtil;

@Route(name = "CourserModuleInit", path = "/offline/provider")
public class OfflineProvider implements IProvider {

    public OfflineProvider() {
    }

    @Override
    public void init(Context context) {
        Log.e("RouterProvider", "OfflineProvider init");
        //检测是否是主进程，防止多进程init
        String currentProcessName = ProcessUtil.getCurrentProcessName(context);
        // The main process's name equals the package name. A null process name also fails this
        // check and returns early.
        if (!TextUtils.equals(currentProcessName, context.getPackageName())) {
            Log.e("Router", "Router init progress:" + currentProcessName);
            return;
        }
        //开启下载服务
        Intent intent = new Intent(context, DownLoadService.class);
        ServiceCompat.startService(context, intent);

    }
}
