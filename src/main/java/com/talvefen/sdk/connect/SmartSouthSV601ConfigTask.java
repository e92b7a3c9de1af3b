/*
 * Provisions a device onto Wi-Fi by broadcasting UDP packets whose lengths, not their contents,
 * carry the SSID, password and phone IP, and then waits on a TCP port for the device to answer.
 * doInBackground starts a handler loop that polls every 50 ms for a Wi-Fi IP, starts one UDP
 * sender thread and one TCP server thread, then blocks until finish() wakes it. The sender repeats
 * probe bursts and three encoded segments until the task is cancelled. Each accepted TCP
 * connection gets its own reader thread, whose parsed reply goes through publishProgress to the
 * callback and ends the task. The cancel flag, ipBytes and the RC4 tables are shared across these
 * threads.
 */
package com.talvefen.sdk.connect;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.talvefen.sdk.config.BuildConfig;
import com.talvefen.sdk.interfaces.ConfigDeviceCallback;
import com.talvefen.sdk.util.LogUtil;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.util.Arrays;
import java.util.Random;
import java.util.concurrent.atomic.AtomicReference;

public class SmartSouthSV601ConfigTask extends TalvefenConfigDeviceTask {

    /**
     * Monitor that doInBackground waits on and finish() notifies.
     */
    private Object lock = new Object();
    private String ssid;
    private String password;
    Context context;
    ConfigDeviceCallback callback;
    Random random = new Random();
    /**
     * Segments sent per cycle: the prefix, then the lengths plus IP, then the SSID and password.
     * This count sizes payloads and indexed.
     */
    int segmentCount = 3;
    StringBuffer[] payloads = new StringBuffer[segmentCount];
    StringBuffer[] indexed = new StringBuffer[segmentCount];
    /**
     * Rounds of the four-packet probe burst. 150 rounds of four packets, each followed by a 10 ms
     * pause, take at least six seconds before any segment is sent.
     */
    int rounds = 150;
    /**
     * Repeats per segment, parsed with Integer.valueOf on each round check. The SSID and password
     * segment is sent five times, the others ten.
     */
    String[] repeatCounts = new String[]{"10", "10", "5"};
    String prefix = "iot";

    Thread udpThread;
    Thread tcpServerThread;
    InetAddress broadcastAddress;
    ServerSocket serverSocket;

    /**
     * RC4 key used by initSbox.
     */
    String keyString = "Key";
    /**
     * Filler chars are all ASCII, so getBytes yields one byte per char and a packet's byte length
     * equals its char count.
     */
    String alphabet = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    int[] sbox = new int[256];
    /**
     * Per-position data lengths for the current segment: payload char XOR keystream[position].
     */
    int[] firstLengths = new int[256];
    /**
     * Per-position index lengths: tag XOR keystream[0]. SendbroadCast adds 256 at send time.
     */
    int[] secondLengths = new int[256];
    int[] keystream = new int[256];
    /**
     * The four IP octets as chars, low byte of the WifiInfo int first. The handler thread writes
     * it and the UDP thread reads it.
     */
    StringBuffer ipBytes;
    String text;

