package com.callaria.superclass.materials.ui.view;

import com.callaria.superclass.base.ui.view.IBaseView;
import com.callaria.superclass.materials.bean.MaterialsDirData;

/**
 * A material tab's list (MaterialFragment): the answers of MaterialPresenter's requests for all
 * files and for the files of one type; refreshMode is the entry type the request was made with.
 */
public interface IMaterialFragmentView extends IBaseView {

    void onAllFileSuccess(MaterialsDirData materialsDirData, int refreshMode);

    void onAllFileFail(int errorCode);

    void onFilesByTypeSuccess(MaterialsDirData materialsDirData, int refreshMode);

    void onFilesByTypeFail();
}
