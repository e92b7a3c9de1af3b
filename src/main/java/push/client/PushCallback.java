/*
 * Implemented by whoever consumes the decoded push payloads from ConnectionManager.
 */
package push.client;

/**
 * 推送消息回调，在推送客户端的线程上调用
 */
public interface PushCallback {
    void onMessage(PushMessage pushMessage);
}
