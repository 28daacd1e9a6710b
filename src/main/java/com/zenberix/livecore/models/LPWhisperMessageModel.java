package com.zenberix.livecore.models;

/**
 * A whisper (private message) the chat server delivers; it is a chat message.
 */
public class LPWhisperMessageModel extends LPMessageModel {
}
