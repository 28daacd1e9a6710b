/*
 * requestMessageTotalCount fetches the conversation totals using the session id, the RN page flag
 * and the AI search flag. It caches the total in one static field and posts a tab badge event.
 * getMessageTotalCount only reads that cache, so it lags until a reply arrives.
 */
package com.callaria.superclass.api;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.callaria.superclass.base.session.SignInUser;
import com.callaria.superclass.common.bean.ConversationDTO;
import com.callaria.superclass.common.home.event.TabbarRedDotEvent;
import com.callaria.superclass.common.home.event.TabbarRedDotType;
import com.callaria.superclass.network.retrofit.APIFactory;
import com.callaria.superclass.network.retrofit.observer.BaseObserver;
import com.callaria.superclass.router.service.IHomeABService;
import com.callaria.superclass.ui.support.rxlifecycle.observer.TransformHelper;
import com.valdenix.subject.util.RNSubjectABTestManagerKt;

import org.greenrobot.eventbus.EventBus;

/**
 * The unread message total shown on the "message" tab before the message page is opened: the
 * same request and the same badge rule as MessageFragment (only with the RN subject page switch
 * on; "99+" above 99, hidden at 0).
 */
public final class UserMessageDataManager {

    private static int sTotalCount = 0;

    private UserMessageDataManager() {
    }

    /** The last total the server sent (0 before the first answer or when signed out). */
    public static int getMessageTotalCount() {
        return sTotalCount;
    }

    public static void requestMessageTotalCount(Context context) {
        // Signed out: the cache is zeroed, with no request and no badge event, so a badge already
        // shown stays.
        if (!SignInUser.getInstance().isSignIn()) {
            sTotalCount = 0;
            return;
        }
        // Results are handed back on the main thread, where onSuccess writes the static count.
        APIFactory.Companion.getApiService(LaunchService.class)
                .getConversationInfos(SignInUser.getInstance().getSessionId(),
                        RNSubjectABTestManagerKt.userRNSubjectPage(), showAiSearch())
                .compose(TransformHelper.observableIO2Main(context))
                .subscribe(new BaseObserver<ConversationDTO>() {
                    @Override
                    public void onSuccess(ConversationDTO data) {
                        super.onSuccess(data);
                        // A null reply keeps the previous total and badge.
                        if (data == null) {
                            return;
                        }
                        sTotalCount = data.totals;
                        updateBadge(sTotalCount);
                    }
                });
    }

    private static void updateBadge(int count) {
        // The flag is read again at reply time, so the total is cached even when no badge is
        // posted.
        if (!RNSubjectABTestManagerKt.userRNSubjectPage()) {
            return;
        }
        boolean show = count > 0;
        // For example 5 gives "5", 150 gives "99+", and 0 hides the badge with "".
        String tip = show ? (count > 99 ? "99+" : String.valueOf(count)) : "";
        EventBus.getDefault().post(new TabbarRedDotEvent(TabbarRedDotType.TEXT, "message", show, 0, tip));
    }

    private static boolean showAiSearch() {
        // When no service answers at this route, AI search counts as off.
        IHomeABService service = (IHomeABService) ARouter.getInstance().build("/home/ab/service").navigation();
        return service != null && service.showAiSearch();
    }
}
