/*
 * Declares the chainable body setters a request type R offers: the isMultipart and isSpliceUrl
 * switches, plus a body given as text, bytes, a prepared OkRequestBody, or JSON from a map, array,
 * object or string.
 */
package com.valravia.android.zenberix_network.request.base;

import com.valravia.android.zenberix_network.model.OkRequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.MediaType;

/**
 * 带请求体的请求可设置的内容
 */
public interface IRequest<R> {

    R isMultipart(boolean multipart);

    R isSpliceUrl(boolean isSpliceUrl);

    R upString(String content);

    R upBytes(byte[] content);

    R upBytes(byte[] content, MediaType type);

    R upRequestBody(OkRequestBody requestBody);

    R upJson(HashMap<String, String> map);

    R upJson(JSONArray jsonArray);

    R upJson(JSONObject jsonObject);

    R upJson(String json);
}
