package com.valdenix.tab.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.valdenix.subject.R;
import com.valdenix.subject.ui.view.CustomHomeTabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The home skin service, route /tab/service (group "tab", its table written from the @Route), reached the way the
 * home's subject tabs reach it: a skinned tab asks it for the head tab colours, and with no skin bundle downloaded
 * the service answers the default skin's.
 */
@RunWith(RobolectricTestRunner.class)
public class TabServiceImplTest {

    @Test
    public void aSkinnedSubjectTabTakesTheSkinsColours() throws Exception {
        SuperclassTestEnv env = new SuperclassTestEnv();
        try {
            assertTrue(ARouter.getInstance().build("/tab/service").navigation(env.app) instanceof TabServiceImpl);

            CustomHomeTabView tab = new CustomHomeTabView(env.app, null, 0, 3L, 0, "数学", true);

            assertEquals(Color.parseColor("#23252D"), ((TextView) tab.findViewById(R.id.select_text)).getCurrentTextColor());
            assertEquals(Color.parseColor("#4F5157"), ((TextView) tab.findViewById(R.id.unselect_text)).getCurrentTextColor());
        } finally {
            env.close();
        }
    }
}
