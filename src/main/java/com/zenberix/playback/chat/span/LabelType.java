package com.zenberix.playback.chat.span;

/**
 * The two kinds of label image drawn before a chat message: the sender's personality label and
 * the hit (title) label.
 */
public enum LabelType {
    PERSONALITY_LABEL,
    HIT_LABEL
}
