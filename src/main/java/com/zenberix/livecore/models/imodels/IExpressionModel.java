package com.zenberix.livecore.models.imodels;

/**
 * A chat emoji as the UI reads it: key is the text inside "[key]" of a message. Written from
 * LPChatViewModel.getExpressions and the emoji adapters.
 */
public interface IExpressionModel {
    String getKey();

    String getName();

    String getNameEn();

    String getUrl();

    String getText();
}
