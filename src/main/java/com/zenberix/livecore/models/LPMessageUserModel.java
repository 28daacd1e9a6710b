package com.zenberix.livecore.models;

/**
 * The sender of a chat message.
 */
public class LPMessageUserModel extends LPUserModel {
}
