package com.talvefen.sdk.connect;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The TCP link to a device's access point in AP mode: connects, reports the connection and hands on
 * the first line the device sends. The SDK does not hold what the app says to the device on this
 * link, so it sends nothing.
 */
public class TCPConnectDeviceClient {

    public interface TCPConnectCallback {
        void onTCPConfigEnd(String result);

        void onTCPConnectError();

        void onTCPConnected();
    }

    private final String host;
    private final int port;
    private final TCPConnectCallback callback;
    /**
     * Volatile because disconnectTCP clears it on another thread while the reader thread compares
     * it.
     */
    private volatile Socket socket;

    public TCPConnectDeviceClient(String host, int port, TCPConnectCallback callback) {
        this.host = host;
        this.port = port;
        this.callback = callback;
    }

    public void connectTCP() {
        // A fresh socket per call; the thread keeps its own reference, so it can tell whether it
        // is still the current link.
        final Socket link = new Socket();
        socket = link;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    link.connect(new InetSocketAddress(host, port), 10000);
                    callback.onTCPConnected();
                    // Only the first line is read; the socket stays open until disconnectTCP.
                    String line = new BufferedReader(new InputStreamReader(link.getInputStream(), "UTF-8")).readLine();
                    // A device closing the link before sending a line counts as an error.
                    if (line == null) {
                        throw new IOException("closed by the device");
                    }
                    callback.onTCPConfigEnd(line);
                } catch (IOException e) {
                    // a link closed by disconnectTCP is not an error
                    if (socket == link) {
                        callback.onTCPConnectError();
                    }
                }
            }
        }, "tcp-connect-device").start();
    }

    public void disconnectTCP() {
        Socket link = socket;
        // Cleared before closing, so the reader thread sees it was replaced and reports no error.
        socket = null;
        try {
            if (link != null) {
                link.close();
            }
        } catch (IOException ignored) {
        }
    }
}
