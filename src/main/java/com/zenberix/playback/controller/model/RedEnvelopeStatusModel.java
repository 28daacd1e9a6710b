package com.zenberix.playback.controller.model;

import java.io.Serializable;

/**
 * Which red envelopes of the room the user already opened (getRedEnvelopeStatus): their ids.
 */
public class RedEnvelopeStatusModel implements Serializable {
    public long[] redEvelopeIdList;
}
