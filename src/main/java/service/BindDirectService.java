/*
 * Keeps one line-based TCP connection to a device and turns what it reads into listener callbacks.
 * connect dials on a pooled thread, then startReceiving reads lines in a loop. Each line is sorted
 * by its tags into a status update (what 2) or a one-time device report (what 1), and both are
 * posted to the handler, which calls the listeners. The socket, the pool and the send and receive
 * times are static, so sendLanData can write without a service reference once onCreate has built
 * the pool and a socket exists. Non-socket read errors and the heartbeat's 20 s silence check go
 * through reconnect, which posts what 0 from its eighth attempt on, and the handler then tears the
 * service down.
 */
package service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import app.constants.ServerAddress;
import util.LogUtil2;
import util.TextUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.MulticastSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * 直联服务
 */
@SuppressLint("HandlerLeak")
public class BindDirectService extends Service {

    /**
     * Only one heartbeat timer runs at a time: startHeartbeat creates it only when it is null, and
     * connect, closeSocket, onDestroy and the timer's own failure path cancel it and reset it to
     * null.
     */
    private Timer heartbeatTimer;

    private String address = "";
    private static Socket socket;

    // 1 - 成功
    // 2 - 重连
    // -1 - 失败
    // 0 - idle
    private int connectState = 0;
    /**
     * Shared by the receive loop, writeLine and the heartbeat: the heartbeat reconnects when
     * lastReceiveTime is more than 20000 ms old, and sends a poll only when lastSendTime is more
     * than 8000 ms old.
     */
    private static long lastReceiveTime = 0, lastSendTime = 0;

    // 重连次数
    private static int reconnectCount = 0;

    private final IBinder binder = new BindDirectBinder();

    public class BindDirectBinder extends Binder {
        public BindDirectService getService(){
            return BindDirectService.this;
        }
    }

    /**
     * Set once the first report line (containing /1038 or /1015) is handled; after that such lines
     * are no longer treated as reports, and connect restarts the heartbeat straight away on each
     * new socket.
     */
    private boolean deviceReported = false;

    private int pendingCount = 0;


    /**
     * Created in onCreate and shut down in onDestroy; connect, the receive loop, reconnect and
     * sendLanData all use or check it, so they depend on onCreate having run first.
     */
    private static ExecutorService executor = null;

    private MulticastSocket multicastSocket;

    /**
     * Builds a frame from the device id, the command id prefixed with S, a fixed 1 and the
     * payload; for example device AB, command 20 and data x give /AB/S20/1/x. The write runs on
     * the pool, so the caller never blocks on the network, and write errors are only printed.
     */
    public static void sendLanData(String deviceId, String commId, final String data) {
        final String lanData = "/" + deviceId + "/S" + commId + "/1/" + data;
        LogUtil2.debug("BindDirectService send lanData = " + lanData);
        if (executor == null || executor.isShutdown() || socket == null) {
            throw new IllegalArgumentException("direct service has not been bound.");
        }

        executor.execute(new Runnable() {

            @Override
            public void run() {
                writeLine(socket, lanData);
            }
        });
    }

