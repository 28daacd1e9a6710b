/*
 * Tests that the bind service fetched by route passes an event's code to the callback only for
 * successful events whose state is "wechat_state_bind" or "wechat_state_login", and only while the
 * bind type in GlobalData is 0. Five events are sent and only the first two codes arrive. stop
 * sets the shared bind type back to 0, so later tests start from it.
 */
package com.callaria.superclass.user.service;

import static org.junit.Assert.assertEquals;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.SuperclassTestEnv;
import com.callaria.superclass.common.GlobalData;
import com.callaria.superclass.common.account.BindWeChatEvent;
import com.callaria.superclass.router.service.BindWeChatService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BindWeChatServiceImplTest {

    private SuperclassTestEnv env;

    @After
    public void stop() {
        GlobalData.getInstance().setBindWeChatType(0);
        env.close();
    }

    @Test
    public void passesOnTheCodeOfASuccessfulBindOrLoginOnly() throws Exception {
        env = new SuperclassTestEnv();
        // as GTWechatModule.onEvent asks for it
        BindWeChatService service = (BindWeChatService) ARouter.getInstance().build("/user/bind_wechat/service").navigation();
        List<String> codes = new ArrayList<>();

        // c1 and c2 pass; c3 is dropped for its failed flag and c4 for its share state.
        service.receivedBindWeChat(new BindWeChatEvent(true, "c1", "wechat_state_bind"), code -> { codes.add(code); return null; });
        service.receivedBindWeChat(new BindWeChatEvent(true, "c2", "wechat_state_login"), code -> { codes.add(code); return null; });
        service.receivedBindWeChat(new BindWeChatEvent(false, "c3", "wechat_state_bind"), code -> { codes.add(code); return null; });
        service.receivedBindWeChat(new BindWeChatEvent(true, "c4", "wechat_state_share"), code -> { codes.add(code); return null; });
        // The bind type lives in a singleton. Set to 1, it makes the next successful bind event
        // drop too.
        GlobalData.getInstance().setBindWeChatType(1);
        service.receivedBindWeChat(new BindWeChatEvent(true, "c5", "wechat_state_bind"), code -> { codes.add(code); return null; });

        // Each callback appends and returns null, so the list shows the order as well as which
        // codes passed.
        assertEquals(List.of("c1", "c2"), codes);
    }
}
