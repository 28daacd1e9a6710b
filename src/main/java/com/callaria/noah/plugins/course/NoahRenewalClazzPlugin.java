/*
 * Routes class-renewal bridge calls to five abstract handlers, one per action string; execute is
 * final, so only the handlers vary. A matched action returns true once its handler returns, and
 * replying through callbackContext is left to that handler.
 */
package com.callaria.noah.plugins.course;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

/**
 * Class renewal pages: paying, booking, and showing lessons, outline and the network limit.
 * Sends each action name the page uses to its own abstract handler; unknown actions return false.
 */
public abstract class NoahRenewalClazzPlugin extends NoahPlugin {

    /**
     * All five names share the renewalClazz prefix and must match the page's strings exactly, case
     * included.
     */
    private static final String ACTION_RENEWAL_CLAZZ_PAY_ORDER = "renewalClazzPayOrder";
    private static final String ACTION_RENEWAL_CLAZZ_BOOK_SUCCESS = "renewalClazzBookSuccess";
    private static final String ACTION_RENEWAL_CLAZZ_SHOW_LESSON = "renewalClazzShowLesson";
    private static final String ACTION_RENEWAL_CLAZZ_SHOW_OUTLINE = "renewalClazzShowOutline";
    private static final String ACTION_RENEWAL_CLAZZ_SHOW_NET_LIMIT = "renewalClazzShowNetLimit";

    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        switch (action) {
            case ACTION_RENEWAL_CLAZZ_PAY_ORDER:
                renewalClazzPayOrder(args, callbackContext);
                break;
            case ACTION_RENEWAL_CLAZZ_BOOK_SUCCESS:
                renewalClazzBookSuccess(args, callbackContext);
                break;
            case ACTION_RENEWAL_CLAZZ_SHOW_LESSON:
                renewalClazzShowLesson(args, callbackContext);
                break;
            case ACTION_RENEWAL_CLAZZ_SHOW_OUTLINE:
                renewalClazzShowOutline(args, callbackContext);
                break;
            case ACTION_RENEWAL_CLAZZ_SHOW_NET_LIMIT:
                renewalClazzShowNetLimit(args, callbackContext);
                break;
            // Unknown actions fall through here and return false, with no handler called and no
            // reply sent.
            default:
                return false;
        }
        return true;
    }

    /**
     * Called for "renewalClazzPayOrder" with the page's args exactly as they arrived; any answer
     * must come from the subclass.
     */
    public abstract void renewalClazzPayOrder(NoahArgs args, CallbackContext callbackContext);

    public abstract void renewalClazzBookSuccess(NoahArgs args, CallbackContext callbackContext);

    public abstract void renewalClazzShowLesson(NoahArgs args, CallbackContext callbackContext);

    public abstract void renewalClazzShowOutline(NoahArgs args, CallbackContext callbackContext);

    public abstract void renewalClazzShowNetLimit(NoahArgs args, CallbackContext callbackContext);
}
