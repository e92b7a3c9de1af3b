/*
 * Runs PasswordApi.forgotPassword for an account on the PushManager executor and reports back
 * through the main-looper handler. Message 1 is posted when the result is the string "true";
 * otherwise message 0 carries the parsed error code, or 1000 if anything throws.
 */
package manager.query;

import android.os.Message;

import app.api.PasswordApi;
import app.model.ApiResult;
import manager.base.HandlerManager;
import manager.push.PushManager;

/**
 * 网络查询
 */

public class QueryManager extends HandlerManager{

    private static volatile QueryManager instance = null; // 管理实例
    private QueryListener listener; // 状态监听

    public static QueryManager initHandler(){
        if (instance == null) {
            synchronized (QueryManager.class) {
                if (instance == null) {
                    instance = new QueryManager();
                }
            }
        }
        return instance;
    }

    /**
     * Posts message 0 carrying an error code, which onMessage passes to onError.
     */
    private void postProgress(int error) {
        postMessage(0, error);
    }

    private void postFinished() {
        postMessage(1, null);
    }


    @Override
    protected void onMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int error = (int) msg.obj;
                if (listener != null)
                    listener.onError(error);
                break;
            case 1:
                // Last case, so the missing break lets nothing fall through.
                if (listener != null)
                    listener.onComplete();
        }
    }

    public void queryStatus(final String account) {
        executor = PushManager.getInstance();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    PasswordApi passwordApi =null;
                    ApiResult result = passwordApi.forgotPassword(account);
                    // A null result posts the parsed error code; a code that does not parse throws
                    // and is reported as 1000 by the catch.
                    if (result.result == null) {
                        int error = Integer.valueOf(result.errorCode);
                        postProgress(error);
                        return;
                    }
                    if (result.result.equals("true")) {
                        postFinished();
                        return;
                    }
                    // Any result other than "true" posts its error code.
                    postProgress(Integer.valueOf(result.errorCode));

                } catch (Exception e) {
                    e.printStackTrace();
                    postProgress(1000);
                }
            }
        });
    }


    public void setListener(QueryListener listener) {
        this.listener = listener;
    }
}
