package com.zenberix.wzzbvideoplayer.bean;

import java.io.Serializable;

/**
 * One CDN address of a playable stream; enc_url is the address as the server encodes it
 * (Utils.decodeUrl gives the playable URL).
 */
public class CDNInfo implements Serializable {
    public String cdn;
    public String enc_url;
    public long size;
}
