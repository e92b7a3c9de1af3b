/*
 * Receives the outcome of a device delete: success, or an integer error code.
 */
package manager.device.delete;

/**
 * 设备删除完成回调
 */
public interface DeviceDeleteCallback {
    public void onSuccess();

    public void onError(int code);
}
