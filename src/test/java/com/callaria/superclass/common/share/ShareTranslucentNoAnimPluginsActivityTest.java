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
import android.content.pm.Signature;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.base.utils.PackageUtils;
import com.callaria.superclass.common.share.manager.Sharer;
import com.callaria.superclass.share.R;
import com.callaria.superclass.materials.util.MaterialShareUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ShareTranslucentNoAnimPluginsActivityTest {

    private SuperclassTestEnv env;

    @Before
    public void start() throws Exception {
        env = new SuperclassTestEnv();
        // WeChat on the device; the app keeps its first answer for the process, so it asks again here
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = PackageUtils.WECHAT_PACKAGE_NAME;
        // signed, as an installed app is (the WeChat SDK reads its signature when a share registers the app)
        wechat.signatures = new Signature[]{new Signature("00")};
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
        ShareTranslucentNoAnimPluginsActivity host = openTheMaterialsSharePanel();

        // the study-report menu: WeChat, Moments, copy link
        GridView menu = host.findViewById(R.id.fragment_share_gridView);
        ListAdapter items = menu.getAdapter();
        assertEquals(3, items.getCount());
        menu.performItemClick(items.getView(2, null, menu), 2, items.getItemId(2));

        ClipboardManager clipboard = (ClipboardManager) env.app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("讲义\n点击查看文件内容\nhttps://example.com/f/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(host.isFinishing());
    }

    @Test
    public void aMaterialsSharePanelSharesToMoments() {
        // the Moments share is built when the panel first asks for it
        Object momentsBefore = ReflectionHelpers.getStaticField(Sharer.class, "weChatMomentsPlatform");
        ReflectionHelpers.setStaticField(Sharer.class, "weChatMomentsPlatform", null);
        // Android 14 refuses a receiver registered without saying whether other apps may send to it
        System.setProperty("robolectric.validateReceiverExportFlags", "true");
        try {
            ShareTranslucentNoAnimPluginsActivity host = openTheMaterialsSharePanel();

            GridView menu = host.findViewById(R.id.fragment_share_gridView);
            ListAdapter items = menu.getAdapter();
            menu.performItemClick(items.getView(1, null, menu), 1, items.getItemId(1));

            assertTrue(host.isFinishing());
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags");
            ReflectionHelpers.setStaticField(Sharer.class, "weChatMomentsPlatform", momentsBefore);
        }
    }

    /** The share panel as the materials page opens it for a file's link. */
    private ShareTranslucentNoAnimPluginsActivity openTheMaterialsSharePanel() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        MaterialShareUtil.handleShare(caller, "https://example.com/f/1", "讲义");
        Intent intent = shadowOf(caller).getNextStartedActivity();

        ResolveInfo target = env.app.getPackageManager().resolveActivity(intent, 0);
        assertEquals(ShareTranslucentNoAnimPluginsActivity.class.getName(), target.activityInfo.name);
        return Robolectric.buildActivity(ShareTranslucentNoAnimPluginsActivity.class,
                intent.setClassName(env.app, target.activityInfo.name)).setup().get();
    }
}
