package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device stand-in: a gateway or thermostat's own access point, a TCP server on 127.0.0.1 speaking
 * the direct line protocol. On connect it reports "/<id>/type/<n>"; then it answers each line
 * "/<id>/S<code>/1/<data>" from the shared {@link DeviceState}: SPOLL and S4F with the S7F status,
 * S4D by removing the sub-device ("/S4D/1/OK", or "/NO" when it has none such).
 */
public class DeviceServer {

    private final DeviceState device;
    private final ServerSocket server;
    private final List<Socket> clients = new CopyOnWriteArrayList<>();

    public DeviceServer(DeviceState device) throws IOException {
        this.device = device;
        server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(() -> {
            try {
                while (true) {
                    Socket socket = server.accept();
                    clients.add(socket);
                    new Thread(() -> serve(socket), "device-" + device.id).start();
                }
            } catch (IOException closed) {
                // stopped
            }
        }, "device-accept");
        accept.setDaemon(true);
        accept.start();
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        for (Socket socket : clients) {
            socket.close();
        }
    }

    private void serve(Socket socket) {
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            PrintWriter out = new PrintWriter(socket.getOutputStream(), true);
            out.println("/" + device.id + "/type/" + device.type);
            for (String line; (line = in.readLine()) != null; ) {
                String[] parts = line.split("/", 5);
                if (parts.length < 5 || !parts[1].equals(device.id)) {
                    continue;
                }
                String reply = answer(parts[2].substring(1), parts[4]);
                if (reply != null) {
                    out.println(reply);
                }
            }
        } catch (IOException closed) {
            // the app or the stand-in closed the link
        }
    }

    private String answer(String code, String data) {
        switch (code) {
            case "POLL":
            case "4F":
                return device.statusFrame();
            case "4D":
                return "/" + device.id + "/S4D/1/" + (device.removeSubDevice(data) ? "OK" : "NO");
            default:
                return null;
        }
    }
}
