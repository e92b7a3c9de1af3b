/*
 * Receives the outcome of a bind: success, or an integer error code.
 */
package manager.device.bind;

/**
 * 设备绑定完成回调
 */
public interface BindCallback {
    public void onSuccess();

    public void onError(int code);
}