    public SmartSouthSV601ConfigTask(Context context, ConfigDeviceCallback callback) {
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    /**
     * Returns once finish() notifies lock. cancel(true) in finish also interrupts the thread
     * running doInBackground, and the swallowed InterruptedException ends the wait the same way.
     */
    private void waitForFinish() {
        synchronized (lock) {
            try {
                lock.wait();
            } catch (InterruptedException e) {
            }
        }
    }

    /**
     * Runs one full cycle: probes, then every payload char sent as a packet pair. The index packet
     * has (tag^keystream[0])+257 chars and the data packet (char^keystream[k])+1. For 8-bit values
     * index packets fall in 257–512 and data packets in 1–256, so a receiver can tell position
     * from value by length alone.
     */
    public void SendbroadCast() {
        sendProbes();

        for (int s_index = 0; s_index < this.segmentCount; s_index++) {
            this.payloads[s_index] = new StringBuffer();
            if (s_index == 0) {
                this.payloads[0].append(this.prefix);
            } else if (s_index == 1) {
                // The two string lengths go in as single chars, followed by the four IP octets, so
                // this segment is six chars before its checksum.
                this.payloads[1].append((char) this.ssid.length()).append((char) this.password.length()).append(this.ipBytes.charAt(0)).append(this.ipBytes.charAt(1)).append(this.ipBytes.charAt(2)).append(this.ipBytes.charAt(3));
            } else {
                this.payloads[2].append(this.ssid).append(this.password);
            }
            // The CRC covers only the chars present before the append, so the checksum char is not
            // part of its own sum. indexed is built afterwards, so it also covers the checksum
            // position.
            char c = checksum('\u001d', this.payloads[s_index].length(), s_index);
            this.payloads[s_index].append(c);
            buildIndexed(s_index);

            if (isCancelled()) {
                return;
            }
        }

        for (int r_index = 0; r_index < this.segmentCount; r_index++) {
            // fillLengths overwrites the shared length tables, so it must run before each
            // segment's repeats.
            fillLengths(r_index);
            int round = 0;
            while (round < Integer.valueOf(this.repeatCounts[r_index]).intValue()) {
                for (int k_index = 0; k_index < this.payloads[r_index].length(); k_index++) {
                    AtomicReference<StringBuffer> buffer = new AtomicReference(new StringBuffer());
                    AtomicReference<StringBuffer> buffer2 = new AtomicReference(new StringBuffer());
                    // Example: for segment 0, position 1 ('o', 111), the data packet has
                    // (111^keystream[1])+1 chars and the index packet (1^keystream[0])+257 chars.
                    for (int strIndex = 0; strIndex < this.firstLengths[k_index] + 1; strIndex++) {
                        buffer.get().append(this.alphabet.charAt(this.random.nextInt(this.alphabet.length())));
                    }
                    for (int strIndex2 = 0; strIndex2 < (this.secondLengths[k_index] + 1) + 256; strIndex2++) {
                        buffer2.get().append(this.alphabet.charAt(this.random.nextInt(this.alphabet.length())));
                    }
                    try {
                        // A fresh broadcast socket for each pair, closed after both sends. Host
                        // and port come from BuildConfig.
                        DatagramSocket socket = new DatagramSocket();
                        socket.setBroadcast(true);
                        this.broadcastAddress = InetAddress.getByName(BuildConfig.SMART_CONFIG_HOST);
                        // The index packet goes first, then the data packet, with 10 ms between
                        // them.
                        socket.send(new DatagramPacket(buffer2.get().toString().getBytes(), buffer2.get().length(), this.broadcastAddress, BuildConfig.SMART_CONFIG_PORT));
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        socket.send(new DatagramPacket(buffer.get().toString().getBytes(), buffer.get().length(), this.broadcastAddress, BuildConfig.SMART_CONFIG_PORT));
                        try {
                            Thread.sleep(10);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        socket.close();
                        // The interrupt from finish cuts the sleeps short, and those exceptions
                        // are only printed. These isCancelled checks are what end the cycle.
                        if (isCancelled()) {
                            return;
                        }
                    } catch (SocketException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (isCancelled()) {
                        return;
                    }
                }
                round++;
            }
            if (isCancelled()) {
                return;
            }
        }
    }

    // CRC-8 over the first size chars of payloads[index], polynomial c
    char checksum(char c, int size, int index) {
        // MSB-first, starting at 0, with no final XOR. Example: the single char 0x01 shifts left
        // seven times to 0x80, and the eighth step gives (0x80<<1 & 255) ^ 0x1d = 0x1d.
        char crc = '\0';
        int cValue = 0;
        while (size > cValue) {
            crc ^= this.payloads[index].charAt(cValue);
            for (int j = 0; j < 8; j++) {
                // The set-bit branch masks back to 8 bits. With input chars under 256, the else
                // branch cannot exceed 255 because bit 7 is clear.
                if ((crc & 128 & 255) != 0) {
                    crc = (char) ((char) (crc << 1 & 255) ^ c);
                } else {
                    crc <<= 1;
                }
            }
            cValue++;
        }
        return crc;
    }

    void setIpBytes(int ipAddress) {
        this.ipBytes = new StringBuffer();
        this.ipBytes.append((char) (ipAddress & 255));
        this.ipBytes.append((char) ((ipAddress >> 8) & 255));
        this.ipBytes.append((char) ((ipAddress >> 16) & 255));
        this.ipBytes.append((char) ((ipAddress >> 24) & 255));
    }

    boolean hasWifiIp() {
        WifiInfo wifiInfo = ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // 0 means no IPv4 address yet. Each successful poll also refreshes ipBytes.
        if (wifiInfo.getIpAddress() == 0) {
            return false;
        }
        setIpBytes(wifiInfo.getIpAddress());
        return true;
    }

    void startThreads() {
        // The null checks keep the 50 ms polling from starting either thread more than once, until
        // finish clears the fields.
        if (this.udpThread == null) {
            this.udpThread = new sendUdpThread();
            this.udpThread.start();
        }
        if (this.tcpServerThread == null) {
            this.tcpServerThread = new tcpThread();
            this.tcpServerThread.start();
        }
    }

    void fillLengths(int i) {
        int index = 0;
        while (index < this.payloads[i].length()) {
            this.firstLengths[index] = this.payloads[i].charAt(index) ^ this.keystream[index];
            this.secondLengths[index] = this.indexed[i].charAt(index) ^ this.keystream[0];
            index++;
        }
        // The terminator 10 sits one past the segment's last char. The send loop in SendbroadCast
        // stops before reaching it.
        this.firstLengths[index] = 10;
        this.secondLengths[index] = 10;
    }


    // RC4 key scheduling with keyString
    void initSbox() {
        int index;
        char value;
        int temp;
        // n carries j between iterations and doubles as the swap temporary. temp is the new j, n
        // briefly holds sbox[index] for the swap, then is reset to temp.
        int n = 0;
        for (index = 0; index < 256; index++) {
            this.sbox[index] = index;
        }
        index = 0;
        while (index < 256) {
            value = this.keyString.charAt(index % this.keyString.length());
            temp = ((this.sbox[index] + n) + value) % 256;
            n = this.sbox[index];
            this.sbox[index] = this.sbox[temp];
            this.sbox[temp] = n;
            index++;
            n = temp;
        }
    }

    void buildIndexed(int stringIndex) {
        // The copy only fixes the length; every char is overwritten with a position tag whose low
        // bits mark the segment. Example: position 3 gives 3, 7 and 14 for segments 0, 1 and 2.
        this.indexed[stringIndex] = new StringBuffer(this.payloads[stringIndex]);
        int i = 0;
        while (i < this.indexed[stringIndex].length()) {
            char val;
            if (stringIndex == 0) {
                val = (char) (i & 255);
            } else if (stringIndex == 1) {
                val = (char) (((i << 1) & 255) | 1);
            } else {
                val = (char) (((i << 2) & 255) | 2);
            }
            this.indexed[stringIndex].setCharAt(i, val);
            i++;
        }
    }

    // RC4 keystream generation, 256 bytes
    void generateKeystream() {
        // i is incremented before use, so the first lookup is sbox[1]. This pass mutates sbox, so
        // it gives the intended stream only once after initSbox, which is how sendUdpThread calls
        // it.
        int n = 0;
        int remaining = 256;
        int i = 0;
        int k = 0;
        while (remaining > 0) {
            i++;
            i %= 256;
            n = (n + this.sbox[i]) % 256;
            int temp = this.sbox[i];
            this.sbox[i] = this.sbox[n];
            this.sbox[n] = temp;
            int index = (this.sbox[n] + this.sbox[i]) % 256;
            this.keystream[k] = this.sbox[index];
            remaining--;
            k++;
        }
    }

    @Override
    public Void doInBackground(String... strings) {
        // The wake lock is held for the whole wait. strings[1] and strings[2] must be present;
        // strings[0] is not read.
        ConnectWakeLock.acquireWakeLock(context);

        ssid = strings[1];
        password = strings[2];
        LogUtil.d("params is mAPSSID=" + ssid + ",mAPPasswd=" + password);

        // Hands off to the handler loop; this thread then only waits.
        handler.sendEmptyMessage(0);

        waitForFinish();

        ConnectWakeLock.releaseWakeLock();
        return null;
    }

    /**
     * Handler() binds to the looper of the thread that constructs the task, so the polling runs
     * there. Message 0 reposts itself every 50 ms until cancellation; the next message then calls
     * finish, which wakes doInBackground.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == 0 && !isCancelled()) {
                if (hasWifiIp()) {
                    startThreads();
                }
                sendEmptyMessageDelayed(0, 50);
            } else {
                SmartSouthSV601ConfigTask.this.finish();
            }

        }
    };

    void sendProbes() {
        // Burst sizes 1 to 4 chars, sent in that order each round.
        int[] sizes = new int[4];
        sizes[0] = 1;
        sizes[1] = 2;
        sizes[2] = 3;
        sizes[3] = 4;
        int round = 0;
        while (round < this.rounds) {
            for (int j = 0; j < sizes.length; j++) {
                AtomicReference<StringBuffer> buffer = new AtomicReference(new StringBuffer());
                for (int i = 0; i < sizes[j]; i++) {
                    buffer.get().append(this.alphabet.charAt(this.random.nextInt(this.alphabet.length())));
                }
                try {
                    DatagramSocket socket = new DatagramSocket();
                    socket.setBroadcast(true);
                    this.broadcastAddress = InetAddress.getByName(BuildConfig.SMART_CONFIG_HOST);
                    socket.send(new DatagramPacket(buffer.get().toString().getBytes(), buffer.get().length(), this.broadcastAddress, BuildConfig.SMART_CONFIG_PORT));
                    try {
                        Thread.sleep(10);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    socket.close();
                    if (isCancelled()) {
                        return;
                    }
                } catch (SocketException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            round++;
            if (isCancelled()) {
                return;
            }
        }
    }

    public class sendUdpThread extends Thread {
        @Override
        public void run() {
            // Key scheduling and keystream run once per thread, so every cycle encodes with the
            // same 256 keystream values.
            initSbox();
            generateKeystream();
            while (!isCancelled()) {
                SendbroadCast();
            }
        }
    }

    public class tcpThread extends Thread {

        int port = BuildConfig.PHONE_TCP_PORT;
        Socket clientSocket = null;

        @Override
        public void run() {
            while (!isCancelled()) {
                try {
                    // A new ServerSocket with backlog 10 on each pass. When finish closes it,
                    // accept throws, and the loop rechecks the cancel flag and exits.
                    serverSocket = new ServerSocket(port, 10);
                } catch (Exception e) {
                    LogUtil.e("Init ServerSocker Error!!");
                }
                try {
                    clientSocket = serverSocket.accept();
                    // tcpReceThread starts itself in its constructor, so one thread serves each
                    // accepted client.
                    new tcpReceThread(clientSocket);
                } catch (Exception e) {
                    LogUtil.e("tcpThread error " + e.getMessage());
                    e.printStackTrace();
                }
            }
            try {
                if (serverSocket != null) {
                    serverSocket.close();
                    serverSocket = null;
                }
            } catch (IOException e) {
                e.printStackTrace();
                LogUtil.e("close exception is " + e.getMessage());
            }
        }
    }

    public class tcpReceThread extends Thread {
        private InputStream inputStream;
        private OutputStream outputStream;
        private DataOutputStream out;
        private InputStreamReader isr;
        private Socket socket = null;

        public tcpReceThread(Socket socket) {
            super("tcpReceThread");
            this.socket = socket;
            start();
        }

        @Override
        public void run() {
            try {
                int size = 1024;
                char[] readbuffer = new char[size];

                inputStream = socket.getInputStream();
                outputStream = socket.getOutputStream();

                out = new DataOutputStream(outputStream);
                isr = new InputStreamReader(inputStream, "UTF-8");
                // Only what arrives in this single read, up to 1024 chars, is parsed.
                int len = isr.read(readbuffer, 0, size);

                String message;
                if (len > 0) {
                    char[] newbuffer = Arrays.copyOf(readbuffer, len);
                    message = new String(newbuffer).trim();
                    LogUtil.d("===message=" + message);

                    // Example: "abc/type/xyz" gives tmp[0] "abc" and "xyz" after the last slash,
                    // publishing "abc,xyz". Any slashes in the first part are removed.
                    String tmp[] = message.split("/type/");
                    if (message.contains("type")) {
                        publishProgress(tmp[0].replace("/", "").trim() + "," + message.substring(message.lastIndexOf("/") + 1).trim());
                    }
                }
                // "ok" is written back whether or not the message contained "type".
                byte[] response = "ok".getBytes("UTF8");
                out.write(response, 0, response.length);

            } catch (IOException e) {
                e.printStackTrace();
            }

            try {
                inputStream.close();
                outputStream.close();
                out.close();
                isr.close();
                socket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void finish() {
        // cancel comes first so every loop sees the flag. The interrupt cuts the UDP sleeps short,
        // closing serverSocket unblocks accept, and notifyAll releases doInBackground.
        LogUtil.d("begin to finish the task================");
        cancel(true);
        if (udpThread != null) {
            udpThread.interrupt();
            udpThread = null;
        }
        if (tcpServerThread != null) {
            if (serverSocket != null) {
                try {
                    serverSocket.close();
                    serverSocket = null;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            tcpServerThread.interrupt();
            tcpServerThread = null;
        }
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public String whetherToRemoveTheDoubleQuotationMarks(String ssid) {
        // From API 17, WifiInfo.getSSID wraps a readable SSID in double quotes. One surrounding
        // pair is stripped only when both ends have one.
        if (Build.VERSION.SDK_INT >= 17) {
            if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
                ssid = ssid.substring(1, ssid.length() - 1);
            }
        }
        return ssid;
    }

    @Override
    public void onProgressUpdate(String... values) {
        // Runs on the UI thread and acts only while the task is RUNNING. Any value means success
        // with the first value, none means failure. finish runs whether or not a callback is set.
        if (getStatus().equals(AsyncTask.Status.RUNNING)) {
            if (callback != null) {
                if (values.length == 0) {
                    callback.onTCPConfigFail();
                } else
                    callback.onTCPConfigSuccess(values[0]);
            }
            finish();
        }
    }
}
