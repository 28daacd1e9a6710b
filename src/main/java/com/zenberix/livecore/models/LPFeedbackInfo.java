package com.zenberix.livecore.models;

/**
 * A feedback the user submits from the room, posted as form fields.
 */
public class LPFeedbackInfo extends LPDataModel {

    public String partnerId;

    public String content;

    public String userNumber;

    public String telephone;

    public String roomId;

    public String clazzInfo;

    public String deviceVersion;

    public String appVersion;
}
