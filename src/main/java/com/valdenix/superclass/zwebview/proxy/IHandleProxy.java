/*
 * Host-side callbacks for closing the web page with a close type and for reporting web log events.
 */
package com.valdenix.superclass.zwebview.proxy;

public interface IHandleProxy {

    void onClose(int closeType);

    void onWebLog(String type);
}
