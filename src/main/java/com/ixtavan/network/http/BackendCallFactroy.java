/*
 * Points backend requests at the current environment's API base URL for CallFactoryProxy, keeping
 * everything after the backend host unchanged. Log-host URLs pass through untouched.
 */
package com.ixtavan.network.http;

import com.ixtavan.common_library.utils.XLog;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Request;

public class BackendCallFactroy extends CallFactoryProxy {


    public BackendCallFactroy(Call.Factory delegate) {
        super(delegate);
    }

    @Override
    protected HttpUrl getNewUrl(String baseUrlName, Request request) {

        XLog.d("BackendCallFactroy", "baseUrlName : " + baseUrlName + " request " + request.url());
        String originUrl = request.url().toString();
        if (originUrl.contains("log.backend.example")) {
            //log的url不做处理
            return HttpUrl.get(originUrl);
        }
        else if (originUrl.contains("backend.example")) {
            // 替换为当前环境的 api 地址，保留原路径
            return HttpUrl.get(baseUrlName + originUrl.substring(originUrl.indexOf(".example") + 8));
        }
        // Null tells CallFactoryProxy to send the request unchanged.
        return null;
    }
}
