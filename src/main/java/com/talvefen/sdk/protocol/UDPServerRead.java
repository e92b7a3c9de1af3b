/*
 * Runs a background thread that waits on a selector, decodes each ready datagram as UTF-8 text and
 * passes it to the callback's onEnd. Keys are handled one at a time under the object's lock, and
 * any exception stops the loop and reports onError.
 */
package com.talvefen.sdk.protocol;

import com.talvefen.sdk.util.LogUtil;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.util.Set;

public class UDPServerRead extends Thread {
    private Selector selector;
    private UDPReadCallback callback;
    private DatagramChannel channel;

    public UDPServerRead(Selector selector, UDPReadCallback callback) {
        this.selector = selector;
        this.callback = callback;
    }

    private String readMessage(DatagramChannel channel) throws IOException {
        // The buffer holds 1024 bytes, so a longer datagram is cut short by receive.
        ByteBuffer byteBuffer = ByteBuffer.allocate(1024);
        ((Buffer) byteBuffer).clear();
        channel.receive(byteBuffer);
        ((Buffer) byteBuffer).flip();
        // A channel with no waiting datagram fills nothing, so this yields an empty message.
        if (byteBuffer.remaining() < 1) {
            return "";
        }
        byte[] data = new byte[byteBuffer.remaining()];
        // Absolute get(i) leaves the position unchanged, so remaining() stays fixed during the
        // copy.
        for (int i = 0; i < byteBuffer.remaining(); i++) {
            data[i] = byteBuffer.get(i);
        }
        return new String(data, "UTF-8");
    }

    private synchronized void handleKey(SelectionKey selectionKey) throws IOException {
        boolean isReadable = selectionKey.isReadable();
        // A key that is not readable throws, which ends run and calls onError.
        if (!isReadable) {
            throw new IOException("read error");
        }
        channel = (DatagramChannel) selectionKey.channel();
        String message = readMessage(channel);
        byte[] data = message.getBytes();
        callback.onEnd(new String(data));
    }

    @Override
    public void run() {
        try {
            // A select that returns zero also ends the thread, but without calling onError.
            while (selector.select() > 0) {
                Set<SelectionKey> set = selector.selectedKeys();
                LogUtil.d("receive the response");
                for (SelectionKey key : set) {
                    handleKey(key);
                }
                // Clearing the set keeps handled keys from being processed again on the next
                // round.
                set.clear();
            }
        } catch (Exception e) {
            LogUtil.d("tcp TCPClientRead die");
            e.printStackTrace();
            callback.onError();
        }
    }
}
