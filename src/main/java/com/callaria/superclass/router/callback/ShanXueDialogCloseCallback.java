/*
 * Callback that receives a params string when the dialog is closed.
 */
package com.callaria.superclass.router.callback;

public interface ShanXueDialogCloseCallback {
    void onClose(String parmas);
}
