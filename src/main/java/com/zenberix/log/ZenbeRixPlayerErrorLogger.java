package com.zenberix.log;

import android.app.Application;

/**
 * 播放错误参数上报: 记住上报需要的应用和用户
 */
public class ZenbeRixPlayerErrorLogger {

    private Application application;
    private String userNumber;

    void init(Application application, String userNumber) {
        this.application = application;
        this.userNumber = userNumber;
    }
}
