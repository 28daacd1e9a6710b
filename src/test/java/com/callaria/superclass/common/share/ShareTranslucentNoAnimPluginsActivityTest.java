package com.callaria.superclass.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.callaria.superclass.SuperclassTestEnv;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTranslucentNoAnimPluginsActivityTest {

    /** The panel the caller names (the app's share panels are fragments named the same way). */
    public static class Panel extends Fragment {
    }

    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
    }

    @After
    public void stop() {
        env.close();
    }

    @Test
    public void theShareActionOpensTheNamedPanelWithTheCallersData() {
        // as SharePopupManager / MaterialShareUtil build it
        Intent intent = new Intent("com.valravia.plugins.share.noanim").setPackage(env.app.getPackageName());
        Bundle bundle = new Bundle();
        bundle.putString("FRAGMENT", Panel.class.getName());
        bundle.putString("copy_share_url", "https://example.com/c/1");
        intent.putExtras(bundle);

        ResolveInfo target = env.app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ShareTranslucentNoAnimPluginsActivity.class.getName(), target.activityInfo.name);
        ShareTranslucentNoAnimPluginsActivity host = Robolectric.buildActivity(ShareTranslucentNoAnimPluginsActivity.class,
                intent.setClassName(env.app, target.activityInfo.name)).setup().get();

        Fragment shown = host.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue("panel: " + shown, shown instanceof Panel);
        assertEquals("https://example.com/c/1", shown.requireArguments().getString("copy_share_url"));
    }
}
