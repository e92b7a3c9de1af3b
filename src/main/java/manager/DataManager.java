package manager;

import android.content.Context;

import manager.login.LoginListener;
import manager.login.LoginManager;
import manager.query.QueryListener;
import manager.query.QueryManager;
import manager.query2.DeviceQueryManager;
import manager.query2.QueryCallback;

/**
 * 数据管理类：模型层通过它调用各个管理类
 */
public class DataManager {

    private static volatile DataManager instance;
    private Context context;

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
}