    private static void writeLine(Socket socket, String data) {
        try {
            if (socket == null) {
                return;
            }
            // A new PrintWriter wraps the socket stream on each call; flushing right after println
            // sends the line at once, and the updated lastSendTime lets the heartbeat skip its
            // poll for the next 8 s.
            PrintWriter out = new PrintWriter(socket.getOutputStream());

            out.println(data);
            out.flush();
            lastSendTime = System.currentTimeMillis();

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 开启socket数据接收线程
     */
    private void startReceiving() {
        if (socket == null || executor.isShutdown()) {
            return;
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                try {
                    BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream()));
                    // Reads until the stream ends or an exception escapes; each line is handled
                    // fully before the next read.
                    while (true) {
                        String ret = in.readLine();

                        // null means the peer closed the stream; the loop ends without
                        // reconnecting, which leaves the heartbeat's silence check to notice.
                        if (ret == null) {
                            return;
                        }

                        lastReceiveTime = System.currentTimeMillis();
                        LogUtil2.debug("BindDirectService 接收到TCP消息：" + ret);
                        // Any received line resets the retry count, so the limit of 8 only counts
                        // reconnects with no data in between.
                        reconnectCount = 0;

                        // Status tags are checked first, so a line with both a status tag and
                        // /1038 goes to the status listeners, not to the device report.
                        if (ret.contains("/S20") || ret.contains("/S30") || ret.contains("/S10")
                                || ret.contains("/R001/") || ret.contains("/P001/")
                                || ret.contains("S99") || ret.contains("S00") || ret.contains("S05")
                                || ret.contains("S05") || ret.contains("S06")
                                || ret.contains("S7E") || ret.contains("S7F") || ret.contains("S4C")
                                || ret.contains("S4D")) {
                            Message msg = Message.obtain();
                            msg.what = 2;
                            Bundle data = new Bundle();
                            data.putString("device_all_status", ret);
                            msg.setData(data);

                            handler.sendMessage(msg);

                        } else if ((ret.contains("/1038") || ret.contains("/1015")) && !deviceReported) {

                            // Takes characters 1 to 16 as the id, after the leading slash; a line
                            // shorter than 17 characters throws here, and that leads to reconnect.
                            deviceId = ret.substring(1, 17);
                            // The type is the text after the last slash when the line contains
                            // type and doesn't end in a slash, and 1 otherwise; for example a line
                            // ending /type/3 gives 3, and one ending /type/ gives 1.
                            if (ret.contains("type")) {
                                if (ret.substring(ret.length() - 1, ret.length()).equals("/")) {
                                    deviceType = String.valueOf(1);
                                } else {
                                    deviceType = ret.substring(ret.lastIndexOf("/") + 1);
                                }
                            } else {
                                deviceType = String.valueOf(1);
                            }
                            // An empty id skips the line without marking the device reported, so a
                            // later line can still report.
                            if (TextUtil.isEmpty(deviceId)) {
                                continue;
                            }
                            // The heartbeat starts before the report is posted, so polling begins
                            // as soon as the id is known.
                            startHeartbeat(deviceId);

                            deviceReported = true;
                            Message msg = Message.obtain();
                            msg.what = 1;
                            Bundle data = new Bundle();
                            data.putString("device_id", deviceId);
                            data.putString("device_type", deviceType);
                            msg.setData(data);

                            handler.sendMessage(msg);

                        } else if (ret.contains("/SPOLL")) {

                        }
                    }
                } catch (SocketException e) {
                    // A SocketException, as when closeSocket closes the socket during a read, ends
                    // this loop quietly instead of starting another reconnect.
                    return;
                } catch (Exception e) {
                    reconnect();
                }
            }
        });
    }

    protected String deviceType = "";
    /**
     * 重连socket服务
     */
    public void reconnect() {
        if (executor == null || executor.isShutdown()) {
            return;
        }

        connectState = 2;
        try {
            // The 3 s pause blocks the calling thread, which is a pool thread or the heartbeat's
            // timer thread, and spaces the attempts apart.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        reconnectCount++;
        LogUtil2.error("建立socket连接失败，尝试重新连接.");
        LogUtil2.error("开始第" + reconnectCount + "次重新连接");

        connect(ServerAddress.deviceHost);

        // The check runs after the attempt is queued, so the eighth call still dials once before
        // the failure is posted; the what 0 branch then calls onDestroy.
        if (reconnectCount >= 8) {
            LogUtil2.error("建立socket连接失败.");
            Message msg = Message.obtain();
            msg.what = 0;
            msg.obj = "connect socket service failed.";
            handler.sendMessage(msg);
        }
    }


    /**
     * Created with the service's main-thread looper, so listeners are called there. what 0 reports
     * failure and stops everything, what 1 passes on the device report, and what 2 sends a status
     * line to the single listener and to the list.
     */
    private Handler handler = new Handler() {

        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0:
                    String errorMsg = msg.obj.toString();
                    if (deviceCallback != null) {
                        deviceCallback.onError(errorMsg);
                    }
                    connectState = -1;
                    // Calling onDestroy directly closes the socket and shuts down the pool, so
                    // after this connect does nothing and sendLanData throws until onCreate runs
                    // again.
                    onDestroy();
                    break;

                case 1:
                    String device_id = msg.getData().getString("device_id");
                    String deviceType = msg.getData().getString("device_type");
                    if (deviceCallback != null) {
                        deviceCallback.onDeviceReported(device_id, deviceType);
                    }
                    connectState = 1;
                    break;

                case 2:
                    String status = msg.getData().getString("device_all_status");
                    if (statusListener != null) {
                        statusListener.onStatus(status);
                    }

                    if (statusListeners != null) {
                        for (StatusListener listener : statusListeners) {
                            if (listener != null) {
                                listener.onStatus(status);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private int heartbeatCount = 1;

    /**
     * Any open socket is closed first, which also stops the heartbeat; the dial itself runs on the
     * pool, so a main-thread caller does no network work.
     */
    public void connect(final String ip) {
        if (!executor.isShutdown()) {
            executor.execute(new Runnable() {

                @Override
                public void run() {
                    if (socket != null) {
                        closeSocket();
                    }
                    if (socket == null) {
                        try {
                            if (heartbeatTimer != null) {
                                heartbeatTimer.cancel();
                                heartbeatTimer = null;
                            }

                            // Dials the device port (2000 unless set otherwise). Every failure goes back through reconnect, which
                            // counts toward the limit of 8.
                            socket = new Socket(ip, ServerAddress.devicePort);

                            // Reads that wait more than 20 s throw SocketTimeoutException in the
                            // receive loop. That is not a SocketException, so it leads to
                            // reconnect.
                            socket.setSoTimeout(20000);
                            // A new connection starts its 20 s silence limit afresh, so the
                            // heartbeat's first tick does not take the old link's silence for its own.
                            lastReceiveTime = System.currentTimeMillis();

                            // After a reconnect, report lines are ignored, so the heartbeat for
                            // the known id is restarted here instead.
                            if (deviceReported) {
                                startHeartbeat(deviceId);
                            }

                            startReceiving();
                        } catch (UnknownHostException e) {
                            e.printStackTrace();
                            reconnect();
                        } catch (SocketTimeoutException e) {
                            e.printStackTrace();
                            reconnect();
                        } catch (IOException e) {
                            e.printStackTrace();
                            reconnect();
                        } catch (Exception e) {
                            e.printStackTrace();
                            reconnect();
                        }
                    }
                }
            });
        }
    }


    private String deviceId;

    private DeviceCallback deviceCallback;

    private StatusListener statusListener;

    public interface DeviceCallback{
        void onError(String msg);

        void onDeviceReported(String deviceId, String deviceType);
    }

    public void setDeviceCallback(DeviceCallback deviceCallback) {
        this.deviceCallback = deviceCallback;
    }

    public void setStatusListener(StatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void closeSocket(){
        if (socket != null) {
            try {
                if (heartbeatTimer != null) {
                    heartbeatTimer.cancel();
                    heartbeatTimer = null;
                }
                // Shutting the socket down makes the receive loop end, on null or on a
                // SocketException; socket is set to null on every path, even when close fails.
                socket.shutdownInput();
                socket.shutdownOutput();
                socket.close();
                socket = null;
            } catch (Exception e) {
                e.printStackTrace();
                socket = null;
            }
        }
        socket = null;
    }

    // 直联poll指令
    public void startHeartbeat(final String deviceId) {
        // Only the first call starts a timer; later calls, even with another id, keep the one
        // already running.
        if (heartbeatTimer == null) {
            heartbeatTimer = new Timer();

            heartbeatTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // For example, id AB gives /AB/SPOLL/1/1; ticks start 200 ms after scheduling
                    // and repeat every 10 s.
                    String heartData = "/" + deviceId + "/SPOLL" + "/1/1";

                    try {
                        // After more than 20 s with no received line, reconnect sleeps 3 s on this
                        // timer thread and queues connect, which cancels this timer and starts a
                        // new one once a socket is open.
                        if ((System.currentTimeMillis() - lastReceiveTime > 20000)) {
                            try {
                                reconnect();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        // A poll goes out on each tick unless something was written in the last 8
                        // s; for example, a sendLanData write 5 s before a tick skips that tick's
                        // poll.
                        if (System.currentTimeMillis() - lastSendTime > 8000) {
                            PrintWriter out = new PrintWriter(socket.getOutputStream());
                            heartbeatCount++;

                            out.println(heartData);
                            out.flush();

                            lastSendTime = System.currentTimeMillis();
                            LogUtil2.debug("发送心跳数据.");
                        }
                    } catch (Exception e){
                        // Any failure here, including a missing or closed socket, stops the
                        // heartbeat until startHeartbeat runs again.
                        if (heartbeatTimer != null) {
                            heartbeatTimer.cancel();
                            heartbeatTimer = null;
                        }
                    }

                }
            }, 200, 10 * 1000);
        }
    }


    private CopyOnWriteArrayList<StatusListener> statusListeners;

    /**
     * null and duplicates are ignored; the copy-on-write list lets the handler go through it while
     * listeners are added or removed.
     */
    public void addStatusListener(StatusListener listener) {
        if (statusListeners == null) {
            statusListeners = new CopyOnWriteArrayList<StatusListener>();
        }

        if (listener != null && !statusListeners.contains(listener)) {
            statusListeners.add(listener);
        }
    }

    public int getConnectState(){
        return connectState;
    }

    public void removeStatusListener(StatusListener listener) {
        if (statusListeners != null && listener != null && statusListeners.contains(listener)) {
            statusListeners.remove(listener);
        }
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A cached pool gives the long-running receive loop its own thread, next to short connect
        // and send tasks.
        executor = Executors.newCachedThreadPool();
    }

    @Override
    public void onDestroy() {
        try {
            reconnectCount = 0;
            if (heartbeatTimer != null) {
                heartbeatTimer.cancel();
                heartbeatTimer = null;
            }
            closeSocket();

            if (multicastSocket != null) {
                multicastSocket.close();
            }
            // shutdown refuses new tasks, which is what the isShutdown guards elsewhere check; a
            // receive loop already running is not interrupted by this call.
            executor.shutdown();

        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil2.debug("BindDirectService onDestory.");
        super.onDestroy();
    }
}
