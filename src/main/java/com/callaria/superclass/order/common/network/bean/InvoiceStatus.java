/*
 * Invoice state read from JSON, with an integer status code compared against fixed constants. The
 * static checks accept any code, and the instance checks apply them to the decoded mStatus.
 */
package com.callaria.superclass.order.common.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class InvoiceStatus implements Serializable {
    private static final int INVOICE_NO_APPLY = 0;
    private static final int INVOICE_APPLYING = 1;
    /**
     * Code 2 has no check method, so for a failed application, as for any unknown code, all three
     * checks return false.
     */
    private static final int INVOICE_APPLY_FAILURE = 2;
    private static final int INVOICE_APPLY_SUCCESS = 3;

    /**
     * If invoiceStatus is missing, the int field stays 0 and reads as not applied.
     */
    @SerializedName("invoiceStatus")
    private int mStatus;
    @SerializedName("price")
    private float mPrice;
    @SerializedName("showMsg")
    private String message;

    public static boolean isInvoiceApplying(int status) {
        return status == INVOICE_APPLYING;
    }

    public static boolean isInvoiceNoApply(int status) {
        return status == INVOICE_NO_APPLY;
    }

    public static boolean isInvoiceSuccess(int status) {
        return status == INVOICE_APPLY_SUCCESS;
    }

    public String getMessage() {
        return message;
    }

    public float getPrice() {
        return mPrice;
    }

    public boolean isInvoiceApplying() {
        return isInvoiceApplying(mStatus);
    }

    public boolean isInvoiceNoApply() {
        return isInvoiceNoApply(mStatus);
    }

    public boolean isInvoiceSuccess() {
        return isInvoiceSuccess(mStatus);
    }
}
