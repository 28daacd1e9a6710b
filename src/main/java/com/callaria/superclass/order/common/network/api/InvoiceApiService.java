/*
 * Retrofit interface for the invoice on/off switch. It returns the response wrapped in Result.
 */
package com.callaria.superclass.order.common.network.api;

import com.callaria.superclass.network.retrofit.Result;
import com.callaria.superclass.order.common.data.InvoiceControlData;

import io.reactivex.Observable;

import retrofit2.http.POST;

public interface InvoiceApiService {
    /**
     * A POST with no body. Because the path has a leading slash, Retrofit resolves it against the
     * host root and not against any path in the base URL.
     */
    @POST("/api/invoice/c/invoiceSwitch")
    Observable<Result<InvoiceControlData>> getInvoiceControl();
}
