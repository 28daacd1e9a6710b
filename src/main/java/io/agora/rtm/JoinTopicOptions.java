/*
 * Holds the options for joining a topic: message QoS, message priority, whether to sync with
 * media, and a topic metadata string. Native code reads them through the getters marked
 * CalledByNative, which convert the QoS and priority enums to int codes with getValue. The
 * constructors and setters only store values, and any option not passed to a constructor falls
 * back to a default.
 */
package io.agora.rtm;

import io.agora.rtm.RtmConstants.RtmMessagePriority;
import io.agora.rtm.RtmConstants.RtmMessageQos;
import io.agora.rtm.internal.CalledByNative;

/**
 * The options for joining topic.
 */
public class JoinTopicOptions {

    private RtmConstants.RtmMessageQos messageQos;
    private RtmConstants.RtmMessagePriority priority;
    private boolean syncWithMedia;
    private String topicMeta;

    /**
     * Defaults are UNORDERED QoS, NORMAL priority, no media sync and an empty topicMeta.
     */
    public JoinTopicOptions() {
        topicMeta = "";
        messageQos = RtmConstants.RtmMessageQos.UNORDERED;
        priority = RtmConstants.RtmMessagePriority.NORMAL;
        syncWithMedia = false;
    }

    @CalledByNative
    public int getMessagePriority() {
        // The native side gets the int code from getValue, not the enum itself.
        return RtmConstants.RtmMessagePriority.getValue(priority);
    }

    @CalledByNative
    public int getMessageQos() {
        return RtmConstants.RtmMessageQos.getValue(messageQos);
    }

    @CalledByNative
    public boolean getSyncWithMedia() {
        return syncWithMedia;
    }

    @CalledByNative
    public String getTopicMeta() {
        return topicMeta;
    }

    public void setMessageQos(RtmMessageQos messageQos) {
        this.messageQos = messageQos;
    }

    public void setPriority(RtmMessagePriority priority) {
        this.priority = priority;
    }

    public void setSyncWithMedia(boolean syncWithMedia) {
        this.syncWithMedia = syncWithMedia;
    }

    public void setTopicMeta(String topicMeta) {
        this.topicMeta = topicMeta;
    }

    @Override
    public String toString() {
        return "JoinTopicOptions {"
                + "messageQos: " + messageQos
                + ", priority: " + priority
                + ", syncWithMedia: " + syncWithMedia
                + ", topicMeta: " + topicMeta
                + "}";
    }

    /**
     * Only QoS and priority are set here; topicMeta and syncWithMedia keep the same defaults as
     * the no-argument constructor.
     */
    public JoinTopicOptions(RtmMessageQos messageQos, RtmMessagePriority priority) {
        this.topicMeta = "";
        this.messageQos = messageQos;
        this.priority = priority;
        this.syncWithMedia = false;
    }

    public JoinTopicOptions(RtmMessageQos messageQos, RtmMessagePriority priority, boolean syncWithMedia) {
        this.topicMeta = "";
        this.messageQos = messageQos;
        this.priority = priority;
        this.syncWithMedia = syncWithMedia;
    }

    /**
     * This is the only constructor that takes topicMeta, and it stores the value as passed instead
     * of starting from the empty default.
     */
    public JoinTopicOptions(RtmMessageQos messageQos, RtmMessagePriority priority, boolean syncWithMedia, String topicMeta) {
        this.messageQos = messageQos;
        this.priority = priority;
        this.syncWithMedia = syncWithMedia;
        this.topicMeta = topicMeta;
    }
}
