/*
 * Turns a live LPJsonModel into a LiveFlavourHolder marked live, reading key, operation, iframeUrl
 * and data from its data object and taking the group id and parent-room flag from the LiveRoom.
 */
package com.callaria.superclass.live.model;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.zenberix.livecore.context.LiveRoom;
import com.zenberix.livecore.models.LPJsonModel;

/**
 * 直播派发
 */
class LiveFlavourHolderFactory {

    /**
     * A null model or null data returns a holder with default fields. Otherwise key and
     * value.operation must be present or getAsString throws, and liveRoom must not be null.
     */
    public static LiveFlavourHolder convertLPJsonModel2LiveFlavourHolder(LPJsonModel lpJsonModel, LiveRoom liveRoom) {
        LiveFlavourHolder holder = new LiveFlavourHolder();
        if (lpJsonModel == null) {
            return holder;
        }
        JsonObject data = lpJsonModel.data;
        if (data == null) {
            return holder;
        }
        holder.setKey(data.get("key").getAsString());
        holder.setOperation(data.get("value").getAsJsonObject().get("operation").getAsString());
        holder.setCache(lpJsonModel.isCache);
        JsonElement iframeUrlElement = data.get("value").getAsJsonObject().get("iframeUrl");
        holder.setIframeUrl(iframeUrlElement == null ? "" : iframeUrlElement.getAsString());
        // The group id is set only when the room has a current user.
        if (liveRoom.getCurrentUser() != null) {
            holder.setGroupId(liveRoom.getCurrentUser().groupId);
        }
        holder.setParentRoom(liveRoom.isParentRoom());
        holder.setLive(true);
        // Data is copied only when operation isn't "close", so a close message leaves data null.
        if (!"close".equals(holder.getOperation())) {
            holder.setData(data.get("value").getAsJsonObject().get("data").getAsJsonObject().toString());
        }
        return holder;
    }
}
