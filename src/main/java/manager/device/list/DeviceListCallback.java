/*
 * Receives a loaded device list, or an integer error code when loading fails.
 */
package manager.device.list;

import model.Device;

import java.util.List;

/**
 * 列表请求的回调
 */
public interface DeviceListCallback {

    public void onListLoaded(List<Device> list);

    public void onError(int code);
}
