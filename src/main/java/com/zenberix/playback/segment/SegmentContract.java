/*
 * Pairs the segment list view with a presenter that plays a chosen entity and session or handles
 * dismissal.
 */
package com.zenberix.playback.segment;

import com.valravia.android.zenberix_basesdk.mvp.BasePresenter;
import com.valravia.android.zenberix_basesdk.mvp.BaseView;

public class SegmentContract {

   public interface View extends BaseView<Presenter> {}

   interface Presenter extends BasePresenter{
      void doPlaySelect(String eNumber, int sessionId);
      void onDismiss();
   }
}
