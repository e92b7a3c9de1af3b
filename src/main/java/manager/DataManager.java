package manager;

import android.content.Context;

import java.util.Observable;
import java.util.Observer;

import manager.bind.BindManager;
import manager.device.bind.BindCallback;
import manager.device.bind.DeviceBindManager;
import manager.device.control.ControlManager.NetworkMode;
import manager.device.delete.DeviceDeleteCallback;
import manager.device.delete.DeviceDeleteManager;
import manager.device.list.DeviceListCallback;
import manager.device.list.DeviceListManager;
import manager.device.list.DirectDataCallback;
import manager.login.LoginListener;
import manager.login.LoginManager;
import manager.query.QueryListener;
import manager.query.QueryManager;
import manager.query2.DeviceQueryManager;
import manager.query2.QueryCallback;
import push.client.ConnectionManager.ConnectionListener;
import service.BindDirectService;
import service.StatusListener;

/**
 * 数据管理类：模型层通过它调用各个管理类
 */
public class DataManager {

    private static volatile DataManager instance;
    private Context context;
    private String account;         // 登陆的账号，推送服务用它登录和订阅
    private Observer statusObserver; // 当前界面的推送状态观察者

    // 推送服务绑定时交给它的观察者，把推送消息转给当前界面的观察者
    private final Observer statusRelay = new Observer() {
        @Override
        public void update(Observable observable, Object data) {
            if (statusObserver != null) {
                statusObserver.update(observable, data);
            }
        }
    };

    public static DataManager getInstance() {
        if (instance == null) {
            synchronized (DataManager.class) {
                if (instance == null) {
                    instance = new DataManager();
                }
            }
        }
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * 登陆，结果通过{@link LoginListener}回调
     */
    public void login(String account, String password, LoginListener listener) {
        LoginManager manager = LoginManager.initHandler();
        manager.setListener(listener);
        manager.login(account, password, context);
        this.account = account;
    }

    /**
     * 注册，结果通过{@link QueryCallback}回调
     */
    public void register(String email, String password, QueryCallback callback) {
        DeviceQueryManager manager = DeviceQueryManager.getInstance();
        manager.setCallback(callback);
        manager.queryDevice(email, password);
    }

    /**
     * 找回密码，结果通过{@link QueryListener}回调
     */
    public void findPassword(String email, QueryListener listener) {
        QueryManager manager = QueryManager.initHandler();
        manager.setListener(listener);
        manager.queryStatus(email);
    }

    /**
     * 解绑直连和推送服务
     */
    public void disconnect(Context context) {
        BindManager.getInstance().unbindAll(context);
    }

    /**
     * 绑定直连服务，连接设备，设备上报后通过{@link BindDirectService.DeviceCallback}回调
     */
    public void connectDevice(Context context, BindDirectService.DeviceCallback callback) {
        BindManager.getInstance().bindDirectService(context, callback);
    }

    /**
     * 绑定推送服务，用登陆的账号和token连接推送服务器
     */
    public void addConnectionListener(Context context, String token, ConnectionListener listener) {
        BindManager.getInstance().bindPushService(context, statusRelay, account, token, listener);
    }

    /**
     * 接收推送消息的观察者，替换之前设置的
     */
    public void observeStatus(Observer observer) {
        this.statusObserver = observer;
    }

    /**
     * 接收直连设备状态的监听，替换之前设置的
     */
    public void setStatusListener(StatusListener listener) {
        BindManager.getInstance().setDirectListener(listener);
    }

    /**
     * 直连服务状态：1 - 设备已上报
     */
    public int getThermostatCount() {
        return BindManager.getInstance().getDirectStatus();
    }

    /**
     * 推送服务状态：1 - 已连接，4 - 未绑定
     */
    public int getGatewayCount() {
        return BindManager.getInstance().getPushStatus();
    }

    /**
     * 请求账号的设备列表
     */
    public void queryDeviceList(String token, DeviceListCallback callback) {
        DeviceListManager manager = DeviceListManager.getInstance();
        manager.setListCallback(callback);
        manager.requestList(token);
    }

    /**
     * 直连模式下请求网关的全状态
     */
    public void queryDirect(String deviceId, DirectDataCallback callback) {
        DeviceListManager.getInstance().startDirect(deviceId, callback);
    }

    /**
     * 从账号删除设备
     */
    public void saveDeviceName(String token, String deviceId, DeviceDeleteCallback callback) {
        DeviceDeleteManager manager = DeviceDeleteManager.getInstance();
        manager.setCallback(callback);
        manager.requestDelete(token, deviceId);
    }

    /**
     * 删除网关的子设备：category为温控器id，或126（接收器）
     */
    public void saveDeviceConfig(String token, String deviceId, String category, NetworkMode mode, DeviceDeleteCallback callback) {
        DeviceDeleteManager manager = DeviceDeleteManager.getInstance();
        manager.setCallback(callback);
        manager.startDelete(token, deviceId, category, mode);
    }

    /**
     * 修改设备名称
     */
    public void rename(String token, String deviceId, String name, BindCallback callback) {
        DeviceBindManager manager = DeviceBindManager.getInstance();
        manager.setCallback(callback);
        manager.bindWifi(token, deviceId, name);
    }

    /**
     * 修改网关下温控器的名称
     */
    public void renameWithType(String token, String deviceId, String thermostatId, String name, BindCallback callback) {
        DeviceBindManager manager = DeviceBindManager.getInstance();
        manager.setCallback(callback);
        manager.bindDirect(token, deviceId, thermostatId, name);
    }
}
