/*
 * Receives the unparsed reply message that a direct command got back.
 */
package manager.device.list;

/**
 * 发送direct数据后收到返回数据的回调
 */
public interface DirectDataCallback {
    public void onData(String msg);
}
