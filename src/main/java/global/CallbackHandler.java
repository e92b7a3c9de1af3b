/*
 * Runs each message on the given looper's thread and passes it to the listener last set; messages
 * that arrive while none is set are dropped.
 */
package global;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 把消息交给监听者处理的Handler
 */
public class CallbackHandler extends Handler {

    private MessageListener listener;

    public CallbackHandler(Looper looper) {
        super(looper);
    }

    public void setMessageListener(MessageListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}
