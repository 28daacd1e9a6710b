/*
 * Map request base whose parent constructor skips adding sid; getDataType reports 2.
 */
package com.callaria.superclass.network;

public abstract class ValdeNixCodeDataMsgMapRequest<Res> extends ValdeNixMapRequest<Res> {
    @Override
    protected boolean hasSessionIdParameter() {
        return false;
    }

    @Override
    public int getDataType() {
        return 2;
    }
}
