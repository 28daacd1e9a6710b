package com.callaria.superclass.common.share.manager.platform.model;

/**
 * What a ShareMessage carries: text (1), image (2), web page (4), file (5) or mini program (6).
 */
public interface IShareObject {
    int getType();
}
