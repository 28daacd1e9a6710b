/*
 * Gson-mapped switch for invoicing. The lock field decides whether invoicing is enabled. The two
 * relative paths are turned into full URLs by prefixing the M-site base from Env.
 */
package com.callaria.superclass.order.common.data;

import android.text.TextUtils;

import com.callaria.superclass.base.runtime.Env;
import com.google.gson.annotations.SerializedName;

public class InvoiceControlData {
    public static int ENABLE_INVOICE = 1;
    public static int DISABLE_INVOICE = 0;

    @SerializedName("lock")
    private int lock;

    @SerializedName("invoiceApplyUrl")
    private String invoiceApplyUrl;

    @SerializedName("invoiceHistoryUrl")
    private String invoiceHistoryUrl;

    /**
     * Strips one trailing slash from the base, so a base ending in "/" joined with a path starting
     * with "/" yields a single slash. Only one slash is removed.
     */
    private String getMSiteUrl() {
        String mSiteUrl = Env.getBaseServerMUrl();
        return mSiteUrl.endsWith("/") ? mSiteUrl.substring(0, mSiteUrl.length() - 1) : mSiteUrl;
    }

    public boolean enable() {
        return lock == ENABLE_INVOICE;
    }

    public String getInvoiceApplyUrl() {
        // A null or empty path returns null rather than the bare base URL.
        if (!TextUtils.isEmpty(invoiceApplyUrl)) {
            return getMSiteUrl() + invoiceApplyUrl;
        }
        return null;
    }

    public String getInvoiceHistoryUrl() {
        if (!TextUtils.isEmpty(invoiceHistoryUrl)) {
            return getMSiteUrl() + invoiceHistoryUrl;
        }
        return null;
    }
}
