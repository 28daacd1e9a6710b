/*
 * Pairs the controller View with its Presenter. The view asks the presenter to load, mark and
 * delete dots, and the presenter reports results back through the View callbacks. Default methods
 * let implementations skip the increment flow built on DotModelWrapper and skip local dot lookup.
 * Without overrides, those defaults return null or do nothing.
 */
package com.zenberix.playback.ui.component.controller;

import com.zenberix.playback.model.DotModelWrapper;
import com.zenberix.playback.model.PBDotListModel;
import com.zenberix.playback.model.PBDotModel;
import com.zenberix.playback.ui.activity.mvp.BasePresenter;
import com.zenberix.playback.ui.activity.mvp.BaseView;
import com.zenberix.playback.ui.listener.PBDotDeleteListener;

import java.util.HashMap;
import java.util.List;

public class ControllerComponentContract {

    /**
     * Has no access modifier, so it is package-private and can be implemented only by classes in
     * this package, such as ControllerComponent.
     */
    interface View extends BaseView<ControllerComponentContract.Presenter> {


        default void queryLabelsSuccess(List<String> data, boolean needElements) {
        }

        /**
         * 获取点赞数据失败
         */
        void getDotListFailed(String msg);

        /**
         * 标记点赞成功成功
         */
        void markPointSuss();

        /**
         * 标记点赞失败
         */
        void markPointFailed(String msg);

        /**
         * 通知发送所有点赞消息
         */
        void notifyAllDotList(List<PBDotModel> dotList);

        void notifyTeaDotList(List<PBDotModel> hkDotList);

        void notifyStuDotList(List<PBDotModel> stuDotList);

        /**
         * By default no local dots are reported. ControllerComponent overrides this to delegate to
         * its injected source.
         */
        default PBDotListModel fetchLocalDotList(String netPath, String sessionId, String entityType) {

            return null;
        }

        @Deprecated
        void deleteDotSuccess();

        /**
         * Callbacks for the increment add and delete flow, driven by DotModelWrapper. They are
         * empty by default, so views that don't override them ignore the results.
         */
        default void incrementDeleteDotFail() {

        }

        default void incrementDeleteDotSuccess(DotModelWrapper dotModelWrapper) {

        }

        default void incrementAddDotSuccess(DotModelWrapper dotModelWrapper) {

        }
    }

    public interface Presenter extends BasePresenter {

        PBDotModel checkIFrame(int currentPosition);

        void getHKTeaDotList(HashMap<String, String> setting);

        void getGTTeaDotList(HashMap<String, String> setting);

        @Deprecated
        void asyncUploadDot(String netPath, String type, String currentTime, String entityType);

        @Deprecated
        PBDotModel markDot(String entityNumber, int type, String sessionId, String currentTime);

        void clear();

        void setEntityNumber(String entityNumber);

        String getEntityNumber();

        default void addDot(DotModelWrapper operateDot) {

        }

        /**
         * Returns null by default, so a presenter without an override makes
         * ControllerComponent.createDotPure return null.
         */
        default PBDotModel createDotPure(String mEntityNumber, int type, String currentSessionId, String currentTime, boolean isGTTeaDot) {
            return null;
        }

        @Deprecated
        void deleteDot(PBDotModel item, PBDotDeleteListener listener);

        /**
         * Does nothing by default, so the DELETE wrapper built in ControllerComponent.deletePoint
         * is dropped unless a presenter overrides this method.
         */
        default void deleteDot(DotModelWrapper operateDot) {

        }

        void getDotList(String netPath, String planCode, String entityType);

        List<PBDotModel> getAllDotList();

        void notifyOpenedRedEnvelope(String redId);

        List<PBDotModel> getStuDotList();

        List<PBDotModel> getTutorsDotList();

        void releaseData();

        String getSnapShotPrefix(String sessionId);

        /**
         * Does nothing by default. A presenter that overrides it can report results through
         * View.queryLabelsSuccess.
         */
        default void queryLabels(String entityId,String planCode,String sessionId,boolean needElements) {
        }
    }
}
