/*
 * Base for the managers: each instance builds a CallbackHandler on the main looper and forwards
 * every message it delivers to the subclass's onMessage. Work done on other threads reports back
 * through postMessage, so results reach listeners through the main looper. The shared executor,
 * userAgent and context fields are left unset here for subclasses to fill.
 */
package manager.base;

import android.content.Context;
import android.os.Looper;
import android.os.Message;

import com.talvefen.sdk.api.v2.agent.UserAgent;

import global.CallbackHandler;
import manager.push.PushManager;

/**
 * 处理消息的类的基类
 */
public abstract class HandlerManager<T> {

    protected PushManager.TaskRunner executor;// 任务处理器
    protected UserAgent userAgent;            // 用户统一管理类
    protected Context context;                // 上下文

    protected CallbackHandler handler;
    /**
     * 构造方法初始化{@link #handler}实例
     */
    public HandlerManager() {
        handler = new CallbackHandler(Looper.getMainLooper());
        initHandler();
    }

    /**
     * 初始化{@link #handler}
     */
    private void initHandler() {
        handler.setMessageListener(new CallbackHandler.MessageListener() {
            @Override
            public void onMessage(Message msg) {
                HandlerManager.this.onMessage(msg);
            }
        });
    }

    /**
     * 在主线程处理消息，由子类去实现
     *
     * @param msg 消息
     */
    protected abstract void onMessage(Message msg);

    /**
     * 消息发送
     *
     * @param what    {@link android.os.Message#what}
     * @param content {@link android.os.Message#obj}
     */
    protected void postMessage(int what, T content) {
        // Message.obtain reuses a pooled message; what picks the branch in the subclass's
        // onMessage and obj carries the payload, such as a boxed Integer error code.
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = content;
        handler.sendMessage(msg);
    }
}
