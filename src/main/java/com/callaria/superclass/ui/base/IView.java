/*
 * Contract a screen implements so shared code can show toasts, loading and error states.
 */
package com.callaria.superclass.ui.base;

public interface IView {

    // 显示提示信息Toast
    void showToast(String text);

    // 显示加载效果
    void showLoadingView();

    // 显示加载失败
    void showErrorView();

    void hideErrorView();
}
