/*
 * Collects chat_display and chat_display_res signals and, on slice, folds those inside a window
 * into at most one synthetic signal describing chat list state. doSelector only appends the raw
 * JSON with its offset. slice re-parses each signal into LPRoomChatDisplayModel and applies
 * delete-all, per-id deletes and additions in list order. It then emits either a full list
 * (chat_display_res) or an incremental change (chat_display), stamped at endOffset.
 */
package com.zenberix.sae.signal;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.zenberix.pbvm.models.LPRoomChatDisplayListItemModel;
import com.zenberix.pbvm.models.LPRoomChatDisplayModel;
import com.zenberix.pbvm.utils.LPJsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ChatDisplaySignalSelector implements SignalSelector {
    private static final String LP_ROOM_SERVER_CHAR_DISPLAY = "chat_display";
    private static final String LP_ROOM_SERVER_CHAR_DISPLAY_RES = "chat_display_res";
    private static final String LP_KEY_MESSAGE_TYPE = "message_type";

    /**
     * Raw signals in the order doSelector received them; slice replays them in this order, so the
     * fold result depends on it.
     */
    private final List<Signal> chatDisplaySignals = new ArrayList<>();

    @Override
    public void clear() {
        chatDisplaySignals.clear();
    }

    @Override
    public boolean doSelector(String type, int offsetTimeStamp, JsonObject jsonObject) {
        if (TextUtils.equals(LP_ROOM_SERVER_CHAR_DISPLAY, type)
                || TextUtils.equals(LP_ROOM_SERVER_CHAR_DISPLAY_RES, type)) {
            Signal signal = new Signal(jsonObject.toString(), offsetTimeStamp, type);
            chatDisplaySignals.add(signal);
            return true;
        }
        return false;
    }

    @Override
    public List<? extends Signal> slice(int beginOffset, int endOffset) {
        int beginIndex = SignalUtil.searchSignal(chatDisplaySignals, beginOffset, false);
        int endIndex = SignalUtil.searchSignal(chatDisplaySignals, endOffset, false);
        // Only signals between the positions found for beginOffset and endOffset are folded;
        // nothing before the window is replayed here.
        List<? extends Signal> signalList = SignalUtil.subList(chatDisplaySignals, beginIndex, endIndex);

        LPRoomChatDisplayModel currentModel = new LPRoomChatDisplayModel();
        currentModel.chatList = new ArrayList<>();
        currentModel.chatDeleteList = new ArrayList<>();
        currentModel.chatDeleteAll = false;

        // chatMap keys items by chatId, so a later add of the same id replaces the earlier item.
        // chatDeleteIdSet collects ids deleted in the window and not re-added afterwards.
        Map<String, LPRoomChatDisplayListItemModel> chatMap = new HashMap<>();
        Set<String> chatDeleteIdSet = new HashSet<>();

        List<Signal> result = new LinkedList<>();
        boolean needResetChatList = false;
        try {
            for (Signal signal : signalList) {
                LPRoomChatDisplayModel model = LPJsonUtils.parseString(signal.toString(), LPRoomChatDisplayModel.class);
                // A delete-all wipes everything gathered so far and forces a full-list output,
                // even when later signals in the window add chats again.
                if (model.chatDeleteAll) {
                    chatMap.clear();
                    chatDeleteIdSet.clear();
                    needResetChatList = true;
                } else if (model.chatDeleteList != null && model.chatDeleteList.size() > 0) {
                    chatDeleteIdSet.addAll(model.chatDeleteList);
                    for (String deleteId : model.chatDeleteList) {
                        chatMap.remove(deleteId);
                    }
                }

                // chatList is read without a null check, so every parsed signal must carry one; a
                // failure is caught below.
                for (LPRoomChatDisplayListItemModel itemModel : model.chatList) {
                    chatMap.put(itemModel.chatId, itemModel);
                    // Re-adding an id cancels an earlier delete in the same window. Example:
                    // delete "a" then add "a" leaves "a" in chatMap and not in chatDeleteIdSet.
                    chatDeleteIdSet.remove(itemModel.chatId);
                }
            }
            // HashMap values have no defined order, so the emitted chat list need not follow
            // arrival order.
            List<LPRoomChatDisplayListItemModel> chatList = new ArrayList<>(chatMap.values());
            currentModel.chatList.addAll(chatList);

            // A negative beginOffset or any delete-all in the window gives a full list tagged
            // chat_display_res, with an empty delete list and chatDeleteAll false.
            if (beginOffset < 0 || needResetChatList) {
                JsonObject jsonObject = LPJsonUtils.toJsonObject(currentModel);
                jsonObject.addProperty(LP_KEY_MESSAGE_TYPE, LP_ROOM_SERVER_CHAR_DISPLAY_RES);
                Signal retSignal = new Signal(jsonObject.toString(), endOffset, LP_ROOM_SERVER_CHAR_DISPLAY_RES);

                result.add(retSignal);
            } else {
                // Incremental output is emitted only when something changed. Example: add "b" and
                // delete "c" gives chatList [b] and chatDeleteList [c]; a window with neither
                // yields an empty result.
                if (chatList.size() > 0 || chatDeleteIdSet.size() > 0) {
                    currentModel.chatDeleteAll = false;
                    currentModel.chatDeleteList = new ArrayList<>(chatDeleteIdSet);

                    JsonObject jsonObject = LPJsonUtils.toJsonObject(currentModel);
                    jsonObject.addProperty(LP_KEY_MESSAGE_TYPE, LP_ROOM_SERVER_CHAR_DISPLAY);
                    Signal retSignal = new Signal(jsonObject.toString(), endOffset, LP_ROOM_SERVER_CHAR_DISPLAY);
                    result.add(retSignal);
                }
            }
        } catch (Exception e) {
            // Parse or conversion failures are printed, and the list is returned as far as it was
            // built.
            e.printStackTrace();
        }
        return result;
    }
}
