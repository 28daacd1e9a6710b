package com.callaria.superclass.materials.ui.view;

import com.callaria.superclass.base.ui.view.IBaseView;
import com.callaria.superclass.materials.bean.MaterialsDirData;

/**
 * The recently opened materials (MaterialsRecentListActivity): the answer of MaterialPresenter's
 * request for the recent files.
 */
public interface IRecentView extends IBaseView {

    void onRecentFilesSuccess(MaterialsDirData materialsDirData, int type);

    void onRecentFilesFail();
}
