/*
 * Sends the view model's picture parameters to the web view's setPicbookData callback, then posts
 * play state 2.
 */
package com.ixtavan.syrabex.course.ui

suspend fun DetectiveResultActivity.detectiveResultActivityDetectiveWebviewJsLoadFinish() {
    detectiveWebView.evaluateJavascript("javascript:window.callbackMap.setPicbookData(JSON.stringify(${viewModel.createWebPictureParams()}))", null)
    viewModel.playState.postValue(2)
}
