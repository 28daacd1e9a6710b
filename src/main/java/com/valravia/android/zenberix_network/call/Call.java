/*
 * Wraps a library Request and the okhttp3.Call it produces, turning a synchronous execute into a
 * Response that holds either the reply or an error. prepareCall must run first, since realCall
 * stays null until then. Non-2xx replies and thrown exceptions are both returned as error
 * Responses rather than thrown; if execute runs before prepareCall, the resulting
 * NullPointerException is caught and returned the same way.
 */
package com.valravia.android.zenberix_network.call;

import com.valravia.android.zenberix_network.exception.OkErrorException;
import com.valravia.android.zenberix_network.request.base.Request;
import com.valravia.android.zenberix_network.response.Response;

import okhttp3.Callback;

public class Call<T> implements ICall<T> {

    private Request<T, ? extends Request> request;
    private okhttp3.Call realCall;

    public Call(Request<T, ? extends Request> request) {
        this.request = request;
    }

    @Override
    public okhttp3.Call prepareCall() {
        // Asks the request for a new okhttp3.Call on each call and keeps only the latest.
        realCall = request.getRealCall();
        return realCall;
    }

    @Override
    public okhttp3.Call getRealCall() {
        return realCall;
    }

    @Override
    public Response<T> execute() {

        // -4 is the code this class uses for a missing request.
        if (request == null) {
            return Response.onError(null, new OkErrorException(-4L, "request == null"));
        }

        try {
            okhttp3.Response response = realCall.execute();
            if (response == null) {
                return Response.onError(null, OkErrorException.createConnectException());
            }

            // isSuccessful means a status from 200 to 299; a 404, for example, becomes an error
            // with code 404 and the status message.
            if (response.isSuccessful()) {
                return new Response<T>(response);
            } else {
                return Response.onError(response, new OkErrorException(response.code(), response.message()));
            }
        } catch (Exception e) {
            return Response.onError(null, e);
        }
    }

    @Override
    public void enqueue(Callback callback) {

    }

    @Override
    public Request<T, ? extends Request> getRequest() {
        return request;
    }

    @Override
    public boolean isExecuted() {
        return realCall != null && realCall.isExecuted();
    }

    @Override
    public void cancel() {
        if (realCall != null) {
            realCall.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        // A call that was never prepared counts as canceled, while isExecuted reports false for
        // it.
        return realCall == null || realCall.isCanceled();
    }
}
