package com.zenberix.livecore.models;

/**
 * Reply of an image upload; no caller reads its fields yet.
 */
public class LPUploadDocModel extends LPDataModel {
}
