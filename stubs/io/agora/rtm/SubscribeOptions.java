// Part of the stand-in for the Agora RTM 2.x Java API (io.agora.rtm; no registry serves it), written from the app's calls.
package io.agora.rtm;

public class SubscribeOptions {
    private boolean withMessage = true;
    private boolean withPresence = true;

    public void setWithMessage(boolean withMessage) { this.withMessage = withMessage; }
    public void setWithPresence(boolean withPresence) { this.withPresence = withPresence; }
    public boolean getWithMessage() { return withMessage; }
    public boolean getWithPresence() { return withPresence; }
}
