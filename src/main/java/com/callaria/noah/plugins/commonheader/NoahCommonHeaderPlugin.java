/*
 * Dispatches nine action names to nine abstract handlers that a concrete subclass implements,
 * handing each the args and callbackContext exactly as execute received them. execute is final, so
 * the name-to-handler mapping is fixed here and subclasses can only fill in the handlers. It
 * returns true as soon as a matched handler returns, and false for unknown names. The class holds
 * no fields besides the name constants, so nothing here links one call to the next.
 */
package com.callaria.noah.plugins.commonheader;

import com.callaria.noah.plugin.CallbackContext;
import com.callaria.noah.plugin.NoahArgs;
import com.callaria.noah.plugin.NoahPlugin;

public abstract class NoahCommonHeaderPlugin extends NoahPlugin {
    /**
     * The switch needs compile-time constant case labels, which is why these names live in static
     * final fields. Callers must send the string value, not the field name.
     */
    private static final String showNavigationBarName = "showNavigationBar";
    private static final String hideNavigationBarName = "hideNavigationBar";
    private static final String showRightButtonName = "showRightButton";
    private static final String showLeftButtonName = "showLeftButton";
    private static final String hideRightButtonName = "hideRightButton";
    private static final String setTitleName = "setTitle";
    private static final String handleNavigationStatusBarName = "handleNavigationStatusBar";
    private static final String setBackPressName = "setBackPress";
    private static final String readClipboardName = "readClipboard";

    /**
     * Because the switch compares strings by content, a name must match exactly, letter case
     * included. A null action throws NullPointerException.
     */
    @Override
    public final boolean execute(String action, NoahArgs args, CallbackContext callbackContext) {
        switch (action) {
            case showNavigationBarName:
                showNavigationBar(args, callbackContext);
                return true;
            case hideNavigationBarName:
                hideNavigationBar(args, callbackContext);
                return true;
            case showRightButtonName:
                showRightButton(args, callbackContext);
                return true;
            case showLeftButtonName:
                showLeftButton(args, callbackContext);
                return true;
            case hideRightButtonName:
                hideRightButton(args, callbackContext);
                return true;
            case setTitleName:
                setTitle(args, callbackContext);
                return true;
            case handleNavigationStatusBarName:
                handleNavigationStatusBar(args, callbackContext);
                return true;
            case setBackPressName:
                setBackPress(args, callbackContext);
                return true;
            case readClipboardName:
                readClipboard(args, callbackContext);
                return true;
            // This is the only path that returns false, and no handler runs on it.
            default:
                return false;
        }
    }

    /**
     * Handlers return void, so any result or error for the caller has to be delivered through
     * callbackContext or other means. The true that execute returns does not reflect it.
     */
    public abstract void showNavigationBar(NoahArgs args, CallbackContext callbackContext);

    public abstract void hideNavigationBar(NoahArgs args, CallbackContext callbackContext);

    public abstract void showRightButton(NoahArgs args, CallbackContext callbackContext);

    public abstract void showLeftButton(NoahArgs args, CallbackContext callbackContext);

    public abstract void hideRightButton(NoahArgs args, CallbackContext callbackContext);

    public abstract void setTitle(NoahArgs args, CallbackContext callbackContext);

    public abstract void handleNavigationStatusBar(NoahArgs args, CallbackContext callbackContext);

    public abstract void setBackPress(NoahArgs args, CallbackContext callbackContext);

    public abstract void readClipboard(NoahArgs args, CallbackContext callbackContext);
}
