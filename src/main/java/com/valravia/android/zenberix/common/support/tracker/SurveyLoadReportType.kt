/*
 * Stages of loading, closing and submitting a survey, each reported as an integer code from 1 to
 * 8. The two start codes separate receiving the page link from the web view's own load-start
 * callback.
 */
package com.valravia.android.zenberix.common.support.tracker

enum class SurveyLoadReportType(val type : Int) {

        /**
         * 收到课件链接页面加载。作为页面开始加载埋点
         */
        LOAD_START_FROM_RECEIVE_FLAVOUR(1),

        /**
         * webview加载，加载开始回调接口埋点
         */
        LOAD_START_FROM_WEBVIEW(2),

        /**
         * SDK埋点: 问卷加载失败、超时
         */
        LOAD_FAILURE(3),

        /**
         * SDK埋点: 问卷加载成功。页面加载成功打点上报
         */
        LOAD_SUCCESS(4),

        /**
         * 问卷退出(关闭)
         */
        CLOSE_BY_USER(5),

        /**
         * 问卷容器整体加载失败
         */
        LOAD_CONTAINER_FAILURE(6),

        /**
         * 问卷容器整体加载成功
         */
        LOAD_CONTAINER_SUCCESS(7),

        /**
         * 问卷提交成功
         */
        SURVEY_SUBMIT(8),
}
