/*
 * Fallback result callback used when the builder is given none: it logs the fetched dn, pClient
 * and wzDn at debug level and ignores a null result.
 */
package com.callaria.superclass.hostmanager.logic.manager;

import android.util.Log;

import com.callaria.superclass.hostmanager.data.DomainConfigData;

/**
 * @description: 提供一个默认处理
 */
public class DefaultFetchHostCallback implements FetchHostCallback {
    @Override
    public void onFetchDnClient(DomainConfigData bean) {
        if (bean != null) {
            Log.d("DefaultFetchHost", "dn=" + bean.getDn() + ";pClient=" + bean.getPClient()+";wzDn="+bean.getWzDn());
        }
    }
}
