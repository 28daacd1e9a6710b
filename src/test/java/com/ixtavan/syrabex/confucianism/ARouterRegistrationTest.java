package com.ixtavan.syrabex.confucianism;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.launcher.ARouter;
import com.ixtavan.common_library.app.StartedApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Field;

/**
 * ARouter on the JVM: the build registers the route tables in LogisticsCenter.loadRouterMap() (as ARouter's
 * build plugin does), so ARouter.init() needs no dex scan, and navigation reaches the real classes through
 * arouter-api's jetified code (androidx ActivityCompat / Fragment). The routes are those of the test-only
 * tables ARouter$$Root$$arouter_test / ARouter$$Group$$arouter_test.
 */
@RunWith(RobolectricTestRunner.class)
public class ARouterRegistrationTest {

  /** The activity route's target. */
  public static class TargetActivity extends Activity {
  }

  /** The fragment route's target. */
  public static class TargetFragment extends Fragment {
  }

  private Application app;

  @Before
  public void initARouter() {
    app = RuntimeEnvironment.getApplication();
    StartedApp.initEnv(app);
    ARouter.init(app);
  }

  @Test
  public void routeMapIsLoadedByTheBuildsRegistration() throws Exception {
    Field byPlugin = LogisticsCenter.class.getDeclaredField("registerByPlugin");
    byPlugin.setAccessible(true);
    assertTrue("LogisticsCenter.loadRouterMap() registered no route class", byPlugin.getBoolean(null));
  }

  @Test
  public void activityRouteStartsTheActivity() {
    Object result = ARouter.getInstance().build("/arouter_test/TargetActivity")
        .withString("from", "test")
        .navigation(app);

    assertNull(result);
    Intent started = Shadows.shadowOf(app).getNextStartedActivity();
    assertNotNull("no activity was started", started);
    assertEquals(TargetActivity.class.getName(), started.getComponent().getClassName());
    assertEquals("test", started.getStringExtra("from"));
  }

  @Test
  public void fragmentRouteMakesTheFragmentWithItsArguments() {
    Object result = ARouter.getInstance().build("/arouter_test/TargetFragment")
        .withInt("index", 3)
        .navigation();

    assertTrue("not the route's fragment: " + result, result instanceof TargetFragment);
    assertEquals(3, ((TargetFragment) result).requireArguments().getInt("index"));
  }

  @Test
  public void pathLookupsOfTheHybridModuleReachItsProviders() {
    // as the start's tasks, CMSRouter and the NPS views look them up
    assertTrue(ARouter.getInstance().build("/hybrid/hybrid_service").navigation(app) instanceof com.callaria.superclass.HybridService);
    assertTrue(ARouter.getInstance().build("/web/provider").navigation(app) instanceof com.callaria.superclass.router.WebServiceImpl);
  }

  @Test
  public void groupsWrittenFromTheirAnnotationsReachTheirTargets() {
    // a scheme link's query reaches the screen as its autowired field's type; services resolve by interface
    ARouter.getInstance().build(android.net.Uri.parse("app://host/order/MyOrderListActivity?pageIndex=2")).navigation(app);
    Intent started = Shadows.shadowOf(app).getNextStartedActivity();
    assertEquals(com.callaria.superclass.order.order_list.ui.activity.MyOrderListActivity.class.getName(), started.getComponent().getClassName());
    assertEquals(2, started.getIntExtra("pageIndex", 0));
    assertTrue(ARouter.getInstance().navigation(com.callaria.superclass.router.service.OrderService.class) instanceof com.callaria.superclass.OrderProvider);
    assertTrue(ARouter.getInstance().navigation(com.alibaba.android.arouter.facade.service.SerializationService.class)
        instanceof com.callaria.superclass.router.service.JsonServiceImpl);
  }
}
