/*
 * Passes a page's save-to-local request to the study module's PDF and audio service. saveToLocal
 * checks that the container has a Context, then posts to the UI thread. There it resolves
 * IPdfAndAudioService through ARouter and hands argument 0, unparsed, to preLoadMedia.
 */
package com.callaria.superclass.hybrid.plugins;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugins.download.NoahDownloadPlugin;
import com.callaria.noah.utils.UiThreadUtil;
import com.callaria.superclass.hybrid.INoahContainer;
import com.callaria.superclass.router.service.IPdfAndAudioService;

import java.lang.ref.WeakReference;

public class GTDownloadPlugin extends NoahDownloadPlugin {

    private static final String logTag = "GTDownloadPlugin";
    private INoahContainer container;

    public GTDownloadPlugin(INoahContainer container) {
        this.container = container;
    }

    @Override
    public String getServiceName() {
        return "gtdownload";
    }

    @Override
    public void saveToLocal(NoahArgs argss, CallbackContext ctx) {
        // The Context is held only through a WeakReference, so the posted Runnable does not keep
        // it alive. It is checked before posting and read again inside run().
        WeakReference<Context> weakContext = new WeakReference<>(container.getContext());
        if (weakContext.get() != null) {
            UiThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((IPdfAndAudioService) ARouter.getInstance()
                            .build("/study/pdfAndAudioservice")
                            .navigation(weakContext.get())).preLoadMedia(weakContext.get(), argss.optString(0));
                }
            });
        }
    }
}
