/*
 * Routes a PK message to one of two sub-flavours, chosen by the "isOver" field in the holder's
 * JSON data. A value of "0" creates PkClassStartFlavour and "1" creates
 * PkClassFinishedResultFlavour, each by reflection through its constructor that takes an
 * ILiveFlavourProxy. At most one sub-flavour is active at a time: onEnter exits the current one
 * first, and update and onExit are forwarded to it.
 */
package com.callaria.superclass.livegroup;

import android.content.Context;

import com.callaria.superclass.commonlog.MultipleLog;
import com.callaria.superclass.live.iframe.BaseLiveFlavour;
import com.callaria.superclass.live.iframe.ILiveFlavourProxy;
import com.callaria.superclass.live.model.LiveFlavourHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class PkFlavourV2 extends BaseLiveFlavour {
    /**
     * Keys are the string values of "isOver"; each mapped class needs a public constructor taking
     * ILiveFlavourProxy.
     */
    private static final Map<String, Class<?>> PK_TYPE = new HashMap<>();
    private static final String PK_TYPE_START_CLASS = "0";
    private static final String PK_TYPE_END_CLASS = "1";
    private static final String KEY_PK_TYPE = "isOver";
    private BaseLiveFlavour mCurrentPkFlavour;

    static {
        PK_TYPE.put(PK_TYPE_START_CLASS, PkClassStartFlavour.class);
        PK_TYPE.put(PK_TYPE_END_CLASS, PkClassFinishedResultFlavour.class);
    }

    public PkFlavourV2(ILiveFlavourProxy proxy) {
        super(proxy);
    }

    @Override
    public void update(LiveFlavourHolder holder) {
        if (mCurrentPkFlavour != null) {
            mCurrentPkFlavour.update(holder);
        }
    }

    private BaseLiveFlavour createLiveFlavour(String flavourName, ILiveFlavourProxy proxy) {
        Class<?> t = PK_TYPE.get(flavourName);
        BaseLiveFlavour flavour = null;
        if (t != null) {
            try {
                // Any reflection failure is logged and yields null, so onEnter then leaves no
                // sub-flavour active.
                flavour = (BaseLiveFlavour) t.getConstructor(ILiveFlavourProxy.class).newInstance(proxy);
            } catch (Exception e) {
                e.printStackTrace();
                MultipleLog.error(e.toString());
            }
        }
        return flavour;
    }

    private String getPkType(LiveFlavourHolder holder) {
        // For example, data {"isOver":"1"} gives "1", while data without the key gives "", which
        // matches no entry in PK_TYPE.
        JsonElement element = new JsonParser().parse(holder.getData());
        if (element == null) {
            return "";
        }
        JsonObject jsonObject = element.getAsJsonObject();
        if (jsonObject == null) {
            return "";
        }
        JsonElement pkType = jsonObject.get(KEY_PK_TYPE);
        if (pkType != null) {
            return pkType.getAsString();
        }
        return "";
    }

    @Override
    public void onEnter(Context context, LiveFlavourHolder holder) {
        // The previous sub-flavour exits and is cleared (onExit) before the new type is read.
        // mCurrentPkFlavour is set again only when a new flavour was created.
        onExit();
        String pkType = getPkType(holder);
        // An unknown type gives null here, and no sub-flavour is started.
        BaseLiveFlavour flavour = createLiveFlavour(pkType, mLiveFlavourService);
        if (flavour != null) {
            flavour.onEnter(context, holder);
            mCurrentPkFlavour = flavour;
        }
    }

    @Override
    public boolean onExit() {
        if (mCurrentPkFlavour != null) {
            // Passes on the sub-flavour's own exit result; with none active, the method returns
            // false.
            boolean result = mCurrentPkFlavour.onExit();
            mCurrentPkFlavour = null;
            return result;
        }
        return false;
    }
}
