package com.zenberix.wzzbvideoplayer.constant;

/**
 * The definitions a video can be played in, from audio only to 1080p; UNKNOWN when the source
 * offers no choice. Their names are stored as the user's choice (DefinitionHelper).
 */
public enum VideoDefinition {
    Audio,
    SD,
    HD,
    SHD,
    _720P,
    _1080P,
    UNKNOWN
}
