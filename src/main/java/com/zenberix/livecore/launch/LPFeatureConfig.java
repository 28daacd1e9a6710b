package com.zenberix.livecore.launch;

import com.zenberix.livecore.models.LPDataModel;

/**
 * The room's feature switches (room/featureConfig, also the enter-room reply's feature_config); no caller reads
 * its fields yet.
 */
public class LPFeatureConfig extends LPDataModel {
}
