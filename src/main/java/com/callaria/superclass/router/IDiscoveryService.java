/*
 * Router provider contract with three methods, each of which preloads SSR content (discovery,
 * consult or pass-exam) using a given context.
 */
package com.callaria.superclass.router;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IDiscoveryService extends IProvider {

    void preLoadDiscoverySSR(Context context);

    void preLoadConsultSSR(Context context);

    void preLoadPassExamSSR(Context context);

}
