package com.zenberix.livecore.models;

/**
 * A page of whisper messages from the web api; no caller reads its fields yet.
 */
public class LPWhisperMessageModelList extends LPDataModel {
}
