/*
 * Direct-play parameters holding up to three items, pre_class, in_class and post_class, which Gson
 * maps from JSON. resetSession sets a target session id, and getCurrentItem resolves it to an item
 * and caches that item. The path, host, room id and duration all come from the cached item.
 * getNextSession walks the present items in that fixed order, and needReq tells the caller whether
 * the item data must still be fetched.
 */
package com.zenberix.pbvm.models.enterroomparams.videoInfo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.zenberix.wzzbvideoplayer.bean.DirectVideoItem;
import com.zenberix.wzzbvideoplayer.bean.WzzbVideoParams;

import java.util.ArrayList;
import java.util.List;

import okhttp3.HttpUrl;

public class HKDirectInfoParams extends VideoInfoParams {

    public String partnerId;
    public String entityType;
    public String roomNumber;
    public String subRoomNumber;
    public String entityNumber;
    public String isEncrypted;
    public String sign;
    public boolean isOffline;
    public long vid;
    @SerializedName("pre_class")
    public DirectVideoItem preClass;
    @SerializedName("in_class")
    public DirectVideoItem inClass;
    @SerializedName("post_class")
    public DirectVideoItem postClass;

    //--------------初次加载时，不需要这两个参数，切换时需要目标session
    protected DirectVideoItem currentItem;

    public int targetSessionId;

    @Override
    public WzzbVideoParams createVideoParams() {
        // A fresh object is built on each call, and the session sent to the player is "0" whatever
        // the target is.
        WzzbVideoParams params = new WzzbVideoParams();
        params.isEncrypted = isEncrypted;
        params.sign = sign;
        params.entityNumber = entityNumber;
        params.entityType = entityType;
        params.partnerId = partnerId;
        params.sessionId = "0";
        return params;
    }

    public boolean needReq() {
        // With no items there is nothing to play, so a request is needed. Otherwise any present
        // item that reports needReq also forces one.
        if (preClass == null && inClass == null && postClass == null) {
            return true;
        }
        if (preClass != null && preClass.needReq()) {
            return true;
        }
        if (inClass != null && inClass.needReq()) {
            return true;
        }
        if (postClass != null && postClass.needReq()) {
            return true;
        }
        return false;
    }

    @Override
    public String getEntityNumber() {
        return entityNumber;
    }

    @Override
    public String getRoomNumber() {
        return roomNumber;
    }

    @Override
    public String getEntityType() {
        return entityType == null ? "" : entityType;
    }

    @Override
    public String getSign() {
        return sign;
    }

    @Override
    public String getSubRoomNumber() {
        return subRoomNumber;
    }

    @Override
    public String getPartnerId() {
        return partnerId;
    }

    @Override
    public String isEncrypted() {
        return isEncrypted;
    }

    @Override
    public boolean isOffline() {
        return isOffline;
    }

    @Override
    public String getVideoPath() {
        // getCurrentItem refreshes currentItem from targetSessionId before its first URL is read.
        // With no items the path is empty.
        return getCurrentItem() != null ? currentItem.urls[0] : "";
    }

    @Override
    public String getHostName() {
        String videoPath = getVideoPath();
        if (!TextUtils.isEmpty(videoPath)) {
            return HttpUrl.get(videoPath).host();
        }
        return "";
    }

    @Override
    public String getRoomId() {
        // Reads the cached currentItem without refreshing it, so getCurrentItem or getVideoPath
        // must run first after a session change.
        return currentItem.getRoomId();
    }

    @Override
    public int getDuration() {
        // Uses the cached item as getRoomId does, giving 0 before any item has been resolved.
        if (currentItem == null) {
            return 0;
        }
        return currentItem.duration;
    }

    @Override
    public boolean isDefPlay() {
        return isDefPlay;
    }

    @Override
    public void resetSession(String mSession) {
        // Only the target changes here; currentItem follows on the next getCurrentItem call.
        if (TextUtils.isEmpty(mSession))
            targetSessionId = 0;
        else
            targetSessionId = Integer.parseInt(mSession);
    }

    public DirectVideoItem getCurrentItem() {
        // An item whose sessionId equals the target wins, checked in the order pre, in, post. If
        // none matches, the earlier currentItem is kept.
        if (preClass != null && targetSessionId == preClass.sessionId) {
            currentItem = preClass;
        } else if (inClass != null && targetSessionId == inClass.sessionId) {
            currentItem = inClass;
        } else if (postClass != null && targetSessionId == postClass.sessionId) {
            currentItem = postClass;
        }
        // On first resolution with no match, the first present item is used and the target moves
        // to its session. With target 0 and items at sessions 5 and 6, the session 5 item is
        // chosen and the target becomes 5.
        if (currentItem == null) {
            if (preClass != null) {
                currentItem = preClass;
                targetSessionId = preClass.sessionId;
            } else if (inClass != null) {
                currentItem = inClass;
                targetSessionId = inClass.sessionId;
            } else if (postClass != null) {
                currentItem = postClass;
                targetSessionId = postClass.sessionId;
            }
        }
        return currentItem;
    }

    @Override
    public int getSessionId() {
        return targetSessionId;
    }

    @Override
    public int getNextSession() {
        List<DirectVideoItem> itemList = new ArrayList<>();
        if (preClass != null) {
            itemList.add(preClass);
        }
        if (inClass != null) {
            itemList.add(inClass);
        }
        if (postClass != null) {
            itemList.add(postClass);
        }

        // With sessions 5, 6 and 7, target 5 returns 6 and leaves the target unchanged. Target 7
        // is last, so the target wraps to 5 and -1 is returned. An unmatched target also gives -1.
        for (int index = 0; index < itemList.size(); index++) {
            if (itemList.get(index) == null) {
                return -1;
            }
            if (itemList.get(index).getSessionId() == targetSessionId) {
                if (index != itemList.size() - 1) {
                    return itemList.get(index + 1).getSessionId();
                } else {
                    targetSessionId = itemList.get(0).getSessionId();
                    return -1;
                }
            }
        }
        return -1;
    }
}
