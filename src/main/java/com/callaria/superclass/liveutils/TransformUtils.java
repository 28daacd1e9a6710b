/*
 * Converts an Ornament's face packets into the live SDK's sticker map, keyed by packet number.
 * Each packet's name, number and image URL are copied, and its faces become StickerItems. Null
 * input never causes a null result: the map, list and objects come back empty instead.
 */
package com.callaria.superclass.liveutils;

import com.baijiahulian.live.ui.LiveSDKWithUI;
import com.callaria.superclass.live.model.Ornament;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TransformUtils {

    private static LiveSDKWithUI.StickerItem createFaceItem2StickerItem(Ornament.FaceItem item) {
        LiveSDKWithUI.StickerItem stickerItem = new LiveSDKWithUI.StickerItem();
        // A null item still produces an empty StickerItem, so the output list has the same size as
        // the input.
        if (item == null) return stickerItem;

        stickerItem.imageUrl = item.getFaceImgUrl();
        stickerItem.name = item.getFaceName();
        stickerItem.number = item.getFaceNumber();
        stickerItem.key = item.getFaceKey();
        stickerItem.text = item.getFaceSummary();

        return stickerItem;
    }

    private static List<LiveSDKWithUI.StickerItem> createFaceItems2StickerItems(List<Ornament.FaceItem> faceItems) {
        List<LiveSDKWithUI.StickerItem> items = new ArrayList<>();
        if (faceItems == null || faceItems.size() == 0) {
            // Returns a new empty list, never null.
            return items;
        }

        for (Ornament.FaceItem item : faceItems) {
            items.add(createFaceItem2StickerItem(item));
        }
        return items;
    }

    private static LiveSDKWithUI.Sticker createFacePacket2Sticker(Ornament.FacePacket packet) {
        LiveSDKWithUI.Sticker sticker = new LiveSDKWithUI.Sticker();
        if (packet == null) {
            return sticker;
        }

        sticker.name = packet.getName();
        sticker.number = packet.getNumber();
        sticker.imageUrl = packet.getImgUrl();
        sticker.emojiItems = createFaceItems2StickerItems(packet.getFaces());
        return sticker;
    }

    public static Map<String, LiveSDKWithUI.Sticker> createStickers(Ornament ornament) {
        Map<String, LiveSDKWithUI.Sticker> stickers = new HashMap<>();
        if (ornament == null || ornament.getFacePackets() == null) {
            return stickers;
        }

        for (Ornament.FacePacket packet : ornament.getFacePackets()) {
            // Null packets are left out of the map.
            if (packet == null) continue;

            // If two packets share a number, the later one replaces the earlier. The HashMap keeps
            // no order.
            stickers.put(packet.getNumber(), createFacePacket2Sticker(packet));
        }
        return stickers;
    }
}
