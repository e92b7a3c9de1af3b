package com.mediatek.elian;

import com.talvefen.sdk.config.BuildConfig;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for MediaTek's smart-connection library for the MT7681 (a native library that no
 * registry here serves), with only the calls the SDK's MediaTek tasks make. The library sends
 * the router's name and password to the devices listening on the Wi-Fi; this stand-in sends them
 * in plain form, "ELIAN\n<auth mode>\n<name>\n<password>", to the smart-config address
 * (BuildConfig.SMART_CONFIG_HOST and SMART_CONFIG_PORT): once when started, then twice a second
 * until stopped.
 */
public class ElianNative {

    private volatile DatagramSocket socket;

    public int InitSmartConnection(String target, int sendV1, int sendV4) {
        return 0;
    }

    public int StartSmartConnection(String ssid, String password, String custom, byte authMode) {
        StopSmartConnection();
        byte[] data = ("ELIAN\n" + authMode + "\n" + ssid + "\n" + password).getBytes(StandardCharsets.UTF_8);
        try {
            final DatagramSocket sender = new DatagramSocket();
            sender.setBroadcast(true);
            final DatagramPacket packet = new DatagramPacket(data, data.length,
                    InetAddress.getByName(BuildConfig.SMART_CONFIG_HOST), BuildConfig.SMART_CONFIG_PORT);
            sender.send(packet);
            socket = sender;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        while (!sender.isClosed()) {
                            Thread.sleep(500);
                            sender.send(packet);
                        }
                    } catch (IOException | InterruptedException stopped) {
                        // stopped
                    }
                }
            }, "smart-connection").start();
            return 0;
        } catch (IOException e) {
            return -1;
        }
    }

    public int StopSmartConnection() {
        if (socket != null) {
            socket.close();
            socket = null;
        }
        return 0;
    }
}
