package com.callaria.superclass.common.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.share.R;
import com.callaria.superclass.materials.util.MaterialShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareTranslucentNoAnimPluginsActivityTest {

    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
        // WeChat on the device; the app keeps its first answer for the process, so it asks again here
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PackageUtils.WECHAT_PACKAGE_NAME;
        shadowOf(env.app.getPackageManager()).installPackage(wechat);
        PackageUtils.clearCache();
    }

    @After
    public void stop() {
        PackageUtils.clearCache();
        env.close();
    }

    @Test
    public void aMaterialsSharePanelCopiesItsLink() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialShareUtil.handleShare(caller, "https://example.com/f/1", "讲义");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ResolveInfo target = env.app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ShareTranslucentNoAnimPluginsActivity.class.getName(), target.activityInfo.name);
        ShareTranslucentNoAnimPluginsActivity host = Robolectric.buildActivity(ShareTranslucentNoAnimPluginsActivity.class,
                intent.setClassName(env.app, target.activityInfo.name)).setup().get();

        // the study-report menu: WeChat, Moments, copy link
        GridView menu = host.findViewById(R.id.fragment_share_gridView);
        ListAdapter items = menu.getAdapter();
        assertEquals(3, items.getCount());
        menu.performItemClick(items.getView(2, null, menu), 2, items.getItemId(2));

        ClipboardManager clipboard = (ClipboardManager) env.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("讲义\n点击查看文件内容\nhttps://example.com/f/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(host.isFinishing());
    }
}
