/*
 * Front for account and device actions, created lazily as a singleton. Requests such as login,
 * register and the list, delete, rename and add-device calls set a listener or callback on a
 * manager class and then start its request. Device commands go through send, which hands token,
 * device id, code and value to ControlManager; sendSub puts a sub-device id in front of the value.
 * setContext must run before login and startConfig, and login before addConnectionListener, which
 * passes on the stored account.
 */
package manager;

import android.content.Context;

import java.util.Locale;
import java.util.Observable;
import java.util.Observer;

import away.AwayState;
import manager.bind.BindManager;
import manager.device.bind.BindCallback;
import manager.device.bind.DeviceBindManager;
import manager.device.config.DeviceConfigListener;
import manager.device.config.DeviceConfigManager;
import manager.device.control.ControlCallback;
import manager.device.control.ControlManager;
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

    // 设备指令码，帧为 /<设备id>/S<指令码>/1/<值>，设备以同码的帧回复（全状态见下）。
    // 网关子设备的指令发给网关，值为"<子设备id>,<值>"，子设备id为all时作用于全部温控器；网关回复S7F全状态。
    public static final String CODE_STATUS = "00";          // 全状态，值-1，温控器回复S00
    public static final String CODE_POWER = "01";           // 开关机，值1/0；网关的接收器（126）为输出开关
    public static final String CODE_TARGET = "02";          // 设定温度，值为温度文本，如21、09.5
    public static final String CODE_AWAY = "03";            // 离家，值1/0
    public static final String CODE_SYSTEM_MODE = "04";     // 系统模式
    public static final String CODE_HISTORY = "05";         // 历史，值为周期0-3（日/周/月/年），回复三帧S05
    public static final String CODE_PROGRAM = "06";         // 读程序，值为"<日>,<制热1/制冷0>"，回复S06
    public static final String CODE_FAN_MODE = "07";        // 风速
    public static final String CODE_ENERGY = "08";          // 能耗，值为周期1-3（日/周/月），回复一帧S05
    public static final String CODE_PROGRAM_WRITE = "16";   // 写程序，值为"<日>,<模式>,<hh:mm,温度,...>"，回复S06
    public static final String CODE_PROGRAM_ON = "17";      // 程序运行，值1/0
    public static final String CODE_AWAY_TIME = "18";       // 网关离家截止时间，值为yyyyMMddHHmm
    public static final String CODE_COPY_PROGRAM = "19";    // 网关复制程序，值为"<源温控器id>,<id-id...>"
    public static final String CODE_GATEWAY_STATUS = "4F";  // 网关全状态，值1，回复S7F

    /**
     * volatile makes the object built inside the locked block visible to threads that read it
     * without taking the lock.
     */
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

    /**
     * Stored as given, without a null check; login and startConfig read it later.
     */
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
        // Stored after the login request starts, whatever its result; addConnectionListener later
        // hands it to the push service.
        this.account = account;
    }

    /**
     * 注册，结果通过{@link QueryCallback}回调
     */
    public void register(String email, String password, QueryCallback callback) {
        DeviceQueryManager manager = DeviceQueryManager.getInstance();
        manager.setCallback(callback);
        // Registration goes through DeviceQueryManager.queryDevice with the email as the first
        // argument; the callback is set on the manager first.
        manager.queryDevice(email, password);
    }

    /**
     * 找回密码，结果通过{@link QueryListener}回调
     */
    public void findPassword(String email, QueryListener listener) {
        QueryManager manager = QueryManager.initHandler();
        manager.setListener(listener);
        // Password recovery goes through QueryManager.queryStatus with only the email.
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
        // Passes statusRelay rather than the screen's observer, so observeStatus can change the
        // receiver later; account is null unless login ran first.
        BindManager.getInstance().bindPushService(context, statusRelay, account, token, listener);
    }

    /**
     * 接收推送消息的观察者，替换之前设置的
     */
    public void observeStatus(Observer observer) {
        // Only replaces the field; the push binding keeps statusRelay, which forwards each update
        // here.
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
        // Returns BindManager's direct-service status code unchanged.
        return BindManager.getInstance().getDirectStatus();
    }

    /**
     * 推送服务状态：1 - 已连接，4 - 未绑定
     */
    public int getGatewayCount() {
        // Returns BindManager's push-service status code unchanged.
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
        // Hands the id and callback straight to DeviceListManager.startDirect; no token is
        // involved.
        DeviceListManager.getInstance().startDirect(deviceId, callback);
    }

    /**
     * 从账号删除设备
     */
    public void saveDeviceName(String token, String deviceId, DeviceDeleteCallback callback) {
        DeviceDeleteManager manager = DeviceDeleteManager.getInstance();
        manager.setCallback(callback);
        // Sends a delete request for deviceId through DeviceDeleteManager.requestDelete; no name
        // is passed.
        manager.requestDelete(token, deviceId);
    }

    /**
     * 删除网关的子设备：category为温控器id，或126（接收器）
     */
    public void saveDeviceConfig(String token, String deviceId, String category, NetworkMode mode, DeviceDeleteCallback callback) {
        DeviceDeleteManager manager = DeviceDeleteManager.getInstance();
        manager.setCallback(callback);
        // The gateway id, category and mode go to startDelete after the callback is set.
        manager.startDelete(token, deviceId, category, mode);
    }

    /**
     * 修改设备名称
     */
    public void rename(String token, String deviceId, String name, BindCallback callback) {
        DeviceBindManager manager = DeviceBindManager.getInstance();
        manager.setCallback(callback);
        // The new name goes to DeviceBindManager.bindWifi with the token and device id.
        manager.bindWifi(token, deviceId, name);
    }

    /**
     * 修改网关下温控器的名称
     */
    public void renameWithType(String token, String deviceId, String thermostatId, String name, BindCallback callback) {
        DeviceBindManager manager = DeviceBindManager.getInstance();
        manager.setCallback(callback);
        // bindDirect also gets the thermostat id, so the name applies to that thermostat under
        // deviceId.
        manager.bindDirect(token, deviceId, thermostatId, name);
    }

    /**
     * 设备指令结果回调，替换之前设置的
     */
    public void setCallback(ControlCallback callback) {
        ControlManager.getInstance().setCallback(callback);
    }

    private void send(String token, String deviceId, String code, String value, NetworkMode mode) {
        // Each device command ends here with token first; the thermostat methods below take
        // deviceId first and swap the two when calling.
        ControlManager.getInstance().sendDevice(token, deviceId, code, value, mode);
    }

    private void requestStatus(String token, String deviceId, NetworkMode mode) {
        // Ids starting with "1015" get the gateway request, code 4F with value "1". Any other id,
        // and null, gets code 00 with "-1". For example, "1015A2" gives 4F and "2001B7" gives 00.
        if (deviceId != null && deviceId.startsWith("1015")) {
            send(token, deviceId, CODE_GATEWAY_STATUS, "1", mode);
        } else {
            send(token, deviceId, CODE_STATUS, "-1", mode);
        }
    }

    private static String flag(boolean on) {
        return on ? "1" : "0";
    }

    // ---- 温控器：设备id、token ----

    public void refresh(String deviceId, String token, NetworkMode mode) {
        // Same request as connectDevice(token, deviceId, mode), but with deviceId first.
        requestStatus(token, deviceId, mode);
    }

    public void start(String deviceId, String token, NetworkMode mode) {
        // Sends code 01 with "1"; stop below sends "0".
        send(token, deviceId, CODE_POWER, "1", mode);
    }

    public void stop(String deviceId, String token, NetworkMode mode) {
        send(token, deviceId, CODE_POWER, "0", mode);
    }

    /**
     * 温控器的开关量：离家
     */
    public void setPower(String deviceId, String token, boolean away, NetworkMode mode) {
        // Sends the away code 03, with true as "1" and false as "0"; power on and off go through
        // start and stop.
        send(token, deviceId, CODE_AWAY, flag(away), mode);
    }

    /**
     * 设定温度
     */
    public void sendCommand(String deviceId, String token, String temperature, NetworkMode mode) {
        // The text is sent unchanged, with no formatting or range check, so the caller shapes it.
        send(token, deviceId, CODE_TARGET, temperature, mode);
    }

    /**
     * 系统模式
     */
    public void setTargetTemperature(String deviceId, String token, int systemMode, NetworkMode mode) {
        // Sends code 04 with the mode number as decimal text, e.g. 2 as "2"; no range is checked.
        send(token, deviceId, CODE_SYSTEM_MODE, String.valueOf(systemMode), mode);
    }

    /**
     * 风速
     */
    public void setMode(String deviceId, String token, int fanMode, NetworkMode mode) {
        // Sends code 07 with the fan number as decimal text.
        send(token, deviceId, CODE_FAN_MODE, String.valueOf(fanMode), mode);
    }

    /**
     * 请求设备全状态（温控器S00，网关S7F）
     */
    public void connectDevice(String token, String deviceId, NetworkMode mode) {
        requestStatus(token, deviceId, mode);
    }

    /**
     * 请求能耗
     */
    public void connectDevice(String deviceId, String token, int period, NetworkMode mode) {
        // Sends code 08 with the period as text, e.g. 2 as "2"; nothing checks that it lies in
        // 1-3.
        send(token, deviceId, CODE_ENERGY, String.valueOf(period), mode);
    }

    /**
     * 请求历史
     */
    public void setNetworkValue(String deviceId, String token, int range, NetworkMode mode) {
        // Sends code 05 with the range as text, e.g. 1 as "1".
        send(token, deviceId, CODE_HISTORY, String.valueOf(range), mode);
    }

    /**
     * 读某一天的制热或制冷程序
     */
    public void setStatus(String deviceId, String token, int day, int heatOrCold, NetworkMode mode) {
        // Day 3 with heatOrCold 1 gives the value "3,1".
        send(token, deviceId, CODE_PROGRAM, day + "," + heatOrCold, mode);
    }

    /**
     * 写某一天的程序
     */
    public void setStatus(String deviceId, String token, int day, int repeatMode, String schedule, NetworkMode mode) {
        // schedule is appended as given: day 1, mode 0 and "06:00,21,22:00,17" give
        // "1,0,06:00,21,22:00,17".
        send(token, deviceId, CODE_PROGRAM_WRITE, day + "," + repeatMode + "," + schedule, mode);
    }

    public void readStatus(String deviceId, String token, NetworkMode mode) {
        // Sends code 17 with "1"; writeStatus below sends "0".
        send(token, deviceId, CODE_PROGRAM_ON, "1", mode);
    }

    public void writeStatus(String deviceId, String token, NetworkMode mode) {
        send(token, deviceId, CODE_PROGRAM_ON, "0", mode);
    }

    // ---- 网关下的温控器：网关id、温控器id、token ----

    private void sendSub(String gatewayId, String thermostatId, String token, String code, String value, NetworkMode mode) {
        // Addresses the gateway, not the thermostat: the sub-device id goes in front of the value,
        // so thermostat "T5" with value "1" sends "T5,1" to gatewayId.
        send(token, gatewayId, code, thermostatId + "," + value, mode);
    }

    public void sendLevel(String gatewayId, String thermostatId, String token, int range, NetworkMode mode) {
        // Sends code 05 with "<thermostat>,<range>", e.g. "T5,2".
        sendSub(gatewayId, thermostatId, token, CODE_HISTORY, String.valueOf(range), mode);
    }

    /**
     * 离家
     */
    public void sendSwitch(String gatewayId, String thermostatId, String token, boolean away, NetworkMode mode) {
        // Sends code 03 for one thermostat, e.g. "T5,1" for away.
        sendSub(gatewayId, thermostatId, token, CODE_AWAY, flag(away), mode);
    }

    /**
     * 设定温度
     */
    public void sendValue(String gatewayId, String thermostatId, String token, String temperature, NetworkMode mode) {
        // Sends code 02 with the temperature text after the thermostat id.
        sendSub(gatewayId, thermostatId, token, CODE_TARGET, temperature, mode);
    }

    public void sendStart(String gatewayId, String thermostatId, String token, NetworkMode mode) {
        // Sends code 01 with "1" for this thermostat; sendStop sends "0".
        sendSub(gatewayId, thermostatId, token, CODE_POWER, "1", mode);
    }

    public void sendStop(String gatewayId, String thermostatId, String token, NetworkMode mode) {
        sendSub(gatewayId, thermostatId, token, CODE_POWER, "0", mode);
    }

    /**
     * 请求网关全状态
     */
    public void sendReset(String gatewayId, String thermostatId, String token, NetworkMode mode) {
        // thermostatId is not used: requestStatus asks the gateway for its whole status, or sends
        // code 00 when the id lacks the 1015 prefix.
        requestStatus(token, gatewayId, mode);
    }

    public void sendRange(String gatewayId, String thermostatId, String token, int day, int heatOrCold, NetworkMode mode) {
        // Sends code 06 with "<thermostat>,<day>,<heatOrCold>", e.g. "T5,3,1".
        sendSub(gatewayId, thermostatId, token, CODE_PROGRAM, day + "," + heatOrCold, mode);
    }

    public void sendRangeWithLabel(String gatewayId, String thermostatId, String token, int day, int repeatMode, String schedule, NetworkMode mode) {
        // Sends code 16 with the thermostat id, day, repeat mode and schedule joined by commas.
        sendSub(gatewayId, thermostatId, token, CODE_PROGRAM_WRITE, day + "," + repeatMode + "," + schedule, mode);
    }

    /**
     * 该温控器的程序运行
     */
    public void sendRangeStart(String gatewayId, String thermostatId, String token, NetworkMode mode) {
        // Sends code 17 with "1" for this thermostat; sendRangeStop sends "0".
        sendSub(gatewayId, thermostatId, token, CODE_PROGRAM_ON, "1", mode);
    }

    public void sendRangeStop(String gatewayId, String thermostatId, String token, NetworkMode mode) {
        sendSub(gatewayId, thermostatId, token, CODE_PROGRAM_ON, "0", mode);
    }

    /**
     * 网关全部温控器的程序停止
     */
    public void sendRangePause(String gatewayId, String thermostatId, String token, NetworkMode mode) {
        // thermostatId is not used: the "all" target gives the value "all,0", which applies to
        // every thermostat of the gateway.
        sendSub(gatewayId, "all", token, CODE_PROGRAM_ON, "0", mode);
    }

    public void sendRangeResume(String gatewayId, String thermostatId, String token, NetworkMode mode) {
        // Same as sendRangePause, but with "all,1".
        sendSub(gatewayId, "all", token, CODE_PROGRAM_ON, "1", mode);
    }

    // ---- 网关面板和温控器卡片：token、设备id ----

    /**
     * 离家：温控器自身，或网关的全部温控器
     */
    public void setAway(String token, String deviceId, boolean away, NetworkMode mode) {
        // Unlike setSubDeviceAway, the value carries no sub-device id, so the command is for
        // deviceId itself.
        send(token, deviceId, CODE_AWAY, flag(away), mode);
    }

    public void setSubDeviceAway(String token, String gatewayId, boolean away, NetworkMode mode) {
        // Sends "all,1" or "all,0" with code 03 to the gateway.
        sendSub(gatewayId, "all", token, CODE_AWAY, flag(away), mode);
    }

    public void setAwayTime(String token, String gatewayId, AwayState time, NetworkMode mode) {
        // Each field is zero-padded to yyyyMMddHHmm, so month 3 becomes "03" and minute 5 becomes
        // "05". Locale.US keeps the digits ASCII, and the month goes as stored in AwayState, with
        // no offset.
        send(token, gatewayId, CODE_AWAY_TIME, String.format(Locale.US, "%04d%02d%02d%02d%02d",
                time.year, time.month, time.day, time.hour, time.minute), mode);
    }

    public void copyProgram(String token, String gatewayId, String masterId, String thermostatIds, NetworkMode mode) {
        // thermostatIds is appended as given: "T1" with "T2-T3" gives the value "T1,T2-T3".
        send(token, gatewayId, CODE_COPY_PROGRAM, masterId + "," + thermostatIds, mode);
    }

    /**
     * 接收器输出开关
     */
    public void switchOn(String token, String gatewayId, String receiverId, NetworkMode mode) {
        // Sends code 01 through sendSub with the receiver id, e.g. "R1,1"; switchOff sends "R1,0".
        sendSub(gatewayId, receiverId, token, CODE_POWER, "1", mode);
    }

    public void switchOff(String token, String gatewayId, String receiverId, NetworkMode mode) {
        sendSub(gatewayId, receiverId, token, CODE_POWER, "0", mode);
    }

    // ---- 添加设备 ----

    /**
     * 给网关添加温控器或接收器，网关回复/S4C/1/OK或NO
     */
    public void addDevice(String token, String gatewayId, NetworkMode mode, DeviceConfigListener listener) {
        DeviceConfigManager manager = DeviceConfigManager.initHandler();
        manager.setListener(listener);
        // The listener is set on the manager before startControl starts the request.
        manager.startControl(token, gatewayId, mode);
    }

    /**
     * 配网：手机连着设备热点deviceSsid时，把路由器的名称和密码发给设备，再把设备添加到账号
     */
    public void startConfig(String token, String routerSsid, String routerPassword, String deviceSsid, DeviceConfigListener listener) {
        DeviceConfigManager manager = DeviceConfigManager.initHandler();
        manager.setListener(listener);
        // Uses the context stored by setContext, so setContext must have run first; the manager
        // takes deviceSsid before the router SSID and password.
        manager.configureDevice(context, token, deviceSsid, routerSsid, routerPassword);
    }
}
