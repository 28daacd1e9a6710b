package com.valdenix.nps.arouter;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.router.service.NpsService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NpsServiceImplTest {

    @Test
    public void deepLinkRouteAndServiceTypeReachTheSameProvider() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.init(app);
        // As DeepLinkActionConfig asks for it.
        Object byPath = ARouter.getInstance().build("/nps/service").navigation(app);
        assertTrue(String.valueOf(byPath), byPath instanceof NpsServiceImpl);
        assertSame(byPath, ARouter.getInstance().navigation(NpsService.class));
    }
}
