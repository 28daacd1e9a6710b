package com.zenberix.pbvm.models;

import java.io.Serializable;

/**
 * Base of the playback data models that are not room-server messages (PBMessageModel); they are
 * Gson models kept in bundles, hence Serializable. Written from PBMessageModel.
 */
public class BaseDataModel implements Serializable {
}
