package standin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Device stand-in for the SDK's smart-config modes: the device's Wi-Fi listener, a UDP socket on
 * 127.0.0.1. SV601 mode: it reads only the lengths of the phone's datagrams (an index datagram
 * longer than 256 bytes, then a data datagram), undoes the RC4 "Key" keystream, and once the
 * segments' CRC-8 checks out it keeps the router's name and password on the {@link DeviceState},
 * connects to the phone's address from the segments at the given TCP port and reports
 * "/<id>/type/<n>". MediaTek 7681 modes: it keeps the router's name and password that the
 * smart-connection stand-in sends ("ELIAN\n<auth mode>\n<name>\n<password>"). SmartWire and
 * MediaTek modes: it answers the device search, a datagram "<tag>,<path>", with
 * "<tag>,/<id>/type/<n>".
 */
public class SmartConfigDevice {

    private final DeviceState device;
    private final int phonePort;
    private final DatagramSocket socket;
    private final int[] keystream = new int[256];
    /** Bytes seen per segment and position, -1 for not yet seen. */
    private final int[][] segments = new int[3][256];
    private boolean reported;

    public SmartConfigDevice(DeviceState device, int phonePort) throws Exception {
        this.device = device;
        this.phonePort = phonePort;
        Cipher rc4 = Cipher.getInstance("ARCFOUR");
        rc4.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("Key".getBytes(StandardCharsets.US_ASCII), "ARCFOUR"));
        byte[] stream = rc4.update(new byte[256]);
        for (int i = 0; i < 256; i++) {
            keystream[i] = stream[i] & 255;
        }
        for (int[] segment : segments) {
            Arrays.fill(segment, -1);
        }
        socket = new DatagramSocket(0, InetAddress.getLoopbackAddress());
        Thread listener = new Thread(this::listen, "smart-config-device");
        listener.setDaemon(true);
        listener.start();
    }

    public int port() {
        return socket.getLocalPort();
    }

    public void stop() {
        socket.close();
    }

    private void listen() {
        byte[] buffer = new byte[1024];
        int index = -1;
        int previous = -1;
        try {
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String text = new String(buffer, 0, packet.getLength(), StandardCharsets.UTF_8);
                int comma = text.indexOf(",/");
                if (text.startsWith("ELIAN\n")) {
                    String[] router = text.split("\n", 4);
                    device.router = router[2];
                    device.routerPassword = router[3];
                } else if (comma > 0) {
                    byte[] answer = (text.substring(0, comma) + ",/" + device.id + "/type/" + device.type)
                            .getBytes(StandardCharsets.UTF_8);
                    socket.send(new DatagramPacket(answer, answer.length, packet.getSocketAddress()));
                } else if (packet.getLength() > 256) {
                    index = (packet.getLength() - 257) ^ keystream[0];
                } else if (index >= 0) {
                    // segment 0 counts 0,1,2,3; segment 1 sends odd indexes, segment 2 indexes 2 mod 4
                    int segment = index == 0 || index < 4 && index == previous + 1 ? 0 : index % 2 == 1 ? 1 : 2;
                    int position = index >> segment;
                    segments[segment][position] = (packet.getLength() - 1) ^ keystream[position];
                    previous = index;
                    index = -1;
                    decode();
                }
            }
        } catch (IOException closed) {
            // stopped
        }
    }

    private void decode() throws IOException {
        int[] header = segments[1];
        if (reported || !complete(header, 6)) {
            return;
        }
        int ssidLength = header[0];
        int passwordLength = header[1];
        int[] text = segments[2];
        if (!complete(text, ssidLength + passwordLength)) {
            return;
        }
        StringBuilder router = new StringBuilder();
        for (int i = 0; i < ssidLength + passwordLength; i++) {
            router.append((char) text[i]);
        }
        device.router = router.substring(0, ssidLength);
        device.routerPassword = router.substring(ssidLength);
        reported = true;
        InetAddress phone = InetAddress.getByAddress(new byte[]{(byte) header[2], (byte) header[3], (byte) header[4], (byte) header[5]});
        try (Socket link = new Socket(phone, phonePort)) {
            OutputStream out = link.getOutputStream();
            out.write(("/" + device.id + "/type/" + device.type).getBytes(StandardCharsets.UTF_8));
            out.flush();
            InputStream in = link.getInputStream();
            while (in.read() >= 0) {
                // the phone answers "ok" and closes
            }
        }
    }

    /** True when positions 0..crcAt are all seen and the byte at crcAt is the CRC-8 of the others. */
    private static boolean complete(int[] segment, int crcAt) {
        int crc = 0;
        for (int i = 0; i < crcAt; i++) {
            if (segment[i] < 0) {
                return false;
            }
            crc ^= segment[i];
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 128) != 0 ? ((crc << 1) & 255) ^ 0x1d : crc << 1;
            }
        }
        return segment[crcAt] == crc;
    }
}
