package standin;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Device stand-in: a gateway or thermostat's own access point, a TCP server on 127.0.0.1 speaking
 * the direct line protocol. It reports "/<id>/type/<n>" when asked by "/SCINANIOT/DEVICE_REQUEST",
 * or on its own when the connection has been quiet for half a second. It takes the router's name
 * and password from "/<id>/S99/1/<ssid>,<password>" ("/S99/1/OK"; it is then online), and answers
 * every other line "/<id>/S<code>/1/<data>" by carrying it out on the shared {@link DeviceState}.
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
            String report = "/" + device.id + "/type/" + device.type;
            String line;
            socket.setSoTimeout(500);
            try {
                line = in.readLine();
            } catch (SocketTimeoutException quiet) {
                out.println(report);
                line = "";
            }
            socket.setSoTimeout(0);
            for (; line != null; line = in.readLine()) {
                String[] parts = line.split("/", 5);
                if (line.equals("/SCINANIOT/DEVICE_REQUEST")) {
                    out.println(report);
                } else if (parts.length == 5 && parts[1].equals(device.id) && parts[2].equals("S99")) {
                    String[] router = parts[4].replace("!", "").split(",", 2);
                    boolean ok = router.length == 2 && !router[0].isEmpty();
                    if (ok) {
                        device.router = router[0];
                        device.routerPassword = router[1];
                        device.online = 1;
                    }
                    out.println("/" + device.id + "/S99/1/" + (ok ? "OK" : "NO"));
                } else if (parts.length == 5 && parts[1].equals(device.id)) {
                    for (String reply : device.apply(parts[2].substring(1), parts[4])) {
                        out.println(reply);
                    }
                }
            }
        } catch (IOException closed) {
            // the app or the stand-in closed the link
        }
    }

}
