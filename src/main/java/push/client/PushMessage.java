/*
 * Immutable wrapper around one push payload that is already decoded to a string.
 */
package push.client;

/**
 * 一条推送消息
 */
public class PushMessage {

    private final String payload;

    public PushMessage(String payload) {
        this.payload = payload;
    }

    public String getPayload() {
        return payload;
    }
}
