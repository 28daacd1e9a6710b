/*
 * Contract pairing the end view, which reports next and replay requests, with a presenter that
 * adds nothing to IPresenter.
 */
package com.callaria.superclass.live.material.end;

import com.callaria.superclass.live.model.MaterialsDirData;
import com.zenberix.playback.flow.base.BaseView;
import com.zenberix.playback.flow.base.IPresenter;

public class MaterialEndComponentModel {

    interface View extends BaseView<Presenter> {

        void onPlayNext(MaterialsDirData.DirListBean next);

        void onRePlay();
    }

    interface Presenter extends IPresenter {

    }
}
