// Stand-in for the Xiaomi push SDK: MiPushMessage, written from the app's receiver.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/** A message the Xiaomi push service delivered; content is its payload. */
public class MiPushMessage implements Serializable {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "MiPushMessage{content=" + content + "}";
    }
}
