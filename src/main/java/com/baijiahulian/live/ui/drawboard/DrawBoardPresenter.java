/*
 * Turns shapes drawn or erased on the board into brush requests to the live room, tagged with the
 * current room id and user id. It also forwards click reports to the room's HubbleManager.
 * setRouter must run first. Each request checks the router reference, so requests made before
 * setRouter, or after destroy clears it, are dropped without error.
 */
package com.baijiahulian.live.ui.drawboard;

import com.baijiahulian.live.ui.activity.LiveRoomRouterListener;
import com.valravia.android.zenberix_basesdk.mvp.BaseRouter;
import com.zenberix.livecore.graffiti.shape.Shape;
import com.zenberix.livecore.graffiti.util.LPShapeConverter;
import com.zenberix.livecore.models.LPGraffitiShapeModel;

import java.util.List;

/**
 * 画板
 */
public class DrawBoardPresenter implements DrawBoardContract.Presenter{

    DrawBoardContract.View view;
    private LiveRoomRouterListener routerListener;

    public DrawBoardPresenter(DrawBoardContract.View view) {
        this.view = view;
    }

    @Override
    public void destroy() {
        this.view = null;
        this.routerListener = null;
    }

    @Override
    public void setRouter(BaseRouter router) {
        this.routerListener = (LiveRoomRouterListener) router;
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unSubscribe() {

    }

    @Override
    public void requestBrushAuthAdd(Shape shape, int viewWidth, int viewHeight) {
        if (routerListener != null && routerListener.getLiveRoom() != null) {
            // The model is built from the shape together with the view's width and height; the
            // current user's name and number are added before it is sent.
            LPGraffitiShapeModel shapeModel = LPShapeConverter.getModelFromShape(shape, viewWidth, viewHeight);
            shapeModel.userName = routerListener.getLiveRoom().getCurrentUser().name;
            shapeModel.userNumber = routerListener.getLiveRoom().getCurrentUser().number;
            routerListener.getLiveRoom().getBrushVM().requestBrushAuthAdd(String.valueOf(routerListener.getLiveRoom().getRoomInfoData().getCurRoomId()), routerListener.getLiveRoom().getCurrentUser().getUserId(), shapeModel);
        }
    }

    @Override
    public void requestBrushAuthDelete(List<Shape> shapeList) {
        if (routerListener != null) {
            // Shape ids are copied in list order; an empty list still sends a request, with an
            // empty array.
            String[] strings = new String[shapeList.size()];
            for (int i = 0; i < shapeList.size(); i++) {
                strings[i] = shapeList.get(i).shapeId;
            }
            routerListener.getLiveRoom().getBrushVM().requestBrushAuthDelete(String.valueOf(routerListener.getLiveRoom().getRoomInfoData().getCurRoomId()), routerListener.getLiveRoom().getCurrentUser().getUserId(), strings);
        }
    }

    @Override
    public void onClickEvent(String event, String v_range, int v_type) {
        if (routerListener != null) {
            // The event, range and type are passed through unchanged.
            routerListener.getLiveRoom().getHubbleManager().onDrawBoardClickReport(event, v_range, v_type);
        }
    }
}
