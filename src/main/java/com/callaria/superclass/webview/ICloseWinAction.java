package com.callaria.superclass.webview;

/**
 * What a web page's "closeWin" call does when the host gives its own close action (instead of dismissing a
 * dialog or detaching a view).
 */
public interface ICloseWinAction {
    void onCloseWin();
}
