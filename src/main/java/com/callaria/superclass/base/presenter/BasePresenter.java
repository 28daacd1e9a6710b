/*
 * Base presenter that holds a weakly referenced view and a model reference for subclasses to set
 * and use.
 */
package com.callaria.superclass.base.presenter;

import com.callaria.superclass.base.model.IBaseModel;
import com.callaria.superclass.base.ui.view.IBaseView;

import java.lang.ref.WeakReference;

/**
 * 基础MVP架构 Presenter相关处理 数据相关请求请在子类中进行实现，此处仅仅进行父类引用关联
 */
public class BasePresenter {

    protected WeakReference<IBaseView> reference;

    protected IBaseModel iBaseModel;

}
