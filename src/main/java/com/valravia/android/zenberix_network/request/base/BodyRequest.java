/*
 * Base for requests that carry a body. The body is chosen in priority order: an explicit
 * OkRequestBody from upRequestBody, then JSON text stored by the upJson overloads, then the
 * form-encoded request params. generateRequestBuilder copies the body's length into the request's
 * own header map before building. It therefore needs the body already generated, which getRealCall
 * in the parent ensures.
 */
package com.valravia.android.zenberix_network.request.base;

import com.valravia.android.zenberix_network.model.OkParams;
import com.valravia.android.zenberix_network.model.OkRequestBody;
import com.valravia.android.zenberix_network.utils.Convert;
import com.valravia.android.zenberix_network.utils.OkUtils;

import java.io.IOException;
import java.io.Serializable;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *     有BODY的请求
 *
 */
public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> implements Serializable, IRequest<R> {

    private String content;
    /**
     * Being transient, this field is null after Java deserialization, so a restored request takes
     * the form-encoded branch even if content holds JSON.
     */
    private transient MediaType mediaType;
    private OkRequestBody requestBody;

    protected BodyRequest(String url) {
        super(url);
    }

    @Override
    protected OkRequestBody generateRequestBody() {
        if (this.requestBody != null) {
            return this.requestBody;
        }
        // This is an identity comparison, so only the exact OkParams.MEDIA_TYPE_JSON instance
        // selects JSON; every upJson overload stores that instance.
        if (mediaType == OkParams.MEDIA_TYPE_JSON) {
            return OkRequestBody.createWithJson(content);
        }

        // This is the default when neither upRequestBody nor upJson has set anything.
        return OkRequestBody.createWithFormEncode(getOkParams().getParams());
    }

    protected okhttp3.Request.Builder generateRequestBuilder(RequestBody body) {
        try {
            // The length is stored in the shared header map, so it stays there for later builds.
            // If contentLength throws, the header is skipped and the builder is still returned.
            headers("Content-Length", String.valueOf(body.contentLength()));
        } catch (IOException e) {
            e.printStackTrace();
        }
        return OkUtils.appendHeaders(new okhttp3.Request.Builder(), headers);
    }

    @Override
    public R isMultipart(boolean multipart) {
        return (R) this;
    }

    @Override
    public R isSpliceUrl(boolean isSpliceUrl) {
        return (R) this;
    }

    @Override
    public R upString(String content) {
        return (R) this;
    }

    @Override
    public R upBytes(byte[] content) {
        return (R) this;
    }

    @Override
    public R upBytes(byte[] content, MediaType type) {
        return (R) this;
    }

    @Override
    public R upRequestBody(OkRequestBody requestBody) {
        // An explicit body wins over JSON and params, including any set after this call.
        this.requestBody = requestBody;
        return (R) this;
    }

    @Override
    public R upJson(HashMap<String, String> map) {
        // Every public upJson overload funnels into the private setter, so the latest call
        // replaces earlier JSON.
        upJson(Convert.toJson(map), OkParams.MEDIA_TYPE_JSON);
        return (R) this;
    }

    @Override
    public R upJson(JSONArray jsonArray) {
        upJson(jsonArray.toString(), OkParams.MEDIA_TYPE_JSON);
        return (R) this;
    }

    @Override
    public R upJson(JSONObject jsonObject) {
        upJson(jsonObject.toString(), OkParams.MEDIA_TYPE_JSON);
        return (R) this;
    }

    @Override
    public R upJson(String json) {
        upJson(json, OkParams.MEDIA_TYPE_JSON);
        return (R) this;
    }

    /**
     * Keeps the text and its type together, because generateRequestBody needs both.
     */
    private void upJson(String json, MediaType mediaType) {
        this.content = json;
        this.mediaType = mediaType;
    }
}
