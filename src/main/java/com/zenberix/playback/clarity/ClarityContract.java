/*
 * Declares the clarity panel's view, which only links to its presenter, and one presenter action,
 * changeClarity, which takes the picked clarity as an int.
 */
package com.zenberix.playback.clarity;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

/**
 * The clarity (definition) panel and its presenter.
 */
public interface ClarityContract {

    interface View extends BaseView<Presenter> {
    }

    interface Presenter extends BasePresenter {
        void changeClarity(int clarity);
    }
}
