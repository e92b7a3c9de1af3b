/*
 * Runs a login on the PushManager executor and reports the outcome through the main-looper
 * handler, where message 0 carries an Integer error code and message 1 the token. OAuthLogin is
 * tried first, and a non-null reply is cut at its first comma to get the token. A null reply falls
 * back to an account check and then the UserAgent SDK login, whose callbacks post through the same
 * path.
 */
package manager.login;

import android.content.Context;
import android.os.Message;

import app.api.OAuthLogin;
import com.talvefen.sdk.api.v2.agent.UserAgent;
import com.talvefen.sdk.interfaces.LoginCallback;
import com.talvefen.sdk.util.JsonUtil;

import manager.base.HandlerManager;
import manager.push.PushManager;
import util.LogUtil2;
import util.TextUtil;
import util.ValidateUtil;

/**
 * 登陆管理类
 */
public class LoginManager extends HandlerManager{

    private static volatile LoginManager instance;
    private LoginListener listener; // 登陆管理

    /**
     * Private so instances come only from initHandler.
     */
    private LoginManager() {
    }

    /**
     * 获取登陆管理实例
     *
     * @return 实例
     */
    public static LoginManager initHandler() {
        if (instance == null) {
            synchronized (LoginManager.class) {
                if (instance == null) {
                    instance = new LoginManager();
                }
            }
        }
        return instance;
    }

    /**
     * 回调错误信息
     *
     * @param error
     */
    private void postError(int error) {
        postMessage(0, error);
    }

    // 开始登陆操作，
    private void startLogin(final String account, final String password) {
        // The executor is taken from the PushManager singleton on each call.
        executor = PushManager.getInstance();
        executor.execute(new Runnable() {

            @Override
            public void run() {
                String token = null;
                try {
                    token = OAuthLogin.loginToken(account, password, false);
                    if (token != null) {
                        // Only the part before the first comma is kept; e.g. "abc,123" posts
                        // "abc".
                        String[] params = token.split(",");
                        token = params[0];
                        postToken(token, account, password);
                    } else {
                        validateAndLogin(account, password);
                    }
                } catch (Exception e) {
                    // Any exception from the OAuth call or the fallback path is reported as error
                    // 1000.
                    postError(1000);
                    e.printStackTrace();
                }
            }
        });
    }

    // 回调登陆成功的token。
    private void postToken(String token, String account, String password) {
        Message message = Message.obtain();
        message.what = 1;
        message.obj = token;
        // Sends the same message postMessage(1, token) would, which onMessage case 1 casts back to
        // String.
        handler.sendMessage(message);

    }


    // 验证接口
    private void validateAndLogin(String account, String password) {
        boolean isEmailValid = ValidateUtil.isPhoneNumber(account);
        // An account that passes isPhoneNumber and is non-empty is rejected with 1001 and never
        // reaches the SDK login.
        if (isEmailValid && !TextUtil.isEmpty(account)) {
            postError(1001);
            return;
        }
        // Uses the context field stored by login.
        doLogin(account, password, context);
    }


    // 通过SDK登陆，回调登陆结果。
    private void doLogin(final String account, final String password, Context context) {
        userAgent = new UserAgent(context);
        userAgent.login(account, password, new LoginCallback() {

            @Override
            public void onSuccess(String data, String msg, String token) {
                postToken(token, account, password);
            }

            @Override
            public void onFail(String message) {
                // The failure message is parsed by JsonUtil.getResultCode and that code is posted
                // as the error.
                int errorCode = JsonUtil.getResultCode(message);
                LogUtil2.debug("errorCode = " + errorCode);
                postError(errorCode);
            }
        });
    }


    // 登陆信息回调，接口实现。
    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                // Unboxes the Integer posted by postError.
                int error = (int) msg.obj;
                if (listener != null)
                    listener.onError(error);
                break;
            case 1:
                String token = (String) msg.obj;
                if (listener != null)
                    listener.onSuccess(token);
                break;
        }
    }

    /**
     * 开始登陆，结果通过{@link #onMessage(Message)}回调
     *
     * @param account  账号
     * @param password 密码
     * @param context  上下文
     */
    public void login(String account, String password, Context context) {
        startLogin(account, password);
        this.context = context;
    }

    public void setListener(LoginListener listener) {
        this.listener = listener;
    }
}
