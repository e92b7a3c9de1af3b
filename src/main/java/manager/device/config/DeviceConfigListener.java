package manager.device.config;

/**
 * 设备配置监听接口
 */

public interface DeviceConfigListener {

    /**
     * 设备配置错误回调
     *
     * @param errorId
     */
    void onError(int errorId);

    /**
     * 设备配置进行，回调进度变化
     * @param progress 进度百分比
     */
    void onProgress(int progress);

    /**
     * 设备配置完成回调
     */
    void onComplete();
}
