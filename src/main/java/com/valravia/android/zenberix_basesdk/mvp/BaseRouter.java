package com.valravia.android.zenberix_basesdk.mvp;

/** The base module's MVP router: what a presenter reports to (a component). */
public interface BaseRouter {
}
