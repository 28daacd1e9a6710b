/*
 * Keeps one shared registry that maps integer attribute ids to Card subclasses, and builds cards
 * from it by reflection. Fill it with initCardRecordMap before calling createCard. An unknown id,
 * or any failure while building, yields an EmptyCard rather than an exception.
 */
package com.ixtavan.common_library.card;

import android.content.Context;

import com.ixtavan.common_library.utils.XLog;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class CardManager {


    private final String TAG = "CardManager";

    private Map<Integer, Class<? extends Card>> cardMap = new HashMap<>();

    private CardManager() {
        cardMap = new HashMap<>();
    }

    /**
     * Merges in the given entries; where an id is already present, the incoming class replaces the
     * old one.
     */
    public void initCardRecordMap(Map<Integer, Class<? extends Card>> cardRecordMap) {
        this.cardMap.putAll(cardRecordMap);
    }

    /**
     * Double-checked locking: the volatile field makes the unlocked first check safe, and the
     * inner check stops two racing callers from each building an instance.
     */
    public static CardManager getInstance() {
        if (instance == null) {
            synchronized (CardManager.class) {
                if (instance == null) {
                    instance = new CardManager();
                }
            }
        }
        return instance;
    }

    public Card createCard(int attributeId, Context context) {
        Class<? extends Card> card = cardMap.get(attributeId);
        if (card == null) {
            XLog.d(TAG, "card class is null : " + attributeId);
            return new EmptyCard();
        } else {
            XLog.d(TAG, "view class : " + card.getSimpleName());
        }
        try {
            // Only a public no-argument constructor is found here; a class without one fails at
            // this point and falls through to the catch.
            Constructor<? extends Card> constructor = card.getConstructor();
            XLog.d(TAG, "constructor : " + constructor);
            Card card1 = constructor.newInstance();
            XLog.d(TAG, "card : " + card1);
            card1.create(context);
            return card1;
        } catch (Throwable throwable) {
            XLog.d(TAG, "createCard -> error:" + throwable.getMessage());
            throwable.printStackTrace();
            return new EmptyCard();
        }
    }

    private static volatile CardManager instance;
}
