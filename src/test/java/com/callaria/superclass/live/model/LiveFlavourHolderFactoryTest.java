package com.callaria.superclass.live.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParser;
import com.zenberix.livecore.context.LiveRoom;
import com.zenberix.livecore.models.LPJsonModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;

@RunWith(RobolectricTestRunner.class)
public class LiveFlavourHolderFactoryTest {

    /** A room of the live platform with no signed-in user, which is not a parent room. */
    private static LiveRoom room() {
        return (LiveRoom) Proxy.newProxyInstance(LiveRoom.class.getClassLoader(), new Class<?>[]{LiveRoom.class},
                (proxy, method, args) -> method.getReturnType() == boolean.class ? Boolean.FALSE : null);
    }

    /** A close message carries no data object: it becomes a closing holder of its key, with no data. */
    @Test
    public void aCloseMessageWithoutDataBecomesAClosingHolder() {
        LPJsonModel message = new LPJsonModel();
        message.data = JsonParser.parseString("{\"key\":\"selection_card\",\"value\":{\"operation\":\"close\"}}").getAsJsonObject();

        LiveFlavourHolder holder = LiveFlavourHolderFactory.convertLPJsonModel2LiveFlavourHolder(message, room());

        assertEquals("selection_card", holder.getKey());
        assertEquals("close", holder.getOperation());
        assertNull(holder.getData());
    }
}
