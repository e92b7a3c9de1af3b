/*
 * Runs the search on its own thread. It opens a non-blocking broadcast DatagramChannel, registers
 * it for reads with a Selector that a UDPServerRead watches, and resends the request until ended
 * is set. Answers arrive through onEnd and onError. The volatile ended flag, set there or by
 * disconnect, stops the send loop and silences later callbacks. setCallback must run before
 * connect, since the callbacks use it without a null check.
 */
package com.talvefen.sdk.protocol;

import android.content.Context;

import com.talvefen.sdk.config.BuildConfig;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.HashSet;
import java.util.Set;

/**
 * Finds a wired device on the LAN: sends "<tag>,<path>" to the smart-config address once a second
 * and hands on the first answer that starts with "<tag>,", read by a {@link UDPServerRead}; set to
 * every answer, it goes on and hands on each distinct one.
 */
public class UDPClient implements UDPReadCallback {

    public interface UDPClientCallback {
        void onUDPError();

        void onUDPEnd(String msg);
    }

    private final String tag;
    private final String request;
    private UDPClientCallback callback;
    private volatile Selector selector;
    private volatile DatagramChannel channel;
    private volatile boolean ended;
    private boolean everyAnswer;
    private final Set<String> answers = new HashSet<>();

    /**
     * The context is not kept; tag "T1" with path "/cfg" makes the request "T1,/cfg".
     */
    public UDPClient(Context context, String path, String tag) {
        this.tag = tag;
        this.request = tag + "," + path;
    }

    public void setCallback(UDPClientCallback callback) {
        this.callback = callback;
    }

    public void setEveryAnswer(boolean everyAnswer) {
        this.everyAnswer = everyAnswer;
    }

    public void connect() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    selector = Selector.open();
                    channel = DatagramChannel.open();
                    channel.socket().setBroadcast(true);
                    channel.configureBlocking(false);
                    channel.register(selector, SelectionKey.OP_READ);
                    new UDPServerRead(selector, UDPClient.this).start();
                    InetSocketAddress target = new InetSocketAddress(BuildConfig.SMART_CONFIG_HOST, BuildConfig.SMART_CONFIG_PORT);
                    while (!ended) {
                        // ended is checked once per pass, so one more request may go out after an
                        // answer. If disconnect closes the channel mid-loop, send throws, but
                        // onError finds ended set and stays silent.
                        channel.send(ByteBuffer.wrap(request.getBytes("UTF-8")), target);
                        Thread.sleep(1000);
                    }
                } catch (IOException | InterruptedException e) {
                    onError();
                }
            }
        }, "udp-client").start();
    }

    public void disconnect() {
        ended = true;
        try {
            if (selector != null) {
                selector.close();
            }
            if (channel != null) {
                channel.close();
            }
        } catch (IOException ignored) {
        }
    }

    @Override
    public void onEnd(String message) {
        // Drops late messages, messages without the tag prefix, and repeats, since answers.add is
        // false for a message already seen. With tag "T1", "T1,abc" passes once, while "T2,abc"
        // never does.
        if (!ended && message.startsWith(tag + ",") && answers.add(message)) {
            // With everyAnswer false, the first match ends the search; with it true, the loop
            // keeps sending.
            ended = !everyAnswer;
            callback.onUDPEnd(message);
        }
    }

    @Override
    public void onError() {
        if (!ended) {
            ended = true;
            callback.onUDPError();
        }
    }
}
