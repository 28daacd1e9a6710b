package com.callaria.superclass.materials.ui.view;

import com.callaria.superclass.base.ui.view.IBaseView;
import com.callaria.superclass.materials.bean.MaterialsDirData;

/**
 * A material folder's page (MaterialsSubDirActivity): the answer of MaterialPresenter's request
 * for the folder's files.
 */
public interface ISubActivityView extends IBaseView {

    void onAllFileSuccess(MaterialsDirData materialsDirData, int refreshMode);

    void onAllFileFail();
}
