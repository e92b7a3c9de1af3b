/*
 * Receives a query's user token and device id (passed as deviceName), or an error code.
 */
package manager.query2;

/**
 * 设备查询结果回调
 */
public interface QueryCallback {
    public void onResult(String userToken, String deviceName);

    public void onError(int code);
}
