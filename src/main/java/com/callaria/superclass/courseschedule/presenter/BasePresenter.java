/*
 * Holds the weakly referenced view and the model that the presenters in this package share.
 */
package com.callaria.superclass.courseschedule.presenter;

import com.callaria.superclass.base.model.IBaseModel;
import com.callaria.superclass.base.ui.view.IBaseView;

import java.lang.ref.WeakReference;

class BasePresenter {
    WeakReference<IBaseView> reference;
    IBaseModel iBaseModel;
}
