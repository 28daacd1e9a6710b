/*
 * Resolves the channel name by reading the "channel" asset entry through FileUtils, passing the
 * application label as the default value.
 */
package com.callaria.superclass.base.statistical;

import com.callaria.superclass.base.IAppContext;
import com.callaria.superclass.base.utils.FileUtils;

public class Channel {

    public static final String DEFAULT_CHANNEL = IAppContext.Companion.get().getAppLabel();

    public static String getChannel() {
        return FileUtils.getAssetFileInfo("channel", DEFAULT_CHANNEL);
    }

}
