/*
 * Routed library service that turns a material video progress change into an UpdateProgressEvent
 * on the default EventBus; init does nothing.
 */
package com.callaria.superclass.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.callaria.superclass.materials.event.UpdateProgressEvent;
import com.callaria.superclass.router.service.ILibraryService;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/library/service")
public class LibraryServiceImpl implements ILibraryService {

    @Override
    public void init(Context context) {
    }

    @Override
    public void onMaterialVideoProgressChanged() {
        // The event is built with no arguments, so it carries no progress values of its own.
        EventBus.getDefault().post(new UpdateProgressEvent());
    }

}
