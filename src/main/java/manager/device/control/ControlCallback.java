package manager.device.control;

/**
 * 指令发送结果回调
 */
public interface ControlCallback {
    /**
     * Reports that the command was sent; a failed send goes to onError with its code instead.
     */
    void onSuccess();

    /**
     * Codes used: 1000, 1002 (direct send failed), 1003 (the cloud refused).
     */
    void onError(int code);
}
